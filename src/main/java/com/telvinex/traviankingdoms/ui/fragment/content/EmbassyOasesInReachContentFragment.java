/*
 * Lists the oases in reach of the current village with their kingdom names and troop rankings.
 * onStart cancels any earlier loading, then starts a cache loader for troop rankings and a request
 * for the oasis list. NameService resolves a name for each oasis with a positive kingdom id, and
 * every resolved name appends an entry and redraws the list on the UI thread. onStop cancels both
 * loads.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse;
import com.telvinex.traviankingdoms.ui.adapter.OasesInReachAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.ArrayList;
import java.util.List;

public class EmbassyOasesInReachContentFragment extends BaseMergeAdapterContentFragment {

    private OasesInReachAdapter adapter;
    private BaseRequest request;

    /**
     * Oases with a kingdom id of 0 or below are skipped entirely. All lookups share one list, so
     * the adapter sees it grow one oasis at a time in callback order; for example, three resolved
     * names cause three redraws with one, two and three entries.
     */
    private void resolveKingdomNames(final GetOasisListResponse response) {
        final List<OasesInReachAdapter.OasisViewModel> oases = new ArrayList<>();
        for (int i = 0; i < response.getInReach().size(); i++) {
            final GetOasisListResponse.InReach inReach = response.getInReach().get(i);

            if (inReach.getKingdomId() <= 0) {
                continue;
            }

            NameService.getKingdomName(inReach.getKingdomId(), (kingdomId, name, found) -> addOasis(oases, inReach, kingdomId, name, found));
        }
    }

    private void addOasis(List<OasesInReachAdapter.OasisViewModel> oases, final GetOasisListResponse.InReach inReach, final int kingdomId, String name, boolean found) {
        // Adds the entry with whatever name the lookup returned; the redraw is posted to the UI
        // thread and skipped once the fragment is no longer added.
        oases.add(new OasesInReachAdapter.OasisViewModel(inReach, name));

        if (isAdded()) {
            getActivity().runOnUiThread(() -> showOases(oases));
        }
    }

    /**
     * Destroys loader id 0 and cleans up the oasis request; onStart and onStop both call it, so a
     * restart drops any earlier load.
     */
    private void cancelLoading() {
        LoaderManager.getInstance(this).destroyLoader(0);
        if (request != null) {
            request.cleanup();
        }
    }
    
    @Override
    protected void initContent() {
        addSpacer();
        adapter = new OasesInReachAdapter(this.inflater);
        addListAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Leftover loads are cancelled before new ones start.
        cancelLoading();

        LoaderManager.getInstance(this).initLoader(0, null, new LoaderManager.LoaderCallbacks<List<OasisTroopRanking>>() {
            @Override
            public ModelLoader onCreateLoader(int id, Bundle args) {
                return CacheControllerKt.oasisTroopRankingLoader(
                        TravianController.cacheController()
                );
            }

            @Override
            public void onLoadFinished(Loader loader, List data) {
                // A null result leaves earlier rankings in the adapter.
                if (data != null) {
                    adapter.setTroopRankings(data);
                }
            }

            @Override
            public void onLoaderReset(Loader loader) {
            }
        });

        request = TravianController.buildingController()
                .getOasisList(
                        VillageModelHelper.getCurrentVillageId()
                )
                .executeAsync(new SimpleRequestListener<GetOasisListResponse>() {
                    @Override
                    public void onResponse(GetOasisListResponse data) {
                        resolveKingdomNames(data);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelLoading();
    }

    private void showOases(List<OasesInReachAdapter.OasisViewModel> oases) {
        setAdapterItems(oases);
    }

    private void setAdapterItems(List<OasesInReachAdapter.OasisViewModel> oases) {
        adapter.setOases(oases);
    }
}
