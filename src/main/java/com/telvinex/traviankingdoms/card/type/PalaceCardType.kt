/*
 * Shows the palace card by reusing the residence card description from ResidenceCardType and
 * adding one more tab, a PalaceCapitalContentFragment titled with the trainings string. The
 * private builder extensions nest card, fragment list and single fragment, so each can only be
 * called inside its parent's lambda.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.PalaceCapitalContentFragment

class PalaceCardType @JvmOverloads constructor(building: Building, initialFragment: ResidenceCardType.Fragments? = null): ResidenceCardType(building, initialFragment) {
    private fun TabbedFragmentDescription.Builder.configureResidenceCard() {
        addFragments {
            configureFragments()
        }
    }

    private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.configureFragments() {
        addFragment(PalaceCapitalContentFragment::class.java) {
            configureCapitalFragment()
        }
    }

    private fun SingleContentFragmentDescription.Builder.configureCapitalFragment() {
        setTextId { R.string.card__title__trainings }
    }

    /**
     * Replaces the inherited card with one built through residenceCardDescription. Its lambda runs
     * configureResidenceCard to add the capital tab before CardManager displays the description.
     */
    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        val cardDescription = createTabbedDescription {
            configureResidenceCard()
        }

        CardManager.showTabbedCard(cardDescription, this, activity);
    }
}
