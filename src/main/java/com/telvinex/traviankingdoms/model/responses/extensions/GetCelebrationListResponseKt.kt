/*
 * Flattens an Int-keyed map of celebration responses into a list sorted by type, and drops the
 * keys.
 */
@file:JvmName("GetCelebrationListResponseKt")

package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.building.GetCelebrationListResponse

fun getCelebrationList(map: Map<Int, GetCelebrationListResponse>?): List<GetCelebrationListResponse> {
    val result = arrayListOf<GetCelebrationListResponse>()
    // A null or empty map gives an empty list, never null.
    if (map != null && map.isNotEmpty()) {
        result.addAll(map.values)
        // The sort is stable, so entries with equal types keep the map's value iteration order.
        result.sortWith { first, second -> first.type.compareTo(second.type) }
    }
    return result
}
