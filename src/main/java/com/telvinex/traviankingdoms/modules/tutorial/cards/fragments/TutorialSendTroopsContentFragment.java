/*
 * Runs the send-troops card as a scripted tutorial step: the unit table, target search and mission
 * picker are locked, the troop selection is fixed by tribe, and only the send button stays live.
 * After each scroll change, the scroll listener checks whether the send button is in view and
 * moves the glow and hints to match. On finger lift, the touch listener brings the scroll hint
 * back if the button is still hidden. Sending removes the scroll listener and posts an attack to
 * (0, 0); on success it closes the card and advances the tutorial.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.card.CardManager;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.enums.SpyMission;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.extensions.TroopsKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.adapter.TutorialSendTroopsAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.SendTroopsContentFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class TutorialSendTroopsContentFragment extends SendTroopsContentFragment {

    /**
     * Set on every scroll change and cleared on the next finger lift, so onScrollTouch only
     * reevaluates hints when a scroll happened since the last lift.
     */
    private boolean awaitingScroll = false;

    private void onScrollSettled() {
        awaitingScroll = true;

        getOverlayFragment().setOverlayEnabled(false);
        // Positive while the button's bottom lies below the visible window. Example: bottom 1500,
        // viewport height 1000, scrollY 400 gives 100, so the button is still partly hidden.
        int bottomDiff = (getSendButton().getBottom() - (getScrollView().getHeight() + getScrollView().getScrollY()));
        if (bottomDiff <= 0) {
            TutorialAnimationManager.getInstance().hide();
            TutorialAnimationManager.getInstance().showGlowOn(getSendButton());

            getSendButton().setEnabled(true);
        } else {
            Rect sv = new Rect();
            Rect btn = new Rect();
            getScrollView().getGlobalVisibleRect(sv);
            getSendButton().getGlobalVisibleRect(btn);
            // Hidden by less than half its height, with its visible rect inside the scroll view's,
            // counts as reachable, so the button is enabled without a glow. Example: height 80,
            // bottomDiff 30 passes; 50 does not.
            if (sv.contains(btn) && bottomDiff < getSendButton().getHeight() / 2) {
                TRLog.d(TutorialSendTroopsContentFragment.class, "hide while scrolling 2");

                TutorialAnimationManager.getInstance().hide();
                TutorialAnimationManager.getInstance().hideGlow();
                getSendButton().setEnabled(true);
            } else {
                // Only the glow goes; the scroll hint is left for onScrollTouch to decide.
                TutorialAnimationManager.getInstance().hideGlow();
            }
        }
    }

    @Override
    public void showUnitOverlay(View view, int slot, int troopsType) {
    }

    @Override
    protected void updateTroops(List<Troops> updateTroops) {
        List<Troops> troopsList = new ArrayList<>();
        Map<Integer, Integer> newSelectedMap = new HashMap<>();
        Iterator<Troops> iTroops = updateTroops.iterator();
        if (iTroops.hasNext()) {
            Troops entry = iTroops.next();
            if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
                newSelectedMap.put(2, 12);
            } else {
                newSelectedMap.put(1, 12);
            }

            newSelectedMap.put(11, 1);

            troopsList.add(TroopsKt.getWithUnits(entry, newSelectedMap));
        }

        getUnitsAdapter().loadTroops(troopsList);
        getUnitsAdapter().setSelected(newSelectedMap);
    }

    @Override
    protected void requestTargetCheck(AutocompleteSearchResult result) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        TutorialAnimationManager.getInstance().setGlowTarget(getSendButton());

        // Replaces the parent's adapter with the disabled tutorial one; it must be set before the
        // table is bound on the next line.
        setUnitsAdapter(new TutorialSendTroopsAdapter(getActivity(), new ArrayList<Troops>()));
        getTroopsTable().setAdapter(getUnitsAdapter());
        getTroopsTable().setEnabled(false);
        // A row click only disables that row's view.
        getTroopsTable().setOnItemClickListener((parent, view, position, id) -> disableClickedItem(parent, view, position, id));

        setShowOverlay(true);
        getSearchView().setStringSearchText(Loca.getString(2131956610));
        getSearchView().setEnabled(false);

        selectSettlerMission();
        getMissionSpinner().setEnabled(false);

        getSendButton().setOnClickListener((v) -> sendTroops(v));

        TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.DOWN_TOP);

        // Posted so the glow target is set again once the current setup has run.
        getSendButton().post(() -> pulseSendButton());

        // Removed again in sendTroops and onDestroyView; both removals rely on the same stored
        // listener instance.
        getScrollView().getViewTreeObserver().addOnScrollChangedListener(scrollListener);


        View.OnTouchListener btnListener = (v, event) -> onScrollTouch(v, event);

        // Returning false lets the scroll view still handle every touch itself.
        getScrollView().setOnTouchListener(btnListener);

        setShowOverlay(false);
        return rootView;
    }

    private boolean onScrollTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (awaitingScroll) {
                awaitingScroll = false;

                getOverlayFragment().setOverlayEnabled(false);
                // Unlike onScrollSettled, this measures against the content's last child: positive
                // means content remains below the viewport.
                int bottomDiff = (getScrollView().getChildAt(getScrollView().getChildCount() - 1).getBottom() - (getScrollView().getHeight() + getScrollView().getScrollY()));
                if (bottomDiff > 0) {
                    TutorialAnimationManager.getInstance().hide();
                    Rect sv = new Rect();
                    Rect btn = new Rect();
                    getScrollView().getGlobalVisibleRect(sv);
                    getSendButton().getGlobalVisibleRect(btn);
                    // The scroll hint returns only when the button's visible rect is not fully
                    // inside the scroll view.
                    if (!sv.contains(btn)) {
                        TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.DOWN_TOP);
                    }
                }
            }
        }
        return false;
    }

    private void pulseSendButton() {
        TutorialAnimationManager.getInstance().setGlowTarget(getSendButton());
    }

    private void sendTroops(View view) {
        // Removed first so later scrolling cannot re-enable the button while the request is
        // pending.
        getScrollView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        TutorialAnimationManager.getInstance().hide();
        // Blocks a second send; only an error response enables it again.
        getSendButton().setEnabled(false);

        // Sends the adapter's fixed selection from the current village to coordinates (0, 0) as an
        // attack with no spy mission.
        TravianController.getTroopsController()
                .send(
                        VillageModelHelper.getCurrentVillageId(),
                        CoordinatesKt.toId(new Coordinates(0, 0)),
                        getUnitsAdapter().getSelected(),
                        MovementType.ATTACK, new ArrayList<>(),
                        SpyMission.NONE.getType(),
                        false)
                .executeAsync(new SimpleRequestListener<Unit>() {
                    @Override
                    public void onResponse(Unit o) {
                        CardManager.onCardDestroyed(getCardFragment());
                        TutorialManager.getInstance().refreshStep();
                    }

                    @Override
                    public void onErrorResponse(List aErrorMessages) {
                        getSendButton().setEnabled(true);

                    }
                });
    }

    private static void disableClickedItem(AdapterView<?> parent, View view, int position, long id) {
        view.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        getScrollView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);

        super.onDestroyView();
    }

    /**
     * One stored method reference; a fresh this::onScrollSettled would be another object and would
     * not match on removal.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::onScrollSettled;

    public void onEventMainThread(GameEvent event) {
        if (event.getType() == GameEvent.Types.REQUEST_MAP_REDRAW) {
            TutorialAnimationManager.getInstance().showVerticalScroll(TutorialAnimationManager.Direction.DOWN_TOP);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBusManager.eventBus.isRegistered(this)) EventBusManager.eventBus.register(this);
    }

    @Override
    public void onStop() {
        if (EventBusManager.eventBus.isRegistered(this)) EventBusManager.eventBus.unregister(this);
        super.onStop();
    }
}
