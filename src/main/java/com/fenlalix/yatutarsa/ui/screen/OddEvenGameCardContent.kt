/*
 * Renders a centred card body that shows a number and then a message whose text and colour depend
 * on a game result. Because the class implements @Composable () -> Unit, an instance can be passed
 * wherever a composable lambda is expected. Its constructor values are fixed, so showing different
 * data needs a new instance.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class OddEvenGameCardContent(
    private val randomNumber: Int,
    private val isDarkTheme: Boolean,
    private val gameResult: GameResult
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The number's colour is set explicitly, white in dark theme and black otherwise,
            // instead of coming from the theme's colour scheme.
            Text("Sayı: $randomNumber", color = if (isDarkTheme) Color.White else Color.Black, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(
                text = when(gameResult) {
                    GameResult.Success -> "Bugün şanslı günün olabilir mi? 🍀"
                    GameResult.Failure -> "Kanka %50'yi bile tutturamadın... 😅"
                },
                color = when(gameResult) {
                    // The success green and failure grey stay the same whether or not isDarkTheme
                    // is set.
                    GameResult.Success -> Color(0xFF4CAF50)
                    GameResult.Failure -> Color(0xFF757575)
                },
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
