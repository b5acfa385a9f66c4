/*
 * Lets the fragment dismiss the rally view model's current popup.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

internal fun MapCellDetailRobberCampRallyContentFragment.closeConfirmationPopup() {
    viewModel.closePopup()
}
