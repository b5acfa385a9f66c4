/*
 * Passes field-level description edit errors from a response to the view model's description error
 * handler.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.errors.ResponseError

private suspend fun KingdomInfoContentFragment.reportDescriptionErrors(errors: MutableList<ResponseError>) {
	viewModel.onDescriptionEditError(errors)
}
