/*
 * Shows the player's silver changes and the auctions they are highest bidder on in an expandable
 * list, plus an earlier balance derived from both. startDataLoading registers one listener for the
 * hero, silver-change and highest-bidder auction models. Each callback stores its data, and the
 * update methods pass it to the SilverChangeAdapter only once the hero and the matching list are
 * both present. After each push the old balance is recomputed from the adapter's lists.
 * onInflateView must have set the list view and its adapter before any callback arrives, because
 * every update reads the adapter from it.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.SilverChange;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.adapter.SilverChangeAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.List;

public class SilverAccountCardFragment extends BaseContentCardFragment {

    /**
     * A null list means that model has not arrived yet. An empty list means it arrived with no
     * entries.
     */
    List<SilverChange> mSilverChanges;
    List<Auction> mAuctions;
    Hero mHero;

    ExpandableListView mSilverChangeListView;
    TextView mSilverChangeOldBalanceTextView;

    public SilverAccountCardFragment() {
        super();
        setLoadDataOnCardStackExpanded(false);
    }

    @Override
    protected void startDataLoading() {
        // One listener covers all three model types, and onLoadFinished branches on loaderId.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.HERO,
                TravianLoaderManager.ModelType.SILVERCHANGE_COLLECTION,
                TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER}, mDataLoaderListener);
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataLoaderListener);
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("silver account card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.fr_ca_silverchange, container);
        removeScrollView();

        mSilverChangeListView = ButterKnife.findById(mainView, R.id.ca_silverchange_list);
        mSilverChangeOldBalanceTextView = ButterKnife.findById(mainView, R.id.ca_silverchange_oldbalance);

        mSilverChangeListView.setAdapter(new SilverChangeAdapter(getActivity()));
        // The loading spinner acts as the empty view, so it stays visible until the adapter has
        // rows.
        mSilverChangeListView.setEmptyView(ButterKnife.findById(mainView, R.id.ca_silverchange_loading_spinner));
    }

    TravianLoaderManager.TravianLoaderListener mDataLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType loaderId, List<? extends CacheModel> dataCollection) {
            if (loaderId == TravianLoaderManager.ModelType.HERO) {
                // An empty hero collection leaves mHero as it was, but both updates still run and
                // stay blocked while mHero is null.
                if (dataCollection.size() > 0) {
                    mHero = (Hero) dataCollection.get(0);
                    SilverChangeAdapter adapter = (SilverChangeAdapter) mSilverChangeListView.getExpandableListAdapter();
                    adapter.setHero(mHero);
                }

                // A newly arrived hero can unblock both lists, since each update waits on mHero.
                updateSilverChanges();
                updateAuctions();
            } else if (loaderId == TravianLoaderManager.ModelType.SILVERCHANGE_COLLECTION) {
                // A null or empty result becomes an empty list rather than staying null, so the
                // update runs and clears the shown changes instead of waiting forever.
                if (dataCollection != null && dataCollection.size() > 0) {
                    mSilverChanges = TravianLoaderManager.filterModels(dataCollection, SilverChange.class);
                } else {
                    mSilverChanges = new ArrayList<>();
                }

                updateSilverChanges();
            } else if (loaderId == TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER) {
                if (dataCollection != null && dataCollection.size() > 0) {
                    mAuctions = TravianLoaderManager.filterModels(dataCollection, Auction.class);
                } else {
                    mAuctions = new ArrayList<>();
                }
                TRLog.d(getClass(), "Update");
                updateAuctions();


            }
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }

    };

    /**
     * Works back from the player's current silver: it adds each listed auction's highest bid and
     * subtracts each silver change. For example, silver 500, one bid of 100, and changes of +200
     * and -50 give 500 + 100 - 200 + 50 = 450.
     */
    private void updateOldSilver() {
        // Without a valid player there is no current balance to start from, so the label keeps its
        // previous text.
        if (!PlayerHelper.isValid())
            return;

        Integer lOldSilverBallance = PlayerHelper.getPlayer().getSilver();

        // Reads the lists back from the adapter, so only the auctions filtered in updateAuctions
        // count.
        SilverChangeAdapter adapter = (SilverChangeAdapter) mSilverChangeListView.getExpandableListAdapter();
        List<Auction> listAuctions = adapter.getAuctions();
        for (Auction auction : listAuctions) {
            lOldSilverBallance += auction.getHighestBid();
        }


        List<SilverChange> listSilverChanges = adapter.getSilverChanges();
        for (SilverChange silverChange : listSilverChanges) {
            lOldSilverBallance -= silverChange.getSilver();
        }

        mSilverChangeOldBalanceTextView.setText(lOldSilverBallance.toString());
    }

    private void updateSilverChanges() {
        if (mSilverChanges != null && mHero != null) {
            SilverChangeAdapter adapter = (SilverChangeAdapter) mSilverChangeListView.getExpandableListAdapter();
            adapter.setSilverChanges(mSilverChanges);
            updateOldSilver();
        }
    }

    private void updateAuctions() {
        if (mAuctions != null && mHero != null) {
            // Keeps only auctions whose highest bidder is the current player.
            List<Auction> listAuctions = new ArrayList<>();

            for (Auction auction : mAuctions) {
                if (auction.getHighestBidderPlayerId() == PlayerHelper.getPlayer().getPlayerId())
                    listAuctions.add(auction);
            }
            SilverChangeAdapter adapter = (SilverChangeAdapter) mSilverChangeListView.getExpandableListAdapter();
            adapter.setAuctions(listAuctions);
            updateOldSilver();
        }
    }
}
