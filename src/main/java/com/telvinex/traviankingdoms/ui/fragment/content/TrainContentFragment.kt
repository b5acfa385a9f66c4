/*
 * Shows the recruitable units of one building as a grid and sends recruit orders for the chosen
 * unit. onStart starts two loads at once: an async request for the recruit list, which fills the
 * shared list, and a loader-manager load of the current unit queue, which is passed to the
 * adapter. Picking a cell pushes that unit into the resource overlay. The overlay's slider amount
 * and execute button then drive the recruit request. onStop cancels the requests and unregisters
 * the loader listener, so each onStart reloads from scratch.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.RequestError
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse.Buildable
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse.NotResearched
import com.telvinex.traviankingdoms.model.responses.extensions.RecruitObject
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter.BuildableRecruitObject
import com.telvinex.traviankingdoms.ui.custom.popup.info.UnitPopup
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.RecruitBuildableOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseGridViewContentFragment
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.LinkedHashMap

/**
 * The type arguments tie the base grid fragment to this adapter, its item type and the overlay
 * that shows costs and the amount slider.
 */
open class TrainContentFragment : BaseGridViewContentFragment<RecruitObjectArrayAdapter, BuildableRecruitObject, RecruitBuildableOverlayFragment>() {
    private var loadRequest: BaseRequest<*>? = null
    /**
     * Last unit picked in the grid, read by the overlay's secondary click to open a popup;
     * onClearSelection does not reset it.
     */
    private var selectedUnit: BuildableRecruitObject? = null
    /**
     * The same instance is passed to loadModels in onStart and unregisterAllModels in onStop, so
     * it must stay one stable object.
     */
    private val loaderListener =
        object : TravianLoaderManager.TravianLoaderListener {
            override fun onAllLoadersFinished() {
                this@TrainContentFragment.setProgressbarVisibility(View.GONE)
                // Hides the progress bar when the loaders finish, then shows a warning while the
                // player is on vacation and hides it otherwise.
                if (PlayerHelper.isOnVacation()) {
                    this@TrainContentFragment.setWarningMessageVisibility(View.VISIBLE)
                    this@TrainContentFragment.setWarningMessage(Loca.getString(R.string.com_uitf_actionnotpossibleintexnationtooltip))
                } else {
                    this@TrainContentFragment.setWarningMessageVisibility(View.GONE)
                }
            }

            override fun onLoaderReset() {
            }

            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                // A null or empty result skips the queue update but still reaches the empty-text
                // check below.
                if (data?.isNotEmpty() == true) {
                    if (modelType === ModelType.CURRENT_QUEUE_UNITS) {
                        TRLog.i(
                            TrainContentFragment::class.java,
                            "(TRLoaderManager) unit queue loaded",
                        )
                        // Takes only the first cached model as the queue, then picks the entry for
                        // this building's type; building must already be set or the !! throws.
                        val unitQueue = data.get(0) as UnitQueue
                        val rao = this@TrainContentFragment.adapter as RecruitObjectArrayAdapter
                        rao.setQueue(
                            unitQueue.buildingTypes.get(this@TrainContentFragment.building!!.buildingType.type),
                        )
                    }
                }

