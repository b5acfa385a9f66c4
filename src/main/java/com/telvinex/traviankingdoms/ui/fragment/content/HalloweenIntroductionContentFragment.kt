/*
 * Builds the Halloween event introduction with three buttons. One switches to a
 * CommunityChallengesContentFragment already held by the parent fragment manager, one opens the
 * hero appearance card, and one opens the premium shop's great deals. Which buttons show depends
 * on the current session's sitter, dual and gold permission state. No binding is kept, and the
 * click listeners capture the local binding.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.card.type.HeroCardType
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.databinding.FrCaHalloweenIntroductionBinding
import com.telvinex.traviankingdoms.model.extensions.hasSitterPermission
import com.telvinex.traviankingdoms.model.extensions.isDual
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.model.extensions.SitterPermission
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

class HalloweenIntroductionContentFragment : BaseContentFragment() {

    //
    // Private API
    //
    private fun findCommunityChallengesFragment(): CommunityChallengesContentFragment? {
        val frs = parentFragmentManager.fragments

        // Returns the first matching sibling, or null when the parent manager holds none.
        return frs.filterIsInstance<CommunityChallengesContentFragment>().firstOrNull()
    }

    //
    // Override BaseContentFragment
    //
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val frCaHalloweenIntroductionBinding = FrCaHalloweenIntroductionBinding.inflate(
            inflater,
            container,
            false
        )

        frCaHalloweenIntroductionBinding.communityChallengesButton.setOnClickListener {
            // When no community challenges fragment exists, the click does nothing.
            findCommunityChallengesFragment()?.let { f ->
                switchToFragment(f)
            }
        }

        // The session is force-unwrapped, so this throws if no session is set. Sitters and duals
        // never get the hero appearance button.
        if (SessionManager.getSession()!!.isSitter() || SessionManager.getSession()!!.isDual()) {
            frCaHalloweenIntroductionBinding.maskButton.visibility = View.GONE
        } else {
            frCaHalloweenIntroductionBinding.maskButton.visibility = View.VISIBLE
            frCaHalloweenIntroductionBinding.maskButton.setOnClickListener {
                // Opens the hero attributes fragment in appearance-change mode for the cosmetic
                // attribute. The activity cast throws if the host is not an
                // AbstractTravianActivity.
                HeroCardType(
                    HeroCardType.Fragments.Attributes(
                        HeroCardType.Fragments.Attributes.ChangeAppearanceMode.Show(HeroFace.Attribute.COSMETIC)
                    )
                ).showCard(this.activity as AbstractTravianActivity)
            }
        }

        // Only sitters lacking BUY_SPEND_GOLD lose the button. Duals and account owners always see
        // it.
        if (SessionManager.getSession()!!.isSitter() && !SessionManager.getSession()!!.hasSitterPermission(
                SitterPermission.BUY_SPEND_GOLD)) {
            frCaHalloweenIntroductionBinding.offerButton.visibility = View.GONE
        } else {
            frCaHalloweenIntroductionBinding.offerButton.visibility = View.VISIBLE
            frCaHalloweenIntroductionBinding.offerButton.setOnClickListener {
                // Shows the premium shop card on its great deals fragment, using the same activity
                // cast as the hero button.
                PremiumShopCardType(PremiumShopCardType.Fragment.GREAT_DEALS).show(
                    this.activity as AbstractTravianActivity)
            }
        }

        return frCaHalloweenIntroductionBinding.root
    }
}
