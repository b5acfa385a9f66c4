/*
 * Shows the birthday introduction screen and wires its buttons to other parts of the app. Two
 * buttons switch to sibling content fragments held by the parent fragment manager. One button
 * opens the premium shop's great deals card, one opens a link from a string resource, and one
 * opens the hero card in change-appearance mode. Click handlers live in the companion and receive
 * the fragment explicitly.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.HeroCardType
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.databinding.FrCoBirthdayIntroductionBinding
import com.telvinex.traviankingdoms.model.extensions.isDual
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

class BirthdayIntroductionContentFragment : BaseContentFragment() {

    /**
     * Returns the first CommunityChallengesContentFragment in the parent fragment manager, or null
     * if there is none. The return inside forEach exits the whole function.
     */
    private fun findCommunityChallengesFragment(): CommunityChallengesContentFragment? {
        parentFragmentManager.fragments.forEach { fragment ->
            if (fragment is CommunityChallengesContentFragment)
                return fragment
        }

        return null
    }

    /**
     * Works the same way for FireFireworksContentFragment; a null result makes onFireworksClick
     * fall back to switchToFirstFragment.
     */
    private fun findFireFireworksFragment(): FireFireworksContentFragment? {
        parentFragmentManager.fragments.forEach { fragment ->
            if (fragment is FireFireworksContentFragment)
                return fragment
        }

        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FrCoBirthdayIntroductionBinding.inflate(inflater, container, false)

        binding.communityChallengesButton.setOnClickListener{ view -> onCommunityChallengesClick(this, view) }
        binding.greatDealsButton.setOnClickListener{ view -> onGreatDealsClick(this, view) }
        binding.fireworksButton.setOnClickListener{ view -> onFireworksClick(this, view) }
        binding.openLinkButton.setOnClickListener{ view -> onOpenLinkClick(this, view) }

        // Sitter and dual sessions get no visible button and no listener. Both checks force-unwrap
        // the session, so this throws if no session is set when the view is created.
        if (SessionManager.getSession()!!.isSitter() || SessionManager.getSession()!!.isDual()) {
            binding.cosmeticsButton.visibility = View.GONE
        } else {
            binding.cosmeticsButton.visibility = View.VISIBLE
            binding.cosmeticsButton.setOnClickListener {
                    view -> onChangeAppearanceClick(this, view)
            }
        }

        return binding.root
    }

    private companion object {

        private fun onCommunityChallengesClick(fragment: BirthdayIntroductionContentFragment, view: View) {
            // Does nothing when no CommunityChallengesContentFragment is present.
            fragment.findCommunityChallengesFragment()?.let { fragment.switchToFragment(it) }
        }

        private fun onGreatDealsClick(fragment: BirthdayIntroductionContentFragment, view: View) {
            // Casts the host activity to AbstractTravianActivity; a missing or different host
            // activity makes this throw.
            PremiumShopCardType(PremiumShopCardType.Fragment.GREAT_DEALS).show(fragment.activity as AbstractTravianActivity)
        }

        private fun onFireworksClick(fragment: BirthdayIntroductionContentFragment, view: View) {
            val fireworksFragment = fragment.findFireFireworksFragment()
            if (fireworksFragment != null) {
                fragment.switchToFragment(fireworksFragment)
            } else {
                // Receives the class rather than an instance, unlike the branch above.
                fragment.switchToFirstFragment(FireFireworksContentFragment::class.java)
            }
        }

        private fun onOpenLinkClick(fragment: BirthdayIntroductionContentFragment, view: View) {
            // ACTION_VIEW on the parsed resource URI lets the system choose an app; startActivity
            // throws if no app can handle it.
            fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(fragment.getString(R.string.birthday_discount_generated_link))
            })
        }

        private fun onChangeAppearanceClick(fragment: BirthdayIntroductionContentFragment, view: View) {
            // Opens the hero card's attributes fragment with a Show change-appearance mode set to
            // the hair attribute.
            HeroCardType(
                HeroCardType.Fragments.Attributes(
                    HeroCardType.Fragments.Attributes.ChangeAppearanceMode.Show(HeroFace.Attribute.HAIR)
                )
            ).showCard(fragment.activity as AbstractTravianActivity)
        }
    }
}
