/*
 * Shows a grid of buildings that can be built at one location of a village, with buildable entries
 * first and non-buildable ones after them, and drives a resource-cost overlay for the selected
 * entry. onStart asks the loader for the current village. Once all loaders finish, the building
 * list for villageId and locationId is fetched and fills both list and notBuildables. A selection
 * sets currentSelectedBuilding and the overlay state. The execute button then shows a population
 * warning if needed, builds, and closes the card, and onStop unregisters the listener and cleans
 * up the request.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse.Buildings
import com.telvinex.traviankingdoms.model.responses.extensions.createBuildable
import com.telvinex.traviankingdoms.model.responses.extensions.toBuilding
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.adapter.ConstructBuildingArrayAdapter
import com.telvinex.traviankingdoms.ui.custom.popup.info.ConstructBuildingPopup
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BuildingOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseGridViewContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

open class ConstructBuildingContentFragment
        : BaseGridViewContentFragment<ConstructBuildingArrayAdapter, Buildings.Buildable, BuildingOverlayFragment>() {

    // Members
    protected var village: Village? = null
    // Set only when a buildable item is selected; onExecuteButtonClick dereferences it with !!, so
    // executing requires such a selection first.
    protected var currentSelectedBuilding: Building? = null
    // Grid position across both sections: values below list.size index list, larger values index
    // notBuildables after subtracting list.size; -1 before any selection.
    private var selectedPosition = -1
    // Non-buildable entries from the last response; they are shown after the buildable ones, so
    // their grid positions start at list.size.
    var notBuildables: List<Buildings.NotBuildable> = arrayListOf()
    // Network

    protected var buildingRequest: BaseRequest<GetBuildingListResponse>? = null

    /*
     * UI Overrides
     */

    override fun createAdapter(): ConstructBuildingArrayAdapter {
        return ConstructBuildingArrayAdapter(activity, list)
    }

    override fun createResourceOverlay(): BuildingOverlayFragment {
        return BuildingOverlayFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Configures the overlay for buildings: no troop array, the construct/upgrade title, live
        // resource tracking and build time shown.
        resourceOverlayFragment.setTroopArrayVisibility(false)
        resourceOverlayFragment.setActionText(Loca.getString(R.string.construct_upgrade_building))
        resourceOverlayFragment.setTrackResources(true)
        resourceOverlayFragment.setTimeEstimateEnabled(true)
        // The floating info button opens the detail popup for the entry selectedPosition points
        // at.
        resourceOverlayFragment.setExtraClickListener { handleExecuteClick(view, it) }
        if(TutorialManager.getInstance().isActive()){
            resourceOverlayFragment.setActionEnabled(false)
        }
    }

    // Resolves selectedPosition into one of the two sections. For a non-buildable entry, a
    // Buildable is assembled from its type, upgrade costs, supply usage and time so the same popup
    // can show it, and the NotBuildable is passed along as well. Example: with 4 buildable items
    // and selectedPosition 6, realPos is 2, the third non-buildable entry.
    private fun handleExecuteClick(parentView: View, callerView: View) {
        if (selectedPosition < list.size) {
            showBuildingInfoPopup(list[this.selectedPosition], null, parentView)
        } else {
            val realPos = selectedPosition - list.size

            val uiData = notBuildables[realPos]
            val showBuilding = createBuildable(
                    buildingType = uiData.buildingType,
                    upgradeCosts = uiData.upgradeCosts,
                    upgradeSupplyUsage = uiData.upgradeSupplyUsage,
                    upgradeTime = uiData.upgradeTime
            )
            showBuildingInfoPopup(showBuilding, uiData, parentView)
        }
    }


    private fun showBuildingInfoPopup(item: Buildings.Buildable, notBuildableInfo : Buildings.NotBuildable?, parent: View) {
        val constructBuildingPopup = ConstructBuildingPopup(item, notBuildableInfo, parent)
        constructBuildingPopup.showWithAnimation()
    }


    /*
     * Controller / Listener / Callbacks
     */
    private val dataLoaderListener = object : TravianLoaderManager.TravianLoaderListener {

        override fun onLoaderReset() {

        }

        // Only a non-empty CURRENT_VILLAGE result replaces village. If a building is already
        // selected, its state is recomputed against the new village and the execute button is
        // refreshed. The empty text is shown whenever the adapter has no items, whatever the model
        // type.
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.CURRENT_VILLAGE && data != null && !data.isEmpty()) {
                village = data[0] as Village

                if(currentSelectedBuilding != null) {
                    BuildingModelHelper.updateSingleBuildingState(currentSelectedBuilding, village)
                    checkAndSetTrainButtonState()
                }
            }
            setEmptyTextViewVisibility(View.GONE)
            if (adapter!!.count == 0) {
                setEmptyTextViewVisibility(View.VISIBLE)
            }
        }

        override fun onAllLoadersFinished() {
            // The building list is requested only after the village loaders finish, and the
            // request is kept so onStop can clean it up.
            buildingRequest = TravianController.getBuildingController().getBuildingList(villageId, locationId).executeAsync(object : SimpleRequestListener<GetBuildingListResponse>() {
                override fun onResponse(response: GetBuildingListResponse) {
                    setProgressbarVisibility(View.GONE)
                    // list, the adapter's non-buildable items and notBuildables are replaced
                    // together, which keeps the position split used on selection consistent with
                    // the grid.
                    list.clear()
                    list.addAll(response.buildings.buildable)
                    adapter!!.setNotBuildables(response.buildings.notBuildable, false)
                    notBuildables = response.buildings.notBuildable
                    adapter!!.notifyDataSetChanged()
                }

                override fun onErrorResponse(errors: List<ResponseError>) {
                    // On error only the progress bar is hidden; the previous list stays as it was.
                    setProgressbarVisibility(View.GONE)
                }
            })
        }
    }

    protected fun checkAndSetTrainButtonState() {
        resourceOverlayFragment.updateActionState()
    }

    // Looks up the building config by the selected building's type and passes its supply value to
    // the population warning manager, whose callback performs the build.
    override fun onExecuteButtonClick(view: View) {
        val buildingCfg = TravianConstants.buildingConfig.buildings[currentSelectedBuilding!!.buildingType.type] as TravianConstants.BuildingConfiguration.BuildingData?
        (activity as AbstractPlaygroundActivity).populationWarningManager.showWarningIfNecessary(buildingCfg!!.supply!!) {
            callBuild()
        }
    }


    private fun callBuild() {
        BuildingModelHelper.buildBuilding(currentSelectedBuilding, villageId, locationId)
        cardFragment.closeCard()
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        super.onItemSelected(adapterView, view, position, id)
        selectedPosition = position
        // A buildable position converts the item to a Building, hands it to the overlay and
        // evaluates it against the current village. Later positions show the adapter's
        // non-buildable entry with the execute button disabled.
        if (selectedPosition < list.size) {
            currentSelectedBuilding = list[position].toBuilding()
            resourceOverlayFragment.setBuilding(currentSelectedBuilding)
            BuildingModelHelper.updateSingleBuildingState(currentSelectedBuilding, village)
            checkAndSetTrainButtonState()
        } else {
            val realPos = selectedPosition - list.size
            resourceOverlayFragment.setNotBuildable(adapter!!.notBuildables[realPos] as Buildings.NotBuildable)
            resourceOverlayFragment.setActionText(resources.getText(R.string.construct_upgrade_building).toString())
            resourceOverlayFragment.setActionEnabled(false)
        }
    }

    /*
     * Initialization / Cleanup
     */


    override fun onStart() {
        super.onStart()
        setProgressbarVisibility(View.VISIBLE)
        TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.CURRENT_VILLAGE), dataLoaderListener)
    }

    // Stops loader callbacks for this listener and cleans up the building request if one was
    // started.
    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(dataLoaderListener)
        if (buildingRequest != null) {
            buildingRequest!!.cleanup()
        }
    }
}
