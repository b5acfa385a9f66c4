/*
 * Passes the OK click to viewModel.confirmOk; being suspend, it must be called from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun CardGameContentFragment.onOKButtonClick() {
    viewModel.confirmOk()
}
