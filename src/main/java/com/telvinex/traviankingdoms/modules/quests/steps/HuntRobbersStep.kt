/*
 * Guides a tutorial quest step in which the player hunts robbers. It glows the options-bar map
 * button, then marks the robber hideout on the map, then walks the player through the send-troops
 * card until the send button can be pressed. currentState and three visibility flags hold the
 * shared state. startStep registers for event bus events, and onEventMainThread moves the
 * highlight as views and overlays change. notifyFragmentActivated attaches a scroll listener to
 * the send-troops card, so every scroll re-checks which row, scroll hint or button should glow.
 * endStep must undo the bus registration and the listener, and notifyExecuteButtonClicked closes
 * the card and advances the tutorial.
 */
package com.telvinex.traviankingdoms.modules.quests.steps

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.CardEvent
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.event.ViewTransitionEvent
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SendTroopsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.waitUntilThen
import kotlinx.coroutines.launch

/**
 * Implements BaseCardFragment.AnimationListener so the send-troops card can report the end of its
 * enter animation through onEnterAnimationFinished.
 */
class HuntRobbersStep(quest: TutorialQuest?) : TutorialsStep(quest), BaseCardFragment.AnimationListener {
    /** The different states the step can have.  */
    enum class StepState {
        /**
         * UNDEFINED holds only right after startStep, OPTIONS_BAR while the map button glows,
         * NPC_VILLAGE once highlightRobberVillage has run to its end, and SEND_TROOPS once the
         * send-troops card has been activated.
         */
        UNDEFINED, OPTIONS_BAR, NPC_VILLAGE, SEND_TROOPS
    }

    private var currentState: StepState? = null
    private var activity: AbstractPlaygroundActivity? = null
    /**
     * Condition passed to waitUntilThen in the scroll listener; it is set when the card's enter
     * animation is finished.
     */
    private var cardIsVisible = false
    private var sendTroopsContentFragment: SendTroopsContentFragment? = null
    /**
     * Recomputed on each updateTroopsVisibility run and read afterwards by setExecuteButton to
     * choose between a glow and a scroll hint.
     */
    private var troopsButtonVisible = false
    /**
     * Follows the resource overlay events; while true the scroll listener does nothing and
     * notifyCardContentChanged shows slider hints instead.
     */
    private var overlayIsVisible = false
    /**
     * Creates the native playground view if it is missing, then pauses it and drops its
     * interaction handler and click listener, so the resource view does not react to taps during
     * this step.
     */
    override fun startStep(activity: AbstractPlaygroundActivity) {
        this.activity = activity
        currentState = StepState.UNDEFINED
        val resourceFragment = activity.resourceViewFragment
        if (resourceFragment.getNativePlaygroundView() == null) {
            resourceFragment.reattachSurfaceView()
        }
        resourceFragment.setInteractionHandler(null)
        resourceFragment.getNativePlaygroundView()?.let { playgroundView ->
            playgroundView.pauseTicks()
            playgroundView.setOnClickListener(null)
        }
        // currentState was set to UNDEFINED just above, so the map button highlight is what
        // startStep shows first.
        if (currentState === StepState.UNDEFINED) {
            highlightOptionsBarMapButton()
        } else if (!activity.mapViewFragment.mapViewLongPressMenu!!.isShown) {
            highlightRobberVillage()
        }
        // Event handling in onEventMainThread starts only after this registration; endStep removes
        // it again.
        EventBusManager.eventBus.register(this)
        // Map interaction is enabled only when the activity is heading to the map view.
        if (this.activity!!.pendingViewState === AbstractPlaygroundActivity.ViewStates.MAP) {
            TutorialManager.getInstance().setMapInteractionEnabled(true)
        } else {
            TutorialManager.getInstance().setMapInteractionEnabled(false)
        }
    }

    /**
     * Clears any existing glow first, so only one highlight shows at a time. The state becomes
     * OPTIONS_BAR even when the options bar has no view yet and nothing glows.
     */
    private fun highlightOptionsBarMapButton() {
        val activity = activity
        val optionsBarFragment = activity!!.optionsBar
        removeHightlighting()
        if (optionsBarFragment != null && optionsBarFragment.view != null) {
            TutorialAnimationManager.getInstance().showGlowOn(optionsBarFragment.requireView().findViewById(R.id.btnMap))
        }
        currentState = StepState.OPTIONS_BAR
    }

