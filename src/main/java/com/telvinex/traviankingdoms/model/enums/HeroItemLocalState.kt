/*
 * Lists local states of a hero item, each with an integer state code.
 */
package com.telvinex.traviankingdoms.model.enums

/**
 * Represents the local state of a hero item.
 */
enum class HeroItemLocalState(val state: Int) {
    NONE(0),
    DELETED(1)
}
