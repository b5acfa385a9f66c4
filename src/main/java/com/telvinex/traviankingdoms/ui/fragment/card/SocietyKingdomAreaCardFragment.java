/*
 * Loads influence statistics for the player's kingdom and lists them in a KingdomAreaAdapter
 * placed after a spacer in the merge adapter. fillMergeAdapter creates the adapter, and
 * startDataLoading sends an asynchronous request whose response fills it. stopDataLoading cleans
 * up the pending request. The adapter must exist before a response arrives, because the callback
 * writes straight to mAreaAdapter.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.map.GetKingdomInfluenceStatisticsResponse;
import com.telvinex.traviankingdoms.ui.adapter.KingdomAreaAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;

import java.util.ArrayList;
import java.util.Map;

public class SocietyKingdomAreaCardFragment extends BaseMergeAdapterCardFragment {
    private KingdomAreaAdapter mAreaAdapter;

    private BaseRequest<?> mMapRequest;

    public SocietyKingdomAreaCardFragment() {
        setLoadDataOnCardStackExpanded(false);
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("kingdom area card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startDataLoading() {
        Long lBonusRaceArea = 0l;
        int lKingdomId;
        // A king's kingdom id is his own player id, and anyone else uses their king's id. For
        // example, a king with player id 42 and a member whose king is 42 both request kingdom 42.
        if (PlayerHelper.getPlayer().isKing()) {
            lKingdomId = PlayerHelper.getPlayer().getPlayerId();
        } else {
            lKingdomId = PlayerHelper.getPlayer().getKingId();
        }

        // The request is kept so stopDataLoading can clean it up.
        mMapRequest = TravianController.getMapController().getKingdomInfluenceStatistics(lKingdomId).executeAsync(new SimpleRequestListener<Map<Integer, GetKingdomInfluenceStatisticsResponse>>() {
            @Override
            public void onResponse(Map<Integer, GetKingdomInfluenceStatisticsResponse> responseModel) {
                // The map keys are dropped. Only the statistics values go to the adapter, in the
                // map's iteration order.
                mAreaAdapter.setStatistics(new ArrayList<>(responseModel.values()));
            }
        });
    }

    @Override
    protected void stopDataLoading() {
        // The request is null if loading never started, so there is nothing to clean up.
        if (mMapRequest != null) {
            mMapRequest.cleanup();
        }
    }

    @Override
    protected void fillMergeAdapter() {
        addSpacer();

        // A new adapter is created each time this runs, and the next response fills whichever one
        // is current.
        mAreaAdapter = new KingdomAreaAdapter(getActivity());
        addAdapter(mAreaAdapter);
    }
}