    private fun removeHightlighting() {
        TutorialAnimationManager.getInstance().hide()
    }

    /**
     * Restarts the tutorial animation after a delay, but only while the robber village is the
     * highlighted target.
     */
    override fun stopAnimation() {
        if (currentState === StepState.NPC_VILLAGE) {
            TutorialAnimationManager.getInstance().restartAnimationDelayed()
        }
    }

    override fun setPreviousResources() {}
    /**
     * Receives bus events on the main thread and routes them by event class and type to the
     * highlighting methods.
     */
    fun onEventMainThread(e: AbstractEvent) {
        if (e is ViewTransitionEvent) {
            // When a view transition ends, the target view decides the highlight: the robber
            // village if the activity is heading to the map, otherwise the map button.
            if (e.getType() === ViewTransitionEvent.types.VIEW_TO_TRANSITION_END) {
                if (activity!!.pendingViewState !== AbstractPlaygroundActivity.ViewStates.MAP) {
                    highlightOptionsBarMapButton()
                } else {
                    highlightRobberVillage()
                }
            }
        } else if (e is CardEvent) {
            // Overlay open and close events only toggle overlayIsVisible and re-run
            // notifyCardContentChanged. They are ignored until a send-troops fragment is known.
            if (e.getType() === CardEvent.Types.RESOURCE_OVERLAY_OPENED) {
                TRLog.d(this, "ResourceOverlay Opened!")
                if (sendTroopsContentFragment == null) {
                    return
                }
                overlayIsVisible = true
                notifyCardContentChanged(sendTroopsContentFragment!!)
            } else if (e.getType() === CardEvent.Types.RESOURCE_OVERLAY_CLOSED) {
                TRLog.d(this, "ResourceOverlay closed!")
                if (sendTroopsContentFragment == null) {
                    return
                }
                overlayIsVisible = false
                notifyCardContentChanged(sendTroopsContentFragment!!)
            } else if (e.getType() === CardEvent.Types.HIDE_CARD) {
                // The state is cleared before the call so the NPC_VILLAGE guard in
                // highlightRobberVillage lets the highlight be drawn again, then recorded.
                currentState = StepState.UNDEFINED
                highlightRobberVillage()
                currentState = StepState.NPC_VILLAGE
            }
        } else {
            // Every other event is compared against GameEvent types, and a map redraw re-applies
            // the highlight that matches the current state.
            if (e.getType() === GameEvent.Types.REQUEST_MAP_REDRAW) {
                if (currentState === StepState.OPTIONS_BAR) {
                    highlightOptionsBarMapButton()
                } else if (currentState === StepState.NPC_VILLAGE) {
                    currentState = StepState.UNDEFINED
                    highlightRobberVillage()
                    currentState = StepState.NPC_VILLAGE
                }
            }
        }
    }

    /**
     * Runs at most once per entry into NPC_VILLAGE and is skipped while any card is shown.
     */
    private fun highlightRobberVillage() {
        if (currentState == StepState.NPC_VILLAGE) {
            return
        }
        if (CardManager.isCardShown()) {
            return
        }
        removeHightlighting()

        // The village is searched in tutorial mockup data, not live map data. Every cell whose
        // village type equals the robber hideout type is checked, and the last match wins.
        val responseMock = TutorialManager.loadMockUpJson("mockup_huntRobbers")
        val mapByRegionIds = MapByRegionIds(responseMock)
        val region = mapByRegionIds.normalData.region

        /* Iterate over the whole map data to find robber village Id
              */
        var wonderRegionId = -1
        if (region != null) {
            for ((_, cell) in region.data) {
                for (cellObj in cell) {
                    if (cellObj.village.type != null && cellObj.village.type == Village.VillageType.ROBBER_HIDEOUT.type) {
                        wonderRegionId = cellObj.cellId
                    }
                }
            }
        } else {
            wonderRegionId = -1
        }
        // Robber village not found, so no point in trying to draw the highlight pane
        if (wonderRegionId != -1) {
            // These early returns leave currentState unchanged, so a later transition or redraw
            // event can retry once the map view exists and has rendered.
            val mapViewFragmentSupport = activity!!.mapViewFragment
                ?: /* Nothing to do if no fragment is found */return
            if (mapViewFragmentSupport.getMapView() == null) {
                return
            }
            if (!mapViewFragmentSupport.getMapView().hasBeenRendered()) {
                return
            }
            // The animation is drawn only while the long-press menu is closed. The cell id is
            // turned into screen coordinates by KingdomsMapBridge.
            if (!activity!!.currentFragment.longPressMenu.isShown()) {
                val (x, y) = KingdomsMapBridge.getScreenPosition(wonderRegionId)
                TutorialAnimationManager.getInstance().hide()
                TutorialAnimationManager.getInstance().playAnimationAt(x.toFloat(), y.toFloat())
            }
        }
        // Reached also when no hideout was found or the menu was open, so the state becomes
        // NPC_VILLAGE without any highlight drawn.
        currentState = StepState.NPC_VILLAGE
    }

