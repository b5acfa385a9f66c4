/*
 * Shows the celebrations a village's town hall can hold in a grid, with a resource overlay for
 * each one's costs and duration and a button to start it. onStart fetches the celebration list
 * asynchronously and registers a loader listener for the player and the current celebration queue.
 * Both models feed updateResourceOverlay, which decides whether the start button is enabled.
 * Selecting an item fills the overlay and remembers the choice for the info popup, and the execute
 * button sends a start request for that item. onStop undoes onStart by unregistering the listener
 * and cleaning up the last request.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.CelebrationQueue
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.building.GetCelebrationListResponse
import com.telvinex.traviankingdoms.model.responses.extensions.getCelebrationList
import com.telvinex.traviankingdoms.ui.adapter.CelebrateArrayAdapter
import com.telvinex.traviankingdoms.ui.custom.popup.info.CelebratePopup
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseGridViewContentFragment
import com.telvinex.traviankingdoms.util.AndroidSdkUtil
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Townhall content fragment
 *
 * A Townhall content fragment contains all possible celebrations for the player.
 */
class TownHallContentFragment : BaseGridViewContentFragment<CelebrateArrayAdapter, GetCelebrationListResponse, BaseResourceOverlayFragment>() {

    /**
     * Set by the loader listener; while null, updateResourceOverlay keeps the start button
     * disabled.
     */
    private var player: Player? = null

    /**
     * While null, the queue counts as not loaded and does not block the start button.
     */
    private var celebrationQueue: CelebrationQueue? = null

    /**
     * Read by the info button when it is clicked; clearGridViewSelection does not reset it.
     */
    private var selectedCelebration: GetCelebrationListResponse? = null

    /**
     * Holds only the most recently sent request, either the list fetch or a start, and that one is
     * what onStop cleans up.
     */
    private var celebrationRequest: BaseRequest<*>? = null

    override fun createAdapter(): CelebrateArrayAdapter {
        return CelebrateArrayAdapter(activity, list)
    }

    /**
     * Enabled only when the player is known and either the queue is unknown or this building
     * type's queue exists with fewer than two entries and is empty or the player has Plus. With no
     * Plus, one entry gives "queue full". With Plus, one entry is allowed and two are blocked. A
     * queue map with no entry for the building type also disables the button.
     */
    fun updateResourceOverlay() {
        val showOverlay: Boolean
        if (player != null) {
            if (celebrationQueue != null) {
                val queue = celebrationQueue!!.queues[building!!.buildingType]
                showOverlay = queue != null &&
                        queue.size < 2 &&
                        (PlayerHelper.hasPlusAccount() || queue.isEmpty())
            } else {
                // queue not loaded yet
                showOverlay = true
            }
        } else {
            showOverlay = false
        }
        // The button text follows the same flag as the enabled state.
        resourceOverlayFragment.setActionEnabled(showOverlay)
        resourceOverlayFragment.setActionText(Loca.getString(if (showOverlay)
            R.string.generic_village_main_building_construction_execute
        else
            R.string.generic_village_main_building_queue_full))
    }

    override fun createResourceOverlay(): BaseResourceOverlayFragment {
        return BaseResourceOverlayFragment()
    }

    override fun onExecuteButtonClick(view: View) {
        // A negative index means nothing is selected. A null entry returns early, which also skips
        // clearing the selection.
        if (lastSelectionIndex >= 0) {
            val celebration = list[lastSelectionIndex] ?: return

            // No listener is passed, so the response is not handled here. The reference only
            // allows cleanup in onStop.
            celebrationRequest = TravianController.getBuildingController()
                    .startCelebration(villageId, celebration.type) //start celebration
                    .executeAsync(null) //send request
        }

        clearGridViewSelection()
    }

