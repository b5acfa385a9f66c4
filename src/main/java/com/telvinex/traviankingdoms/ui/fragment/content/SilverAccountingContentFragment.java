/*
 * Lists the player's silver changes together with the auctions the player currently leads as
 * highest bidder, and shows the silver balance from before those entries. One loader listener
 * receives hero, silver-change, auction and player models in any order and stores each in a field.
 * The render methods wait until both the hero and their own list are present, then hand the data
 * to the shared adapter and recompute the old balance. The listener is subscribed in onStart and
 * unsubscribed in onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.telvinex.traviankingdoms.databinding.FrCaSilverchangeBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.SilverChange;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.adapter.SilverChangeAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.List;

public class SilverAccountingContentFragment extends BaseContentFragment {

    private Hero hero;
    /**
     * Null until the first silver-change load; an empty load stores an empty list, so after that
     * the adapter is filled even when there are no changes.
     */
    private List<SilverChange> silverChanges;
    private ExpandableListView listView;
    private FrCaSilverchangeBinding binding;
    /**
     * Every auction from the last load; showAuctions narrows them to the player's highest bids
     * before giving them to the adapter.
     */
    private List<Auction> auctions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FrCaSilverchangeBinding.inflate(inflater, container, false);
        listView = binding.list;
        listView.setAdapter(new SilverChangeAdapter(getActivity()));
        // The loading spinner takes the list's place for as long as the adapter reports no items.
        listView.setEmptyView(binding.loadingSpinner);
        return binding.getRoot();
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List models) {
            // Both render methods need the hero, so its arrival may release data that came earlier
            // and was held back.
            if (modelType == TravianLoaderManager.ModelType.HERO) {
                if (models.size() > 0) {
                    hero = (Hero) models.get(0);
                    ((SilverChangeAdapter)listView.getExpandableListAdapter()).setHero(hero);
                }
                showSilverChanges();
                showAuctions();
            }
            else if (modelType == TravianLoaderManager.ModelType.SILVERCHANGE_COLLECTION) {
                if (models != null && models.size() > 0) {
                    silverChanges = TravianLoaderManager.filterModels(models, SilverChange.class);
                } else {
                    silverChanges = new ArrayList<>();
                }
                showSilverChanges();
            }
            else if (modelType == TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER) {
                if (models != null && models.size() > 0) {
                    auctions = TravianLoaderManager.filterModels(models, Auction.class);
                } else {
                    auctions = new ArrayList<>();
                }
                TRLog.d(this.getClass(), "Update");
                showAuctions();
            }
            // The old balance starts from the player's current silver, whose update can arrive
            // after the silver changes of the same request.
            else if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                showSilverChanges();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.IModelType[] {
            TravianLoaderManager.ModelType.HERO,
            TravianLoaderManager.ModelType.SILVERCHANGE_COLLECTION,
            TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER,
            TravianLoaderManager.ModelType.PLAYER
        }, loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
    }

    private void showAuctions() {
        // Only auctions where the current player is the highest bidder are passed on, so the
        // adapter's auction list is always a subset of the loaded one.
        if(auctions != null && hero != null) {
            List<Auction> auctionkeep = new ArrayList<>();
            for(Auction a : auctions) {
                if (a.getHighestBidderPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                    auctionkeep.add(a);
                }
            }
            SilverChangeAdapter adapter = ((SilverChangeAdapter)listView.getExpandableListAdapter());
            adapter.setAuctions(auctionkeep);
            updateSilverTotal();
        }
    }

    /**
     * Works back from the current silver: each held highest bid is added back and each listed
     * silver change is taken off. For example, with 500 silver, one bid of 100 and changes of +50
     * and -30, the result is 500 + 100 - 50 + 30 = 580. It reads the adapter's lists, so it
     * reflects whatever was last set there.
     */
    private void updateSilverTotal() {
        if(PlayerHelper.isValid()) {
            Integer totalSilver = PlayerHelper.getPlayer().getSilver();

            for (Auction a : (List<Auction>) ((SilverChangeAdapter)listView.getExpandableListAdapter()).getAuctions()) {
                totalSilver += a.getHighestBid();
            }

            for(SilverChange s : (List<SilverChange>) ((SilverChangeAdapter)listView.getExpandableListAdapter()).getSilverChanges()) {
                totalSilver -= s.getSilver();
            }

            binding.oldBalance.setText(totalSilver.toString());

        }
    }

    /**
     * Passing the list on and then recomputing the balance keeps the old balance in step with the
     * rows shown.
     */
    private void showSilverChanges() {
        if(silverChanges != null && hero != null) {
            SilverChangeAdapter adapter = ((SilverChangeAdapter)listView.getExpandableListAdapter());
            adapter.setSilverChanges(silverChanges);

            updateSilverTotal();
        }
    }

}
