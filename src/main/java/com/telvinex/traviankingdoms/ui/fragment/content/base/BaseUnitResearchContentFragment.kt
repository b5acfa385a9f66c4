/*
 * Turns the grid into a unit research screen: each cell is a Research.Units entry that the
 * subclass accepts through isUnitEligible. onStart shows the progress bar and asks
 * TravianLoaderManager for the current research and the unit research queue. loaderListener then
 * fills the list from the research model, passes the queue for this building's type to the adapter
 * and the overlay, and toggles the empty label. Selecting a cell feeds the unit to the overlay and
 * to the info popup, and the execute button sends an asynchronous research request for it. onStop
 * unregisters the listener and cleans up the last request.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.gen.Research
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue
import com.telvinex.traviankingdoms.ui.adapter.UnitArrayAdapter
import com.telvinex.traviankingdoms.ui.custom.popup.info.UnitPopup
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.UnitResearchOverlayFragment
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca

abstract class BaseUnitResearchContentFragment
    : BaseGridViewContentFragment<UnitArrayAdapter, Research.Units, UnitResearchOverlayFragment>() {

    /** The currently selected unit, shown by the info popup. */
    private var selectedUnit: Research.Units? = null

    // Holds only the latest request started from the execute button, so that onStop can clean it
    // up.
    private var request: BaseRequest<*>? = null

    private val loaderListener = object : TravianLoaderManager.TravianLoaderListener {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Null or empty results skip both model branches but still reach the loading and empty
            // label updates below.
            if (!data.isNullOrEmpty()) {
                if (modelType == TravianLoaderManager.ModelType.CURRENT_RESEARCH) {
                    if (data.isNotEmpty()) {
                        // Only the first element is used as the research model.
                        updateResearch(data[0] as Research)
                    }
                } else if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_UNIT_RESEARCH) {

                    data[0].let {
                        val typedData = it as UnitResearchQueue
                        // Needs a building argument; queues are keyed by the building type's type
                        // value, and a missing key yields an empty queue.
                        val queue = typedData.buildingTypes[building!!.buildingType.type]
                        val typedQueue = queue ?: listOf()

                        adapter!!.setResearchQueue(typedQueue)
                        resourceOverlayFragment.setResearchBuilding(building, typedQueue)
                    }
                }
            }
            // Hides the label, then shows it again only if the adapter is empty; that show call is
            // itself ignored while the progress bar is still visible.
            resourceOverlayFragment.hideLoading()
            setEmptyTextViewVisibility(View.GONE)
            if (adapter!!.count == 0) {
                setEmptyTextViewVisibility(View.VISIBLE)
            }

        }

        override fun onLoaderReset() {}

        override fun onAllLoadersFinished() {
            // The progress bar is hidden only after every requested model has finished, so earlier
            // onLoadFinished calls cannot show the empty label.
            setProgressbarVisibility(View.GONE)
        }
    }

    // <editor-fold desc="Event Handlers">

    override fun onStart() {
        super.onStart()
        
        // Starts in loading state; the progress bar blocks the empty label until
        // onAllLoadersFinished.
        setProgressbarVisibility(View.VISIBLE)
        setEmptyTextViewVisibility(View.GONE)

        TravianLoaderManager.instance.loadModels(
            arrayOf(
                TravianLoaderManager.ModelType.CURRENT_RESEARCH,
                TravianLoaderManager.ModelType.CURRENT_QUEUE_UNIT_RESEARCH
            ),
            loaderListener)
        // Further procedure is hanlded in onLoadFinished
    }

    override fun onStop() {
        super.onStop()

        // Pairs with loadModels in onStart, so each start registers the listener once.
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)

        request?.cleanup()
    }

    // Runs after the base onViewCreated resumes the overlay, then overrides the base defaults: no
    // wait icon, a different execute label and an info button.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resourceOverlayFragment.run {
            setDisplayWaitIcon(false)

            setActionText(Loca.getString(2131952647))
            setButtonVisible(true)

            // The popup reads selectedUnit when tapped, so it shows the unit selected last; with
            // none, the tap does nothing.
            setSecondaryClickListener {
                selectedUnit?.let {
                    UnitPopup(it, view).showWithAnimation()
                }
            }
        }
    }

    /**
     * Called when the execute button of the overlay was clicked.
     * @param view The button view.
     */
    override fun onExecuteButtonClick(view: View) {
        // Perform reseach.
        if (lastSelectionIndex >= 0 && list.size > 0) {
            // Uses the stored index rather than the grid's checked position.
            val research = list[lastSelectionIndex]
            // The request takes its ids from building, not from villageId or locationId.
            request =
                TravianController.getBuildingController().researchUnit(building!!.villageId, building!!.locationId, building!!.buildingType, research.unitType).
                    executeAsync(null)
            // super clears the selection only after a request was sent; with no selection the
            // click does nothing.
            super.onExecuteButtonClick(view)
        }
    }

    /**
     * Called when a grid view item was selected.
     * @param adapterView Adapter view that called back.
     * @param view The item that was selected.
     * @param position Index of the selected item.
     * @param id ID of the selected item.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?,
                                view: View,
                                position: Int,
                                id: Long) {
        super.onItemSelected(adapterView, view, position, id)

        // Stored for the info popup.
        selectedUnit = list[position]
        // Runs in the overlay's lifecycleScope rather than in this fragment's.
        resourceOverlayFragment.lifecycleScope.launchWhenCreated {
            resourceOverlayFragment.setUnits(list[position])
        }
    }

    /**
     * Called after the grid view has been created. Here you can configure its adapter.
     * @param gridView A reference to the created grid view instance.
     */
    override fun setGridViewAdapter(gridView: GridView) {
        super.setGridViewAdapter(gridView)

        // Subclasses receive the adapter right after it is attached and the list cleared, which is
        // where dynamic data sources can be adjusted.
        onAdapterBound(adapter)
    }

    // </editor-fold desc="Event Handlers">

    // <editor-fold desc="Callbacks">

    /**
     * Called when the adapter was bound to the grid view.
     * Dynamic data sources can be adjusted here.
     * @param unitArrayAdapter The attached adapter.
     */
    protected abstract fun onAdapterBound(unitArrayAdapter: UnitArrayAdapter?)

    /**
     * Called when a unit is about to be added to the adapter.
     * @param unit The unit candidate.
     * @return `true` if unit is eligible to be added, `false` otherwise.
     */
    protected abstract fun isUnitEligible(unit: Research.Units): Boolean

    // </editor-fold desc="Callbacks">

    // <editor-fold desc="Surrogate methods with default behaviour">

    /**
     * Creates and returns the inflatable resource overlay.
     * @return The resource overlay instance to be inflated.
     */
    override fun createResourceOverlay(): UnitResearchOverlayFragment = UnitResearchOverlayFragment()

    // </editor-fold desc="Surrogate methods with default behaviour">

    // <editor-fold desc="Refresh content">
    /** Updates the form with the specified research data. */
    fun updateResearch(research: Research) {
        // The overlay gets the research data even when the list turns out to be unchanged.
        resourceOverlayFragment.setResearch(research)

        val lastList = research.units
        // == compares contents through equals, not identity; equal contents return early, skipping
        // the filtering, the notification and the selection update below.
        if (list == lastList) {
            // Do not perform re-creation, if data source remained the same.
            return
        }
        // Example: if isUnitEligible accepts two of three units, the list ends with those two in
        // their original order.
        list.clear()

        for (unit in lastList) {
            if (isUnitEligible(unit)) {
                TRLog.i(javaClass, "${unit.unitType} ${unit.unitLevel}")

                list.add(unit)
            }
        }

        adapter!!.notifyDataSetChanged()

        // Example: lastSelectionIndex 2 with only two eligible units is out of range, so the
        // overlay is cleared and hidden instead.
        if (lastSelectionIndex >= 0 && list.size > lastSelectionIndex) {
            resourceOverlayFragment.setUnits(list[lastSelectionIndex])
        } else {
            // Do not show overlay if no selection has been made yet.
            resourceOverlayFragment.setUnits(null)
            setShowOverlay(false)
        }
    }

    // </editor-fold desc="Refresh content">
}
