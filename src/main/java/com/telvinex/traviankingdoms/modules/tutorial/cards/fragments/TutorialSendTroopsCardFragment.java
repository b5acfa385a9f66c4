/*
 * Tutorial version of the send-troops card that fills in and locks most of the form, leaving
 * scrolling and the send button as the player's only actions. Inflation swaps in a tutorial troops
 * adapter, disables the troop grid, target search and mission spinner, and presets the units
 * through setLocalTroopsInAdapter. A scroll listener and a touch listener share mIsScrolling. The
 * first marks scrolling and glows the send button at the bottom. The second, on finger-up, shows
 * the scroll arrows again if the button is still out of view. The send click drops the scroll
 * listener, sends troops, and either closes the cards and advances the tutorial or re-enables the
 * button. Between onStart and onStop the fragment listens for map redraws to show the arrows
 * again.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.troops.TroopsController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.adapter.TutorialSendTroopsAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.SendTroopsCardFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

/**
 * SendTroopsCard
 * <p/>
 * Send out troops from one of your villages towards a village on the map or another player.
 */
public class TutorialSendTroopsCardFragment extends SendTroopsCardFragment {

    /**
     * The card overview handler's touch listener, captured before the frame listener is replaced.
     * The wrapper forwards every event to it, and it is put back after a successful send.
     */
    private View.OnTouchListener defaultListener;
    /**
     * Set on each scroll change and cleared by the touch listener on ACTION_UP, so finger-up
     * handling runs only for touches that actually scrolled.
     */
    private boolean mIsScrolling = false;

