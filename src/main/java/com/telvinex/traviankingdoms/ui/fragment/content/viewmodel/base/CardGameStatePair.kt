/*
 * Pairs a current CardGameState with its previous one, so both travel as one value with data-class
 * equality.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

data class CardGameStatePair(val state: CardGameState, val oldState: CardGameState)
