package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.map.MapRequest;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.MapKingdomInfluenceStatistics;
import com.telvinex.traviankingdoms.ui.adapter.KingdomAreaAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;

/**
 * Shows the kingdom's influence statistics, fetched with a map request.
 */
public class SocietyKingdomAreaCardFragment extends BaseMergeAdapterCardFragment {
    private KingdomAreaAdapter mAreaAdapter;

    private MapRequest mMapRequest;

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
        Long lKingdomId;
        // A king asks for the statistics under his own player id. Any other player uses
        // getKingOrKingdomId.
        if (PlayerHelper.getPlayer().isKing()) {
            lKingdomId = PlayerHelper.getPlayer().getPlayerId();
        } else {
            lKingdomId = PlayerHelper.getPlayer().getKingOrKingdomId();
        }

        mMapRequest = TravianController.getMapController().getKingdomInfluenceStatistics(lKingdomId, new SimpleRequestListener<MapKingdomInfluenceStatistics>() {
            @Override
            public void onResponse(BaseRequest request, MapKingdomInfluenceStatistics responseModel) {
                // The adapter must already exist from fillMergeAdapter when a response arrives,
                // otherwise this throws.
                mAreaAdapter.setKingdomStatistics(responseModel);
            }
        });
    }

    @Override
    protected void stopDataLoading() {
        // The request is null if loading never started, so stopping before any start does nothing.
        if (mMapRequest != null) {
            mMapRequest.cleanup();
        }
    }

    @Override
    protected void fillMergeAdapter() {
        addSpacer();

        mAreaAdapter = new KingdomAreaAdapter(getActivity());
        addAdapter(mAreaAdapter);
    }
}
