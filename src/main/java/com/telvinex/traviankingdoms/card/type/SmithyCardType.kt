/*
 * Shows the Smithy building's upgrade view as a tabbed card with the upgrade tab and one SmithyContentFragment tab.
 * The Building given to the constructor is serialized into that tab's bundle. showUpgradeCard
 * replaces the inherited behaviour and sends the finished description to the CardManager
 * singleton.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.SmithyContentFragment

class SmithyCardType(building: Building) : UpgradeCardType(building) {
    companion object {

        /**
         * Builds the Smithy tabbed card
         */
        private fun TabbedCardDescription.Builder.defaultTabbedCard(type: SmithyCardType) {
            // The card has exactly one entry: a single fragment, not a nested tab group.
            addFragments {
                addSingleFragment(SmithyContentFragment::class.java) {
                    configureBundle { putBuilding(type, this) }
                    setTextId { R.string.title_smithy }
                }
            }
        }

        private fun putBuilding(type: SmithyCardType, bundle: Bundle) {
            // putSerializable stores the building under this literal key. The reader must use the
            // same key.
            bundle.putSerializable("EXTRA_BUILDING", type.building)
        }

    }

    /**
     * Builds the tab description each time it is called, so the bundle always holds the building
     * this instance was created with.
     */
    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        val tabbedCardDescription = createTabbedCardDescription {
            defaultTabbedCard(this@SmithyCardType)
        }
        CardManager.showTabbedCard(tabbedCardDescription, this@SmithyCardType, activity)
    }
}
