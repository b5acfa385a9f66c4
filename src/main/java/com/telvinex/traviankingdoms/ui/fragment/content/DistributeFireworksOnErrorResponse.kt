/*
 * A failed fireworks distribution only tells the view model to dismiss its dialog.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal fun FireFireworksContentFragment.onDistributeFireworksError() {
    viewModel.dismissDialog()
}
