/*
 * Shows the academy upgrade card as a tabbed card declaring, after the upgrade tab, one content tab,
 * AcademyContentFragment, which gets the building under "EXTRA_BUILDING" and a title from a string
 * resource; CardManager.showTabbedCard then shows it on the given activity.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.AcademyContentFragment

class AcademyCardType (building: Building) : UpgradeCardType(building) {
    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        val description = createTabbedCardDescription {
            addFragments {
                addSingleFragment(AcademyContentFragment::class.java) {
                    configureBundle {
                        putSerializable("EXTRA_BUILDING", building)
                    }

                    setTextId { R.string.fragment_academy_title }
                }
            }
        }

        CardManager.showTabbedCard(description, this, activity)
    }
}
