/*
 * Fragment for the mayhem introduction screen with two buttons. One opens the URL from a string
 * resource through a view intent, and the other shows the premium shop card on its great-deals
 * section. Both click listeners are set when the view is inflated.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType
import com.telvinex.traviankingdoms.databinding.FrCoMayhemIntroductionBinding
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

class MayhemIntroductionContentFragment : BaseContentFragment() {
    /**
     * Opens the mayhem link.
     */
    private fun MayhemIntroductionContentFragment.openHelpLink( view: View) {
        val url = getString(R.string.mayhem_link)
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    /**
     * Opens the great deals section in the premium shop.
     */
    private fun MayhemIntroductionContentFragment.openGreatDealsShop( view: View) {
        // The host activity must be an AbstractTravianActivity, because this cast throws
        // otherwise.
        PremiumShopCardType(PremiumShopCardType.Fragment.GREAT_DEALS).show(activity as AbstractTravianActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FrCoMayhemIntroductionBinding.inflate(inflater, container, false)

        binding.mayhemButton.setOnClickListener { openHelpLink(it) }
        binding.healthInsuranceButton.setOnClickListener { openGreatDealsShop(it) }

        // The binding is not kept after this, so the listeners above are the only link to its
        // views.
        return binding.root
    }
}