    // scroll view
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            mIsScrolling = true;
            setShowOverlays(false);
            // diff is how far the last child extends below the visible window. Example: child
            // bottom 1200, view height 800 and scrollY 400 give 0, which means the bottom is
            // reached; scrollY 300 gives 100px still hidden.
            View view = mContentScrollView.getChildAt(mContentScrollView.getChildCount() - 1);
            int diff = (view.getBottom() - (mContentScrollView.getHeight() + mContentScrollView.getScrollY()));// if diff is zero, then the bottom has been reached
            if (diff <= 0) {
                TutorialAnimationManager.getInstance().hide();
                TutorialAnimationManager.getInstance().setGlowTarget(mSendTroopsBtn);
                mSendTroopsBtn.setEnabled(true);
            } else {
                Rect scrollBounds = new Rect();
                Rect childBounds = new Rect();
                mContentScrollView.getGlobalVisibleRect(scrollBounds);
                mSendTroopsBtn.getGlobalVisibleRect(childBounds);
                // The button is fully on screen but the bottom is not reached, so both the arrows
                // and the glow are hidden.
                if (scrollBounds.contains(childBounds)) {
                    TutorialAnimationManager.getInstance().hide();
                    TutorialAnimationManager.getInstance().hideGlow();
                    mSendTroopsBtn.setEnabled(true);
                } else {
                    TutorialAnimationManager.getInstance().hideGlow();
                }
            }
        }
    };

    @Override
    public void onInflateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
        super.onInflateView(inflater, parent, savedInstanceState);
        // Clears any animation left from the previous step before this card sets up its own.
        TutorialAnimationManager.getInstance().hide();
        setShowCloseButtons(false);
        removeAllListeners();
        TutorialAnimationManager.getInstance().setGlowTarget(mSendTroopsBtn);

        // overwrite simple adapter with a tutorial adapter
        mSendTroopsAdapter = new TutorialSendTroopsAdapter(getActivity(), new ArrayList<Troops>());
        // The tutorial adapter replaces the parent's before the grid is disabled. Taps that still
        // arrive disable the tapped cell instead of selecting it.
        mTroopsGridView.setAdapter(mSendTroopsAdapter);
        mTroopsGridView.setEnabled(false);
        mTroopsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setEnabled(false);
            }
        });

        defaultListener = CardManager.getInstance().getCardOverviewHandler().getOnTouchListener();
        setOnClickFrameTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards each touch to the captured listener and returns false, so the frame
                // never consumes the event.
                defaultListener.onTouch(v, event);
                return false;
            }
        });

        // Overlays start shown, and the first scroll change hides them.
        setShowOverlays(true);

        // Attack robber village
        mAutocompleteSearchView.setStringSearchText(Loca.getString(R.string.RobberVillage));
        // The target text is filled in before the search view is disabled, so the player cannot
        // change it.
        mAutocompleteSearchView.setEnabled(false);

        // Set dropdown to raid
        setTutorialMissionSelection();
        // setTutorialMissionSelection picks the mission before the spinner is locked.
        mAbstractMissonSpinner.setEnabled(false);

        mSendTroopsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll listener is removed first because its branches call setEnabled(true)
                // and would undo the disable below. The request goes from the current village to
                // Coordinate(0, 0).toId() with getUnitsToSend(), an ATTACK movement, an empty
                // list, SpyMission.NONE and false.
                mContentScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
                TutorialAnimationManager.getInstance().hide();
                mSendTroopsBtn.setEnabled(false);
                // send troops:
                new TroopsController().send((long) VillageModelHelper.getCurrentVillageId(), new Coordinate(0, 0).toId(), // get the coordinates for the robber village
                        getUnitsToSend(), TroopsController.MovementType.ATTACK,
                        new ArrayList<>(), TroopsController.SpyMission.NONE, false, new RequestListener() {
                            @Override
                            public void onResponse(BaseRequest request, _ResponseBase response) {
                                // The default frame touch listener is restored before the card
                                // stack closes and the tutorial moves on.
                                setOnClickFrameTouchListener(defaultListener);
                                CardManager.closeCardStack();
                                TutorialManager.getInstance().refreshStep();
                            }

                            @Override
                            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
                                // The button stays disabled until this error callback, and the
                                // scroll listener is not re-added here.
                                mSendTroopsBtn.setEnabled(true);
                            }
                        });
            }
        });

        // add the scroll arrows
        TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.DOWN_TOP);

        // if the view is already inflated, show glow
        mSendTroopsBtn.post(new Runnable() {
            // Posting defers the glow until after layout, when the button has a real position on
            // screen.
            @Override
            public void run() {
                TutorialAnimationManager.getInstance().setGlowTarget(mSendTroopsBtn);
            }
        });

        // Add scrollChange listener
        mContentScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);

        mGestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only on the finger-up that ends a scroll. Returning false leaves the event
                // for the scroll view's own handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && mIsScrolling) {
                    mIsScrolling = false;
                    setShowOverlays(false);
                    View lastChild = mContentScrollView.getChildAt(mContentScrollView.getChildCount() - 1);
                    int diff = (lastChild.getBottom() - (mContentScrollView.getHeight() + mContentScrollView.getScrollY()));// if diff is zero, then the bottom has been reached
                    // When the bottom is reached nothing changes, and the glow placed by the
                    // scroll listener stays.
                    if (diff > 0) {
                        TutorialAnimationManager.getInstance().hide();
                        Rect scrollBounds = new Rect();
                        Rect childBounds = new Rect();
                        mContentScrollView.getGlobalVisibleRect(scrollBounds);
                        mSendTroopsBtn.getGlobalVisibleRect(childBounds);
                        if (!scrollBounds.contains(childBounds)) {
                            TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.DOWN_TOP);
                        }
                    }
                }
                return false;
            }
        };

        mContentScrollView.setOnTouchListener(mGestureListener);
    }

    @Override
    public void onDestroyView() {


        // Cleanup ScrollView
        if (mContentScrollView != null) {
            // Removed before super.onDestroyView because the listener was added to this scroll
            // view's tree observer in onInflateView.
            mContentScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        super.onDestroyView();
    }

    private GestureDetector mGestureDetector;
    private View.OnTouchListener mGestureListener;

    /**
     * Empty override, so tapping a unit view changes no selection.
     */
    @Override
    public void selectUnitView(View unitView, int position, int unit) {
        // do nothing
    }

    /**
     * Empty override; the search result is not checked here.
     */
    @Override
    protected void checkTarget(AutocompleteSearchResult mSearchResult) {
        // do nothing
    }

    @Override
    protected void setLocalTroopsInAdapter(final List<Troops> troops) {
        // Only the first troops entry is used because of the break; an empty list leaves both the
        // troop list and the unit map empty. Gauls get key 2 and other tribes key 1, each set to
        // numOfTroopTypes, and key 11 is set to 1 either way. Example: a non-Gaul player gets {1:
        // 12, 11: 1}.
        List<Troops> villageTroops = new ArrayList<>();
        int numOfTroopTypes = 12;
        Collections.IntIntMap unitsToSend = new Collections.IntIntMap();

        // only the first troops entry is used
        for (Troops tempTroops : troops) {
            if(PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS){
                unitsToSend.put(2, numOfTroopTypes);
                unitsToSend.put(11, 1);
            }else{
                unitsToSend.put(1, numOfTroopTypes);
                unitsToSend.put(11, 1);
            }
            villageTroops.add(tempTroops);
            break;
        }

        // Pass troop data to SendTroopsAdapter
        mSendTroopsAdapter.loadTroops(villageTroops);
        // The troops model is immutable now: the preset takes the entry's units' place in the adapter.
        mSendTroopsAdapter.setUnits(unitsToSend);
        // The same map is passed to setUnits and setSelected, so the shown counts and the selected
        // counts match.
        mSendTroopsAdapter.setSelected(unitsToSend);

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

    /**
     * On Game Event
     *
     * @param event The event
     */
    public void onEventMainThread(GameEvent event) {
        // Only REQUEST_MAP_REDRAW events are handled.
        if (event.getType() == GameEvent.Types.REQUEST_MAP_REDRAW) {
            // after map redraw, show bounce arrows
            TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.DOWN_TOP);
        }
    }

    @Override
    protected void startDataLoading() {
        super.startDataLoading();
    }

}
