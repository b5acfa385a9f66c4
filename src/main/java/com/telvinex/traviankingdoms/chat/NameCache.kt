/*
 * Read-only maps from id to resolved name, which resolveTokens reads before it issues any
 * NameRequest.
 */
package com.telvinex.traviankingdoms.chat

import com.telvinex.traviankingdoms.util.services.NameService

interface NameCache {
    val playerNames: Map<Int, NameService.Name.Player>
    /**
     * Also looked up with cell ids.
     */
    val villageNames: Map<Int, NameService.Name.Village>
    val kingdomNames: Map<Int, NameService.Name.Kingdom>
}
