/*
 * Turns a farm list entry's six unit slots into a map keyed 1 to 6, and totals the six slots.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.FarmListEntry

fun FarmListEntry.Units.toMap() : Map<Int, Int?> {
    val map = mutableMapOf<Int, Int?>()
    map[1] = this.get1()
    map[2] = this.get2()
    map[3] = this.get3()
    map[4] = this.get4()
    map[5] = this.get5()
    map[6] = this.get6()
    return map
}

/**
 * Adds the six getters directly, so a slot holding null cannot be summed.
 */
fun FarmListEntry.Units.getSum() =
        this.get1() + this.get2() + this.get3() + this.get4() + this.get5() + this.get6()
