/*
 * Runs the tutorial step that gives the hero two treasure items and guides the player from the
 * hero icon into the inventory, then through selecting the treasures, dragging the quantity slider
 * to its maximum and pressing execute. Callbacks from the card and fragment layer and events from
 * the event bus drive the hints, while the step keeps the activity, the inventory fragment and the
 * last slider reading between calls. startStep must run first, because endStep, the execute
 * handler and the HUD event handler dereference the stored activity with !!. Pressing execute uses
 * the treasures, removes the card and finishes the step.
 */
package com.telvinex.traviankingdoms.modules.quests.steps

import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.type.TutorialHeroInventoryCardType
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.CardEvent
import com.telvinex.traviankingdoms.event.HudEvent
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.modules.quests.card.fragment.TutorialHeroInventoryContentFragment
import com.telvinex.traviankingdoms.modules.quests.tutorial.TutorialHeroController
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.AbstractSimpleCardOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HeroInventoryContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.waitUntilThen
import kotlinx.coroutines.launch

/**
 * inventoryCardType is the card closed with the stored activity once the treasures are used.
 */
class SendTreasuresStep(quest: TutorialQuest?, private val inventoryCardType: TutorialHeroInventoryCardType) : TutorialsStep(quest) {

    /**
     * This is set only after a successful execute click; from then on, opening the info bar no
     * longer puts the glow back on the hero icon.
     */
    private var treasuresSent = false
    private var activity: AbstractPlaygroundActivity? = null
    private var inventoryFragment: TutorialHeroInventoryContentFragment? = null
    /**
     * A value of -1 means no reading yet, so the first pass always counts as a change.
     */
    private var lastSliderValue: Int = -1

    /**
     * This depends on startStep having set activity; it clears any hint and leaves the info bar
     * unclickable.
     */
    override fun endStep() {
        EventBusManager.eventBus.unregister(this)

        TutorialAnimationManager.getInstance().hide()
        activity!!.setInfoBarClickable(false)
    }

    override fun notifyCardContentChanged(fragment: BaseContentFragment) {
        if (fragment is HeroInventoryContentFragment) {
            TutorialAnimationManager.getInstance().hide()
            // The fragment must be the tutorial subtype, or this cast throws ClassCastException.
            inventoryFragment = fragment as TutorialHeroInventoryContentFragment

            val overlay = inventoryFragment!!.overlay
            // The execute button stays disabled until the block below sees the slider at its
            // maximum.
            overlay.setActionEnabled(false)
            overlay.lifecycleScope.launchWhenStarted {
                val newValue = overlay.slider!!.value
                val sliderMax = overlay.slider!!.max

                // stop the animation once the slider value changes
                if (newValue != lastSliderValue) {
                    TutorialAnimationManager.getInstance().hide()
                }
                lastSliderValue = newValue

                // With the slider at max 10 and value 10, the slider locks and execute unlocks; at
                // value 4 the else branch shows the scroll hint instead.
                if (lastSliderValue == sliderMax) {
                    // disable again
                    overlay.slider!!.setSliderBarEnabled(false)
                    val executeButton = (overlay as AbstractSimpleCardOverlayFragment).actionButton!!

                    // The button is enabled and given the glow only after it has been measured
                    // with a non-zero width. It is the overlay's action button (the base's; the
                    // inventory overlay's own field of that name is its craft button).
                    if (executeButton.measuredWidth > 0) {
                        overlay.setActionEnabled(true)
                        TutorialAnimationManager.getInstance().showGlowOn(executeButton)
                    }
                } else if (overlay.slider != null) {
                    TutorialAnimationManager.getInstance().hide()

                    // get coordinates of the slider
                    val sliderCoordinates = IntArray(2)
                    overlay.slider!!.getLocationOnScreen(sliderCoordinates)

                    if (overlay.view != null) {
                        // The hint starts at the slider's left edge, halfway down; with top 400
                        // and height 61, the Int division gives 30, so y is 430.
                        TutorialAnimationManager.getInstance().showScrollAt(TutorialAnimationManager.Direction.LTR,
                            sliderCoordinates[0].toFloat(), sliderCoordinates[1].toFloat() + overlay.slider!!.measuredHeight / 2)
                    }
                }

                val selectedItem = inventoryFragment!!.selectedItem
                // While nothing is selected, or the selection is not treasures, the glow returns
                // to secondChildView.
                if (selectedItem == null || selectedItem.itemType != HeroItemType.TREASURES.type) {
                    inventoryFragment!!.getSecondChildView()?.let { secondChild ->
                        TutorialAnimationManager.getInstance().showGlowOn(secondChild)
                    }
                }
            }
        }
    }

