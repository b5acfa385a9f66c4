/*
 * Runs the tutorial's scripted unit-training step on top of the regular train tab. Tapping grid
 * position 0 opens the resource overlay. Because that position equals highlightIndex, the amount
 * slider is capped at 3, and every slider change re-runs the highlight logic. That logic shows a
 * left-to-right scroll hint until the slider reaches its maximum, then enables the action button
 * and makes it glow. Executing sends a fixed troop map chosen by tribe, closes the card, and 500
 * ms later asks TutorialManager to refresh its step. Event-bus registration lasts from onStart to
 * onStop, so RESOURCE_OVERLAY_OPENED events can trigger the highlight.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.BuildingController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.event.CardEvent
import com.telvinex.traviankingdoms.loader.base.MetaLoader
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.RecruitBuildableOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.TrainContentFragment
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.delay

/**
 * Content tab for training units in the tutorial
 */
class TutorialTrainContentFragment : TrainContentFragment() {
    /**
     * Stationed-troops loader stored after a successful recruit. It is restarted on the next
     * execute and cleared in onStop, so it is null until the first success.
     */
    private var metaLoader: MetaLoader? = null
    /**
     * Grid position that receives the glow and turns on slider mode. The shown code only ever sets
     * it to 0.
     */
    private var highlightIndex: Int = 0
    /**
     * True when the tapped position equals highlightIndex. It decides whether
     * highlightSliderTarget drives the slider hint or falls back to glowing the grid item.
     */
    private var sliderMode: Boolean = false

    /**
     * Attached only in slider mode. Each change updates the cost and time labels and re-evaluates
     * the hint, so reaching the maximum swaps the scroll hint for the button glow.
     */
    private val valueChangeListener: TravianSlider.OnValueChangeListener = object : TravianSlider.OnValueChangeListener {
        override fun onValueChanged(value: Int, fromUser: Boolean) {
            overlayOf(this@TutorialTrainContentFragment).updateCostLabels()
            overlayOf(this@TutorialTrainContentFragment).updateTimeLabel()
            refreshHighlight(this@TutorialTrainContentFragment)
        }
    }

    /**
     * Hides the current animation first so only one hint shows. Example with max 3: at value 3 the
     * action is enabled, the slider is locked and the button glows; at value 1 the action stays
     * disabled and a scroll hint appears.
     */
    private fun highlightSliderTarget() {
        TutorialAnimationManager.getInstance().hide()

        if (overlayOf(this).amountSlider != null && sliderMode) {
            if (resourceOverlayFragment.sliderValue >= overlayOf(this).amountSlider.max) {
                resourceOverlayFragment.setActionEnabled(true)
                overlayOf(this).amountSlider.isEnabled = false

                TutorialAnimationManager.getInstance().showGlowOn(
                    (resourceOverlayFragment as RecruitBuildableOverlayFragment).actionButton
                )
            } else {
                resourceOverlayFragment.setActionEnabled(false)

                // Filled by getLocationOnScreen with x at index 0 and y at index 1, in screen
                // coordinates.
                val sliderPosition = IntArray(2)
                overlayOf(this).amountSlider.getLocationOnScreen(sliderPosition)

                if (resourceOverlayFragment.view != null) {
                    val posX = sliderPosition[0].toFloat()
                    // Adds half the slider's measured height (integer division) to the top edge,
                    // so the hint runs along the slider's vertical centre.
                    val posY = sliderPosition[1].toFloat() + overlayOf(this).amountSlider.measuredHeight / 2

                    TutorialAnimationManager.getInstance().showScrollAt(
                        TutorialAnimationManager.Direction.LTR,
                        posX,
                        posY
                    )
                }
            }
        }

        // Outside slider mode the glow goes back to the grid item instead.
        if (!sliderMode) {
            highlightGridTarget()
        }
    }

    /**
     * Does nothing on an empty list. launchWhenStarted waits until the fragment is at least
     * STARTED, and the 260 ms delay gives the grid time to lay out its children. getChildAt
     * indexes visible children; if no child exists at that index, no glow is shown.
     */
    private fun highlightGridTarget() {
        if (list.size > 0) {
            lifecycleScope.launchWhenStarted {
                delay(260)

                val gridView = gridViewOf(this@TutorialTrainContentFragment)
                gridView?.getChildAt(getHighlightIndex(this@TutorialTrainContentFragment))?.run {
                    TutorialAnimationManager.getInstance().showGlowOn(
                        this.findViewById(R.id.gridItemContainer)
                    )
                }
            }
        }
    }

