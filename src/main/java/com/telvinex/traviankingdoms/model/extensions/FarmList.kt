package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.FarmList

/**
 * Adds the six unit slots get1 to get6.
 */
val FarmList.Units.sum: Int
    get() = get1 + get2 + get3 + get4 + get5 + get6

/**
 * Keys 1 to 6 match get1 to get6.
 */
fun FarmList.Units.toMap(): Map<Int, Int> = mapOf(
    Pair(1, get1),
    Pair(2, get2),
    Pair(3, get3),
    Pair(4, get4),
    Pair(5, get5),
    Pair(6, get6)
)
