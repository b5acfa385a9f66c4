/*
 * Binds a CurrentMaxPair to an AmountOfTotalView by handing its current and max values, as Floats,
 * to setCurrentAndTotalAmount.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair

internal fun AmountOfTotalView.bindCurrentMax(values: CurrentMaxPair) {
    setCurrentAndMax(values)
}

private fun AmountOfTotalView.setCurrentAndMax(values: CurrentMaxPair) {
    // The pair's max is the view's total amount.
    setCurrentAndTotalAmount(values.current.toFloat(), values.max.toFloat())
}