    override fun notifyExecuteButtonClicked(button: Button, fragment: BaseContentFragment) {
        TutorialAnimationManager.getInstance().hide()
        stopAnimation()

        if (fragment is HeroInventoryContentFragment) {
            // The hero controller must be the tutorial implementation, or this cast throws.
            val heroController = TravianController.getHeroController() as TutorialHeroController
            heroController.createMovingTroops(VillageModelHelper.getCurrentVillageId())
            treasuresSent = true
            // The card is removed before the step is finished, so the finish runs with the card
            // already closed.
            inventoryCardType.removeCard(activity!!)
            TutorialManager.getInstance().refreshStep()
        }
    }

    override fun setPreviousResources() {
    }

    /**
     * This repeats the setup of notifyCardContentChanged when the inventory fragment becomes
     * active, but it only highlights secondChildView.
     */
    override fun notifyFragmentActivated(fragment: BaseContentFragment) {
        TutorialAnimationManager.getInstance().hide()

        if (fragment is HeroInventoryContentFragment) {
            val heroInventoryFragment = fragment as TutorialHeroInventoryContentFragment
            inventoryFragment = heroInventoryFragment

            heroInventoryFragment.overlay.setActionEnabled(false)

            heroInventoryFragment.lifecycleScope.launch {
                // Saving the view found by the condition lets the glow target that exact instance.
                var capturedView : View? = null
                // wait until the view to highlight exists, then show the glow on it
                waitUntilThen(
                    {
                        capturedView = heroInventoryFragment.getSecondChildView()
                        capturedView != null
                    }
                ) {
                    // The glow is posted through the application handler rather than applied
                    // straight away.
                    TravianApplication.replaceAndPostDelayed(Runnable {
                        TutorialAnimationManager.getInstance().showGlowOn(capturedView!!)
                    })
                }
            }
        }
    }

    /**
     * This is empty; the execute handler calls it, but the hints are cleared by
     * TutorialAnimationManager.hide().
     */
    override fun stopAnimation() {
    }

    fun onEventMainThread(event: AbstractEvent) {
        if (event is HudEvent) {
            // The hero icon glows again on each info bar opening until the treasures are sent.
            if (event.type == HudEvent.Types.INFO_BAR_OPENED && !treasuresSent) {
                TutorialAnimationManager.getInstance().showGlowOn(activity!!.infoBar.requireView().findViewById(R.id.heroDisplay_img))
            }
        } else if (event is CardEvent) {
            // Reopening the resource overlay re-arms the slider hint, but only if an inventory
            // fragment has already been seen.
            if (event.type == CardEvent.Types.RESOURCE_OVERLAY_OPENED && inventoryFragment != null) {
                if (inventoryFragment!!.overlay.slider != null) {
                    TutorialAnimationManager.getInstance().hide()

                    // get coordinates of the slider
                    val sliderCoordinates = IntArray(2)
                    inventoryFragment!!.overlay.slider!!.getLocationOnScreen(sliderCoordinates)

                    // show the scroll hint only if the slider is currently not on max
                    if (inventoryFragment!!.overlay.slider!!.value < inventoryFragment!!.overlay.slider!!.max) {
                        // re-enable the slider; it is disabled again once it reaches its maximum
                        inventoryFragment!!.overlay.slider!!.setSliderBarEnabled(true)

                        if (inventoryFragment!!.overlay.view != null) {
                            TutorialAnimationManager.getInstance().showScrollAt(TutorialAnimationManager.Direction.LTR,
                                sliderCoordinates[0].toFloat(), sliderCoordinates[1].toFloat() + inventoryFragment!!.overlay.slider!!.measuredHeight / 2)
                        }
                    }
                }
            }
        }
    }

    /**
     * The activity must be stored before anything else, since later handlers read it with !!.
     */
    override fun startStep(activity: AbstractPlaygroundActivity) {
        this.activity = activity

        EventBusManager.eventBus.register(this)
        val heroController = TravianController.getHeroController() as TutorialHeroController
        // This grants two treasure items and saves them, so the inventory has treasures to use
        // during the step.
        heroController.createHeroItem(HeroItemType.TREASURES, 2).save()

        TutorialAnimationManager.getInstance()
            .showGlowOn(this.activity!!.infoBar.requireView().findViewById(R.id.heroDisplay_img))
    }
}