    override fun onInflateHeader(inflater: LayoutInflater,
                                 container: ViewGroup) {
        super.onInflateHeader(inflater, container)

        val textView = TextView(context) //create a textview
        // 4 dp is scaled to pixels for the device's density.
        val padding = AndroidSdkUtil.convertDpToPixel(4f, textView.context).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.setText(R.string.generic_village_main_building_clebration_info) //add text
        container.addView(textView)

        // The params exist only after addView, so this must follow that call.
        val layoutParams = textView.layoutParams as ViewGroup.LayoutParams //get the layout params of the textview
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT //apply width
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.layoutParams = layoutParams //and apply them again to the textview
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only one celebration is started at a time, so the amount picker is hidden.
        resourceOverlayFragment.setSliderVisible(false)
        resourceOverlayFragment.setActionText(Loca.getString(R.string.generic_village_main_building_construction_execute))
        resourceOverlayFragment.setButtonVisible(true)
        resourceOverlayFragment.setSecondaryClickListener { _ ->
            // opens the popup of the selected celebration, anchored to the content view
            val celebration = selectedCelebration
            if (celebration != null) {
                CelebratePopup(celebration, view).showWithAnimation()
            }
        }

        // The !! throws if no adapter exists at this point.
        adapter!!.setBuilding(building)
    }

    override fun onItemSelected(adapterView: AdapterView<*>?,
                                view: View,
                                position: Int,
                                id: Long) {
        super.onItemSelected(adapterView, view, position, id)

        selectedCelebration = list[position]
        // The key uses the 1-based position, so position 0 reads "celebrationTitle_1".
        resourceOverlayFragment.setTitle(Loca.getString("celebrationTitle_" + (position + 1))) //set overlay title
        resourceOverlayFragment.setCosts(list[position]!!.costs) //set costs
        // The duration is scaled by 1000, so 3600 becomes 3600000.
        resourceOverlayFragment.setTimePerUnit(list[position]!!.duration * 1000L) //and duration

        // This runs before the check below, so that check's disable wins for this selection.
        updateResourceOverlay()

        // The second celebration stays disabled unless the building is at least level 10 and there
        // are two or more villages. For example, level 12 with one village is disabled.
        if (position == 1 && (building!!.lvl < 10
                || VillageModelHelper.getAllVillages().size < 2)) {
            resourceOverlayFragment.setActionEnabled(false) //dismiss construction button
        }
    }

    override fun onStart() {
        super.onStart()

        // Hidden again in onAllLoadersFinished.
        setProgressbarVisibility(View.VISIBLE)

        celebrationRequest = TravianController.getBuildingController() //request the celebrations
                .getCelebrationList(villageId, locationId)
                .executeAsync(object : SimpleRequestListener<Map<Int, GetCelebrationListResponse>>() {
                    override fun onResponse(response: Map<Int, GetCelebrationListResponse>) {
                        // The list is replaced wholesale and not merged, then the adapter redraws.
                        list.clear() //clear the current items
                        list.addAll(getCelebrationList(response)) //add the new ones
                        adapter!!.notifyDataSetChanged()
                    }
                })

        // Registers for both models that updateResourceOverlay depends on.
        TravianLoaderManager.instance.registerListener(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.CURRENT_QUEUE_CELEBRATION),
                loaderListener) //add a loader listener and get the needed modelTypes
    }

    override fun onStop() {
        super.onStop()

        TravianLoaderManager.instance.unregisterAllModels(loaderListener)

        // The safe call covers the case where no request was ever stored.
        celebrationRequest?.cleanup()
    }

    /**
     * Initialized with the fragment instance, so it exists before onStart registers it.
     */
    private val loaderListener = object : TravianLoaderManager.TravianLoaderListener {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {

            // Null or empty data stores nothing, but the overlay and empty text are still
            // refreshed below.
            if (data != null && !data.isEmpty()) { //if returned data is a list and isn't empty
                if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_CELEBRATION) { //get the current queue celebrations
                    celebrationQueue = data[0] as CelebrationQueue
                    // The adapter receives only this building type's queue, to disable
                    // celebrations already queued.
                    adapter!!.setQueues(celebrationQueue!!.queues[building!!.buildingType], true) //set the current queue so the adapter can disable celebrations which are already in queue
                } else if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                    player = data[0] as Player //get player and store it in a variable
                }
            }

            // Re-evaluated after each model arrives, because either one can change the result.
            updateResourceOverlay()
            // The empty text is hidden first and shown again only if the adapter has no items.
            setEmptyTextViewVisibility(View.GONE)
            if (adapter!!.count == 0) {
                setEmptyTextViewVisibility(View.VISIBLE)
            }
        }

        override fun onAllLoadersFinished() {
            // Tracks only the loaders, independent of the celebration list request.
            setProgressbarVisibility(View.GONE)
        }

        // No loader state is held here, so a reset needs no action.
        override fun onLoaderReset() {

        }
    }
}
