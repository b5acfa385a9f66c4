/*
 * Shows a fixed explanation of the user's own fealty level. It picks one localized text for each
 * of the four states it can be built with. The header is set once in init, right after the views
 * are inflated.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopUpYourFealtyLevelInfoBinding
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomFealtyViewModel
import com.telvinex.traviankingdoms.util.localization.Loca

class FealtyYourLevelInfoPopup(private val state: IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State, parent: View) : AbstractPopup(parent) {
    override fun getLayoutId(): Int = R.layout.pop_up_your_fealty_level_info

    init {
        inflateViews()
        setHeaderTextRes(2131954479)
    }

    override fun populateContent() {
        val binding = PopUpYourFealtyLevelInfoBinding.bind(contentView)

        // A when expression over the state must be exhaustive, so adding a state forces a matching
        // text here. The state never changes, so each populate yields the same text.
        binding.description.text = when(state) {
            IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State.UNAVAILABLE -> {
                Loca.getString(2131954486)
            }
            IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State.MAX_LEVEL -> {
                Loca.getString(2131954485)
            }
            IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State.ACTIVE -> {
                Loca.getString(2131954484)
            }
            IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State.INACTIVE -> {
                Loca.getString(2131954487)
            }
        }
    }
}
