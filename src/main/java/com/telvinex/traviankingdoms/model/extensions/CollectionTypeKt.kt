/*
 * Collection categories kept as a read-only list, copied once from an array when the file's class
 * is loaded.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.CollectionType

val COLLECTION_TYPE_COLLECTIONS = arrayOf(
        CollectionType.PERSONAL,
        CollectionType.KINGDOM_LEADERS,
        CollectionType.KINGDOM_MINIONS,
        CollectionType.SOCIETY,
        CollectionType.FAVORITE,
        CollectionType.SEARCH
).toList()
