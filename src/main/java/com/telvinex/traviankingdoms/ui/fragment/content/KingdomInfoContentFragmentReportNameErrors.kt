/*
 * Passes field-level kingdom name edit errors to the view model's name error handler.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.errors.ResponseError

private suspend fun KingdomInfoContentFragment.reportNameErrors(errors: MutableList<ResponseError>) {
	viewModel.onKingdomNameEditError(errors)
}
