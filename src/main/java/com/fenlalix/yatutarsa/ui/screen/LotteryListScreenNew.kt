/*
 * Shows a list of active lotteries that can be filtered by category, with a theme toggle and an
 * admin button, and draws each entry as a card. LotteryListScreen drops inactive entries and
 * builds a sorted category list headed by "All". It keeps the chosen category in local state and
 * filters the list by it. The chip row appears only when at least one entry has a non-blank
 * category. The caller owns theme state, navigation and reloading: the screen never changes the
 * list and only calls onThemeToggle, onAdminClick, onRetry and onLotteryClick, while LotteryCard
 * passes taps to its onClick.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenlalix.yatutarsa.data.Lottery

/**
 * Theme colours used by both composables. The accent is the same in both themes, so chips and card
 * badges use DarkAccent even in light mode.
 */
private val LightBackground = Color(0xFFF2F2F2)
private val LightPrimary = Color(0xFF6200EE)
private val LightAccent = Color(0xFF03DAC5)
private val DarkBackground = Color(0xFF121212)
private val DarkPrimary = Color(0xFFBB86FC)
private val DarkAccent = Color(0xFF03DAC5)

/**
 * Takes its data and theme from the caller and recomposes when they change. onLotteryClick
 * defaults to a no-op, so cards still respond to taps but nothing happens unless a handler is
 * passed.
 */