                // Runs after every loader result, so the empty text tracks the adapter's current
                // count, whichever model arrived.
                this@TrainContentFragment.setEmptyTextViewVisibility(View.GONE)
                if ((this@TrainContentFragment.adapter as RecruitObjectArrayAdapter).count == 0) {
                    this@TrainContentFragment.setEmptyTextViewVisibility(View.VISIBLE)
                }
            }
        }

    /**
     * Holds the latest recruit or produce-first request so onStop can clean it up; a newer request
     * replaces the older reference.
     */
    private var buildRequest: BaseRequest<*>? = null

    /**
     * The reference is not cleared after cleanup, so a later call cleans the same request again.
     */
    protected fun cancelLoadRequest() {
        if (this.loadRequest != null) {
            this.loadRequest!!.cleanup()
        }
    }

    protected fun loadRecruitList() {
        loadRequest =
            TravianController
                .buildingController()
                .getRecruitList(villageId, locationId)
                .executeAsync(
                    object : SimpleRequestListener<GetRecruitListResponse>() {
                        override fun onResponse(response: GetRecruitListResponse) {
                            // Clearing first keeps a repeated load, one per onStart, from
                            // duplicating units. Buildable units are added before not-researched
                            // ones, which sets their order in the grid. Both maps must be non-null
                            // because of the !!.
                            this@TrainContentFragment.list.clear()

                            for (i in response.buildable!!.entries) {
                                addBuildableUnit(
                                    i.key,
                                    i.value,
                                )
                            }

                            for (j in response.notResearched!!.entries) {
                                addNotResearchedUnit(
                                    j.key,
                                    j.value,
                                )
                            }

                            (this@TrainContentFragment.adapter as RecruitObjectArrayAdapter).notifyDataSetChanged()
                        }
                    },
                )
    }

    /**
     * Pushes the item at the remembered selection index back into the overlay so its costs match
     * the refreshed data.
     */
    protected override fun onAdapterDataChanged() {
        super.onAdapterDataChanged()
        val rao = this.adapter as RecruitObjectArrayAdapter
        val uro = rao.getItem(this.lastSelectionIndex)
        this.resourceOverlayFragment.setBuildableRecruitObject(uro)
    }

    public override fun onClearSelection() {
        super.onClearSelection()
        this.resourceOverlayFragment.setBuildableRecruitObject(null)
    }

    /**
     * Sends nothing unless the slider is above zero and a cell is selected. The early return also
     * skips the base click handling. Example: slider 5 on unit type 3 sends the map {3: 5}.
     */
    protected override fun onExecuteButtonClick(view: View) {
        val slider = this.resourceOverlayFragment.sliderValue
        if (slider > 0) {
            if (this.lastSelectionIndex < 0) {
                return
            }

            val rao = this.adapter as RecruitObjectArrayAdapter
            // The position check above uses lastSelectionIndex, but the unit is read from
            // checkedItemPosition.
            val bro = rao.getItem(this.checkedItemPosition)
            val map = LinkedHashMap<Int, Int>()
            val value: Int = slider

            map.put(bro!!.getUnitType(), value)
            buildRequest =
                TravianController
                    .buildingController()
                    .recruitUnits(
                        this.villageId,
                        this.locationId,
                        this.building!!.buildingType,
                        map,
                    ).executeAsync(
                        object : SimpleRequestListener<Unit>() {
                            override fun onErrorResponse(errors: List<RequestError>) {
                                TRLog.e(errors.toString())
                            }

                            override fun onResponse(response: Unit) {
                                // A successful response resets the slider and selection again; an
                                // error is only logged.
                                this@TrainContentFragment.resourceOverlayFragment.setSliderValue(0)
                                this@TrainContentFragment.clearGridViewSelection()
                            }
                        },
                    )

            // Reset at once, without waiting for the server, so the overlay is cleared even if the
            // request later fails.
            this.resourceOverlayFragment.setSliderValue(0)
            this.clearGridViewSelection()
        }

        super.onExecuteButtonClick(view)
    }

    /**
     * A long press asks the server to put the checked unit first. Both callbacks are empty, so the
     * outcome is not shown here.
     */
    protected override fun onExecuteButtonLongClick(view: View) {
        if (this.checkedItemPosition >= 0) {
            val rao = this.adapter as RecruitObjectArrayAdapter
            val bro = rao.getItem(this.checkedItemPosition)
            buildRequest =
                TravianController
                    .buildingController()
                    .produceFirst(this.villageId, this.locationId, this.building!!.buildingType, bro!!.getUnitType())
                    .executeAsync(
                        object : SimpleRequestListener<Unit>() {
                            override fun onErrorResponse(errors: List<RequestError>) {
                            }

                            override fun onResponse(response: Unit) {
                            }
                        },
                    )
        }

        super.onExecuteButtonLongClick(view)
    }

    public override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long,
    ) {
        super.onItemSelected(adapterView, view, position, id)
        this.selectedUnit = this.list.get(position)
        // Deferred until the overlay's lifecycle reaches CREATED, so a selection made before the
        // overlay exists is applied once it does. The action is enabled only when the chosen item
        // reports isReady.
        this.resourceOverlayFragment.lifecycleScope.launchWhenCreated {
            this@TrainContentFragment.resourceOverlayFragment.setBuildableRecruitObject(this@TrainContentFragment.list.get(position))
            this@TrainContentFragment.resourceOverlayFragment.setActionEnabled(this@TrainContentFragment.list.get(position).isReady())
        }
    }

    /**
     * The progress bar shown here is hidden only by onAllLoadersFinished, not by the recruit-list
     * response.
     */
    public override fun onStart() {
        super.onStart()
        this.setProgressbarVisibility(View.VISIBLE)
        loadRecruitList()
        TravianLoaderManager
            .instance
            .loadModels(arrayOf<TravianLoaderManager.IModelType>(ModelType.CURRENT_QUEUE_UNITS), this.loaderListener)
    }

    /**
     * Cancels both requests and the loader registration so no callback touches the fragment while
     * it is stopped.
     */
    public override fun onStop() {
        super.onStop()
        this.cancelLoadRequest()
        TravianLoaderManager.instance.unregisterAllModels(this.loaderListener)
        if (this.buildRequest != null) {
            this.buildRequest!!.cleanup()
        }
    }

    public override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        this.resourceOverlayFragment.setActionText(Loca.getString(R.string.bui_uitf_recruit))
        this.resourceOverlayFragment.setButtonVisible(true)
        // The popup uses this fragment's root view and does nothing until a unit has been picked.
        this.resourceOverlayFragment.setSecondaryClickListener {
            val unit = this.selectedUnit
            if (unit != null) {
                val unitPopup = UnitPopup(unit, view)
                unitPopup.showWithAnimation()
            }
        }
    }

    /**
     * Wraps a buildable entry with the flag true, while addNotResearchedUnit uses false. Both
     * append to the list without notifying the adapter; the caller does that.
     */
    private fun addBuildableUnit(
        unitType: Int,
        buildable: Buildable,
    ) {
        val build: BuildableRecruitObject =
            BuildableRecruitObject(
                unitType,
                RecruitObject(
                    buildable,
                ),
                true,
            )
        this.list.add(build)
    }

    private fun addNotResearchedUnit(
        unitType: Int,
        notResearched: NotResearched,
    ) {
        val buildable: BuildableRecruitObject =
            BuildableRecruitObject(
                unitType,
                RecruitObject(
                    notResearched,
                ),
                false,
            )
        this.list.add(buildable)
    }

    /**
     * The adapter holds the same list instance, so changes to the list appear after
     * notifyDataSetChanged.
     */
    protected override fun createAdapter(): RecruitObjectArrayAdapter = RecruitObjectArrayAdapter(this.activity, this.list)

    override fun createResourceOverlay(): RecruitBuildableOverlayFragment = RecruitBuildableOverlayFragment()

    /**
     * Lets subclasses install their own request so onStop cleans it up along with the others.
     */
    protected fun setBuildingRequest(c: BaseRequest<*>?) {
        buildRequest = c
    }
}
