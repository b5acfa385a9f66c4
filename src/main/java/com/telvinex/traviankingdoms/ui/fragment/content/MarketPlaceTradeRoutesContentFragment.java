/*
 * Lists the trade routes of the current village, shows hints that depend on the player's Plus
 * status, and lets the user pause, resume, delete or edit a selected route, or create a new one.
 * Data arrives through the loader listener, which is subscribed in onStart for TRADE_ROUTES,
 * PLAYER and SETTINGS and removed in onStop. The loads can finish in any order, so routes and the
 * time zone offset are kept in fields until both are known. A route click stores the selection and
 * opens the overlay, whose callbacks act on that stored route.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.extensions.SettingsKt;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Settings;
import com.telvinex.traviankingdoms.model.gen.TradeRoute;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.adapter.TradeRoutesAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.TradeRoutesOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;

import java.util.List;

public class MarketPlaceTradeRoutesContentFragment extends BaseMergeAdapterContentFragment implements TradeRoutesAdapter.TradeRouteItemClickListener, TradeRoutesOverlayFragment.TradeRoutesOverlayInterface {

    /**
     * Stays null until a SETTINGS load arrives, and applyRoutesToAdapter does nothing while it is
     * null.
     */
    private Integer timeZoneOffsetHours = null;
    private List routes = null;
    private Player player;
    private TradeRoutesAdapter tradeRoutesAdapter;
    private TextView infoTextView;
    private TextView noPlusInfoTextView;
    private ImageButton createRouteButton;
    private TradeRoute selectedRoute;
    private TradeRoutesOverlayFragment overlayFragment;
    /**
     * Only the ordinals are used, as the status argument of changeTradeRouteStatus (pause 0,
     * resume 1), so reordering these constants changes the values that get sent.
     */
    private enum Actions {
        pause,
        resume
    }

    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List list) {
            // This branch uses infoTextView and tradeRoutesAdapter without a null check, so it
            // relies on initContent having run first.
            if (type == TravianLoaderManager.ModelType.TRADE_ROUTES){
                if (list == null || list.size() == 0) {
                    if (PlayerHelper.hasPlusAccount(player)) {
                        infoTextView.setVisibility(View.VISIBLE);
                    }
                    // Clearing routes stops a later SETTINGS load from reapplying an earlier,
                    // non-empty list to the adapter.
                    routes = null;
                    tradeRoutesAdapter.setRoutes(null, 0);
                } else {
                    infoTextView.setVisibility(View.GONE);
                    // The filtered list reaches the adapter only if the time zone offset has
                    // already arrived; otherwise the SETTINGS branch applies it later.
                    routes = TravianLoaderManager.filterModels(list, TradeRoute.class);
                    applyRoutesToAdapter();
                }
            } else if (type == TravianLoaderManager.ModelType.PLAYER){
                if (list == null || list.size() == 0) {
                    return;
                }

                player = (Player) list.get(0);

                // Without Plus, the no-Plus hint is shown and the create button is disabled; with
                // Plus, the reverse.
                noPlusInfoTextView.setVisibility(PlayerHelper.hasPlusAccount(player) ? View.GONE : View.VISIBLE);
                createRouteButton.setEnabled(PlayerHelper.hasPlusAccount(player));

                if (tradeRoutesAdapter != null) {
                    tradeRoutesAdapter.setPlayer(player);
                    // For a player without Plus and with no routes in the adapter, the empty-list
                    // hint is hidden, so only the no-Plus hint remains.
                    if (!PlayerHelper.hasPlusAccount(player) && tradeRoutesAdapter.getCount() == 0) {
                        infoTextView.setVisibility(View.GONE);
                    }
                }
            } else if (type == TravianLoaderManager.ModelType.SETTINGS) {
                if (list == null || list.size() == 0) {
                    return;
                }

                Settings settings = (Settings) list.get(0);
                // Integer division drops any partial hour, so an offset of five and a half hours
                // becomes 5.
                timeZoneOffsetHours = SettingsKt.getTimeZoneOffsetSeconds(settings) / AbsoluteTimeFormat.SECONDS_PER_HOUR;

                applyRoutesToAdapter();
            }
        }
    };

    @Override
    protected void initContent() {
        View cell = inflater.inflate(R.layout.fr_ca_marketplace_trade_routes, null, false);
        infoTextView = (TextView) cell.findViewById(R.id.trade_routes_info);
        noPlusInfoTextView = (TextView) cell.findViewById(R.id.trade_routes_info_no_plus);
        createRouteButton = (ImageButton) cell.findViewById(R.id.btn_create_new_route);
        createRouteButton.setOnClickListener(this::onCreateRouteButtonClick);
        addView(cell);

        // The adapter is created here, after the PLAYER branch may already have run, so the
        // current player is passed on from the field.
        tradeRoutesAdapter = new TradeRoutesAdapter(getActivity());
        addListAdapter(tradeRoutesAdapter);

        // The player can still be null here; a later PLAYER load calls setPlayer again.
        tradeRoutesAdapter.setPlayer(player);
        tradeRoutesAdapter.setItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // add listener to travian loader
        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.ModelType[]{TravianLoaderManager.ModelType.TRADE_ROUTES, TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.SETTINGS}, loaderListener);
        // trigger loader
        CacheControllerKt.tradeRouteLoader(TravianController.cacheController(), VillageModelHelper.getCurrentVillageId());
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
    }

    private void onCreateRouteButtonClick(View view) {
        // A null selection is passed to the form as the route extra, so the form opens for a new
        // route rather than an edit.
        selectedRoute = null;
        openCreateRouteFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The overlay is created here, and onRouteClick uses it without a null check, so route
        // clicks assume the view has been created.
        overlayFragment = new TradeRoutesOverlayFragment();
        setOverlayFragment(overlayFragment);
        overlayFragment.setListener(this);
    }

    @Override
    public void onRouteClick(TradeRoute route) {
        overlayFragment.setTitle(route.getDestVillageName());
        // The check uses reference equality. Clicking the route object that is already selected
        // hides the overlay and clears the selection; any other route becomes selected, and its
        // status is highlighted in the overlay.
        if(selectedRoute == route){
            setShowOverlay(false);
            selectedRoute = null;
            tradeRoutesAdapter.setSelectedRouteId(null);
        } else {
            selectedRoute = route;
            overlayFragment.highlightTimesOption(route.getStatus());
            setShowOverlay(true);
            tradeRoutesAdapter.setSelectedRouteId(route.getId());
        }
    }

    @Override
    public void onFirstTimesSelected(){
        if (selectedRoute != null) {
            // The request runs without a listener, so this fragment ignores its result; the list
            // changes only when a later TRADE_ROUTES load arrives.
            TravianController.getTradeController().changeTradeRouteStatus(selectedRoute.getId(), Actions.pause.ordinal()).executeAsync(null);
        }
    }

    @Override
    public void onSecondTimesSelected(){
        if (selectedRoute != null) {
            TravianController.getTradeController().changeTradeRouteStatus(selectedRoute.getId(), Actions.resume.ordinal()).executeAsync(null);
        }
    }

    @Override
    public void onCancel() {
        if (selectedRoute != null) {
            // The selected route is deleted without a result listener, and the overlay is hidden
            // even when no route is selected.
            TravianController.getTradeController().deleteTradeRoute(selectedRoute.getId()).executeAsync(null);
        }
        setShowOverlay(false);
    }

    @Override
    public void onSave() {
        // selectedRoute is still set while the overlay is open, so the form opens to edit that
        // route.
        openCreateRouteFragment();
    }

    private void openCreateRouteFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_trade_route", selectedRoute);
        MarketPlaceCreateTradeRouteContentFragment fragment = new MarketPlaceCreateTradeRouteContentFragment();
        fragment.setArguments(bundle);
        getCardFragment().showDetailFragment(fragment);
    }

    /**
     * The routes reach the adapter only when both the routes and the offset are non-null,
     * whichever of the two arrived last.
     */
    private synchronized void applyRoutesToAdapter() {
        if (timeZoneOffsetHours != null && routes != null) {
            tradeRoutesAdapter.setRoutes(routes, timeZoneOffsetHours);
        }
    }
}
