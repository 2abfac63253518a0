/*
 * Screen states for the lottery list: loading, nothing found, a loaded list, or an error message.
 */
package com.fenlalix.yatutarsa.ui.viewmodel

import com.fenlalix.yatutarsa.data.Lottery

sealed class LotteryUiState {
    data object Loading : LotteryUiState()
    data object Empty : LotteryUiState()
    data class Success(val lotteries: List<Lottery>) : LotteryUiState()
    data class Error(val message: String) : LotteryUiState()
}
