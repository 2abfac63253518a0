package com.fenlalix.yatutarsa.ui.screen

/**
 * Outcome of the odd-even game: Success when the drawn number's parity matches the pick.
 */
enum class GameResult {
    Success,
    Failure
}
