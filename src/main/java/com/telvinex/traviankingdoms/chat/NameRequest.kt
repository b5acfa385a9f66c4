/*
 * Names one entity whose name the cache lacks, by kind and id. Equal requests compare equal.
 */
package com.telvinex.traviankingdoms.chat

sealed interface NameRequest {
    data class Player(
        val playerId: Int
    ) : NameRequest

    data class Village(
        val villageId: Int
    ) : NameRequest

    data class Kingdom(
        val kingdomId: Int
    ) : NameRequest
    /**
     * resolveTokens issues this for cell ids that villageNames lacks.
     */
    data class Cell(
        val cellId: Int
    ) : NameRequest

}
