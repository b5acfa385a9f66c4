/*
 * Shows the rally point's upgrade card with three tabs: a nested troops overview, send troops and
 * farm list. An optional selected troop decides which outer tab and which overview sub-tab open,
 * and it is serialized into the matching overview fragment's bundle. The index helpers rely on the
 * outer order (upgrade 0, overview 1, send troops 2, farm list 3) and the inner order (local 0,
 * stationed 1, inbound 2, outbound 3).
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.TabbedContentFragmentType
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.FarmListContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.RallyPointOverviewContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SendTroopsContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * selectedTroop is null when the card opens without a troop in focus, and then all selection logic
 * is skipped.
 */
class RallypointCardType @JvmOverloads constructor(building: Building ,private val selectedTroop: Troops? = null): UpgradeCardType(building) {
    private fun TabbedCardDescription.Builder.configureTabbedCard() {
        addFragments {
            configureFragments()
        }
        // With a troop given, the outer card opens at getDefaultTabIndex, position 1: the overview
        // tab, the first tab configureFragments adds after the upgrade tab.
        if (selectedTroop != null) {
            setSelectedFragmentPosition { getDefaultTabIndex() }
        }
    }

    private fun TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder.configureFragments() {
        addTabbedFragment {
            configureOverviewTab()
        }
        addSingleFragment(SendTroopsContentFragment::class.java) {
            buildSendTroopsFragment()
        }
        addSingleFragment(FarmListContentFragment::class.java) {
            buildFarmListFragment()
        }
    }

    private fun SingleContentFragmentDescription.Builder.buildFarmListFragment() {
        setTextId { R.string.card__title__farm_list }
    }

    private fun TabbedFragmentDescription.Builder.configureOverviewTab() {
        setTabType { TabbedContentFragmentType.RallyPointOverview }
        setTextId { R.string.card__title__troops }
        addFragments {
            addOverviewFragments()
        }
        // Picks the inbound or outbound list with the same direction test used to fill the
        // bundles, so the troop is in the list that opens.
        if (selectedTroop != null) {
            setSelectedPosition { getOverviewTabIndex() }
        }
    }

    private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addOverviewFragments() {
        // Local
        addOverviewFragment(R.string.rally_point__title_local, RallyPointOverviewContentFragment.OverviewTypes.LOCAL)
        // Station
        addOverviewFragment(R.string.rally_point__title_station, RallyPointOverviewContentFragment.OverviewTypes.STATIONED)
        // Inbound
        addOverviewFragment(R.string.rally_point__title_inbound_troops, RallyPointOverviewContentFragment.OverviewTypes.INBOUND) {
            // The lambda's receiver is the fragment's bundle, passed on so the troop can be added
            // to it.
            putInboundTroopArgument(this)
        }
        // Outbound
        addOverviewFragment(R.string.rally_point__title_outbound_troops, RallyPointOverviewContentFragment.OverviewTypes.OUTBOUND) {
            putOutboundTroopArgument(this)
        }
    }

    /**
     * Stores the troop under "EXTRA_TROOP" only if it is inbound to the current village; otherwise
     * the inbound fragment gets no troop.
     */
    private fun putInboundTroopArgument(bundle: Bundle) {
        if (TroopsModelHelper.isTroopInbound(selectedTroop, VillageModelHelper.getCurrentVillageId())) {
            bundle.putSerializable("EXTRA_TROOP", selectedTroop)
        }
    }

    /**
     * Same rule for the outbound list, using the outgoing test against the current village.
     */
    private fun putOutboundTroopArgument(bundle: Bundle) {
        if (TroopsModelHelper.isTroopOutgoing(selectedTroop, VillageModelHelper.getCurrentVillageId())) {
            bundle.putSerializable("EXTRA_TROOP", selectedTroop)
        }
    }

    private fun SingleContentFragmentDescription.Builder.buildSendTroopsFragment() {
        setTextId { R.string.card__title__send_troops }
    }

    private fun getDefaultTabIndex(): Int {
        return 1
    }

    private fun getOverviewTabIndex(): Int {
        // Example: a troop moving toward the current village gives 2, the inbound list. Any other
        // troop gives 3, the outbound list, even one the outgoing test would reject.
        return if (TroopsModelHelper.isTroopInbound(selectedTroop, VillageModelHelper.getCurrentVillageId())) 2 else 3
    }

    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        // The description is rebuilt on every call, so the current village is read at the moment
        // the card is shown.
        val description = createTabbedCardDescription {
            configureTabbedCard()
        }
        CardManager.showTabbedCard(description, this, activity)
    }
}

/**
 * Adds a [RallyPointOverviewContentFragment] for the given overview type.
 *
 * @param textId The id of the text shown for the fragment.
 * @param types The overview type passed to the fragment.
 * @param builderLambda A lambda used to extend the fragment's arguments bundle.
 */
fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addOverviewTab(
        textId: Int,
        types: RallyPointOverviewContentFragment.OverviewTypes,
        builderLambda: (Bundle.() -> Unit)?
) = addOverviewFragment(textId, types, builderLambda)

/**
 * Adds a [RallyPointOverviewContentFragment] for the given overview type.
 *
 * @param textId The id of the text shown for the fragment.
 * @param types The overview type passed to the fragment.
 * @param builderLambda A lambda used to extend the fragment's arguments bundle.
 */
private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addOverviewFragment(
        textId: Int,
        types: RallyPointOverviewContentFragment.OverviewTypes,
        builderLambda: (Bundle.() -> Unit)? = null
) {
    addFragment(
            RallyPointOverviewContentFragment::class.java,
            {
                // The label text is looked up with its "count" parameter fixed at 0.
                setText { Loca.getString(textId, "count", 0) }
                configureBundle {
                    putSerializable("EXTRA_OVERVIEW_TYPE", types)
                    // With a null builderLambda the bundle holds only the overview type. Otherwise
                    // the lambda runs with this bundle as its receiver, so it can add extras or
                    // overwrite "EXTRA_OVERVIEW_TYPE".
                    builderLambda?.invoke(this)
                }
            })
}

