/*
 * Shows the oases within reach of the current village, built from two sources: a loader over
 * cached oasis troop rankings and a building request for the oasis list. startDataLoading starts
 * both after stopDataLoading has torn down any earlier ones. Each result goes to the one adapter
 * that fillMergeAdapter creates. The oasis list is sent again each time NameService resolves a
 * kingdom name, and each update is posted to the UI thread only while the fragment is added.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingRequest;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.BuildingOasisList;
import com.telvinex.traviankingdoms.ui.adapter.OasesInReachAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.ArrayList;
import java.util.List;

public class EmbassyOasesInReachCardFragment extends BaseMergeAdapterCardFragment {
    /**
     * Shared by initLoader and destroyLoader so that both act on the same loader.
     */
    private static final int OASIS_TROOP_RANKING_LOADER_ID = 0;

    /**
     * Kept so stopDataLoading can call cleanup on the latest request; it is null until the first
     * start.
     */
    private BuildingRequest mBuildingRequest;
    private OasesInReachAdapter mOasisInReachAdapter;

    @Override
    protected void setContentDescription() {
      getView().setContentDescription("embassy oases in research card");
    }

    @Override
    public void onInflateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startDataLoading() {
        // Tearing down first keeps a repeated start from leaving the previous loader or request
        // beside the new ones.
        stopDataLoading();

        getLoaderManager().initLoader(
                OASIS_TROOP_RANKING_LOADER_ID,
                null,
                new LoaderManager.LoaderCallbacks<List<OasisTroopRanking>>() {
                    @Override
                    public ModelLoader<OasisTroopRanking> onCreateLoader(int id, Bundle args) {
                        return TravianController.getCacheController()
                                .getOasisTroopRankingCollection();
                    }

                    @Override
                    public void onLoadFinished(
                            Loader<List<OasisTroopRanking>> loader,
                            List<OasisTroopRanking> result
                    ) {
                        // A null result leaves the adapter's current ranking in place.
                        if (result != null) {
                            mOasisInReachAdapter.setOasisTroopRanking(result);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<List<OasisTroopRanking>> loader) {

                    }
                }
        );

        // The oasis list arrives through the listener and goes through fetchKingdomName, which
        // sends it to the adapter on the UI thread.
        mBuildingRequest = TravianController.getBuildingController()
                .getOasisList(
                        VillageModelHelper.getCurrentVillageId(),
                        new SimpleRequestListener<BuildingOasisList>() {
                            @Override
                            public void onResponse(
                                    BaseRequest request,
                                    final BuildingOasisList result
                            ) {
                                fetchKingdomName(result);
                            }
                        }
                );
    }

    @Override
    protected void stopDataLoading() {
        getLoaderManager().destroyLoader(OASIS_TROOP_RANKING_LOADER_ID);

        if (mBuildingRequest != null) {
            mBuildingRequest.cleanup();
        }
    }

    /**
     * Only oases with a positive kingdom id trigger a lookup. The list is sent to the adapter once
     * after the lookups start, and each resolved name re-sends the whole result: three oases with
     * kingdoms give four refreshes.
     */
    private void fetchKingdomName(final BuildingOasisList result) {
        final List<BuildingOasisList.OasisInReach> oasisList = new ArrayList<>();

        for (int i = 0; i < result.getInReach().size(); i++) {
            final BuildingOasisList.OasisInReach oasis = result.getInReach().get(i);

            // A null or non-positive kingdom id skips the lookup, so that oasis keeps its tag
            // unchanged.
            if (oasis.getKingdomId() != null && oasis.getKingdomId() > 0) {
                NameService.getKingdomNameById(
                        oasis.getKingdomId(),
                        new NameService.OnKingdomNamesUpdatedListener() {
                            @Override
                            public void onKingdomNamesUpdated(Long id, String name) {
                                // A null name changes nothing and causes no refresh.
                                if (name != null) {
                                    // The tag is written into the oasis object held inside result,
                                    // so sending result again shows the name.
                                    oasis.setKingdomTag(name);
                                    oasisList.add(oasis);

                                    // Checked before getActivity, which returns null once the
                                    // fragment is detached.
                                    if (isAdded()) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                setOasisList(result);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                );
            }
        }

        // This first send does not wait for any lookup, so oases appear before their kingdom tags
        // are filled in.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setOasisList(result);
                }
            });
        }
    }

    private void setOasisList(final BuildingOasisList oasisList) {
        mOasisInReachAdapter.setOasisList(oasisList);
    }

    @Override
    protected void fillMergeAdapter() {
        // The adapter is created here and used without a null check by both load callbacks, so it
        // must exist before either result arrives.
        addSpacer();
        mOasisInReachAdapter = new OasesInReachAdapter(getActivity(), mInflater);
        addAdapter(mOasisInReachAdapter);
    }
}
