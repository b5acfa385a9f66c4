/*
 * Shows the celebrations a brewery can hold in a grid, lets the player pick one, and starts it
 * through the building controller. onStart fires two independent loads. The player model's
 * brew-celebration end time decides whether the overlay's action button reads Active and is
 * disabled or reads Execute and is enabled, and the celebration list request refills the shared
 * list behind the adapter. Selecting an item stores it and pushes its costs and duration into the
 * overlay. onStop unregisters the loader listener and cleans up both requests.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.responses.building.GetCelebrationListResponse;
import com.telvinex.traviankingdoms.model.responses.extensions.GetCelebrationListResponseKt;
import com.telvinex.traviankingdoms.ui.adapter.CelebrateArrayAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.info.CelebratePopup;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseGridViewContentFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BreweryContentFragment extends BaseGridViewContentFragment<CelebrateArrayAdapter, GetCelebrationListResponse, BaseResourceOverlayFragment> {

    /**
     * Kept so onStop can clean up the in-flight list and start-celebration requests.
     */
    private BaseRequest listRequest;
    private BaseRequest executeRequest;

    /**
     * Last item picked in the grid; the info popup opens only once something has been selected.
     */
    private GetCelebrationListResponse selectedCelebration;

    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List data) {
            // Null or empty data skips the player handling but still reaches the empty-text check
            // below.
            if (data != null && data.size() > 0) {
                if (type == TravianLoaderManager.ModelType.PLAYER) {
                    TRLog.i(BreweryContentFragment.class, "(TRLoaderManager) player loaded");

                    final Player player = (Player) data.get(0);
                    getAdapter().setServerTime(player.getBrewCelebration(), true);

                    // A celebration counts as running only while its end time lies in the future:
                    // an end of now plus 60000 ms disables the button, while a past or null end
                    // re-enables it.
                    if (player.getBrewCelebration() != null && player.getBrewCelebration().getTime() > new Date().getTime()) {
                        getResourceOverlayFragment().setActionText(Loca.getString(R.string.WORD_Active));
                        getResourceOverlayFragment().setActionEnabled(false);
                    } else {
                        getResourceOverlayFragment().setActionText(Loca.getString(R.string.WORD_Execute));
                        getResourceOverlayFragment().setActionEnabled(true);
                    }
                }
            }

            // Hidden first and re-shown only when the adapter has no rows, so the message follows
            // the current item count after every load.
            setEmptyTextViewVisibility(View.GONE);
            if (getAdapter().getCount() == 0) {
                setEmptyTextViewVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAllLoadersFinished() {
            // The spinner shown in onStart stays until every requested model has finished loading.
            setProgressbarVisibility(View.GONE);
        }
    };

    @Override
    protected BaseResourceOverlayFragment createResourceOverlay() {
        return new BaseResourceOverlayFragment();
    }

    @Override
    protected CelebrateArrayAdapter createAdapter() {
        return new CelebrateArrayAdapter(getActivity(), getList());
    }

    private void showCelebratePopup(View topElement, View bottomElement) {
        if (selectedCelebration != null) {
            CelebratePopup popup = new CelebratePopup(selectedCelebration, topElement);
            popup.showWithAnimation();
        }
    }

    @Override
    protected void onExecuteButtonClick(View view) {
        // Picks the item by the base class's last selection index, not by selectedCelebration; a
        // null entry returns without sending any request.
        GetCelebrationListResponse selectedItem = getList().get(getLastSelectionIndex());

        if (selectedItem == null) return;
        executeRequest = TravianController.getBuildingController().startCelebration(getVillageId(), selectedItem.getType()).executeAsync(null);
        // The grid selection is cleared before the base click handling runs.
        clearGridViewSelection();

        super.onExecuteButtonClick(view);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemSelected(adapterView, view, position, id);

        selectedCelebration = getList().get(position);

        getResourceOverlayFragment().setTitle(Loca.getString(R.string.STRING_CHART_TITLE_Celebrate));
        getResourceOverlayFragment().setCosts(getList().get(position).getCosts());
        // The duration is multiplied by 1000 before reaching the overlay, for example 3600 becomes
        // 3600000.
        getResourceOverlayFragment().setTimePerUnit(getList().get(position).getDuration() * 1000);
    }

    @Override
    public void onStart() {
        super.onStart();

        setProgressbarVisibility(View.VISIBLE);
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.PLAYER}, loaderListener);

        listRequest = TravianController.getBuildingController().getCelebrationList(getVillageId(), getLocationId()).executeAsync(new SimpleRequestListener<Map<Integer, GetCelebrationListResponse>>() {
            @Override
            public void onResponse(Map<Integer, GetCelebrationListResponse> data) {
                // The list is cleared before adding, so a null response leaves an empty grid
                // instead of stale items.
                getList().clear();

                if (data != null) {
                    getList().addAll(GetCelebrationListResponseKt.getCelebrationList(data));
                }
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);

        if (listRequest != null) {
            listRequest.cleanup();
        }

        if (executeRequest != null) {
            executeRequest.cleanup();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The slider is hidden and the button shown; the secondary click opens the info popup
        // anchored at the fragment's root view.
        getResourceOverlayFragment().setSliderVisible(false);
        getResourceOverlayFragment().setActionText(Loca.getString(R.string.WORD_Execute));
        getResourceOverlayFragment().setButtonVisible(true);
    getResourceOverlayFragment()
        .setSecondaryClickListener(
            v -> showCelebratePopup(view, v));
  }
}
