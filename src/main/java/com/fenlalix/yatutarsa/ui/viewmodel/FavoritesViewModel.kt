/*
 * Keeps the user's favourite lottery ids in SharedPreferences and mirrors them in a StateFlow. The
 * ids are loaded once at construction. toggleFavorite updates both the flow and the stored set.
 * updateFavoriteLotteries filters a caller-supplied lottery list against the current ids. It must
 * be called again after a toggle to refresh favoriteLotteries.
 */
package com.fenlalix.yatutarsa.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenlalix.yatutarsa.data.Lottery
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    private val _favorites = MutableStateFlow<Set<String>>(emptySet())
    val favorites: StateFlow<Set<String>> = _favorites.asStateFlow()

    private val _favoriteLotteries = MutableStateFlow<List<Lottery>>(emptyList())
    val favoriteLotteries: StateFlow<List<Lottery>> = _favoriteLotteries.asStateFlow()

    private val prefs = application.getSharedPreferences("favorites_prefs", Application.MODE_PRIVATE)
    private val FAVORITES_KEY = "favorite_ids"

    init {
        loadFavorites()
    }

    private fun loadFavorites() {
        viewModelScope.launch {
            // The set Android returns must not be modified, which is why toggleFavorite copies it
            // before editing.
            val favoritesString = prefs.getStringSet(FAVORITES_KEY, emptySet()) ?: emptySet()
            _favorites.value = favoritesString
        }
    }

    fun toggleFavorite(lotteryId: String) {
        viewModelScope.launch {
            // Copying yields a new set, so the StateFlow sees an unequal value and emits. For
            // example, {"a"} toggled with "a" becomes {}.
            val currentFavorites = _favorites.value.toMutableSet()
            if (currentFavorites.contains(lotteryId)) {
                currentFavorites.remove(lotteryId)
            } else {
                currentFavorites.add(lotteryId)
            }
            _favorites.value = currentFavorites
            prefs.edit().putStringSet(FAVORITES_KEY, currentFavorites).apply()
        }
    }

    fun isFavorite(lotteryId: String): Boolean {
        return _favorites.value.contains(lotteryId)
    }

    /**
     * Filters by the ids at call time. For example, ids {"x"} and lotteries x, y give [x].
     */
    fun updateFavoriteLotteries(allLotteries: List<Lottery>) {
        viewModelScope.launch {
            val favoriteIds = _favorites.value
            _favoriteLotteries.value = allLotteries.filter { favoriteIds.contains(it.id) }
        }
    }
}
