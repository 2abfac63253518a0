/*
 * Plugs into navigation as a composable destination, with the view model, nav controller and theme
 * flag fixed at construction. On each composition it reads the route's "id" argument and the
 * latest lottery UI state, then picks one of three outputs. Only a Success state is searched for a
 * matching lottery. Going back is delegated to the nav controller, and favourites handling is
 * passed through to the detail screen unchanged.
 */
package com.fenlalix.yatutarsa

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenlalix.yatutarsa.ui.screen.LotteryDetailScreen
import com.fenlalix.yatutarsa.ui.theme.PrimaryDark
import com.fenlalix.yatutarsa.ui.theme.PrimaryLight
import com.fenlalix.yatutarsa.ui.viewmodel.FavoritesViewModel
import com.fenlalix.yatutarsa.ui.viewmodel.LotteryUiState
import com.fenlalix.yatutarsa.ui.viewmodel.LotteryViewModel

// Detail route: shows the lottery whose id comes from the route arguments,
// a "not found" text when it is missing, or a spinner while loading.
class LotteryDetailRouteContent(
    private val lotteryViewModel: LotteryViewModel,
    private val navController: NavHostController,
    private val favoritesViewModel: FavoritesViewModel,
    private val isDarkTheme: Boolean
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        // A missing arguments bundle or missing "id" key falls back to a default string, so the
        // lookup below still runs without a null check.
        val id = backStack.arguments?.getString("id") ?: ""
        // Collecting the flow as state makes this content recompose on every new UI state, so the
        // spinner is replaced once a Success state arrives.
        val uiState by lotteryViewModel.uiState.collectAsState()
        if (uiState is LotteryUiState.Success) {
            // The explicit cast is needed because a property read through the "by" delegate cannot
            // be smart-cast after the "is" check.
            val lotteries = (uiState as LotteryUiState.Success).lotteries
            // If several lotteries share the id, the first one in list order is shown.
            val lottery = lotteries.firstOrNull { it.id == id }
            if (lottery != null) {
                // Back pops the current destination off the nav stack rather than navigating to a
                // fixed route.
                LotteryDetailScreen(
                    lottery = lottery,
                    onBackClick = { navController.popBackStack() },
                    favoritesViewModel = favoritesViewModel,
                    isDarkTheme = isDarkTheme
                )
            } else {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Text colour follows the theme flag so it stays readable on dark or light
                    // backgrounds.
                    Text(
                        text = "Çekiliş bulunamadı",
                        color = if (isDarkTheme) Color.White else Color.Black
                    )
                }
            }
        } else {
            // Every state other than Success lands here, so the spinner is shown for any such
            // state, not only while loading.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = if (isDarkTheme) PrimaryDark else PrimaryLight
                )
            }
        }
    }
}
