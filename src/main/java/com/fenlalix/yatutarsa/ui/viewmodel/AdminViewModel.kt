/*
 * Mirrors the Firestore "lotteries" collection for an admin screen and writes changes to it. On
 * construction a snapshot listener fills the lotteries flow, newest endDate first, and keeps it
 * current, so no write method refreshes the list itself. addLottery and updateLottery move uiState
 * through Loading to Success or Error once the write task finishes. toggleLotteryActive and
 * deleteLottery leave uiState alone. The listener registration is held until onCleared removes it.
 */
package com.fenlalix.yatutarsa.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlalix.yatutarsa.data.Lottery
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AdminViewModel : ViewModel() {
    private val db = FirebaseFirestore.getInstance()

    /**
     * Shared by the listener's error path and the add and update calls, so a snapshot error can
     * overwrite a pending Loading or Success.
     */
    private val _uiState = MutableStateFlow<AdminUiState>(AdminUiState.Idle)
    val uiState: StateFlow<AdminUiState> = _uiState.asStateFlow()

    // Lottery Management
    private val _lotteries = MutableStateFlow<List<Lottery>>(emptyList())
    val lotteries: StateFlow<List<Lottery>> = _lotteries.asStateFlow()

    private val _lotteriesLoading = MutableStateFlow(false)
    val lotteriesLoading: StateFlow<Boolean> = _lotteriesLoading.asStateFlow()

    /**
     * Assigned once, from init through fetchLotteries, and kept only so onCleared can detach it.
     */
    private var lotteriesListener: ListenerRegistration? = null

    init {
        fetchLotteries()
    }

    /**
     * The listener keeps running until the view model is cleared, so later writes show up here.
     * Ordering by endDate excludes documents that lack that field.
     */
    private fun fetchLotteries() {
        // Set before registering; the first callback clears it, whether that callback brings data
        // or an error.
        _lotteriesLoading.value = true
        // Listen for changes in real-time using a SnapshotListener
        lotteriesListener = db.collection("lotteries")
            .orderBy("endDate", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshot, e ->
                _lotteriesLoading.value = false
                // The loading flag is already cleared, so on error the previous list stays in
                // place and the error shows.
                if (e != null) {
                    _uiState.value = AdminUiState.Error(e.message ?: "Çekilişler yüklenemedi")
                    return@addSnapshotListener
                }

                // Documents that fail to map to Lottery are dropped, the document's own id
                // replaces whatever id the mapped object had, and a null snapshot gives an empty
                // list.
                val lotteryList = snapshot?.documents?.mapNotNull { doc ->
                    doc.toObject(Lottery::class.java)?.copy(id = doc.id)
                } ?: emptyList()

                _lotteries.value = lotteryList
            }
    }

    // Admin işlemleri
    fun addLottery(
        title: String,
        description: String,
        link: String,
        imageUrl: String,
        category: String,
        endDate: Date?,
        prizes: String = ""
    ) {
        _uiState.value = AdminUiState.Loading
        viewModelScope.launch {
            try {
                // Firestore assigns the document id; isActive always starts true and createdAt
                // takes the device clock at call time.
                val lottery = hashMapOf(
                    "title" to title,
                    "description" to description,
                    "link" to link,
                    "imageUrl" to imageUrl,
                    "category" to category,
                    "endDate" to endDate,
                    "isActive" to true,
                    "prizes" to prizes,
                    "createdAt" to Date()
                )
                
                // await suspends until the add task finishes; a failure throws into the catch
                // below, and the new entry reaches lotteries through the listener, not here.
                db.collection("lotteries").add(lottery).await()
                _uiState.value = AdminUiState.Success("Çekiliş başarıyla eklendi")
            } catch (e: Exception) {
                _uiState.value = AdminUiState.Error(e.message ?: "Ekleme hatası")
            }
        }
    }

    fun updateLottery(
        id: String,
        title: String,
        description: String,
        link: String,
        imageUrl: String,
        category: String,
        endDate: Date?,
        prizes: String
    ) {
        _uiState.value = AdminUiState.Loading
        viewModelScope.launch {
            try {
                // update writes only these keys, so isActive and createdAt keep their stored
                // values; it fails when no document has this id.
                val updateData = mutableMapOf<String, Any?>(
                    "title" to title,
                    "description" to description,
                    "link" to link,
                    "imageUrl" to imageUrl,
                    "category" to category,
                    "endDate" to endDate,
                    "prizes" to prizes
                )
                
                db.collection("lotteries").document(id).update(updateData).await()
                _uiState.value = AdminUiState.Success("Çekiliş başarıyla güncellendi")
            } catch (e: Exception) {
                _uiState.value = AdminUiState.Error(e.message ?: "Güncelleme hatası")
            }
        }
    }

    /**
     * No Loading or result state is set; the new flag shows up only through the listener.
     */
    fun toggleLotteryActive(id: String, isActive: Boolean) {
        viewModelScope.launch {
            try {
                db.collection("lotteries").document(id).update("isActive", isActive).await()
            } catch (e: Exception) {
                // Error is silent here
            }
        }
    }


    /**
     * As with the toggle, uiState is untouched and the listener drops the document from lotteries.
     */
    fun deleteLottery(id: String) {
        viewModelScope.launch {
            try {
                db.collection("lotteries").document(id).delete().await()
            } catch (e: Exception) {
                // Error is silent here
            }
        }
    }




    /**
     * A Success or Error stays in uiState until this call or another write replaces it.
     */
    fun resetState() {
        _uiState.value = AdminUiState.Idle
    }

    /**
     * Stops snapshot callbacks once the view model is gone; coroutines in viewModelScope are
     * cancelled by the ViewModel itself.
     */
    override fun onCleared() {
        lotteriesListener?.remove()
    }
}
