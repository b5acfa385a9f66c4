/*
 * Fills the chat tokens that point at kingdoms, players, villages and cells with names from a
 * NameCache, and lists the ids the cache lacks. resolveTokens walks the tokens once and passes
 * each cached name to one of the four resolve functions. It returns uncached tokens unchanged and
 * queues a NameRequest for each one, so a later pass over the same list can resolve them.
 */
package com.telvinex.traviankingdoms.chat

import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.util.areOnMap
import com.telvinex.traviankingdoms.util.services.NameService

fun NameCache.resolveTokens(tokens: List<TextToken>): TokensAndRequests {
    val requests = mutableListOf<NameRequest>()
    // Keeps the input's order and length, mapping each token to exactly one token.
    val resolved = tokens.mapTo(mutableListOf()) { token ->
        when (token) {
            is TextToken.Kingdom -> {
                if (token.kingdomId in kingdomNames)
                    // The map's values are non-nullable, so after the key check this lookup cannot
                    // be null.
                    kingdomNames[token.kingdomId]!!.resolveKingdom(token)
                else {
                    // One request per missing token, so an id that appears twice is requested
                    // twice.
                    requests += NameRequest.Kingdom(token.kingdomId)
                    token
                }
            }
            is TextToken.Player -> {
                if (token.playerId in playerNames)
                    playerNames[token.playerId]!!.resolvePlayer(token)
                else {
                    requests.add(NameRequest.Player(token.playerId))
                    token
                }
            }
            is TextToken.Cell -> {
                // Cell ids are looked up in villageNames, and a hit can turn the cell into a
                // Village token.
                if (token.cellId in villageNames)
                    villageNames[token.cellId]!!.resolveCell(token)
                else {
                    requests += NameRequest.Cell(token.cellId)
                    token
                }
            }
            is TextToken.Village -> {
                if (token.villageId in villageNames)
                    villageNames[token.villageId]!!.resolveVillage(token)
                else {
                    requests += NameRequest.Village(token.villageId)
                    token
                }
            }
            else -> token //no replacement
        }
    }

    return TokensAndRequests(resolved, requests)
}

/**
 * An invalid kingdom becomes a BrokenLink that keeps the original text, and resolvePlayer does the
 * same for a deleted player.
 */
fun NameService.Name.Kingdom.resolveKingdom(token: TextToken.Kingdom): TextToken = when {
    isValid -> token.copy(
        kingdomName = name
    )
    else -> TextToken.BrokenLink(token.text)
}

fun NameService.Name.Player.resolvePlayer(token: TextToken.Player): TextToken = when {
    !isDeleted -> token.copy(
        playerName = name
    )
    else -> TextToken.BrokenLink(token.text)
}

/**
 * Replaces every "cell" in the text, so "cell:42" becomes "village:42". An invalid name leaves the
 * cell token unchanged.
 */
fun NameService.Name.Village.resolveCell(token: TextToken.Cell): TextToken = when {
    isValid -> TextToken.Village(
        token.text.replace("cell", "village"),
        token.cellId,
        name
    )
    else -> token
}

fun NameService.Name.Village.resolveVillage(token: TextToken.Village): TextToken = when {
    isValid -> token.copy(
        villageName = name
    )
    else -> {
        // A village name that is not valid falls back to a Cell link if id2Coord puts the id on
        // the map. Otherwise it becomes a BrokenLink.
        val coordinates = id2Coord(token.villageId)
        if (coordinates.areOnMap()) TextToken.Cell(
            token.text.replace("village", "cell"),
            token.villageId,
            Coordinates(coordinates.x, coordinates.y)
        )
        else TextToken.BrokenLink(token.text)
    }
}