    /**
     * Runs on every scroll of the card's scroll view, and once directly from
     * notifyCardContentChanged when the overlay is closed.
     */
    private val scrollChangeListener = ViewTreeObserver.OnScrollChangedListener {
        if (sendTroopsContentFragment == null) {
            return@OnScrollChangedListener
        }
        if (sendTroopsContentFragment!!.isResumed) {
            if (sendTroopsContentFragment!!.unitsAdapter != null && sendTroopsContentFragment!!.unitsToSend != null && sendTroopsContentFragment!!.availableUnits != null) {
                // The table is expected to hold at least 11 rows, indices 0 to 9 for troop types
                // and index 10 for the hero row; fewer rows means layout is not finished.
                if (sendTroopsContentFragment!!.troopsTable.childCount < 11) {
                    // Not all troop rows are there yet
                    return@OnScrollChangedListener
                }
                if (overlayIsVisible) {
                    return@OnScrollChangedListener
                }
                TutorialAnimationManager.getInstance().hide()

                /* First unit type is wanted, second one for Gauls.
                  */
                var wantedTroopsType = 1
                if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
                    wantedTroopsType = 2
                }
                val unitsToSend = sendTroopsContentFragment!!.unitsToSend
                val availableUnits = sendTroopsContentFragment!!.availableUnits
                // A unit type missing from either map counts as 0.
                val neededTroopsAmount = if (unitsToSend!!.containsKey(wantedTroopsType)) unitsToSend[wantedTroopsType]!! else 0
                val neededTroopsAvailable = if (availableUnits!!.containsKey(wantedTroopsType)) availableUnits[wantedTroopsType]!! else 0
                // Key 11 in unitsToSend holds the number of heroes chosen.
                val heroCount = if (unitsToSend.containsKey(11)) unitsToSend[11]!! else 0
                // A one-element array acts as a mutable flag that updateTroopsVisibility fills in.
                val wantedTroopsVisible = booleanArrayOf(false)
                // Launched in the fragment's lifecycleScope, so it is tied to the fragment's
                // lifecycle. The update is handed to waitUntilThen with cardIsVisible as its
                // condition.
                sendTroopsContentFragment!!.lifecycleScope.launch {
                    waitUntilThen({ cardIsVisible }) {
                        updateTroopsVisibility(
                            wantedTroopsType,
                            wantedTroopsVisible,
                            neededTroopsAmount,
                            neededTroopsAvailable,
                            heroCount
                        )
                    }
                }
            }
        }
    }

    /**
     * A view counts as visible only if its on-screen part is at least its full height. For
     * example, a 120 px row with 80 px showing is treated as hidden.
     */
    private fun updateTroopsVisibility(
        wantedTroopsType: Int,
        wantedTroopsVisible: BooleanArray,
        neededTroopsAmount: Int,
        neededTroopsAvailable: Int,
        heroCount: Int
    ) {
        val wantedTroopsVisibilityRect = Rect()
        if (sendTroopsContentFragment!!.troopsTable.getChildAt(wantedTroopsType - 1)
                .getGlobalVisibleRect(wantedTroopsVisibilityRect)
            && wantedTroopsVisibilityRect.height() >= sendTroopsContentFragment!!.troopsTable
                .getChildAt(wantedTroopsType - 1).height
        ) {
            // We can see it's full
            wantedTroopsVisible[0] = true
        }
        val heroTroopsVisibilityRect = Rect()
        val lastRowVisible =
            (sendTroopsContentFragment!!.troopsTable.getChildAt(10).getGlobalVisibleRect(heroTroopsVisibilityRect)
                    && heroTroopsVisibilityRect.height() >= sendTroopsContentFragment!!.troopsTable.getChildAt(10).height)
        troopsButtonVisible = false
        val troopsButtonVisibilityRect = Rect()
        if (sendTroopsContentFragment!!.sendButton.getGlobalVisibleRect(troopsButtonVisibilityRect)
            && troopsButtonVisibilityRect.height() >= sendTroopsContentFragment!!.sendButton.height
        ) {
            troopsButtonVisible = true
        }
        // The troop goal counts as met once the chosen amount reaches what is available. With 5
        // available, choosing 5 meets it and choosing 3 does not.
        val troopsAmountMet = neededTroopsAmount >= neededTroopsAvailable
        val heroesMet = heroCount >= 1
        // The wanted row glows while it is fully visible, not selected and not yet filled.
        if (wantedTroopsVisible[0]) {
            if (sendTroopsContentFragment!!.unitsAdapter!!.selectedPosition != wantedTroopsType - 1 && !troopsAmountMet) {
                TutorialAnimationManager.getInstance().showGlowOn(
                    sendTroopsContentFragment!!.troopsTable.getChildAt(wantedTroopsType - 1)
                        .findViewById(R.id.inc_sendtroops_container)
                )
            }
        }
        // Once the troops are filled but no hero is chosen, the hero row glows if it is fully on
        // screen.
        if (lastRowVisible) {
            if (sendTroopsContentFragment!!.unitsAdapter!!.selectedPosition != 10 && troopsAmountMet && !heroesMet) {
                TutorialAnimationManager.getInstance().showGlowOn(
                    sendTroopsContentFragment!!.troopsTable.getChildAt(10)
                        .findViewById(R.id.inc_sendtroops_container)
                )
            }
        }
        // If the hero row is off screen after the troops are filled, a scroll hint in the DOWN_TOP
        // direction is shown.
        if (!lastRowVisible && troopsAmountMet) {
            TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.DOWN_TOP)
        }
        // If a hero was picked first but the wanted row is off screen and unfilled, the opposite
        // scroll hint is shown.
        if (heroesMet && !troopsAmountMet && !wantedTroopsVisible[0]) {
            TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.TOP_DOWN)
        }
        // Called after troopsButtonVisible was recomputed above, because setExecuteButton reads
        // it.
        setExecuteButton(neededTroopsAmount, neededTroopsAvailable, heroCount, wantedTroopsType)
    }

    /**
     * Clears the glow and remembers the fragment. Hints are shown only when the overlay slider
     * exists: with the overlay closed the scroll listener re-checks the table, and with it open
     * the player is led to the slider's maximum.
     */
    override fun notifyCardContentChanged(fragment: BaseContentFragment) {
        TutorialAnimationManager.getInstance().hide()
        if (fragment !is SendTroopsContentFragment) {
            return
        }
        sendTroopsContentFragment = fragment
        if (sendTroopsContentFragment!!.overlayFragment != null && sendTroopsContentFragment!!.overlayFragment!!.slider != null) {
            if (!overlayIsVisible) {
                scrollChangeListener.onScrollChanged()
                return
            }
            val sliderValue = sendTroopsContentFragment!!.overlayFragment!!.slider!!.value.toInt()
            val sliderMax = sendTroopsContentFragment!!.overlayFragment!!.slider!!.max
            // For example, a value of 3.0 with a max of 5 gives 3 < 5, so a left-to-right scroll
            // hint appears at the slider's left edge and vertical center.
            if (sliderValue < sliderMax) {
                // Animate scrolling to max
                TutorialAnimationManager.getInstance().hide()
                val locationSlider = IntArray(2)
                sendTroopsContentFragment!!.overlayFragment!!.slider!!.getLocationOnScreen(locationSlider)
                if (sendTroopsContentFragment!!.overlayFragment!!.view != null) {
                    TutorialAnimationManager.getInstance().showScrollAt(
                        TutorialAnimationManager.Direction.LTR,
                        locationSlider[0].toFloat(),
                        (locationSlider[1] + sendTroopsContentFragment!!
                            .overlayFragment!!.slider!!
                            .measuredHeight / 2).toFloat()
                    )
                }
            } else {
                // Cap met. Press the "ok" button
                TutorialAnimationManager.getInstance()
                    .showGlowOn(sendTroopsContentFragment!!.overlayFragment!!.actionButton)
            }
        }
    }

    /**
     * Keeps the button disabled and labelled with the wanted troop name until all available troops
     * of that type are chosen (at least one) and at least one hero is chosen. For example, 4 of 4
     * troops with 1 hero enables it.
     */
    fun setExecuteButton(neededTroopsAmount: Int, neededTroopsAvailable: Int, heroCount: Int, wantedTroopsType: Int) {
        sendTroopsContentFragment!!.sendButton.isEnabled = false
        sendTroopsContentFragment!!.sendButton.text = Loca.getString(
            R.string.game_quest_send_troop_name,
            "troop",
            Loca.getStringWithPostfix(
                "Troop",
                TroopsModelHelper.nrToUnitId(
                    wantedTroopsType,
                    PlayerHelper.getTribeId()
                )
            )
        )
        if (neededTroopsAmount == neededTroopsAvailable
            && neededTroopsAvailable != 0
            && heroCount > 0
        ) {
            sendTroopsContentFragment!!.sendButton.isEnabled = true
            sendTroopsContentFragment!!.sendButton.setText(R.string.quest_send_troops)
            // The send button glows when it is fully visible; otherwise a scroll hint leads down
            // to it.
            if (troopsButtonVisible) {
                TutorialAnimationManager.getInstance().showGlowOn(sendTroopsContentFragment!!.sendButton)
            } else {
                TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.DOWN_TOP)
            }
        }
    }

    /**
     * Undoes what startStep and notifyFragmentActivated attached, but only on the last remembered
     * fragment.
     */
    override fun endStep() {
        EventBusManager.eventBus.unregister(this)
        if (sendTroopsContentFragment != null) {
            sendTroopsContentFragment!!.scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollChangeListener)
            sendTroopsContentFragment!!.cardFragment.setAnimationListener(null)
        }
        removeHightlighting()
    }

    /**
     * Closes the card through the parent fragment manager's back handling, clears the highlight
     * and moves the tutorial to its next step.
     */
    override fun notifyExecuteButtonClicked(button: Button, fragment: BaseContentFragment) {
        val fm = fragment.parentFragmentManager
        CardManager.handleBackPress(fm)
        removeHightlighting()
        TutorialManager.getInstance().refreshStep()
    }

    /**
     * Only the send-troops card is handled. It becomes the current fragment, gets the scroll
     * listener, and its search box is prefilled and disabled.
     */
    override fun notifyFragmentActivated(fragment: BaseContentFragment) {
        if (fragment is SendTroopsContentFragment) {
            if (sendTroopsContentFragment != null) {
                sendTroopsContentFragment!!.scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollChangeListener)
                sendTroopsContentFragment!!.cardFragment.setAnimationListener(null)
            }
            fragment.cardFragment.setAnimationListener(this)
            // Covers the case where the enter animation finished before this listener was set.
            if (fragment.cardFragment.isEnterAnimationFinished) {
                cardIsVisible = true
            }
            currentState = StepState.SEND_TROOPS
            sendTroopsContentFragment = fragment
            fragment.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangeListener)
            sendTroopsContentFragment!!.searchView.setStringSearchText(Loca.getString(R.string.search_troop_type))
            sendTroopsContentFragment!!.searchView
                .isEnabled = false
            // The first hint evaluation is delayed by 1500 ms through
            // TravianApplication.replaceAndPostDelayed.
            TravianApplication.replaceAndPostDelayed(Runnable { notifyCardContentChanged(fragment) }, 1500)
        }
    }

    /**
     * Sets the flag that lets the pending troop visibility update in the scroll listener go ahead.
     */
    override fun onEnterAnimationFinished() {
        cardIsVisible = true
    }
}
