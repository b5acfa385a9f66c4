/*
 * Runs a tutorial step inside the building-construction card, where only the first grid entry can
 * be chosen and TutorialAnimationManager points the player first at that entry and then at the
 * overlay's execute button. notifyCardContentChanged saves the first grid item and puts a glow on
 * it. A scroll listener, added in onStart and removed in onStop, keeps that glow on the item once
 * the enter animation has finished, or swaps it for a top-down scroll hint while the item is out
 * of view. Tapping the item opens the overlay and moves the glow to the execute button. The
 * execute button sends the upgrade request, and on success the card is destroyed and the tutorial
 * advances a step.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.event.CardEvent
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.adapter.ConstructBuildingArrayAdapter
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableScrollView
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BuildingOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.ConstructBuildingContentFragment
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.waitUntilThen
import kotlinx.coroutines.launch

class TutorialConstructBuildingContentFragment : ConstructBuildingContentFragment(), BaseCardFragment.AnimationListener {
    /**
     * Set either in onCreate or in onEnterAnimationFinished; the scroll listener waits for it
     * before it moves the grid glow.
     */
    private var cardIsVisible: Boolean = false
    /**
     * Together with glowIsVisible, this makes updateGlowForGrid call hide and show only when the
     * item's visibility changes, not on every scroll event.
     */
    private var isScrollAnimVisible: Boolean = false
    private var glowIsVisible: Boolean = false
    /**
     * Cleared once the execute button is pressed; after that, scrolling only hides the animations.
     */
    private var enableGlows = true
    private var contentScrollView: LockableScrollView? = null
    /**
     * Container of the first grid child, saved in notifyCardContentChanged; while it is null, the
     * scroll listener never updates the grid glow.
     */
    private var gridItemView: View? = null

    override fun onGridViewItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Taps on any other position do nothing, so the tutorial only allows the first building.
        if (position != 0) {
            return
        }

        // Tapping the entry that is already selected skips the reselection and does not reopen the
        // overlay.
        if (lastSelectionIndex != 0) {
            (adapter as ConstructBuildingArrayAdapter).setSelectedPosition(position)
            onItemSelected(adapterView, view, position, id)
            setShowOverlay(true)
            lastSelectionIndex = position
            // The glow moves from the grid item to the execute button; onItemSelected hid all
            // animations just before this.
            TutorialAnimationManager.getInstance().showGlowOn((resourceOverlayFragment as BuildingOverlayFragment).actionButton)
        }
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, l: Long) {
        super.onItemSelected(adapterView, view, position, l)
        resourceOverlayFragment.setLoadingVisible(true)
        resourceOverlayFragment.setTitle(Loca.getString(2131952625))
        TutorialAnimationManager.getInstance().hide()
    }

    override fun onExecuteButtonClick(view: View) {
        // Cleared before the request is sent, so scrolling while it is pending no longer brings a
        // glow back.
        enableGlows = false

        TravianController.getBuildingController()
                .upgrade(VillageModelHelper.getCurrentVillageId(), 29, Building.BuildingType.BARRACKS)
                .executeAsync(object : SimpleRequestListener<Unit>() {
                    override fun onResponse(response: Unit) {
                        // On success, the card is destroyed, the glow is hidden, the selection is
                        // cleared and then the tutorial step advances, in that order.
                        CardManager.onCardDestroyed(cardFragment)
                        TutorialAnimationManager.getInstance().hideGlow()
                        clearGridViewSelection()
                        TutorialManager.getInstance().refreshStep()
                    }

                    override fun onErrorResponse(errors: List<ResponseError>) {
                        resourceOverlayFragment.setLoadingVisible(false)
                    }
                })
    }

    override fun clearGridViewSelection() {
        setShowOverlay(false)
        // Unchecks the checked position and also clears all choices, so no item stays highlighted
        // once the overlay is hidden.
        gridView.setItemChecked(gridView.checkedItemPosition, false)
        gridView.clearChoices()
    }

    override fun notifyCardContentChanged() {
        // glowIsVisible stops the glow from being reapplied on every content change;
        // updateGlowForGrid resets it when the item scrolls out of view.
        if (list.size > 0 && !glowIsVisible) {
            if (gridView.getChildAt(0) != null) {
                gridItemView = gridView.getChildAt(0).findViewById(R.id.gridItemContainer)
                glowIsVisible = true
                TutorialAnimationManager.getInstance().showGlowOn(gridView.getChildAt(0).findViewById(R.id.gridItemContainer))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the enter animation had already finished before the listener was attached, the
        // callback would never fire, so the flag is set directly.
        cardFragment.setAnimationListener(this)
        if (cardFragment.isEnterAnimationFinished) {
            cardIsVisible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resourceOverlayFragment.setTitle(Loca.getString(2131952625))
        resourceOverlayFragment.setPrimaryLongClickListener { false }
        resourceOverlayFragment.setButtonVisible(false)
        // Throws IllegalStateException when rootView is null, so the later !! uses of
        // contentScrollView depend on this assignment.
        this.contentScrollView = this.rootView ?: throw IllegalStateException("the root of this layout must be a LockableScrollView!")
    }

    override fun onStart() {
        super.onStart()
        setShowCloseButton(false)
        removeHeaderButtonListeners()
        // contentScrollView is assigned in onViewCreated, which runs before onStart, so the
        // non-null assertion holds here.
        this.contentScrollView!!.viewTreeObserver.addOnScrollChangedListener(this.scrollChangedListener)

        // The check prevents a second registration when onStart runs again.
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this)
        }
    }

    override fun onStop() {
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this)
        }

        if (this.contentScrollView != null) {
            this.contentScrollView!!.viewTreeObserver.removeOnScrollChangedListener(this.scrollChangedListener)
        }

        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        TutorialAnimationManager.getInstance().hide()
    }

    override fun onEnterAnimationFinished() {
        cardIsVisible = true;
    }

    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        if (!enableGlows) {
            TutorialAnimationManager.getInstance().hide()
        } else {
            if (isShowingOverlay) {
                TutorialAnimationManager.getInstance().setGlowTarget((resourceOverlayFragment as BuildingOverlayFragment).actionButton)
            } else if (gridItemView != null) {
                // Each scroll event starts its own coroutine in the fragment's lifecycle scope,
                // and each one waits until cardIsVisible is true.
                lifecycleScope.launch {
                    // wait for the card to be visible before updating the glow
                    waitUntilThen({ cardIsVisible }) {
                        updateGlowForGrid()
                    }
                }
            }
        }
    }

    private fun updateGlowForGrid() {
        val scrollViewVisibleRect = Rect()
        val targetViewVisibleRect = Rect()
        contentScrollView!!.getGlobalVisibleRect(scrollViewVisibleRect)
        gridItemView!!.getGlobalVisibleRect(targetViewVisibleRect)

        // The item counts as hidden when it is not fully inside the scroll view's visible rect or
        // is clipped. For example, a 200px item with only 120px visible gives a height of 120,
        // which is not 200, so the scroll hint is shown.
        if (!scrollViewVisibleRect.contains(targetViewVisibleRect) || targetViewVisibleRect.height() != gridItemView!!.measuredHeight) {
            glowIsVisible = false

            if (!isScrollAnimVisible) {
                TutorialAnimationManager.getInstance().hide()
                TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.TOP_DOWN)
                isScrollAnimVisible = true
            }
        } else {
            if (!glowIsVisible) {
                TutorialAnimationManager.getInstance().hide()
                TutorialAnimationManager.getInstance().showGlowOn(gridItemView)
                glowIsVisible = true
                isScrollAnimVisible = false
            } else {
                // The glow is already showing, so it is only retargeted to follow the item as it
                // moves.
                TutorialAnimationManager.getInstance().setGlowTarget(gridItemView)
            }
        }
    }

    fun onEventMainThread(cardEvent: CardEvent) {
        if (cardEvent.type == CardEvent.Types.RESOURCE_OVERLAY_OPENED) {
            // Handles the overlay being opened by any path; the null check skips the glow if the
            // execute button does not exist yet.
            if ((resourceOverlayFragment as BuildingOverlayFragment).actionButton != null) {
                TutorialAnimationManager.getInstance().hide()
                TutorialAnimationManager.getInstance().showGlowOn((resourceOverlayFragment as BuildingOverlayFragment).actionButton)
            }
        }
    }
}