    /**
     * The grid glow is skipped while the overlay is showing, so it does not compete with the
     * slider hint.
     */
    override fun notifyCardContentChanged() {
        if (!isShowingOverlay) {
            highlightGridTarget()
        }
    }

    /**
     * Called by the event bus while registered. Only RESOURCE_OVERLAY_OPENED is acted on; all
     * other types fall through to the empty branch.
     */
    fun onEventMainThread(cardEvent: CardEvent) {
        when (cardEvent.getType()) {
            CardEvent.Types.RESOURCE_OVERLAY_OPENED -> {
                highlightSliderTarget()
            }
            else -> {}
        }
    }

    /**
     * The troop amounts sent do not come from the slider; only a value above 0 gates the request.
     * The steps after the if block run in every case, including slider value 0: the loader
     * restarts, the card closes and the tutorial step refresh is posted.
     */
    override fun onExecuteButtonClick(view: View) {
        if (resourceOverlayFragment.sliderValue > 0) {
            // A negative selection index means nothing is selected. Returning here also skips
            // closing the card and advancing the tutorial.
            if (lastSelectionIndex < 0) {
                return
            }

            // Disabled until the response arrives, so the request cannot be sent twice.
            resourceOverlayFragment.setActionEnabled(false)
            val troops = mutableMapOf<Int, Int>()

            // Fixed per tribe, for example Gauls send {1:8, 2:6, 11:1}. A tribe other than these
            // three sends only key 11.
            if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
                troops[1] = 8
                troops[2] = 6
            } else if (PlayerHelper.getTribe() == TravianConstants.TribeId.TEUTONS) {
                troops[1] = 5
                troops[2] = 6
            } else if (PlayerHelper.getTribe() == TravianConstants.TribeId.ROMANS) {
                troops[1] = 3
                troops[2] = 6
            }

            troops[11] = 1

            val buildingController: BuildingController = TravianController.getBuildingController()
            // The async request is handed to setBuildingRequest so the base class holds it.
            setBuildingRequest(
                buildingController.recruitUnits(
                    villageId,
                    locationId,
                    building!!.buildingType,
                    troops
                ).executeAsync(object : SimpleRequestListener<Unit>() {
                    // On success the overlay and grid selection are reset and the action is
                    // re-enabled. A stationed-troops loader with empty callbacks is then stored
                    // for the next execute to restart.
                    override fun onResponse(response: Unit) {
                        overlayOf(this@TutorialTrainContentFragment).setSliderValue(0)
                        clearGridSelection(this@TutorialTrainContentFragment)
                        overlayOf(this@TutorialTrainContentFragment).setActionEnabled(true)

                        setMetaLoader(
                            this@TutorialTrainContentFragment,
                            TroopsModelHelper.getStationedTroops(
                                this@TutorialTrainContentFragment.loaderManager,
                                VillageModelHelper.getCurrentVillageId(),
                                object : TroopsModelHelper.TroopsLoaderListener {
                                    override fun onLoaderFinished(data: List<Troops>) {}
                                    override fun onLoaderReset() {}
                                }
                            )
                        )
                    }

                    // Errors are only logged; re-enabling the action lets the player try again.
                    override fun onErrorResponse(errors: List<ResponseError>) {
                        TRLog.e(errors.toString())
                        overlayOf(this@TutorialTrainContentFragment).setActionEnabled(true)
                    }
                })
            )

            // Resets immediately after sending rather than waiting for the response.
            resourceOverlayFragment.setSliderValue(0)
            clearGridViewSelection()
        }

        metaLoader?.restart()
        cardFragment.closeCard()
        TutorialAnimationManager.getInstance().hide()

        // The 500 ms delay separates closing the card from the tutorial step refresh.
        TravianApplication.replaceAndPostDelayed({
            advanceTutorial()
        }, 500)

