/*
 * Tutorial version of the construct-building card that narrows the player to one path: the first
 * grid item, then the overlay's action button. At inflate time the close buttons and the overlay
 * button are hidden, and a scroll listener is added. On each scroll, that listener places the
 * tutorial glow on the first grid item when it is fully visible and on the action button once
 * overlays are shown; otherwise it shows a top-down scroll hint. Executing sends an upgrade
 * request through the tutorial building controller, and success closes the card stack and advances
 * the tutorial. Between onStart and onStop the fragment is on the event bus, so an opened resource
 * overlay moves the glow to its action button.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.event.CardEvent;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.connection.TutorialBuildingController;
import com.telvinex.traviankingdoms.ui.fragment.card.ConstructBuildingCardFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class TutorialConstructBuildingCardFragment extends ConstructBuildingCardFragment {

    /**
     * Cleared only when execute is clicked. From then on every scroll event just hides the
     * tutorial animation, and the error path does not set it back.
     */
    boolean mEnableGlows = true;
    /**
     * True while the glow sits on the first grid item. notifyCardContentChanged sets it after its
     * first placement, so that setup runs once. The scroll listener clears it when the item is no
     * longer fully visible.
     */
    boolean mGlowIsVisible = false;
    /**
     * Keeps showVerticalScroll from restarting on every scroll tick. The hint starts once each
     * time the item leaves full view and is reset when the item comes back.
     */
    boolean mIsScrollAnimVisible = false;
    /**
     * Container of the first grid cell, captured in notifyCardContentChanged. While it is null,
     * the scroll listener does nothing after its first two checks.
     */
    private View mGridItemView;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // The checks run in order: glows disabled, then overlays shown, then grid-item
            // visibility. Each of the first two returns early, so later branches never fight an
            // earlier state.
            if (!mEnableGlows) {
                TutorialAnimationManager.getInstance().hide();
                return;
            }

            // Overlays are switched on after the first item is selected. From then on the glow
            // follows the action button as it moves with the scroll.
            if (getShowOverlays()) {
                // update position
                TutorialAnimationManager.getInstance().setGlowTarget(mBaseResourceOverlayFragment.actionButton);
                return;
            }

            if (mGridItemView != null) {
                Rect scrollBounds = new Rect();
                Rect childBounds = new Rect();
                mContentScrollView.getGlobalVisibleRect(scrollBounds);
                mGridItemView.getGlobalVisibleRect(childBounds);
                // getGlobalVisibleRect clips to what is on screen, so the item counts as fully
                // visible only when it lies inside the scroll bounds and none of its height is cut
                // off. Example: an item measured at 200px with 50px scrolled past the edge reports
                // a visible height of 150, which fails the test and falls to the scroll-hint
                // branch.
                if (scrollBounds.contains(childBounds) && (childBounds.height() == mGridItemView.getMeasuredHeight())) {
                    if (!mGlowIsVisible) {
                        // Hides the scroll hint before retargeting, and clears its flag so the
                        // hint can show again if the item scrolls away.
                        TutorialAnimationManager.getInstance().hide();
                        TutorialAnimationManager.getInstance().setGlowTarget(mGridItemView);
                        mGlowIsVisible = true;
                        mIsScrollAnimVisible = false;
                    } else {
                        // update position
                        TutorialAnimationManager.getInstance().setGlowTarget(mGridItemView);
                    }
                } else {
                    mGlowIsVisible = false;
                    if (!mIsScrollAnimVisible) {
                        TutorialAnimationManager.getInstance().hide();
                        TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.TOP_DOWN);
                        mIsScrollAnimVisible = true;
                    }
                }
            }
        }
    };

    @Override
    public void onInflateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
        super.onInflateView(inflater, parent, savedInstanceState);
        // Only the first item may be picked in this step, so the close buttons are hidden.
        setShowCloseButtons(false);

        removeAllListeners();

        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Build));

        // A do-nothing long-press handler that returns false replaces the real one until a
        // successful build installs a handler that calls onExecuteButtonLongClick.
        getResourceOverlayFragment().setPrimaryLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });


        getResourceOverlayFragment().setButtonVisible(false);

        // Add scrollChange listener
        mContentScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void notifyCardContentChanged() {
        // Skipped when the list is empty or the glow is already placed. If the grid has no
        // laid-out child yet, nothing is stored and a later call tries again.
        if (getList().size() > 0 && !mGlowIsVisible) {
            // initialize the Glow view on the first grid item
            if (mCardGridView != null && mCardGridView.getChildAt(0) != null) {
                mGridItemView = mCardGridView.getChildAt(0).findViewById(R.id.gridItemContainer);
                mGlowIsVisible = true;
                TutorialAnimationManager.getInstance().setGlowTarget(mCardGridView.getChildAt(0).findViewById(R.id.gridItemContainer));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        getResourceOverlayFragment().setActionEnabled(true);
        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Build));
        TutorialAnimationManager.getInstance().hide();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onGridViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 0 reacts, and only when it is not already the last selection, so tapping
        // any other cell, or the first one again, changes nothing.
        if (position == 0) {
            if (getLastSelectionIndex() != 0) {
                getAdapter().setSelectedPosition(position);
                onItemSelected(parent, view, position, id);
                setShowOverlays(true);
                mLastSelectionIndex = position;
                // The glow moves to the action button after overlays are shown, and the scroll
                // listener keeps it there from then on.
                TutorialAnimationManager.getInstance().setGlowTarget(mBaseResourceOverlayFragment.actionButton);
            }
        }
    }

    @Override
    protected void onExecuteButtonClick(final View view) {
        // Glows are turned off before the request so that scroll events during and after it only
        // hide animations. The request upgrades with fixed arguments: the current village, 29 and
        // BARRACKS. The cast requires getBuildingController to return a
        // TutorialBuildingController.
        mEnableGlows = false;
        ((TutorialBuildingController) TravianController.getBuildingController()).upgrade(VillageModelHelper.getCurrentVillageId(), 29, Building.BuildingType.BARRACKS).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
            @Override
            public void onResponse(kotlin.Unit response) {
                // Success path: close the cards, drop the glow, clear the selection, re-enable the
                // action, advance the tutorial step, then restore the real long-press handler.
                CardManager.closeCardStack();
                TutorialAnimationManager.getInstance().hideGlow();
                clearGridViewSelection();
                mBaseResourceOverlayFragment.setActionEnabled(true);
                TutorialManager.getInstance().refreshStep();
                getResourceOverlayFragment().setPrimaryLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        onExecuteButtonLongClick(view);
                        return false;
                    }
                });
            }

            @Override
            public void onErrorResponse(List<ResponseError> errors) {
                // On failure only the action is re-enabled, so the player can retry. Glows stay
                // off.
                mBaseResourceOverlayFragment.setActionEnabled(true);
            }
        });
    }

    @Override
    protected void clearGridViewSelection() {
        setShowOverlays(false);
        // Unchecks the current position before clearChoices, with overlays hidden first, so the
        // scroll listener no longer tracks the action button.
        mCardGridView.setItemChecked(mCardGridView.getCheckedItemPosition(), false);
        mCardGridView.clearChoices();

    }

    /**
     * Handle the {@link CardEvent} sent from the EventBus
     */
    public void onEventMainThread(CardEvent event) {
        // Only the resource-overlay-opened event is handled. The null check covers an action
        // button that does not exist yet.
        if(event.getType().equals(CardEvent.Types.RESOURCE_OVERLAY_OPENED)){
            if(mBaseResourceOverlayFragment.actionButton != null){
                // hide scroll down indicator anim
                TutorialAnimationManager.getInstance().hide();
                // show glowing execute button
                TutorialAnimationManager.getInstance().setGlowTarget(mBaseResourceOverlayFragment.actionButton);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TutorialAnimationManager.getInstance().hide();
        // Cleanup ScrollView
        if (mContentScrollView != null) {
            // Removed here because the listener was added in onInflateView and is registered on
            // the scroll view's tree observer.
            mContentScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
    }
}
