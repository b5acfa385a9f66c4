/*
 * Holds private constants and a fragment tag built from the fragment's class simple name and hash
 * code.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base

import androidx.fragment.app.Fragment

private const val DETAIL_FRAGMENT_STATE = "detailFragmentState"
private const val CARD_BACK_ANIMATION_FACTOR = .25F

internal val Fragment.fragmentTag get() = "${this::class.simpleName}:${this.hashCode()}"
