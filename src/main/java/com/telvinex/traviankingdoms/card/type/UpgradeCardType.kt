/*
 * Drives a card for upgrading one building. bindActivity keeps a weak reference to the activity,
 * subscribes dataListener to loads of all current buildings and shows a single upgrade fragment
 * card. On each load the listener finds the building by cacheName. It closes the card when the
 * building is missing or has become rubble, and closes and reopens it when the building has become
 * usable since the card was made. createTabbedCardDescription builds a tabbed variant whose one
 * tab is the same fragment with a resource subtitle, and unregisterListener detaches the listener.
 */
package com.telvinex.traviankingdoms.card.type

import android.content.res.Resources
import android.os.Bundle

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.ContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.tabbedCardDescriptionBuilder
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.UpgradeBuildingContentFragment
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca

import java.lang.ref.WeakReference

/**
 * Upgrade Card Type.
 * Tabbed Card with an UpgradeFragment.
 */
open class UpgradeCardType(protected val building: Building) : BaseCardType() {

    // Whether the building was usable when this card was created
    private val buildingUsable = BuildingModelHelper.isUsable(building)

    /**
     * Set only in bindActivity, so bindActivity must run before any load result reaches
     * dataListener. The weak reference does not keep the activity from being garbage collected.
     */
    private lateinit var activityRef: WeakReference<AbstractTravianActivity>

