/*
 * A global distribution error is handled exactly like a plain one: the dialog is dismissed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal fun FireFireworksContentFragment.onDistributeFireworksGlobalError() {
    viewModel.dismissDialog()
}