@Composable
fun LotteryListScreen(
    lotteries: List<Lottery>,
    isDarkTheme: Boolean,
    onThemeToggle: () -> Unit,
    onAdminClick: () -> Unit,
    onRetry: () -> Unit,
    onLotteryClick: (Lottery) -> Unit = {}
) {
    // Keyed on lotteries, so the isActive filter reruns only when a list unequal to the previous
    // key arrives, not on every recomposition.
    val activeLotteries = remember(lotteries) {
        lotteries.filter { it.isActive }
    }
    
    val categories = remember(activeLotteries) {
        // Blank categories get no chip. Duplicates collapse, and sorted() orders strings
        // case-sensitively, so uppercase sorts before lowercase. For example, categories "Sport",
        // "", "Art", "Sport" and "art" give All, Art, Sport, art.
        val categoryNames = activeLotteries.mapNotNull { it.category.takeIf { it.isNotBlank() } }.distinct().sorted()
        listOf("All") + categoryNames
    }
    
    // "All" means no filter. It is matched by string value here, in the filter below and in chip
    // selection. Plain remember keeps the choice only while this screen stays in composition, so a
    // configuration change resets it to "All", and so does a new list without that category.
    val selectedCategory = remember { mutableStateOf("All") }
    // Writing state during composition triggers another recomposition, and the next pass sees a
    // valid selection. This is what keeps the later filter from matching a category that no longer
    // exists.
    if (selectedCategory.value !in categories) selectedCategory.value = "All"
    
    // Keyed on both the active list and the selection, so the filter reruns when either changes.
    // Lotteries with a blank category only appear under "All".
    val filteredLotteries = remember(activeLotteries, selectedCategory.value) {
        if (selectedCategory.value == "All") {
            activeLotteries
        } else {
            activeLotteries.filter { it.category == selectedCategory.value }
        }
    }

    // Only the page background depends on the theme here. Chips, buttons and cards pick their own
    // colours from isDarkTheme further down.
    val backgroundColor = if (isDarkTheme) DarkBackground else LightBackground

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = backgroundColor
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the theme toggle to the start and the admin button to the end of
            // the bar.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onThemeToggle) {
                    Icon(
                        imageVector = when {
                            // The icon shows the theme a tap switches to: a sun while dark, a moon
                            // while light.
                            isDarkTheme -> Icons.Filled.LightMode
                            else -> Icons.Filled.DarkMode
                        },
                        contentDescription = "Toggle theme",
                        tint = if (isDarkTheme) DarkPrimary else LightPrimary
                    )
                }

                IconButton(onClick = onAdminClick) {
                    Icon(
                        imageVector = Icons.Filled.Settings,
                        contentDescription = "Admin",
                        tint = if (isDarkTheme) Color.White else LightPrimary
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // A size above one means at least one real category besides "All". Otherwise the chip
            // row and the spacer after it are both left out.
            if (categories.size > 1) {
                // Lets the chips scroll sideways when they are wider than the screen.
                val scrollState = rememberScrollState()
                val chipColor = if (isDarkTheme) DarkPrimary else LightPrimary
                val chipSelectedColor = DarkAccent
                // The row background is slightly translucent in both themes, so the page colour
                // shows through faintly.
                val chipBackgroundColor = if (isDarkTheme) Color(0xFF1E1E1E).copy(alpha = 0.9f) else Color.White.copy(alpha = 0.95f)
                
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(24.dp),
                            spotColor = chipColor.copy(alpha = 0.2f)
                        ),
                    shape = RoundedCornerShape(24.dp),
                    color = chipBackgroundColor
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(scrollState)
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each chip is matched to the selection by string equality. Tapping sets
                        // its category, and tapping the selected chip again keeps it selected
                        // rather than clearing the filter.
                        categories.forEach { category ->
                            val isSelected = selectedCategory.value == category
                            FilterChip(
                                selected = isSelected,
                                onClick = { selectedCategory.value = category },
                                label = {
                                    Text(
                                        text = category,
                                        color = if (isSelected) Color.Black else (if (isDarkTheme) Color.White.copy(alpha = 0.8f) else Color(0xFF666666)),
                                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium
                                    )
                                },
                                colors = FilterChipDefaults.filterChipColors(
                                    containerColor = Color.Transparent,
                                    selectedContainerColor = chipSelectedColor,
                                    labelColor = if (isDarkTheme) Color.White.copy(alpha = 0.8f) else Color(0xFF666666),
                                    selectedLabelColor = Color.Black
                                ),
                                shape = RoundedCornerShape(20.dp),
                                modifier = Modifier.shadow(
                                    elevation = if (isSelected) 6.dp else 0.dp,
                                    shape = RoundedCornerShape(20.dp),
                                    spotColor = if (isSelected) chipSelectedColor.copy(alpha = 0.3f) else Color.Transparent
                                ),
                                border = if (isSelected) {
                                    // The selected branch builds a border whose colours are both
                                    // transparent, and unselected chips pass null, so no chip
                                    // shows a visible outline.
                                    FilterChipDefaults.filterChipBorder(
                                        enabled = false,
                                        selected = false,
                                        borderColor = Color.Transparent,
                                        selectedBorderColor = Color.Transparent
                                    )
                                } else null
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // A category is listed only when some active lottery carries it, and a missing
            // selection falls back to "All". So this branch shows only when there are no active
            // lotteries at all. weight(1f) makes the box fill the height left under the bar and
            // chips.
            if (filteredLotteries.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "No lotteries found",
                            color = if (isDarkTheme) Color.White.copy(alpha = 0.7f) else Color(0xFF666666),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // Retry only calls onRetry. The screen changes only if the caller then
                        // passes a new lotteries list.
                        Button(
                            onClick = onRetry,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (isDarkTheme) DarkPrimary else LightPrimary
                            )
                        ) {
                            Text("Retry")
                        }
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // No key is given, so rows are tracked by position. Each tap passes the
                    // lottery it was drawn for to onLotteryClick.
                    items(filteredLotteries) { lottery ->
                        LotteryCard(
                            lottery = lottery,
                            isDarkTheme = isDarkTheme,
                            onClick = { onLotteryClick(lottery) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one lottery as a rounded, shadowed card with an optional category badge, a title and an
 * optional description. The theme decides the colours, and a tap anywhere on the card calls
 * onClick.
 */
@Composable
fun LotteryCard(
    lottery: Lottery,
    isDarkTheme: Boolean,
    onClick: () -> Unit
) {
    val primaryColor = if (isDarkTheme) DarkPrimary else LightPrimary
    val accentColor = DarkAccent
    val cardBackgroundColor = if (isDarkTheme) Color(0xFF1E1E1E) else Color.White

    // The whole card surface is clickable. The shadow tint comes from the theme's primary colour
    // at a quarter opacity.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .shadow(
                elevation = 12.dp,
                shape = RoundedCornerShape(28.dp),
                spotColor = primaryColor.copy(alpha = 0.25f)
            ),
        shape = RoundedCornerShape(28.dp),
        color = cardBackgroundColor
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Shows the badge only for non-blank categories, the same rule the screen uses when
            // building chips. The badge is aligned to the end edge.
            if (lottery.category.isNotBlank()) {
                Surface(
                    modifier = Modifier
                        .align(Alignment.End)
                        .shadow(elevation = 4.dp, shape = RoundedCornerShape(16.dp)),
                    shape = RoundedCornerShape(16.dp),
                    color = accentColor.copy(alpha = 0.3f)
                ) {
                    // The badge text colour flips with the theme: black on the tinted badge in
                    // dark mode, white in light mode.
                    Text(
                        text = lottery.category,
                        color = if (isDarkTheme) Color.Black else Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp)
                    )
                }
            }

            // The title always shows, is capped at two lines and ends with an ellipsis when cut.
            Text(
                text = lottery.title,
                color = primaryColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            // A blank description leaves out the text entirely. A longer one is cut to three lines
            // with an ellipsis.
            if (lottery.description.isNotBlank()) {
                Text(
                    text = lottery.description,
                    color = if (isDarkTheme) Color.White.copy(alpha = 0.8f) else Color(0xFF666666),
                    fontSize = 15.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
