/*
 * Shows the current village's trade routes in a marketplace card. Selecting a route opens an
 * overlay from which the player can pause, resume, delete or edit it. startDataLoading registers
 * one listener for both the trade-route and player models, then asks the cache controller for
 * routes; stopDataLoading removes that listener. Route data fills the adapter created in
 * fillMergeAdapter, and player data switches the plus-account notices and the create button. The
 * editor lives on card 1 of the parent sliding card and receives the selected route, or null for a
 * new route.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.TradeRoute;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.adapter.TradeRoutesAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.TradeRoutesOverlayFragment;

import java.util.List;

public class MarketPlaceTradeRoutesCardFragment extends BaseMergeAdapterCardFragment implements TradeRoutesAdapter.TradeRouteItemClickListener, TradeRoutesOverlayFragment.TradeRoutesOverlayInterface {

    /**
     * Created in onInflateView; its title and highlighted option follow the route that was clicked
     * last.
     */
    TradeRoutesOverlayFragment mOverlay;
    /**
     * Latest player from the loader; null until PLAYER data arrives.
     */
    Player mPlayer;
    private TextView mTradeRouteInfo;
    private TextView mTradeRouteInfoNoPlus;
    private ImageButton mTradeRouteCreateTradeRouteButton;
    /**
     * Route currently open in the overlay, or null when none is; null is also what the editor
     * receives when a new route is being created.
     */
    private TradeRoute mSelectedTradeRoute;
    private TradeRoutesAdapter mTradeRoutesListAdapter;

    @Override
    protected void startDataLoading() {
        // One listener serves both models, and onLoadFinished tells them apart by type.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.ModelType[]{
                TravianLoaderManager.ModelType.TRADE_ROUTES,
                TravianLoaderManager.ModelType.PLAYER}, mTradeRouteDataListener);

        // Routes are requested for whichever village is current at the moment loading starts.
        CacheControllerKt.tradeRouteLoader(TravianController.getCacheController(), VillageModelHelper.getCurrentVillageId());
    }

    @Override
    protected void stopDataLoading() {
        // Removes the listener from every model it was registered for, not only the two above.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mTradeRouteDataListener);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Hides the parent's page indicators while this card is inflated.
        if (getParentCardFragment() != null) ((BaseSlidingCardFragment) getParentCardFragment()).setIndicatorsVisible(false);

        mOverlay = new TradeRoutesOverlayFragment();
        // The listener is set right after registration so that overlay callbacks reach this
        // fragment.
        addOverlayFragment(mOverlay);
        mOverlay.setListener(this);
    }

    @Override
    public void onCardActivated(boolean activated) {
        super.onCardActivated(activated);

        // Sliding stays off while this card is active; showTradeRouteEditor turns it back on
        // before switching cards.
        if (getParentCardFragment() != null) ((BaseSlidingCardFragment) getParentCardFragment()).setSlidingActive(false);
    }

    @Override
    protected void fillMergeAdapter() {
        View v = mInflater.inflate(R.layout.fr_ca_marketplace_trade_routes, null, false);
        ButterKnife.bind(v);

        mTradeRouteInfo = (TextView) ButterKnife.findById(v, R.id.trade_routes_info);
        mTradeRouteInfoNoPlus = (TextView) ButterKnife.findById(v, R.id.trade_routes_info_no_plus);
        mTradeRouteCreateTradeRouteButton = (ImageButton) ButterKnife.findById(v, R.id.btn_create_new_route);
        mTradeRouteCreateTradeRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the selection first makes the editor open with a null route, which
                // starts a new one.
                mSelectedTradeRoute = null;
                showTradeRouteEditor();
            }
        });

        addView(v);

        mTradeRoutesListAdapter = new TradeRoutesAdapter(getActivity());
        addAdapter(mTradeRoutesListAdapter);

        // mPlayer may still be null here; the listener passes the player again once it loads.
        mTradeRoutesListAdapter.setPlayer(mPlayer);
        mTradeRoutesListAdapter.setItemClickListener(this);

    }

    @Override
    protected void setContentDescription() {
        if (getView() != null) getView().setContentDescription("MarketPlaceTradeRoutes");
    }

    @Override
    public void onRouteClick(TradeRoute tradeRoute) {
        // The title is set before the toggle check, so it changes even when this click closes the
        // overlay.
        mOverlay.setTitle(tradeRoute.getDestVillageName());

        // Compared by reference: clicking the same object again closes the overlay and clears the
        // selection, while any other instance counts as a new selection.
        if (mSelectedTradeRoute == tradeRoute) {
            setShowOverlays(false);
            mSelectedTradeRoute = null;
            mTradeRoutesListAdapter.setSelectedRouteId(null);
        } else {
            mSelectedTradeRoute = tradeRoute;
            mOverlay.highlightTimesOption(mSelectedTradeRoute.getStatus());
            setShowOverlays(true);
            mTradeRoutesListAdapter.setSelectedRouteId(tradeRoute.getId());
        }
    }

    @Override
    public void onFirstTimesSelected() {
        // Sends pause's ordinal, 0, as the new status; nothing happens when no route is selected.
        if (mSelectedTradeRoute != null) TravianController.getTradeController().changeTradeRouteStatus(mSelectedTradeRoute.getId(), Actions.pause.ordinal()).executeAsync(null);
    }

    @Override
    public void onSecondTimesSelected() {
        // Sends resume's ordinal, 1, as the new status.
        if (mSelectedTradeRoute != null) TravianController.getTradeController().changeTradeRouteStatus(mSelectedTradeRoute.getId(), Actions.resume.ordinal()).executeAsync(null);
    }

    @Override
    public void onSave() {
        // Opens the editor with the selected route, which may be null.
        showTradeRouteEditor();
    }

    @Override
    public void onCancel() {
        // Deletes the selected route if there is one; the overlay is hidden in both cases.
        if (mSelectedTradeRoute != null) TravianController.getTradeController().deleteTradeRoute(mSelectedTradeRoute.getId()).executeAsync(null);
        setShowOverlays(false);
    }

    private void showTradeRouteEditor() {
        Bundle bundle = new Bundle();
        // The bundle carries the route under "extra_trade_route", and a null value is stored
        // as-is.
        bundle.putSerializable("extra_trade_route", mSelectedTradeRoute);
        // Without a parent card nothing happens; otherwise sliding is enabled, the arguments go to
        // card 1, and the parent switches to it.
        if (getParentCardFragment() != null) {
            ((BaseSlidingCardFragment) getParentCardFragment()).setSlidingActive(true);
            ((BaseSlidingCardFragment) getParentCardFragment()).setFragmentArguments(1, bundle, true);
            ((BaseSlidingCardFragment) getParentCardFragment()).setSelectedCard(1);
        }
    }

    // The ordinal is sent as the new trade route status
    private enum Actions {
        pause,
        resume,
    }

    private TravianLoaderManager.TravianLoaderListener mTradeRouteDataListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
            @Override
            public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data) {
                if (type == TravianLoaderManager.ModelType.TRADE_ROUTES) {
                    // With no routes, the info text is shown only for a known plus player, and the
                    // adapter is cleared.
                    if (data == null || data.size() == 0) {
                        if (mPlayer != null && PlayerHelper.hasPlusAccount(mPlayer)) mTradeRouteInfo.setVisibility(View.VISIBLE);
                        mTradeRoutesListAdapter.setRoutes(null, 0);
                        return;
                    }
                    mTradeRouteInfo.setVisibility(View.GONE);
                    // Only TradeRoute instances from the loaded list are kept.
                    List<TradeRoute> routes = TravianLoaderManager.filterModels(data, TradeRoute.class);
                    mTradeRoutesListAdapter.setRoutes(routes, 0);
                } else if (type == TravianLoaderManager.ModelType.PLAYER) {

                    // Empty player results are ignored, so the previous mPlayer stays.
                    if (data == null || data.size() == 0) return;

                    mPlayer = (Player) data.get(0);

                    // A non-plus player sees the no-plus notice and a disabled create button; a
                    // plus player sees the reverse.
                    mTradeRouteInfoNoPlus.setVisibility(PlayerHelper.hasPlusAccount(mPlayer) ? View.GONE : View.VISIBLE);
                    mTradeRouteCreateTradeRouteButton.setEnabled(PlayerHelper.hasPlusAccount(mPlayer));

                    if (mTradeRoutesListAdapter != null) {
                        mTradeRoutesListAdapter.setPlayer(mPlayer);
                        // For a non-plus player with an empty list, this hides the plus-only info
                        // text, which may have been shown while the player was still unknown.
                        if (!PlayerHelper.hasPlusAccount(mPlayer) && mTradeRoutesListAdapter.getCount() == 0) mTradeRouteInfo.setVisibility(View.GONE);
                    }
                }
            }
        };

}
