/*
 * Loads active lotteries from the Firestore "lotteries" collection and shows them to the UI as a
 * single observable state. Loading starts when the view model is created, and retry() runs it
 * again. Each run sets the state to Loading, queries the documents, turns them into Lottery
 * objects and then sets exactly one of three states. Those states are Success with a non-empty
 * list, Empty, or Error with a message.
 */
package com.fenlalix.yatutarsa.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlalix.yatutarsa.data.Lottery
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class LotteryViewModel : ViewModel() {
    private val firestore = FirebaseFirestore.getInstance()
    private val TAG = "LotteryViewModel"
    
    /**
     * This flow starts at Loading, so collectors have a state to show before the first query
     * finishes; only loadLotteries writes to it.
     */
    private val _uiState = MutableStateFlow<LotteryUiState>(LotteryUiState.Loading)
    val uiState: StateFlow<LotteryUiState> = _uiState.asStateFlow()

    /**
     * The first load starts on construction, so callers never need to trigger it.
     */
    init {
        loadLotteries()
    }

    /**
     * Runs in viewModelScope, so the work is cancelled when the view model is cleared. Each call
     * launches its own coroutine.
     */
    private fun loadLotteries() {
        viewModelScope.launch {
            try {
                // Resetting to Loading lets a retry after an Error show progress again.
                _uiState.value = LotteryUiState.Loading
                Log.d(TAG, "Loading active lotteries from 'lotteries' collection...")
                
                // Try with orderBy first, fall back to an unordered query on FAILED_PRECONDITION
                val result = try {
                    // Load ONLY lotteries where isActive = true, ordered by createdAt DESC (newest first)
                    firestore.collection("lotteries")
                        .whereEqualTo("isActive", true)
                        .orderBy("createdAt", Query.Direction.DESCENDING)
                        .get()
                        .await()
                } catch (e: FirebaseFirestoreException) {
                    // If the ordered query is rejected, try without orderBy
                    if (e.code == FirebaseFirestoreException.Code.FAILED_PRECONDITION) {
                        // Only FAILED_PRECONDITION leads to the fallback, which reissues the same
                        // isActive filter without orderBy, so results then come back in no
                        // guaranteed order. Any other code is rethrown to the outer handler.
                        Log.w(TAG, "OrderBy failed, trying without ordering: ${e.message}")
                        firestore.collection("lotteries")
                            .whereEqualTo("isActive", true)
                            .get()
                            .await()
                    } else {
                        throw e
                    }
                }
                
                Log.d(TAG, "Received ${result.documents.size} active lottery documents")
                
                // A document that throws while being built is logged and dropped instead of
                // failing the whole list: for example, 5 documents with one bad one give 4
                // lotteries. Missing strings become "", a missing isActive counts as true, and
                // endDate may be null.
                val lotteries = result.documents.mapNotNull { document ->
                    try {
                        Lottery(
                            id = document.id,
                            title = document.getString("title") ?: "",
                            description = document.getString("description") ?: "",
                            imageUrl = document.getString("imageUrl") ?: "",
                            prizes = document.getString("prizes") ?: "",
                            endDate = document.getDate("endDate"),
                            isActive = document.getBoolean("isActive") ?: true,
                            link = document.getString("link") ?: "",
                            category = document.getString("category") ?: ""
                        )
                    } catch (e: Exception) {
                        Log.e(TAG, "Error parsing document ${document.id}: ${e.message}")
                        null
                    }
                }.filter { lottery ->
                    // Double filter: only show active lotteries
                    lottery.isActive
                }
                
                Log.d(TAG, "Successfully parsed ${lotteries.size} lotteries")
                
                // Empty is decided after parsing and filtering, so a query that returned documents
                // can still end in Empty if every one was dropped.
                if (lotteries.isEmpty()) {
                    _uiState.value = LotteryUiState.Empty
                    Log.d(TAG, "No lotteries found, showing empty state")
                } else {
                    _uiState.value = LotteryUiState.Success(lotteries)
                    Log.d(TAG, "Showing ${lotteries.size} lotteries")
                }
            } catch (e: FirebaseFirestoreException) {
                // The three listed codes map to fixed messages; any other code shows the
                // exception's own message.
                val errorMessage = when (e.code) {
                    FirebaseFirestoreException.Code.PERMISSION_DENIED -> 
                        "Permission denied. Please check Firestore security rules."
                    FirebaseFirestoreException.Code.UNAVAILABLE -> 
                        "Service unavailable. Please check your internet connection."
                    FirebaseFirestoreException.Code.DEADLINE_EXCEEDED -> 
                        "Request timeout. Please try again."
                    else -> "Firestore error: ${e.message ?: "Unknown error"}"
                }
                Log.e(TAG, "Firestore error: ${e.code} - ${e.message}", e)
                _uiState.value = LotteryUiState.Error(errorMessage)
            } catch (e: Exception) {
                // Any non-Firestore failure uses its message, or a generic text when the message
                // is null.
                val errorMessage = e.message ?: "Unknown error occurred"
                Log.e(TAG, "Error loading lotteries: $errorMessage", e)
                _uiState.value = LotteryUiState.Error(errorMessage)
            }
        }
    }

    /**
     * Repeats the whole load, including the ordered attempt and its fallback.
     */
    fun retry() {
        loadLotteries()
    }
}
