/*
 * Feeds a native playground view with the current village's data and keeps a fireworks status in
 * step with a schedule. loadData pauses the view and drops earlier registrations. It then asks the
 * shared loader manager for the building queue, buildings, voucher and village, and starts a
 * separate map-details loader. Both write into one shared playground model. The view is bound only
 * after both result paths have reported, which two flags track. Fireworks work waits for the
 * constants in onCreate, then for initialization in onStart, before it subscribes to global ticks.
 */
package com.telvinex.traviankingdoms.ui.fragment.playground

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.gen.Voucher
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.modules.tutorial.IInteractionHandler
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.dragmenu.UpgradeLongPressMenu
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.ui.FireworksStatusProvider
import com.telvinex.traviankingdoms.util.waitUntilThen

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AbstractVillageResourceViewFragment : AbstractPlaygroundFragment(), GlobalTick.OnTickListener {
    /**
     * Set by the listener once the whole loader-manager batch has reported; it is one of the two
     * gates checked by updateView.
     */
    private var allLoadersFinished: Boolean = false
    /**
     * Set only when the map-details loader returns a non-empty list; it is the other gate for
     * updateView.
     */
    private var mapDetailsLoaded: Boolean = false

    private var loaderManager: LoaderManager? = null
    private var nativePlaygroundView: AbstractNativePlaygroundView? = null
    private var interactionHandler: IInteractionHandler? = null
    private var voucher: Voucher? = null

    private var playgroundModel: AbstractNativePlaygroundView.PlaygroundModel? = null

    protected open fun setNativePlaygroundView(nativePlaygroundView: AbstractNativePlaygroundView?) {
        this.nativePlaygroundView = nativePlaygroundView
        // The provider is one instance per fragment, so every view passed in here shares the same
        // fireworks status.
        nativePlaygroundView?.setFireworksStatusProvider(fireworksStatusProvider)
    }

    protected open fun setPlaygroundModel(model: AbstractNativePlaygroundView.PlaygroundModel?) {
        this.playgroundModel = model
    }

    protected open fun getInteractionHandler(): IInteractionHandler? {
        return interactionHandler
    }

    protected open fun setInteractionHandler(interactionHandler: IInteractionHandler?) {
        this.interactionHandler = interactionHandler
    }

    abstract fun onBuildingDataLoaded(items: List<*>?)

    override fun onVillageLoaded() {
        getNativePlaygroundView()?.zoomIn()
    }

    override fun onVillageUnloaded() {
        getNativePlaygroundView()?.zoomOut()
    }

    protected open fun getNativePlaygroundView(): AbstractNativePlaygroundView? {
        return this.nativePlaygroundView
    }

    protected open fun getPlaygroundModel(): AbstractNativePlaygroundView.PlaygroundModel? {
        return this.playgroundModel
    }

    /**
     * Called from both completion paths, so whichever finishes second does the bind, because the
     * first still sees the other flag false. The village id recorded here is what
     * refreshModelIfSameVillage compares against later.
     */
    private fun updateView() {
        if (this.allLoadersFinished && this.mapDetailsLoaded) {
            this.currentVillageId = getPlaygroundModel()?.village?.villageId
            // The callback given to bindModel clears the shown buildings and notifies
            // modelChangeListener.
            getNativePlaygroundView()?.bindModel(getPlaygroundModel()) { notifyModelChangeListener() }
            getNativePlaygroundView()?.resumeTicks()
        }
    }

    /**
     * Pushes a refreshed model into the view only when it still holds the village that was last
     * bound. For example, if village 5 was bound and the model now holds 5, setModel runs; if it
     * holds 7 or null, nothing happens.
     */
    private fun refreshModelIfSameVillage() {
        if (this.allLoadersFinished && this.mapDetailsLoaded) {
            val villageIdBeforeFinish: Int? = this.currentVillageId
            var villageIdAfterFinish: Int? = null
            // Until updateView has bound something, the recorded id is null and no refresh
            // happens.
            if (villageIdBeforeFinish != null) {
                val villageId = getPlaygroundModel()?.village?.villageId
                if (villageId != null) {
                    villageIdAfterFinish = villageId
                }
                if (villageIdBeforeFinish == villageIdAfterFinish) {
                    getNativePlaygroundView()?.setModel(getPlaygroundModel())
                }
            }
        }
    }

    /**
     * Unregisters this fragment's listener from the shared manager and destroys loader id 1, the
     * map-details loader that loadData starts.
     */
    override fun clearContent() {
        TravianLoaderManager.instance.unregisterAllModels(this.loaderListener)
        if (this.loaderManager != null) {
            this.loaderManager!!.destroyLoader(1)
        }
    }

    protected fun releaseLoaders() {
        clearContent()
    }

    protected fun areAllLoadersFinished(): Boolean {
        return this.allLoadersFinished
    }

    protected fun getVoucher(): Voucher? {
        return this.voucher
    }

    protected fun setVoucher(voucher: Voucher?) {
        this.voucher = voucher
    }

    protected fun setMapDetailsLoaded(mapDetailsLoaded: Boolean) {
        this.mapDetailsLoaded = mapDetailsLoaded
    }

    protected fun setAllLoadersFinished(allLoadersFinished: Boolean) {
        this.allLoadersFinished = allLoadersFinished
    }

    private var currentVillageId: Int? = null
    /**
     * Receives every model requested by loadData. After handling any single type, it recomputes
     * building states and asks the view to update them.
     */
    private var loaderListener: TravianLoaderManager.TravianLoaderListener = object : TravianLoaderManager.TravianLoaderListener {
        override fun onAllLoadersFinished() {
            setAllLoadersFinished(true)
            updateView()
        }

        override fun onLoaderReset() {
        }

        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, items: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL) {
                val buildings = TravianLoaderManager.filterModels(items, Building::class.java)
                // items?.let keeps a null result as null, so subclasses get null rather than an
                // empty filtered list.
                onBuildingDataLoaded(items?.let { buildings })
            } else if (modelType === TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING) {
                // This branch assumes a non-null list, and an empty list leaves the previous queue
                // in the model.
                if (items!!.size > 0) {
                    if (getPlaygroundModel() != null &&
                            village != null) {
                        // Only the first element of the result is used as the queue.
                        val queue: BuildingQueue? = items.get(0) as BuildingQueue?
                        if (queue != null) {
                            // only take the queue of the village shown in this fragment
                            if (queue.villageId == village?.villageId) {
                                getPlaygroundModel()?.buildingQueue = queue
                            }
                        }
                    }
                }
            } else if (modelType === TravianLoaderManager.ModelType.VOUCHER) {
                if (items != null && !items.isEmpty()) {
                    if (getPlaygroundModel() != null) {
                        // The voucher is stored even when no tutorial menu exists yet, and the
                        // menu is assumed to be an UpgradeLongPressMenu when present.
                        voucher = items[0] as Voucher
                        if (longPressMenu != null) {
                            (longPressMenu as UpgradeLongPressMenu).setVouchers(getVoucher())
                        }
                    }
                }
            } else if (modelType === TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (items != null && !items.isEmpty()) {
                    if (getPlaygroundModel() != null) {
                        // The village is replaced in the model first, and
                        // refreshModelIfSameVillage then shows it only if the same village is
                        // still bound.
                        getPlaygroundModel()?.village = items[0] as Village
                        refreshModelIfSameVillage()
                    }
                }
            }
            // Runs for every model type, so building states are recomputed each time any one
            // loader reports.
            if (getPlaygroundModel() != null) {
                VillageModelHelper.forceBuildingStatesRefreshForVillage(
                        getPlaygroundModel()?.village,
                        getPlaygroundModel()?.buildings as List<Building>?)
            }
            getNativePlaygroundView()?.updateBuildingStates()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retries at an interval of 10 until both fireworks constants are non-null, then records
        // the initial fireworks state. Setting initialized here is what onStart and onGlobalTick
        // wait for.
        lifecycleScope.waitUntilThen({ constantsReady }, 10) {
            firingFireworks = (TravianConstants.specialRuleConfig.isBirthdayActive() && TravianConstants.nightPeaceConfig.isNightPeace(System.currentTimeMillis()))
            initialized = true
        }
    }

    protected fun loadData() {
        // resumeTicks is called only in updateView, so the view stays paused until both result
        // paths have reported.
        getNativePlaygroundView()?.pauseTicks()
        setAllLoadersFinished(false)
        setMapDetailsLoaded(false)
        // Destroying loader 1 before initLoader forces onCreateLoader to run again, so map details
        // are fetched for the village that is current now instead of a reused loader's old result.
        releaseLoaders()
        TravianLoaderManager.instance.loadModels(arrayOf<TravianLoaderManager.IModelType>(
                TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING,
                TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL,
                TravianLoaderManager.ModelType.VOUCHER,
                TravianLoaderManager.ModelType.CURRENT_VILLAGE),
                loaderListener)
        // loaderManager is null until onCreateView, so an earlier loadData skips map details, and
        // nothing here then sets mapDetailsLoaded.
        loaderManager?.initLoader(1, null, object : LoaderManager.LoaderCallbacks<List<MapDetails>> {
            override fun onLoadFinished(loader: Loader<List<MapDetails>>, description: List<MapDetails>?) {
                // Compares against the loader made in onCreateLoader, so results from any other
                // loader are ignored.
                if (loader == mapDetailsLoader) {
                    // A null or empty list leaves mapDetailsLoaded false, so the view stays
                    // unbound.
                    if (description != null && !description.isEmpty()) {
                        val mapDetails = description[0]
                        getPlaygroundModel()?.mapDetails = mapDetails
                        setMapDetailsLoaded(true)
                        getNativePlaygroundView()?.updateBuildingStates()
                        updateView()
                    }
                }
            }

            override fun onLoaderReset(loader: Loader<List<MapDetails>>) {
            }

            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<MapDetails>> {
                // Reads the current village id when the loader is created and keeps the loader for
                // the identity check in onLoadFinished.
                mapDetailsLoader = TravianController.getCacheController().getMapDetails(VillageModelHelper.getCurrentVillageId())
                return mapDetailsLoader!!
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set here, not in onCreate, and loadData depends on it being set.
        loaderManager = LoaderManager.getInstance(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private var mapDetailsLoader: ModelLoader<MapDetails>? = null
    private var initialized : Boolean = false
    private var firingFireworks = false
    private val fireworksStatusProvider = FireworksStatusProvider()

    override fun onGlobalTick(globalTick: GlobalTick) {
        // Acts only when the schedule's answer changes, so the provider rechecks once per
        // transition, not on every tick.
        if (initialized && (TravianConstants.specialRuleConfig.isBirthdayActive())) {
            val firingFireworksNow = TravianConstants.nightPeaceConfig.isNightPeace(System.currentTimeMillis())
            if (firingFireworks != firingFireworksNow) {
                firingFireworks = firingFireworksNow

                lifecycleScope.launch {
                    // Runs in the fragment's lifecycle scope, so the delayed recheck is cancelled
                    // if that lifecycle is destroyed first.
                    delay(100)
                    fireworksStatusProvider.recheckIfIsFiringFireworks()
                }
            }
        }
    }

    private fun notifyModelChangeListener() {
        getNativePlaygroundView()?.showBuildings(null)
        modelChangeListener?.onModelChanged()
    }

    /**
     * Both must be non-null before onCreate calls isBirthdayActive or isNightPeace on them.
     */
    private val constantsReady get() = TravianConstants.specialRuleConfig != null && TravianConstants.nightPeaceConfig != null

    override fun onStart() {
        super.onStart()

        // Waits for the setup in onCreate. If fireworks are disabled, neither data loading nor the
        // tick listener is started.
        lifecycleScope.waitUntilThen({ initialized }, 10) {
            if (TravianConstants.specialRuleConfig.isBirthdayActive()) {
                fireworksStatusProvider.onStartDataLoading()

                (activity as AbstractTravianActivity).globalTick
                        .addWeakRefOnTickListener(this)
            }
        }
    }

    /**
     * Stops loading and removes the listener every time, even when onStart added nothing. The
     * activity cast throws if it is not an AbstractTravianActivity.
     */
    override fun onStop() {
        super.onStop()

        fireworksStatusProvider.onStopDataLoading()

        (activity as AbstractTravianActivity).globalTick
                .removeWeakRefOnTickListener(this)
    }

    companion object
}
