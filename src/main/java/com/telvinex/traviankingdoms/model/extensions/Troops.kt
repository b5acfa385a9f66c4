/*
 * Derives totals and changed copies from troop models. Both copy helpers leave the receiver as it
 * is and carry its cacheName over to the copy through setModelName when that name is set.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo
import com.telvinex.traviankingdoms.util.TravianDate

val Troops.troopsSum: Int
    get() = units.values.sum()


/**
 * Will return a copy with modified movement.
 */
fun Troops.getWithModifiedMovement(newTimeStart: TravianDate, newTimeFinish: TravianDate): Troops {
    // A null movement stays null, so the new times are dropped when no movement exists.
    val movement: TroopsMovementInfo? = movement?.copy(timeStart = newTimeStart, timeFinish = newTimeFinish)
    return copy(movement = movement).also {
        if(cacheName!=null) {
            it.setModelName(cacheName)
        }
    }
}

/**
 * Will return a copy with modified units data.
 */
fun Troops.getWithUnits(units: Map<Int, Int>): Troops {
    return copy(units = units).also {
        if(cacheName!=null) {
            it.setModelName(cacheName)
        }
    }
}
