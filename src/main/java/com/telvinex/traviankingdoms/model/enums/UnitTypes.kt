/*
 * Maps unit kinds to integer type codes; the codes run from 4 to 11, then TRAP is 99.
 */
package com.telvinex.traviankingdoms.model.enums

enum class UnitTypes(val type: Int) {

    EQUITES_LEGATI(4),
    EQUITES_IMPERATORIS(5),
    EQUITES_CAESARIS(6),
    RAM(7),
    CATAPULT(8),
    LEADER(9),
    SETTLER(10),
    HERO(11),
    TRAP(99)
}
