/*
 * Names the troop collections, each with the string key that toString returns, so the key can be
 * used wherever the enum is turned into text.
 */
package com.telvinex.traviankingdoms.model.enums

enum class TroopsCollectionType(val collection: String) {

    COLLECTION_STATIONARY("stationary"),
    COLLECTION_MOVING("moving"),
    COLLECTION_TRAPPED("trapped"),
    COLLECTION_ELSEWHERE("elsewhere"),
    COLLECTION_OWNED_OASIS("ownedOasis"),
    COLLECTION_WOUNDED("wounded"),
    COLLECTION_ALL("all");

    override fun toString(): String {
        return collection
    }
}
