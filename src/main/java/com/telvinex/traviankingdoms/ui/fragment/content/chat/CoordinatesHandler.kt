package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.chat.Coordinates

internal class CoordinatesHandler(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(coordinates: Coordinates) {
        // Passes the coordinates unchanged to the fragment's showCoordinatesOnMap.
        fragment.showCoordinatesOnMap(coordinates)
    }
}
