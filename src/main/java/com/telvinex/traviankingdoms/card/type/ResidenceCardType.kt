/*
 * Shows a residence building's card as a tabbed description. Its outer tab after the upgrade tab is labelled with
 * the building title and nests three inner tabs: acceptance, expansions and culture points. Each
 * inner tab gets the same building under "EXTRA_BUILDING". initialFragment chooses the inner tab
 * through its enum ordinal. Subclasses can extend the inner tab through the lambda of
 * createTabbedDescription. showUpgradeCard passes an empty lambda and hands the result to
 * CardManager.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.ResidenceAcceptanceContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.ResidenceCulturePointsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.ResidenceExpansionsContentFragment

open class ResidenceCardType @JvmOverloads constructor(
        building: Building,
        private val initialFragment: ResidenceCardType.Fragments? = null) : UpgradeCardType(building) {

    /**
     * A hint for the description builder which fragment should be selected by default.
     */
    enum class Fragments {
        /** Uses the `Residence Acceptance Fragment` as initial card. */
        ACCEPTANCE,

        /** Uses the `Residence Expansions Fragment` as initial card. */
        EXPANSION,

        /** Uses the `Residence Culture Points Fragment` as initial card. */
        CULTURE_POINTS
    }

    /**
     * A description for the `Residence Card` as a tabbed card.
     *
     * @param lambda A lambda allowing to configure the card upfront.
     *
     * @return The tabbed card description.
     */
    protected fun createTabbedDescription(lambda: TabbedFragmentDescription.Builder.() -> Unit): TabbedCardDescription {
        // When buildingTitle is null, the outer tab gets an empty label instead of failing.
        val title = buildingTitle ?: ""

        return createTabbedCardDescription {
            addFragments {
                addTabbedFragment {
                    setText { title }

                    addFragments {
                        addFragment(ResidenceAcceptanceContentFragment::class.java) {
                            configureBundle {
                                putSerializable("EXTRA_BUILDING", building)
                            }

                            setTextId { R.string.residence_buildingflags }
                        }

                        addFragment(ResidenceExpansionsContentFragment::class.java) {
                            configureBundle {
                                putSerializable("EXTRA_BUILDING", building)
                            }

                            setTextId { R.string.residence_expansions }
                        }

                        addFragment(ResidenceCulturePointsContentFragment::class.java) {
                            configureBundle {
                                putSerializable("EXTRA_BUILDING", building)
                            }

                            setTextId { R.string.residence_featuredplayers }
                        }
                    }

                    // The ordinal depends on the declaration order of Fragments matching the order
                    // of the three addFragment calls: ACCEPTANCE is 0, EXPANSION is 1 and
                    // CULTURE_POINTS is 2. Reordering either list moves the selection. A null
                    // initialFragment selects position 0.
                    setSelectedPosition { initialFragment?.ordinal ?: 0 }

                    // The caller's lambda runs last on the inner builder. It can therefore
                    // override the selected position or add fragments after the three fixed ones.
                    lambda()
                }
            }

            if (initialFragment != null) {
                setSelectedFragmentPosition { 1 }
            }
        }
    }

    /**
     * Shows the Residence Card for this Building.
     */
    protected override fun showUpgradeCard(activity: AbstractTravianActivity) {
        // An empty lambda keeps the default inner tabs and selection unchanged.
        val description = createTabbedDescription {}
        CardManager.showTabbedCard(description, this, activity)
    }
}
