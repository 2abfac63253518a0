/*
 * Builds a scrollable contact page in Compose with a heading, three contact cards and a closing
 * note. ContactScreen works out its colors once from isDarkTheme and passes them to every
 * ContactInfoCard, so all rows share one palette. Each card lays out a rounded, shadowed surface
 * holding an icon tile beside a title and a detail line. Neither function keeps state, so a change
 * to isDarkTheme recomposes the page and recomputes every color.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenlalix.yatutarsa.ui.theme.OnSurfaceDark
import com.fenlalix.yatutarsa.ui.theme.OnSurfaceLight
import com.fenlalix.yatutarsa.ui.theme.PrimaryDark
import com.fenlalix.yatutarsa.ui.theme.PrimaryLight
import com.fenlalix.yatutarsa.ui.theme.SecondaryDark
import com.fenlalix.yatutarsa.ui.theme.SurfaceDark
import com.fenlalix.yatutarsa.ui.theme.SurfaceLight

@Composable
fun ContactScreen(
    isDarkTheme: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Colors are chosen here and passed down as parameters rather than picked inside each card, so
    // one theme flag keeps the heading, cards and note matched.
    val primaryColor = if (isDarkTheme) PrimaryDark else PrimaryLight
    // The accent is not tied to the theme, so every card gets the same icon tint whether
    // isDarkTheme is true or false.
    val accentColor = SecondaryDark
    val textColor = if (isDarkTheme) OnSurfaceDark else OnSurfaceLight

    // The transparent color lets whatever lies behind the screen show through. The caller's
    // modifier is applied only here, and inner children start from a fresh Modifier so caller
    // padding or size is not applied twice.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = Color.Transparent
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // spacedBy puts its 20dp only between items, not before the first or after the last.
            // With five items that gives four gaps, 80dp in total, on top of the 24dp top and
            // bottom content padding.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Each block is its own item, so the lazy list composes rows only as they come
                // into view.
                item {
                    Text(
                        text = "İletişim",
                        color = primaryColor,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineMedium
                    )
                }

                item {
                    ContactInfoCard(
                        icon = Icons.Filled.Email,
                        title = "E-posta",
                        content = "info@mail.example",
                        isDarkTheme = isDarkTheme,
                        primaryColor = primaryColor,
                        accentColor = accentColor,
                        textColor = textColor
                    )
                }

                item {
                    ContactInfoCard(
                        icon = Icons.Filled.Phone,
                        title = "Telefon",
                        content = "+00 000 000 00 00",
                        isDarkTheme = isDarkTheme,
                        primaryColor = primaryColor,
                        accentColor = accentColor,
                        textColor = textColor
                    )
                }

                item {
                    ContactInfoCard(
                        icon = Icons.Filled.LocationOn,
                        title = "Adres",
                        content = "Örnek Mahallesi, Örnek Şehir",
                        isDarkTheme = isDarkTheme,
                        primaryColor = primaryColor,
                        accentColor = accentColor,
                        textColor = textColor
                    )
                }

                // Alpha 0.7 makes this note fainter than the card detail text, which uses 0.8.
                item {
                    Text(
                        text = "Bize her zaman ulaşabilirsiniz.",
                        color = textColor.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Draws one contact row. isDarkTheme only selects the card surface color; every other color comes
 * from the caller. The title is also the icon's content description.
 */
@Composable
fun ContactInfoCard(
    icon: ImageVector,
    title: String,
    content: String,
    isDarkTheme: Boolean,
    primaryColor: Color,
    accentColor: Color,
    textColor: Color
) {
    val cardColor = if (isDarkTheme) SurfaceDark else SurfaceLight

    // The shadow uses the same 24dp rounded shape as the Surface, so its outline follows the card
    // corners. spotColor is the primary color at 15% alpha.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(24.dp),
                spotColor = primaryColor.copy(alpha = 0.15f)
            ),
        shape = RoundedCornerShape(24.dp),
        color = cardColor
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tile is 56dp and the icon has 14dp padding on each side, which leaves 56 - 2*14
            // = 28dp for the icon itself.
            Surface(
                modifier = Modifier.size(56.dp),
                shape = RoundedCornerShape(16.dp),
                color = accentColor.copy(alpha = 0.2f)
            ) {
                // The title is passed as contentDescription, so accessibility services read out
                // the row label for the icon.
                Icon(
                    imageVector = icon,
                    contentDescription = title,
                    tint = accentColor,
                    modifier = Modifier.padding(14.dp)
                )
            }

            // weight(1f) gives this column whatever width is left after the 56dp tile and the 16dp
            // gap. Long content then wraps inside the card instead of pushing past its edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = primaryColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = content,
                    color = textColor.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
