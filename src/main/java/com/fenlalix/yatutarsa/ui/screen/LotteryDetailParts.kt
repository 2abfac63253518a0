/*
 * Small building blocks for the lottery detail: a back button, a favourite toggle, and four
 * functions that each return a composable lambda for the detail card's surfaces and join button.
 * Each lambda is built from the colour and lottery it is given.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenlalix.yatutarsa.data.Lottery
import com.fenlalix.yatutarsa.ui.theme.PrimaryDark
import com.fenlalix.yatutarsa.ui.theme.PrimaryLight
import com.fenlalix.yatutarsa.ui.viewmodel.FavoritesViewModel

/**
 * Its content description "Geri" is what the tests tap, and it does nothing but call onBackClick.
 */
@Composable
fun BackButton(onBackClick: () -> Unit) {
    IconButton(onClick = onBackClick) {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Geri")
    }
}

/**
 * The heart in the detail's top bar: toggles this lottery's favourite.
 */
@Composable
fun FavoriteActions(
    favoritesViewModel: FavoritesViewModel,
    lottery: Lottery,
    isFavorite: Boolean,
    isDarkTheme: Boolean
) {
    // The click sends only the id to toggleFavorite. The icon follows the isFavorite argument, so
    // it changes only when the caller passes the new value.
    IconButton(onClick = { favoritesViewModel.toggleFavorite(lottery.id) }) {
        Icon(
            imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = if (isFavorite) "Favorilerden çıkar" else "Favorilere ekle",
            tint = if (isDarkTheme) PrimaryDark else PrimaryLight
        )
    }
}

// The detail card's surface and button contents. Each is a function that returns the composable
// lambda, so that it can be passed as a value.

fun EndDateSurfaceContent(primaryColor: Color, endDateText: String): @Composable () -> Unit = {
    Text(
        text = endDateText,
        color = primaryColor,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(12.dp)
    )
}

/**
 * Shows prizes as stored, in a single Text, so an empty string gives an empty surface.
 */
fun GiftsSurfaceContent(lottery: Lottery, primaryColor: Color): @Composable () -> Unit = {
    Text(
        text = lottery.prizes,
        color = primaryColor,
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier.padding(16.dp)
    )
}

/**
 * The text does not depend on the lottery; only the colour comes in.
 */
fun HowToJoinContent(primaryColor: Color): @Composable () -> Unit = {
    Text(
        text = "Aşağıdaki butonla çekilişin sayfasını aç ve oradaki adımları izle. Son katılım " +
            "tarihini kaçırma!",
        color = primaryColor,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(16.dp)
    )
}

/**
 * Typed as a RowScope lambda to match the content slot of a Material Button.
 */
fun LotteryDetailButtonLabel(): @Composable RowScope.() -> Unit = {
    Text(text = "Çekilişe Katıl", color = Color.White, fontWeight = FontWeight.Bold)
}
