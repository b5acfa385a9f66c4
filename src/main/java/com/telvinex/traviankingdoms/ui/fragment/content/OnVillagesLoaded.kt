/*
 * Hands the loaded village list, which may contain null entries, to the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Village

internal suspend fun KingdomInfoContentFragment.onVillagesLoaded(
    villages: List<Village?>
) = viewModel.updateVillages(villages)
