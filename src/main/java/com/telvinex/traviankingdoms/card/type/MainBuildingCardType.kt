/*
 * Builds the tabbed main-building card. The constructors choose which tab is selected first and,
 * for the champion path, which champion type to pass along. showUpgradeCard overrides the
 * UpgradeCardType entry point to show a tabbed card with, after the upgrade tab, an upgrade-to-town tab, a
 * demolish-and-dismantle tab and, when champions are enabled and no tutorial runs, a champion
 * slots tab. The selected position comes from getTabIndex.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.ChampionsSlotsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.MainBuildingDemolishAndDismantleContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.MainBuildingUpgradeToTownContentFragment

/**
 * The primary constructor is private, so championToAssign can only be non-null through the
 * champion constructor, which always pairs it with Fragment.CHAMPIONS.
 */
class MainBuildingCardType private constructor(building: Building, private val initialFragment: Fragment, private val championToAssign: Champion.Type?) : UpgradeCardType(building) {

    enum class Fragment {
        UPGRADE,
        FOUND_CITY,
        DEMOLISH_BUILDING,
        CHAMPIONS
    }

    @JvmOverloads
    constructor(building: Building, initialFragment: Fragment = Fragment.UPGRADE) : this(building, initialFragment, null)

    constructor(building: Building, championType: Champion.Type) : this(building, Fragment.CHAMPIONS, championType)

    private fun configureTabs(type: MainBuildingCardType, description: TabbedCardDescription.Builder) {
        description.addFragments { type.addFragments(type, this) }
        description.setSelectedFragmentPosition { type.getTabIndex(type) }
    }

    /**
     * Tabs are added in a fixed order: upgrade to town first, demolish second, and champion slots
     * third only when the condition below holds.
     */
    private fun addFragments(type: MainBuildingCardType, fragments: TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder) {
        fragments.addSingleFragment(MainBuildingUpgradeToTownContentFragment::class.java) { type.configureUpgradeToTown(this) }
        fragments.addSingleFragment(MainBuildingDemolishAndDismantleContentFragment::class.java) { type.configureDemolish(this) }
        // Champion Slots tab only when champions are enabled and no tutorial is active
        if (TravianConstants.featureConfig.isChampionsEnabled && !TutorialManager.getInstance().isActive) {
            fragments.addSingleFragment(ChampionsSlotsContentFragment::class.java) { type.configureChampions(type, this) }
        }
    }

    private fun getUpgradeToTownTitleRes(): Int {
        return R.string.BuildingOverview_UpgradeBegin
    }

    private fun configureUpgradeToTown(builder: SingleContentFragmentDescription.Builder) {
        builder.setTextId({ this.getUpgradeToTownTitleRes() })
    }

    private fun getDemolishTitleRes(): Int {
        return R.string.BuildingOverview_TabDemolishAndDismantle
    }

    private fun configureDemolish(builder: SingleContentFragmentDescription.Builder) {
        builder.setTextId({ this.getDemolishTitleRes() })
    }

    private fun getChampionsTitleRes(): Int {
        return R.string.GENERIC_CHAMPION
    }

    private fun configureChampions(type: MainBuildingCardType, builder: SingleContentFragmentDescription.Builder) {
        builder.setTextId({ this.getChampionsTitleRes() })
        // Champion arguments are added only when the card was opened on CHAMPIONS with a type;
        // otherwise the champions tab gets no bundle configuration.
        if (type.initialFragment == Fragment.CHAMPIONS && type.championToAssign != null) {
            builder.configureBundle { type.putChampionArguments(type, this) }
        }
    }

    private fun putChampionArguments(type: MainBuildingCardType, arguments: Bundle) {
        // The !! cannot fail on this path, because configureChampions calls this only after
        // checking championToAssign for null. The type's int code goes under "champion_type".
        arguments.putInt("champion_type", type.championToAssign!!.type)
    }

    /**
     * Each Fragment value maps to a fixed position: UPGRADE 0, FOUND_CITY 1, DEMOLISH_BUILDING 2,
     * CHAMPIONS 3. The when is exhaustive over the enum, so adding a value needs a new branch
     * here.
     */
    private fun getTabIndex(type: MainBuildingCardType): Int {
        return when (type.initialFragment) {
            Fragment.UPGRADE -> 0
            Fragment.FOUND_CITY -> 1
            Fragment.DEMOLISH_BUILDING -> 2
            Fragment.CHAMPIONS -> 3
        }
    }

    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        val type = this
        // The tabbed description is built through a lambda that adds the tabs and sets the
        // selected position, and is then shown with this card as its owner.
        CardManager.showTabbedCard(createTabbedCardDescription { type.configureTabs(type, this) }, this, activity)
    }
}
