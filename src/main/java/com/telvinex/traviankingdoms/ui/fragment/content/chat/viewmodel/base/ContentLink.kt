/*
 * Represents linkable content as a closed set: a cell, player, village or kingdom by integer id,
 * or a report by string id, collection and security code.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.CollectionType

sealed interface ContentLink {
    data class Cell(val cellId: Int) : ContentLink
    data class Player(val playerId: Int) : ContentLink
    data class Village(val villageId: Int) : ContentLink
    data class Kingdom(val kingdomId: Int) : ContentLink
    data class Report(val reportId: String, val collection: CollectionType, val securityCode: String) :
        ContentLink
}