        (resourceOverlayFragment as RecruitBuildableOverlayFragment).amountSlider.setSliderBarEnabled(true)
    }

    override fun onExecuteButtonLongClick(view: View) {
        // Not used in tutorial
    }

    /**
     * Reacts only to position 0, and only when it is not already selected, so repeated taps do not
     * reset the overlay. Any other position is ignored.
     */
    override fun onGridViewItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (position == 0 && lastSelectionIndex != 0) {
            sliderMode = position == highlightIndex
            setShowOverlay(true)

            val adapter: BaseConstructTrainResearchAdapter<*>? = this.adapter as RecruitObjectArrayAdapter?
            if (adapter != null) {
                adapter.setSelectedPosition(position)
            }

            onItemSelected(parent, view, position, id)

            // The action starts disabled; highlightSliderTarget enables it once the slider reaches
            // its maximum.
            resourceOverlayFragment.setActionEnabled(false)
            resourceOverlayFragment.updateCostLabels()
            resourceOverlayFragment.updateTimeLabel()

            if (sliderMode) {
                // Sets both the overlay's maximum amount and the slider's own max to 3, so the
                // slider's end matches the amount the overlay allows.
                resourceOverlayFragment.setMaxAmount(3)
                overlayOf(this).amountSlider.max = 3
                overlayOf(this).amountSlider.setOnValueChangeListener(valueChangeListener)
            } else {
                // Outside slider mode the amount is effectively uncapped.
                resourceOverlayFragment.setMaxAmount(Int.MAX_VALUE)
            }

            highlightSliderTarget()
            // Recorded after the highlight, so the next tap on position 0 is ignored by the guard
            // above.
            lastSelectionIndex = position

            // Applied only when the overlay is already visible.
            if (resourceOverlayFragment.isVisible) {
                TutorialAnimationManager.getInstance().showGlowOn(overlayOf(this).actionButton)
            }
        }
    }

    /**
     * Adds disabling the action and hiding tutorial animations after the base selection handling.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        super.onItemSelected(parent, view, position, id)
        resourceOverlayFragment.setActionEnabled(false)
        TutorialAnimationManager.getInstance().hide()
    }

    /**
     * Hides the close button and removes header listeners. The isRegistered check avoids
     * registering twice across start cycles.
     */
    override fun onStart() {
        super.onStart()
        setShowCloseButton(false)
        removeHeaderButtonListeners()

        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this)
        }
    }

    /**
     * Unregisters before calling super, so no card events reach a stopped fragment. Dropping the
     * loader means a later execute skips the restart.
     */
    override fun onStop() {
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this)
        }

        metaLoader = null
        super.onStop()
    }

    /**
     * Resets highlightIndex each time the view is created. The action starts disabled, long clicks
     * are not consumed and the button is hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        highlightIndex = 0

        resourceOverlayFragment.setActionEnabled(false)
        resourceOverlayFragment.setPrimaryLongClickListener(View.OnLongClickListener { v -> rejectTouch(v) })
        resourceOverlayFragment.setButtonVisible(false)
    }

    companion object {

        /**
         * The cast throws if the overlay is any other fragment type. Every caller in this class
         * relies on it being a RecruitBuildableOverlayFragment.
         */
        private fun overlayOf(fragment: TutorialTrainContentFragment): RecruitBuildableOverlayFragment {
            return fragment.resourceOverlayFragment as RecruitBuildableOverlayFragment
        }

        private fun clearGridSelection(fragment: TutorialTrainContentFragment) {
            fragment.clearGridViewSelection()
        }

        private fun refreshHighlight(fragment: TutorialTrainContentFragment) {
            fragment.highlightSliderTarget()
        }

        private fun setMetaLoader(fragment: TutorialTrainContentFragment, loader: MetaLoader) {
            fragment.metaLoader = loader
        }

        private fun gridViewOf(fragment: TutorialTrainContentFragment): ExpandGridView? {
            return fragment.gridView
        }

        /**
         * Runs from the delayed post in onExecuteButtonClick, 500 ms after the card closes.
         */
        private fun advanceTutorial() {
            TutorialManager.getInstance().refreshStep()
        }

        /**
         * Long clicks on the overlay button are not consumed
         */
        private fun rejectTouch(view: View): Boolean {
            return false
        }

        private fun getHighlightIndex(fragment: TutorialTrainContentFragment): Int {
            return fragment.highlightIndex
        }
    }
}
