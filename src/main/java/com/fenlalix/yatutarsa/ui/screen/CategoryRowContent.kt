/*
 * Draws one chip per category string in a horizontally scrolling row and keeps the selection in
 * the shared selectedCategory state. Tapping a chip writes its category into that state. Reading
 * the state during composition makes every chip restyle on the next recomposition. The caller owns
 * both the scroll position and the selection, so the row keeps no state of its own.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Horizontally scrollable row of category chips; tapping a chip selects that category.
private class CategoryRowContent(private val scrollState: ScrollState, private val categories: List<String>, private val primaryColor: Color, private val accentColor: Color, private val isDarkTheme: Boolean, private val selectedCategory: MutableState<String>) {
  @Composable
  operator fun invoke() {
    Box(modifier = Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.TopStart) {
      // horizontalScroll lets the row grow past the screen width. Chips that do not fit are
      // reached by scrolling, not wrapped.
      Row(modifier = Modifier.fillMaxWidth().horizontalScroll(scrollState), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        for (category in categories) {
          // Selection is plain string equality. Duplicate names highlight together, and a value
          // matching no category highlights none.
          val isSelected = selectedCategory.value == category
          // Background, clickable, then padding: the tap area and colour cover the padded chip.
          // remember(category) keeps one click lambda per category across recompositions.
          Box(modifier = if (isSelected) {
            Modifier.background(brush = Brush.horizontalGradient(colors = listOf(primaryColor, accentColor)), shape = RoundedCornerShape(16.dp))
          } else {
            Modifier.background(color = (if (isDarkTheme) Color(0xFF2A2A2A) else Color(0xFFE0E0E0)).copy(alpha = 0.6f), shape = RoundedCornerShape(16.dp))
          }.clickable(onClick = remember(category) { { selectedCategory.value = category } }).padding(horizontal = 18.dp, vertical = 10.dp), contentAlignment = Alignment.TopStart) {
            // Selected text is white on the gradient. Otherwise its colour follows isDarkTheme,
            // matching the grey chip background.
            Text(text = category, color = if (isSelected) Color.White else if (isDarkTheme) Color.White.copy(alpha = 0.8f) else Color(0xFF333333), fontSize = 14.sp, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold)
          }
        }
      }
    }
  }
}
