/*
 * Forwards the given villages unchanged to the fragment's view model, from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Village

private suspend fun KingdomInfoContentFragment.setVillagesFromListener(villages: List<Village>) {
    viewModel.setVillages(villages)
}
