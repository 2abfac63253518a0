/*
 * Idle, loading, success or error states for admin writes; the last two carry a message.
 */
package com.fenlalix.yatutarsa.ui.viewmodel

sealed class AdminUiState {
    data object Idle : AdminUiState()
    data object Loading : AdminUiState()
    data class Success(val message: String) : AdminUiState()
    data class Error(val message: String) : AdminUiState()
}
