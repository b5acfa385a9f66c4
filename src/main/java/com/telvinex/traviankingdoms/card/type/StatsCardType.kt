/*
 * Builds and shows the statistics card once game-world data arrives. registerListener keeps a weak
 * reference to the activity and asks TravianLoaderManager for the GAME_WORLD model. When the
 * result arrives, the listener calls showTabbedCard, which assembles a TabbedCardDescription
 * through the nested builder helpers below and hands it to CardManager. The card has Player and
 * Kingdom tabs of ranking pages and a World page. It adds a World Wonder page only when the loaded
 * game world reports world wonders as activated. unregisterListener detaches the listener from the
 * loader again.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.enums.RankingType
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.StatisticsTop10ContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.StatisticsWorldContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.StatisticsWorldWonderContentFragment
import java.lang.ref.WeakReference

class StatsCardType : BaseCardType() {

    /**
     * Stops the card from being shown more than once per instance. It is set on the first usable
     * GAME_WORLD result and never reset, so later loads are ignored.
     */
    private var worldWonderDataLoaded = false
    /**
     * Held weakly so a pending load does not keep a destroyed activity alive. The listener returns
     * early once the referent is gone.
     */
    private lateinit var activity: WeakReference<AbstractTravianActivity>

    override fun registerListener(activity: AbstractTravianActivity) {
        // Assigned before the load is requested because the listener dereferences this lateinit
        // field when results arrive.
        this.activity = WeakReference(activity)
        TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.GAME_WORLD), dataModelListener)
    }

    private fun showTabbedCard(activity: AbstractTravianActivity, worldWondersOpen: Boolean) {
        // Inside the tabbedCard lambda the receiver is the builder, and it is passed on explicitly
        // so each building step can live in its own named method.
        val tabbedCardDescription = tabbedCardDescription { buildTabbedCard(worldWondersOpen, this) }
        CardManager.showTabbedCard(tabbedCardDescription, this, activity)
    }

    private fun buildTabbedCard(worldWondersOpen: Boolean, tabbedCard: TabbedCardDescription.Builder) {
        with(tabbedCard) {
            setHeaderTextId(::getStatsTitle)
            addFragments { addWorldFragments(worldWondersOpen, this) }
            setSkeleton(::getStatsSkeleton)
        }
    }

    @StringRes
    private fun getStatsTitle() = R.string.Statistics

    /**
     * The order of calls here is the page order: Player, Kingdom, World, then World Wonder. For
     * example, worldWondersOpen false yields three pages and true yields four.
     */
    private fun addWorldFragments(worldWondersOpen: Boolean, fragments: TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder) {
        with(fragments) {
            addTabbedFragment { addPlayerTab(this) }
            addTabbedFragment { addKingdomTab(this) }
            addSingleFragment(StatisticsWorldContentFragment::class.java) { addWorldFragment(this) }
            if (worldWondersOpen) {
                addSingleFragment(StatisticsWorldWonderContentFragment::class.java) { addWorldWonderFragment(this) }
            }
        }
    }

    private fun addKingdomTab(tabbedFragment: TabbedFragmentDescription.Builder) {
        with(tabbedFragment) {
            setTextId(::getKingdomTabTitle)
            addFragments { addKingdomFragments(this) }
        }
    }

    private fun addKingdomFragments(fragments: TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder) {
        with(fragments) {
            addRankingFragment(RankingType.KINGDOM, RankingSubType.POPULATION, R.string.GenericPopulation)
            addRankingFragment(RankingType.KINGDOM, RankingSubType.OFF_POINTS, R.string.GenericAttack)
            addRankingFragment(RankingType.KINGDOM, RankingSubType.DEF_POINTS, R.string.GenericDefend)
            addRankingFragment(RankingType.KINGDOM, RankingSubType.VICTORY_POINTS, R.string.GenericVictoryPoints)
            addRankingFragment(RankingType.KINGDOM, RankingSubType.TREASURES, R.string.GenericTreasuries)
            addRankingFragment(RankingType.KINGDOM, RankingSubType.SIZE, R.string.GenericSize)
            // The Top 10 page gets only the ranking type in its bundle, with no subtype, unlike
            // the ranking pages added above it.
            addFragment(StatisticsTop10ContentFragment::class.java) { addTop10Fragment(this) }
        }
    }

    private fun addTop10Fragment(singleContentFragment: SingleContentFragmentDescription.Builder) {
        with(singleContentFragment) {
            setTextId(::getTop10Title)
            configureBundle { putKingdomRankingType(this) }
        }
    }

    @StringRes
    private fun getTop10Title() = R.string.Top10

    private fun putKingdomRankingType(argumentsBundle: Bundle) {
        argumentsBundle.putSerializable("EXTRA_RANKING_TYPE", RankingType.KINGDOM)
    }

    @StringRes
    private fun getKingdomTabTitle() = R.string.Kingdom

    private fun addWorldFragment(singleContentFragment: SingleContentFragmentDescription.Builder) =
            singleContentFragment.setTextId(::getWorldTitle)

    @StringRes
    private fun getWorldTitle() = R.string.World

    private fun addWorldWonderFragment(singleContentFragment: SingleContentFragmentDescription.Builder) =
            singleContentFragment.setTextId(::getWorldWonderTitle)

    @StringRes
    private fun getWorldWonderTitle() = R.string.WorldWonder

    private fun addPlayerTab(tabbedFragment: TabbedFragmentDescription.Builder) {
        with(tabbedFragment) {
            setTextId(::getPlayerTabTitle)
            addFragments { addPlayerFragments(this) }
        }
    }

    @StringRes
    private fun getPlayerTabTitle() = R.string.Player

    private fun addPlayerFragments(fragments: TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder) {
        with(fragments) {
            addRankingFragment(RankingType.PLAYER, RankingSubType.POPULATION, R.string.GenericPopulation)
            addRankingFragment(RankingType.PLAYER, RankingSubType.OFF_POINTS, R.string.GenericAttack)
            addRankingFragment(RankingType.PLAYER, RankingSubType.DEF_POINTS, R.string.GenericDefend)
            // This entry uses RankingType.VILLAGE while staying inside the Player tab, so its
            // fragment receives village population arguments.
            addRankingFragment(RankingType.VILLAGE, RankingSubType.POPULATION, R.string.Village)
            addRankingFragment(RankingType.PLAYER, RankingSubType.HEROES, R.string.GenericHeroes)
            addFragment(StatisticsTop10ContentFragment::class.java) { addPlayerTop10Fragment(this) }
        }
    }

    private fun addPlayerTop10Fragment(singleContentFragment: SingleContentFragmentDescription.Builder) {
        with(singleContentFragment) {
            setTextId(::getPlayerTop10Title)
            configureBundle { putPlayerRankingType(this) }
        }
    }

    @StringRes
    private fun getPlayerTop10Title() = R.string.Top10

    private fun putPlayerRankingType(argumentsBundle: Bundle) {
        argumentsBundle.putSerializable("EXTRA_RANKING_TYPE", RankingType.PLAYER)
    }

    private fun getStatsSkeleton() = Skeleton.STATS

    override fun unregisterListener() {
        // The base cleanup runs first. Then every model registration made for dataModelListener is
        // dropped, so no further callbacks reach this card.
        super.unregisterListener()
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // If the activity has been collected, the result is dropped before the flag is set, so
            // a later delivery can still show the card.
            val activity = this@StatsCardType.activity.get() ?: return
            // All conditions must hold: non-null, non-empty data of type GAME_WORLD, and no card
            // shown yet. The first list element is then taken as the Gameworld.
            if (data != null && data.isNotEmpty() && modelType == TravianLoaderManager.ModelType.GAME_WORLD && !worldWonderDataLoaded) {
                worldWonderDataLoaded = true
                // The card is shown once; the world wonder tab only when world wonders are activated
                showTabbedCard(activity, (data.first() as Gameworld).worldWonderActivated.serverTimeUTC > 0)
            }
        }
    }
}
