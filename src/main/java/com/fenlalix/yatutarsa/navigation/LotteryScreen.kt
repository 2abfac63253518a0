package com.fenlalix.yatutarsa.navigation

/**
 * Navigation destinations; Detail's route takes the lottery id as its "/{id}" argument.
 */
sealed class LotteryScreen(val route: String) {
    data object Dashboard : LotteryScreen("dashboard")
    data object List : LotteryScreen("list")
    data object Favorites : LotteryScreen("favorites")
    data object Contact : LotteryScreen("contact")
    data object Detail : LotteryScreen("detail")
}
