/*
 * Shows the upgrade card of a healing tent as the upgrade tab and two tabs, healing and capacity, and gives both the
 * same building in their bundle. The optional Fragment value only decides whether a tab position
 * is preselected. Without it, the card's default selection applies.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.HealingTentCapacityContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HealingTentHealingContentFragment

class HealingTentCardType @JvmOverloads constructor(
    building: Building,
    private val fragment: Fragment? = null
) : UpgradeCardType(building) {

    enum class Fragment {
        HEALING,
        CAPACITY
    }

    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        val cardDescription: TabbedCardDescription = createTabbedCardDescription {
            addFragments {
                addSingleFragment(HealingTentHealingContentFragment::class.java) {
                    configureBundle {
                        // Both tabs read the building under the same extra_building key.
                        putSerializable("extra_building", building)
                    }
                    setTextId { R.string.storage____TROOPS_HEALED_TITLE }
                }
                addSingleFragment(HealingTentCapacityContentFragment::class.java) {
                    configureBundle {
                        putSerializable("extra_building", building)
                    }
                    setTextId { R.string.Useables__HEALING_TENT_TOTAL_CAPACITY_INFO_TITLE }
                }
            }
            // A selected position is set only when a tab was requested.
            if (fragment != null) {
                setSelectedFragmentPosition {
                    // This when is exhaustive over the enum, so adding a constant needs a new
                    // branch here.
                    when (fragment) {
                        Fragment.HEALING -> 1
                        Fragment.CAPACITY -> 2
                    }
                }
            }

        }
        // The card type is passed along with the description it built.
        CardManager.showTabbedCard(cardDescription, this, activity)
    }
}
