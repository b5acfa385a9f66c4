/*
 * Shows a village's trapper building: a grid whose single entry is the latest trapper info
 * response, a footer with trap counts, and a resource overlay where the player picks how many
 * traps to build. onStart fetches the trapper info and registers a loader listener for the unit
 * queue and the village buildings. A loader result or a successful build triggers another fetch.
 * Each fetch cleans up the previous request held in pendingRequest, and onStop cleans it up and
 * unregisters the listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.IncTrapperContentBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.model.responses.building.BuildTrapsResponse
import com.telvinex.traviankingdoms.model.responses.building.GetTrapperInfosResponse
import com.telvinex.traviankingdoms.model.responses.extensions.toRecruitObject
import com.telvinex.traviankingdoms.ui.adapter.TrapperArrayAdapter
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.RecruitOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.TrapperOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseGridViewContentFragment
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * TrapperContentFragment
 *
 * Fragment for the trapper content: shows the traps and lets the player build new ones.
 */
class TrapperContentFragment : BaseGridViewContentFragment<TrapperArrayAdapter, GetTrapperInfosResponse, TrapperOverlayFragment>() {

    /**
     * Last trapper level seen from the buildings loader. It starts at 0, so the first loaded
     * trapper above level 0 counts as an upgrade and triggers a reload.
     */
    private var trapperLevel = 0
    /**
     * Footer binding, set in onInflateFooter and cleared in onDestroyView. The four count views
     * below read it with !!, so use them only while the footer view exists.
     */
    private var binding: IncTrapperContentBinding? = null
    private val usedTraps get() = binding!!.usedTraps
    private val repairTraps get() = binding!!.repairTraps
    private val freeTraps get() = binding!!.freeTraps
    private val totalTraps get() = binding!!.totalTraps
    /**
     * Most recent request started here; loadTrapperInfo and onStop call cleanup on it before
     * replacing or leaving it.
     */
    private var pendingRequest: BaseRequest<*>? = null

    private val loaderListener = object : TravianLoaderManager.TravianLoaderListener {
        override fun onAllLoadersFinished() {
            setProgressbarVisibility(View.GONE)
        }

        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (!data.isNullOrEmpty()) {
                if (modelType === TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE) {
                    // check if the trapper building was upgraded
                    val building = TravianLoaderManager.filterModels(data, Building::class.java)
                        .firstOrNull { it.buildingType === Building.BuildingType.TRAPPER && it.locationId == locationId }
                    if (building != null) {
                        val newLevel = building.lvl
                        // Example: trapperLevel 2 and a loaded level 3 reloads and stores 3. A
                        // later result still at level 3 does nothing, and so does a lower level.
                        if (newLevel > trapperLevel) {
                            trapperLevel = newLevel
                            // Reload
                            loadTrapperInfo()
                        }
                    }
                } else if (modelType === TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS) {
                    TRLog.i(TrapperContentFragment::class.java, "(TRLoaderManager) unit queue loaded")
                    // The unit queue comes as the first element. The queued items for this
                    // building's type go to the adapter before the trapper info is fetched again.
                    val queue = data[0] as UnitQueue
                    adapter!!.setQueueItems(queue.buildingTypes[building!!.buildingType.type])
                    loadTrapperInfo()
                }
            }
            // Runs for every result, even an empty one: the empty text is hidden first and shown
            // again only when the adapter has no items.
            setEmptyTextViewVisibility(View.GONE)
            if (adapter!!.count == 0) {
                setEmptyTextViewVisibility(View.VISIBLE)
            }
        }

