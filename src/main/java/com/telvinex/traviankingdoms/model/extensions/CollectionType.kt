/*
 * Lists six collection types in a fixed order: personal, kingdom leaders, kingdom minions,
 * society, favorite and search.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.CollectionType

val COLLECTION_TYPE_COLLECTIONS = listOf(
    CollectionType.PERSONAL,
    CollectionType.KINGDOM_LEADERS,
    CollectionType.KINGDOM_MINIONS,
    CollectionType.SOCIETY,
    CollectionType.FAVORITE,
    CollectionType.SEARCH
)
