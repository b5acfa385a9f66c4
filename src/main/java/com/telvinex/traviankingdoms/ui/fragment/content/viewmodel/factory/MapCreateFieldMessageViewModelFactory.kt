/*
 * Builds the field message view model for the given cell, player and kingdom, for a
 * ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.MapCreateFieldMessageViewModel

/**
 * Only kingdomId may be null; cellId and playerId are always given, and none of the three is
 * checked here.
 */
class MapCreateFieldMessageViewModelFactory(
    private val cellId: Int,
    private val playerId: Int,
    private val kingdomId: Int?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MapCreateFieldMessageViewModel::class.java)) {
            // The arguments go in the order cell, player, kingdom, the same order the factory
            // takes them in.
            return MapCreateFieldMessageViewModel(cellId, playerId, kingdomId) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