        override fun onLoaderReset() {}
    }

    /**
     * Create and return a new instance of the adapter
     *
     * @return The new adapter instance
     */
    override fun createAdapter(): TrapperArrayAdapter {
        // The adapter shares this fragment's list, so refilling it in loadTrapperInfo and calling
        // notifyDataSetChanged updates the grid.
        return TrapperArrayAdapter(activity, list)
    }

    /**
     * Create and return a new instance of the overlay
     *
     * @return The new overlay instance
     */
    override fun createResourceOverlay(): TrapperOverlayFragment {
        return TrapperOverlayFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Called when the Execute Button is clicked
     *
     * @param view The execute button
     */
    override fun onExecuteButtonClick(view: View) {
        // Send request
        val count = resourceOverlayFragment.getSliderValue()
        // Nothing is sent when no amount is chosen. With an amount but no grid selection, the
        // method returns before the super call.
        if (count > 0) {
            if (lastSelectionIndex < 0) {
                return
            }
            // Send the build command
            pendingRequest?.cleanup()
            pendingRequest = TravianController.getBuildingController()
                .buildTraps(villageId, locationId, count)
                .executeAsync(object : SimpleRequestListener<BuildTrapsResponse>() {
                    override fun onResponse(response: BuildTrapsResponse) {
                        loadTrapperInfo()
                    }
                })
            // Reset the selected overlay
            resourceOverlayFragment.setSliderValue(0)
            clearGridViewSelection()
        }
        super.onExecuteButtonClick(view)
    }

    /**
     * Inflate the footer layout for the gridview
     *
     * @param inflater  The LayoutInflater object used inflate the footer layout
     * @param container activity view group
     */
    override fun onInflateFooter(inflater: LayoutInflater, container: ViewGroup) {
        super.onInflateFooter(inflater, container)
        binding = IncTrapperContentBinding.inflate(inflater, container, true)
    }

    /**
     * Item selected callback
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        super.onItemSelected(adapterView, view, position, id)
        // The selected entry's unit becomes the overlay's recruit object, tagged with the trap
        // unit type.
        val overlay: RecruitOverlayFragment = resourceOverlayFragment
        val item = list[position]!!
        overlay.setRecruitObject(item.unit.toRecruitObject(), UnitTypes.TRAP.type)
    }

    /**
     * Called when the content is being started
     */
    override fun onStart() {
        super.onStart()
        // The progress bar stays visible until the listener's onAllLoadersFinished hides it.
        setProgressbarVisibility(View.VISIBLE)
        loadTrapperInfo()
        TravianLoaderManager.instance.loadModels(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS, TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE), loaderListener)
    }

    /**
     * Called when the content is being stopped
     */
    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        pendingRequest?.cleanup()
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resourceOverlayFragment.setSliderVisible(true)
        resourceOverlayFragment.setActionEnabled(true)
        resourceOverlayFragment.setActionText(Loca.getString(R.string.Trapper_ConfirmSett))
    }

    /**
     * Load the trapper Infos
     */
    private fun loadTrapperInfo() {
        // Cleaning up first means only the newest request is tracked, so reloads that overlap
        // replace each other.
        pendingRequest?.cleanup()
        pendingRequest = TravianController.getBuildingController().getTrapperInfos(villageId, locationId).executeAsync(object : SimpleRequestListener<GetTrapperInfosResponse>() {
            override fun onResponse(response: GetTrapperInfosResponse) {
                // After this the list holds just the latest response, which the grid shows as its
                // only cell.
                list.clear()
                list.add(response)
                adapter!!.notifyDataSetChanged()
                // The overlay update is passed to launchWhenCreated on the overlay's own lifecycleScope, not this
                // fragment's.
                resourceOverlayFragment.lifecycleScope.launchWhenCreated { resourceOverlayFragment.setTrapperInfos(response) }
                bindTrapperInfo(response)
            }
        })
    }

    /**
     * Example: total 10, used 3 and queue 2 show used 3, repair 2, free 7 (total minus used) and
     * total 12 (total plus queue).
     */
    private fun bindTrapperInfo(trapperInfo: GetTrapperInfosResponse) {
        usedTraps.text = trapperInfo.used.toString()
        repairTraps.text = trapperInfo.queue.toString()
        freeTraps.text = (trapperInfo.total - trapperInfo.used).toString()
        totalTraps.text = (trapperInfo.total + trapperInfo.queue).toString()
    }
}