    /**
     * Receives CURRENT_BUILDINGS_ALL results and compares them to this card's building only by
     * cacheName.
     */
    private val dataListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {

        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Once the activity has been collected, the result is ignored and the card is left
            // alone.
            val tactivity = activityRef.get() ?: return
            // A null or empty result changes nothing, so a load with no buildings does not close
            // the card.
            if (!data.isNullOrEmpty()) {
                val buildings = TravianLoaderManager.filterModels(data, Building::class.java)

                // If there is no building with the same building cache name
                if (buildings.map { it.cacheName }.contains(building.cacheName).not()) {
                    // Close this card
                    CardManager.closeCardOfType(this@UpgradeCardType, tactivity)
                }

                // Checks every model with the same cacheName. A model that has turned usable
                // (buildingUsable was false at creation) closes the card and shows a fresh one. A
                // model that is rubble closes the card.
                for (model in buildings) {
                    if (model.cacheName == building.cacheName) {
                        // If the building is now usable but it wasn't before
                        if (buildingUsable.not() && BuildingModelHelper.isUsable(model))
                        {
                            // Close this card
                            CardManager.closeCardOfType(this@UpgradeCardType, tactivity)
                            // Reopen the Upgrade Card
                            showUpgradeCard(tactivity)
                        }

                        // If the building is now a ruin
                        if (BuildingModelHelper.isRubble(model)) {
                            // Close this card
                            CardManager.closeCardOfType(this@UpgradeCardType, tactivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes dataListener from every model type, so building loads no longer close or reopen this
     * card.
     */
    override fun unregisterListener() {
        TravianLoaderManager.instance.unregisterAllModels(dataListener)
    }

    /**
     * Looked up again on each read. It is null when Loca throws Resources.NotFoundException, and
     * callers then skip setting the header or title.
     */
    protected val buildingTitle: String?
        get() {
            return try {
                Loca.getBuildingName(building)
            } catch (e: Resources.NotFoundException) {
                TRLog.e(javaClass, "Error: Building title is null!")
                null
            }
        }

    /**
     * Builds the tabbed card description with the upgrade fragment, then applies [lambda] to the builder.
     */
    protected fun createTabbedCardDescription(lambda: TabbedCardDescription.Builder.() -> Unit): TabbedCardDescription {
        // Defaults come first: one upgrade fragment tab, the first tab selected, the building name
        // as header when it is known, and the upgrade skeleton.
        val builder = tabbedCardDescriptionBuilder {
            configureTabbedCard(this@UpgradeCardType, this)
        }
        // The caller's lambda runs after the defaults, so anything it sets overrides them before
        // build().
        builder.lambda()
        return builder.build()
    }

    /**
     * Binds the activity, starts listening for building updates and shows the upgrade card.
     *
     * @param activity The TravianActivity.
     */
    fun bindActivity(activity: AbstractTravianActivity) {
        // Stored before loadModels so that a result delivered during that call can already reach
        // the activity.
        activityRef = WeakReference(activity)

        // Registers dataListener for every current building, not only this one; the listener does
        // the filtering by cacheName.
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL),
            dataListener
        )

        showUpgradeCard(activity)
    }

    /**
     * Open so subclasses can show a different card; dataListener also calls it when it reopens the
     * card.
     */
    protected open fun showUpgradeCard(activity: AbstractTravianActivity) {
        CardManager.showContentCard(createUpgradeFragmentDescription(true), this, activity)
    }

    /**
     * true gives the standalone card: the building name as title and its own skeleton. false gives
     * the tab content: the resource subtitle and no skeleton, because the tabbed card sets its
     * own.
     */
    private fun createUpgradeFragmentDescription(isUpgradeOnlyCard: Boolean): SingleContentFragmentDescription =
        singleContentFragmentDescription(fragmentClass = UpgradeBuildingContentFragment::class.java) {
            configureFragment(isUpgradeOnlyCard, this@UpgradeCardType, this)
        }

    private fun configureTabbedCard(type: UpgradeCardType, builder: com.telvinex.traviankingdoms.card.description.TabbedCardDescription.Builder) {
        builder.addFragments { addFragments(type, this) }
        // Passed as function references, so the values are read from defaultTab and tabSkeleton
        // whenever the builder calls them.
        builder.setSelectedFragmentPosition(::defaultTab)
        type.buildingTitle?.let { title ->
            builder.setHeaderText {
                getTabTitle(title)
            }
        }
        builder.setSkeleton(::tabSkeleton)
    }

    private fun addFragments(
        type: UpgradeCardType,
        builder: TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder,
    ) {
        builder.addFragment {
            createContentFragment(type)
        }
    }

    private fun configureFragment(
        isUpgradeOnlyCard: Boolean,
        type: UpgradeCardType,
        builder: SingleContentFragmentDescription.Builder,
    ) {
        // Every variant carries the building in its bundle, both standalone and tabbed.
        builder.configureBundle {
            putBuildingExtra(type, this)
        }

        // Title
        if (isUpgradeOnlyCard) {
            // With no localized name the standalone fragment gets no title text at all.
            type.buildingTitle?.let { text ->
                builder.setText {
                    getFragmentTitle(text)
                }
            }
        } else {
            builder.setTextId(::getFragmentTitleRes)
        }

        // Skeleton
        if (isUpgradeOnlyCard) {
            builder.setSkeleton(::getFragmentSkeleton)
        }
    }

    /**
     * Always builds the tab variant (isUpgradeOnlyCard false), so tab content never gets the
     * building name or a skeleton.
     */
    private fun createContentFragment(type: UpgradeCardType): ContentFragmentDescription =
        type.createUpgradeFragmentDescription(false)

    private fun getTabTitle(buildingTitle: String): String = buildingTitle
    private fun getFragmentTitle(buildingTitle: String): String = buildingTitle
    private fun getFragmentTitleRes(): Int = R.string.upgrade_card_subtitle
    private fun getFragmentSkeleton(): Skeleton = Skeleton.UPGRADE_BUILDING
    private fun defaultTab(): Int = 0

    private fun tabSkeleton(): Skeleton = Skeleton.UPGRADE_BUILDING

    private fun putBuildingExtra(type: UpgradeCardType, bundle: Bundle) {
        // Stored under "EXTRA_BUILDING"; putSerializable accepts it only because Building is
        // Serializable.
        bundle.putSerializable("EXTRA_BUILDING", type.building)
    }
}
