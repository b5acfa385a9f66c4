/*
 * Does the same conversion for FarmList.Units: a map keyed by slots 1 to 6, plus their total.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.FarmList

fun FarmList.Units.toMap() : Map<Int, Int?> {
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
 * Sums all six slots in order.
 */
fun FarmList.Units.getSum() =
        this.get1() + this.get2() + this.get3() + this.get4() + this.get5() + this.get6()
