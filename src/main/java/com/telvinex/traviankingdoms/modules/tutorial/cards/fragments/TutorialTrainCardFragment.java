/*
 * Restricts the troop training card to a scripted tutorial step. The grid reacts only to a tap on
 * item 0, and only when that item is not already the last selection. For the target item the
 * amount slider is capped at 3, and the execute button is enabled only once the slider reaches
 * that cap. A selection goes from onGridViewItemClick into handleResourceOverlayOpened, which also
 * re-runs on each slider change and on each RESOURCE_OVERLAY_OPENED card event received while the
 * fragment is started. Executing sends a fixed per-tribe recruit request, closes the card stack
 * and asks the tutorial manager to refresh its step after a delay.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.event.CardEvent;
import com.telvinex.traviankingdoms.loader.base.MetaLoader;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.fragment.card.TrainCardFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class TutorialTrainCardFragment extends TrainCardFragment {

    /**
     * True when the tapped grid position equals mTargetPosition; it decides whether the
     * capped-slider overlay flow runs or the grid target is made to glow.
     */
    private boolean mIsTargetSelected       = false;
    /**
     * Grid index the tutorial points at. It is set to 0 on inflate and not changed in this class,
     * so together with the position-0 check each accepted tap selects the target.
     */
    private int mTargetPosition;
    /** All recruit actions should retriger troop loading **/
    private MetaLoader mTroopsLoader;
    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup content, Bundle savedInstanceState) {
        // Hides the close buttons, removes the parent's listeners and locks the resource overlay
        // (no button, action disabled, a long click that returns false) so only the tutorial path
        // stays usable.
        super.onInflateView(inflater, content, savedInstanceState);

        setShowCloseButtons(false);
        removeAllListeners();
        mTargetPosition = 0;

        getResourceOverlayFragment().setButtonVisible(false);
        getResourceOverlayFragment().setActionEnabled(false);
        getResourceOverlayFragment().setPrimaryLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }
    @Override
    protected void stopDataLoading() {
        // The reference is dropped before the parent stops loading, so a later execute click has
        // no stale loader to restart.
        mTroopsLoader = null;
        super.stopDataLoading();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Runs the parent's selection handling, then keeps the action button disabled and hides
        // any tutorial animation still pointing at the grid.
        super.onItemSelected(parent, view, position, id);
        getResourceOverlayFragment().setActionEnabled(false);

        TutorialAnimationManager.getInstance().hide();
    }

    @Override
    protected void onGridViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles only a tap on item 0 that is not already the last selection, so a repeated tap
        // does not reopen the overlay and every other item is ignored.
        if(position == 0 && getLastSelectionIndex() != 0) {
            mIsTargetSelected =  position == mTargetPosition ;

            setShowOverlays(true);
            getAdapter().setSelectedPosition(position);
            onItemSelected(parent, view, position, id);
            getResourceOverlayFragment().setActionEnabled(false);
            mBaseResourceOverlayFragment.updateCostLabels();
            mBaseResourceOverlayFragment.updateTimeLabel();

            // For the target, the amount and slider are capped at 3 and slider changes are routed
            // to mSliderBarChangeListener, so the button can be enabled at 3; any other item gets
            // no cap.
            if (mIsTargetSelected){
                mBaseResourceOverlayFragment.setMaxAmount(3);
                mBaseResourceOverlayFragment.amountSlider.setMax(3);
                mBaseResourceOverlayFragment.amountSlider.setOnValueChangeListener(mSliderBarChangeListener);
            } else {
                mBaseResourceOverlayFragment.setMaxAmount(Integer.MAX_VALUE);
            }
            handleResourceOverlayOpened();
            // Stored after the overlay handling, so the guard above rejects a second tap on the
            // same item.
            mLastSelectionIndex = position;

            // The action button glows only when the overlay is actually visible.
            if (mBaseResourceOverlayFragment.isVisible()){
                TutorialAnimationManager.getInstance().setGlowTarget(mBaseResourceOverlayFragment.actionButton);
            }
        }
    }

    @Override
    protected void onExecuteButtonLongClick(View v) {
        // disable long click
    }

    @Override
    protected void onExecuteButtonClick(View v) {
        // The slider value only decides whether a request is sent; the amounts sent come from the
        // fixed map built below.
        int value = getResourceOverlayFragment().getSliderValue();
        if (value > 0) {
            // With no selection (index below 0) the method returns here, so the card stays open
            // and the tutorial step is not refreshed.
            if (getLastSelectionIndex() < 0) {
                return;
            }
            mBaseResourceOverlayFragment.setActionEnabled(false);
            RecruitObjectArrayAdapter.BuildableRecruitObject buildingRecruitObject =
                    getAdapter().getItem(getCheckedItemPosition());
            // Fixed unit map with keys 1, 2 and 11 and tribe-specific values for keys 1 and 2; a
            // tribe other than the three listed sends only key 11.
            Collections.IntIntMap units = new Collections.IntIntMap();
            if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
                units.put(1, 8);
                units.put(2, 6);
            } else if (PlayerHelper.getTribe() == TravianConstants.TribeId.TEUTONS) {
                units.put(1, 5);
                units.put(2, 6);
            } else if (PlayerHelper.getTribe() == TravianConstants.TribeId.ROMANS) {
                units.put(1, 3);
                units.put(2, 6);
            }

            units.put(11 ,1);
            // The request runs asynchronously: the slider and selection resets after this call run
            // at once, and the callbacks run later.
            mBuildingRequest = TravianController.getBuildingController().recruitUnits(
                    getVillageId(), getLocationId(), getBuilding().getBuildingType(),
                    units).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
                        @Override
                        public void onResponse(kotlin.Unit response) {
                            getResourceOverlayFragment().setSliderValue(0);
                            clearGridViewSelection();
                            mBaseResourceOverlayFragment.setActionEnabled(true);
                            // On success a stationed-troops loader for the current village is
                            // created; when it finishes, the sent unit map is merged into the
                            // first troops entry, if there is one.
                            mTroopsLoader =TroopsModelHelper.getStationedTroops(
                                    getLoaderManager(),VillageModelHelper.getCurrentVillageId(), new TroopsModelHelper.TroopsLoaderListener() {
                                        @Override
                                        public void onLoaderFinished(List<Troops> data) {
                                            if(!data.isEmpty()){
                                                data.get(0).getUnits().putAll(units);
                                            }
                                        }
                                        @Override
                                        public void onLoaderReset() {
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onErrorResponse(List<ResponseError> errors) {
                            // Logs the errors and re-enables the action button so the request can
                            // be tried again.
                            if(errors != null) {
                                TRLog.e(Loca.getString(R.string.Error) + (errors == null ? "" : errors.toString()));
                                mBaseResourceOverlayFragment.setActionEnabled(true);
                                return;
                            }
                        }
                    });

            getResourceOverlayFragment().setSliderValue(0);
            clearGridViewSelection();
        }
        // Restarts a loader kept from an earlier successful request, because this request's loader
        // is assigned only inside its callback.
        if (mTroopsLoader != null) {
            mTroopsLoader.restart();
        }
        // Runs whether or not a request was sent: the card stack closes, hints are hidden, and
        // after 500 ms the tutorial manager re-evaluates its current step.
        CardManager.closeCardStack();
        TutorialAnimationManager.getInstance().hide();

        TravianApplication.postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                TutorialManager.getInstance().refreshStep();
            }
        },500);
        mBaseResourceOverlayFragment.amountSlider.setSliderBarEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered checks keep register and unregister balanced across repeated start and
        // stop calls, so onEventMainThread receives events only while the fragment is started.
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
     * Picks the tutorial hint. For the target with the slider at or above its max of 3, the button
     * is enabled, the slider is disabled and the button glows. Below that, for example at 2, the
     * button stays disabled and a left-to-right scroll hint is drawn at the slider's x and its
     * vertical middle (y + height / 2). For any other selection the grid target glows instead.
     */
    private void handleResourceOverlayOpened(){
        TutorialAnimationManager.getInstance().hide();
        if (getResourceOverlayFragment().amountSlider != null && mIsTargetSelected ){
            if (mBaseResourceOverlayFragment.getSliderValue() >= mBaseResourceOverlayFragment.amountSlider.getMax()){
                getResourceOverlayFragment().setActionEnabled(true);
                getResourceOverlayFragment().amountSlider.setEnabled(false);
                TutorialAnimationManager.getInstance().setGlowTarget(mBaseResourceOverlayFragment.actionButton);
            } else {
                getResourceOverlayFragment().setActionEnabled(false);
                final int[] location = new int[2];
                getResourceOverlayFragment().amountSlider.getLocationOnScreen(location);
                if(getResourceOverlayFragment().getView() != null){
                    TutorialAnimationManager.getInstance().showScrollAt(TutorialAnimationManager.Direction.LTR, location[0], location[1] + getResourceOverlayFragment().amountSlider.getMeasuredHeight() / 2);
                }
            }
        }
        if (!mIsTargetSelected){
            highlightGridTarget();
        }
    }

    /**
     * Called on each slider change for the target item: it refreshes the cost and time labels for
     * the new amount and re-runs the hint logic, so reaching 3 enables the button.
     */
    private TravianSlider.OnValueChangeListener mSliderBarChangeListener = new TravianSlider.OnValueChangeListener() {
        @Override
        public void onValueChanged(int progress, boolean fromUser) {
            mBaseResourceOverlayFragment.updateCostLabels();
            mBaseResourceOverlayFragment.updateTimeLabel();
            handleResourceOverlayOpened();
        }
    };
    /**
     * Event bus callback, delivered on the main thread while the fragment is registered.
     */
    public void onEventMainThread(CardEvent event) {
        if (event.getType().equals(CardEvent.Types.RESOURCE_OVERLAY_OPENED)){
            handleResourceOverlayOpened();
        }
    }
    @Override
    protected void notifyCardContentChanged() {
        // When no overlay is shown, the glow is pointed at the grid target again after the card
        // content changes.
        if (!getShowOverlays()){
            highlightGridTarget();
        }

    }
    private void highlightGridTarget(){
        // Requires a non-empty list and a child view at mTargetPosition; getChildAt returns null
        // for an index outside the current children, and then nothing glows.
        if (getList().size() > 0 && mCardGridView != null && mCardGridView.getChildAt(mTargetPosition) != null){
            TutorialAnimationManager.getInstance().setGlowTarget(mCardGridView.getChildAt(mTargetPosition).findViewById(R.id.gridItemContainer));
        }
    }
}
