/*
 * Lays out a themed column with a back button, the app name from string resources and a fixed
 * description. Its colours switch on isDarkTheme alone, not on the Material theme.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenlalix.yatutarsa.R
import com.fenlalix.yatutarsa.ui.theme.OnSurfaceDark
import com.fenlalix.yatutarsa.ui.theme.OnSurfaceLight
import com.fenlalix.yatutarsa.ui.theme.PrimaryDark
import com.fenlalix.yatutarsa.ui.theme.PrimaryLight

/**
 * The app's name and a short word on what it does, with a back button.
 */
@Composable
fun AboutScreen(
    isDarkTheme: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background comes before the padding, so the colour fills the 16 dp margin as well as the
    // content.
    Column(
        modifier = modifier
            .background(if (isDarkTheme) Color(0xFF1E1E3F) else Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // BackButton only calls onBackClick; leaving the screen is up to the caller.
        BackButton(onBackClick)
        Text(
            text = stringResource(R.string.app_name),
            color = if (isDarkTheme) PrimaryDark else PrimaryLight,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        // This text is written inline rather than read from resources, and MainNavigationTest
        // finds the screen by its opening words, so a rewording must be matched there.
        Text(
            text = "Güncel çekilişleri tek yerde toplar: kategorilere göre ara, detaylarına bak, " +
                "beğendiklerini favorilere ekle ve son katılım tarihini kaçırmadan katıl.",
            color = if (isDarkTheme) OnSurfaceDark else OnSurfaceLight,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
