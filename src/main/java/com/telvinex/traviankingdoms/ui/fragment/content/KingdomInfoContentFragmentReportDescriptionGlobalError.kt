/*
 * Reports a description edit error with no error list by passing null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun KingdomInfoContentFragment.reportDescriptionGlobalError() {
	viewModel.onDescriptionEditError(null)
}
