/*
 * Shows a card listing the players in the current player's kingdom. startDataLoading starts a
 * loader that fetches that kingdom's players through the cache controller. When results arrive
 * they are sorted and handed to the members adapter, which fillMergeAdapter adds after a spacer.
 * stopDataLoading destroys the loader.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.adapter.KingdomMembersAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SocietyKingdomMembersCardFragment extends BaseMergeAdapterCardFragment {

    /**
     * Created in fillMergeAdapter and filled from onLoadFinished, so it must exist before the
     * first load result arrives.
     */
    private KingdomMembersAdapter mMembersAdapter;

    private final int PLAYER_KINGDOM_LOADER_ID = 0;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("kingdom members card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startDataLoading() {

        // Declared final so the anonymous loader callbacks can capture the kingdom id read from
        // the current player.
        final int requestedKingdomId;
        if (0 == PlayerHelper.getPlayer().getKingdomId())
            requestedKingdomId = 0;
        else
            requestedKingdomId = PlayerHelper.getPlayer().getKingdomId();

        getLoaderManager().initLoader(PLAYER_KINGDOM_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
            @Override
            public ModelLoader<Player> onCreateLoader(int id, Bundle args) {
                return CacheControllerKt.getPlayerKingdomCollection(TravianController.getCacheController(), requestedKingdomId);
            }

            @Override
            public void onLoadFinished(Loader<List<Player>> loader, List<Player> data) {

                // sort data by population
                Collections.sort(data, new Comparator<Player>() {
                    @Override
                    public int compare(Player lhs, Player rhs) {
                        int result = Integer.compare(rhs.getPopulation(), lhs.getPopulation());
                        if (result == 0) {
                            return lhs.getName().compareTo(rhs.getName());
                        }

                        return result;
                    }
                });

                mMembersAdapter.setKingdomMembers(data);
            }

            @Override
            public void onLoaderReset(Loader<List<Player>> loader) {

            }
        });
    }

    @Override
    protected void stopDataLoading() {
        // Id 0 matches PLAYER_KINGDOM_LOADER_ID, so this removes the loader started in
        // startDataLoading.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    protected void fillMergeAdapter() {
        // spacer
        addSpacer();

        // members
        mMembersAdapter = new KingdomMembersAdapter(getActivity());
        addAdapter(mMembersAdapter);
    }



}
