/*
 * Totals the six farm list unit slots and exposes them as a map keyed 1 to 6.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.FarmList

val FarmList.Units.sum: Int
    get() = `1` + `2` + `3` + `4` + `5` + `6`

/**
 * Keys 1 to 6 match the backtick slot names.
 */
fun FarmList.Units.toMap(): Map<Int, Int> = mapOf(
    Pair(1, `1`),
    Pair(2, `2`),
    Pair(3, `3`),
    Pair(4, `4`),
    Pair(5, `5`),
    Pair(6, `6`)
)
