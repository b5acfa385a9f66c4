/*
 * Tells whether a research lists the passed unit's type while that passed unit has upgrades
 * pending; null gives false.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Research

fun Research.inResearch(unit: Research.Units?): Boolean {
    if (unit == null) return false
    return this.units.any { it.unitType == unit.unitType && unit.unitsInUpgrade > 0 }
}
