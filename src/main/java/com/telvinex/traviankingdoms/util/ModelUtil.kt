/*
 * Model helpers: only 1 counts as true, and null gives false. The second helper sums a map's
 * values.
 */
package com.telvinex.traviankingdoms.util

fun Int?.asBoolean(): Boolean {
    return this == 1
}

fun Map<Int, Int>.getSum(): Int {
    return this.values.sum()
}
