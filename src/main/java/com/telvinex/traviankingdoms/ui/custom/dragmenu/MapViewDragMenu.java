/*
 * Shows a circular drag menu of action buttons for one tapped map cell and runs the chosen action.
 * The buttons are built once, hidden, by newMapViewDragMenu. A caller sets the fragment, then the
 * cell id through setData, then the cell details through setMapDetails. setMapDetails works out a
 * bit mask of the actions that apply from the kind of cell, the player and the cached game data.
 * It starts loaders keyed by small integer ids, and their callbacks add or remove flags and
 * refresh the buttons when data arrives. onClick turns a button press into a card, a popup or a
 * server request, and onHideDragMenu cancels pending work and destroys the tracked loaders.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.type.MapCellDetailCardType;
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType;
import com.telvinex.traviankingdoms.card.type.MarketplaceSendCardType;
import com.telvinex.traviankingdoms.card.type.ReportsSearchCardType;
import com.telvinex.traviankingdoms.card.type.SendTroopsCardType;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.base.MetaLoader;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.enums.SpyMission;
import com.telvinex.traviankingdoms.model.enums.UnitTypes;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Group;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.PlayerHatesKing;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds;
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse;
import com.telvinex.traviankingdoms.ui.activity.PlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListMoveVillagePopup;
import com.telvinex.traviankingdoms.util.services.MapService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MapViewDragMenu extends DragMenu implements View.OnClickListener {
    /**
     * DragMenu Flags
     */
    public enum EDragMenuMapView {
        /**
         * Each constant after DRAGMENU_NONE holds one distinct bit, so a set of actions fits in
         * one int. For example, DRAGMENU_MARK_FIELD (32) together with DRAGMENU_VIEW_REPORTS (64)
         * gives 96.
         */
        DRAGMENU_NONE(0),
        DRAGMENU_TO_VILLAGE(1 << 0),
        DRAGMENU_SHOW_DETAILS(1 << 1),
        DRAGMENU_SEND_TROOPS(1 << 2),
        DRAGMENU_SETTLE_DOWN(1 << 3),
        DRAGMENU_SEND_MERCHANT(1 << 4),
        DRAGMENU_MARK_FIELD(1 << 5),
        DRAGMENU_VIEW_REPORTS(1 << 6),
        DRAGMENU_FARM_RAID(1 << 7),
        DRAGMENU_COLLECT_TRIBUTE(1 << 8),
        DRAGMENU_INVITE_KINGDOM(1 << 9),
        DRAGMENU_OFFER_PEACE(1 << 10),
        DRAGMENU_COLLECT_RESOURCES(1 << 11);

        /**
         * The bit value of the constant, set once by the constructor.
         */
        private int type;
        EDragMenuMapView(int type) {
            this.type = type;
        }

        public static int addFlag(int value, EDragMenuMapView add) {
            // Sets the bits of add in the copy passed in and returns it; the caller must store the
            // result. For example, addFlag(32, DRAGMENU_VIEW_REPORTS) returns 96.
            value |= add.type;
            return value;
        }
        static boolean hasFlags(int value, EDragMenuMapView add) {
            // True only when every bit of add is set. For example, hasFlags(96,
            // DRAGMENU_VIEW_REPORTS) gives (96 & 64) == 64, which is true. Because DRAGMENU_NONE
            // is 0, checking it is true for any value.
            return (value & add.type) == add.type;
        }
        static int removeFlag(int value, EDragMenuMapView rem) {
            // Clears the bits of rem by masking with their complement, so removing a flag that is
            // not set leaves the value unchanged. For example, removeFlag(96, DRAGMENU_MARK_FIELD)
            // returns 64.
            value &= ~rem.type;
            return value;

        }
        public int getType() {
            // Exposes the bit so callers can seed or compare masks, for example
            // DRAGMENU_NONE.getType() for an empty set.
            return type;
        }
    }

    /* instance variables */
    protected ImageView moveToVillageButton;
    /**
     * Each button field is created by newMapViewDragMenu and is shown only while its matching flag
     * is set in the mask passed to updateButtonVisibility.
     */
    protected ImageView showDetailsButton;
    protected ImageView sendTroopsButton;
    protected ImageView settleDownButton;
    protected ImageView sendMerchantButton;
    protected ImageView markFieldButton;
    protected ImageView viewReportsButton;
    protected ImageView farmRaidButton;
    protected ImageView collectTributeButton;
    protected ImageView inviteKingdomButton;
    protected ImageView offerPeaceButton;
    protected ImageView collectResourcesButton;

    /**
     * Holds the latest village loader instance so that the callbacks can ignore results from any
     * older loader that reuses id 2.
     */
    private ModelLoader<Village> villageLoader;
    private ModelLoader<Player> playerLoader;
    private ModelLoader<GroupInvitation> groupInvitationLoader;
    private ModelLoader<PlayerHatesKing> playerHatesKingLoader;
    /**
     * Set only for habitable land in setMapDetails and cleared again in onHideDragMenu.
     */
    private MetaLoader stationedTroopsLoader;

    /**
     * Taken from the fragment in setFragment. initLoader and destroyLoader use it, so it must be
     * set before setMapDetails starts any loader.
     */
    private LoaderManager loaderManager;


    /**
     * Host fragment that supplies the activity, the view and the loader lifecycle. While it is
     * null, clicks are ignored and setMapDetails stops after adding the mark-field flag.
     */
    protected Fragment fragment;

    /**
     * Id of the selected map cell. It is turned into coordinates with CoordinatesKt.id2Coord and
     * also passed as a village id for report searches and cache loads.
     */
    protected int cellId;
    /**
     * Current bit mask of visible actions. It is rebuilt by setMapDetails and then changed by the
     * asynchronous loader and request callbacks.
     */
    protected int dragMenuFlags = EDragMenuMapView.DRAGMENU_NONE.getType();
    /**
     * Details of the selected cell. The click handlers for details, mark field, reports and settle
     * read it.
     */
    protected MapDetails cellDetails;
    /**
     * Village on the cell once a village loader has delivered it. It stays null otherwise, and
     * several click actions then fall back to coordinates or do nothing.
     */
    protected Village cellVillage = null;
    /**
     * Pending settle request, kept so that onHideDragMenu can clean it up.
     */
    private BaseRequest<Unit> troopsRequest;

    /**
     * Records which loader ids this menu has started, so destroyLoader only asks the LoaderManager
     * to destroy ids that initLoader set here.
     */
    private final SparseBooleanArray loaderMap = new SparseBooleanArray();

    /**
     * Creates a new MapViewDragMenu and adds it to {@code background}.
     *
     * @param background backgroundlayout to add hud to
     * @return a new MapViewDragMenu
     */
    public static MapViewDragMenu newMapViewDragMenu(FrameLayout background) {
        // Without a parent layout no menu is built, and the factory returns null. Every button
        // starts GONE, so nothing is visible until updateButtonVisibility runs with flags set. The
        // buttons are attached in this fixed order through addButtonInCircularFashion.
        if (background != null) {
            MapViewDragMenu menu = new MapViewDragMenu(background.getContext());
            background.addView(menu);

            menu.moveToVillageButton = new ImageView(background.getContext());
            menu.moveToVillageButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            menu.moveToVillageButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.moveToVillageButton, menu);

            menu.showDetailsButton = new ImageView(background.getContext());
            menu.showDetailsButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            menu.showDetailsButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.showDetailsButton, menu);

            menu.sendTroopsButton = new ImageView(background.getContext());
            menu.sendTroopsButton.setBackgroundResource(R.drawable.sel_dragmenu_attack);
            menu.sendTroopsButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.sendTroopsButton, menu);

            menu.settleDownButton = new ImageView(background.getContext());
            menu.settleDownButton.setBackgroundResource(R.drawable.sel_dragmenu_settle);
            menu.settleDownButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.settleDownButton, menu);

            menu.sendMerchantButton = new ImageView(background.getContext());
            menu.sendMerchantButton.setBackgroundResource(R.drawable.sel_dragmenu_trader);
            menu.sendMerchantButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.sendMerchantButton, menu);

            menu.markFieldButton = new ImageView(background.getContext());
            menu.markFieldButton.setBackgroundResource(R.drawable.sel_dragmenu_mark);
            menu.markFieldButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.markFieldButton, menu);

            menu.viewReportsButton = new ImageView(background.getContext());
            menu.viewReportsButton.setBackgroundResource(R.drawable.sel_dragmenu_reports);
            menu.viewReportsButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.viewReportsButton, menu);

            menu.farmRaidButton = new ImageView(background.getContext());
            menu.farmRaidButton.setBackgroundResource(R.drawable.sel_dragmenu_farmlist);
            menu.farmRaidButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.farmRaidButton, menu);

            menu.collectTributeButton = new ImageView(background.getContext());
            menu.collectTributeButton.setBackgroundResource(R.drawable.sel_dragmenu_tribute);
            menu.collectTributeButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.collectTributeButton, menu);

            menu.inviteKingdomButton = new ImageView(background.getContext());
            menu.inviteKingdomButton.setBackgroundResource(R.drawable.sel_dragmenu_invitetokingdom);
            menu.inviteKingdomButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.inviteKingdomButton, menu);

            menu.offerPeaceButton = new ImageView(background.getContext());
            menu.offerPeaceButton.setBackgroundResource(R.drawable.sel_dragmenu_offerpeace);
            menu.offerPeaceButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.offerPeaceButton, menu);

            menu.collectResourcesButton = new ImageView(background.getContext());
            menu.collectResourcesButton.setBackgroundResource(R.drawable.sel_dragmenu_collectressources);
            menu.collectResourcesButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.collectResourcesButton, menu);

            return menu;
        }
        return null;
    }

    /* constructors */

    public MapViewDragMenu(Context context) {
        // Each constructor only passes its arguments to DragMenu. The buttons are not created
        // here, so a menu built this way has null button fields until they are assigned.
        super(context);
    }

    public MapViewDragMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapViewDragMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //region maintenance

    public void setFragment(Fragment fragment) {
        // The LoaderManager comes from the fragment so that the loaders follow its lifecycle.
        // Passing null clears both the fragment and the manager.
        this.fragment = fragment;
        loaderManager = fragment != null ? LoaderManager.getInstance(fragment) : null;
    }

    public void setData(int cellId) {
        // The village and the details of the previous cell are cleared so that a click before the
        // new data arrives cannot act on the old cell.
        this.cellId = cellId;
        cellVillage = null;
        cellDetails = null;
    }

    @Override
    public void onClick(View v) {
        // The bundle is filled only by the send-troops branch.
        Bundle b = new Bundle();
        // Clicks are dropped while the menu is hidden, has no fragment, or isAborted() reports
        // true, because every action needs the fragment or its activity.
        if (!isShown() || fragment == null || isAborted()) {
            return;
        }
        if (v == moveToVillageButton) {
            Crouton.showText((Activity) getContext(), "Move To Village Button selected - not yet implemented", Style.INFO);
        } else if (v == showDetailsButton) {
            // The detail card needs a live activity, so this branch stops if the activity is gone
            // or finishing.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
            new MapCellDetailCardType(cellDetails, CoordinatesKt.id2Coord(cellId), cellVillage)
                .show((AbstractTravianActivity) fragment.getActivity());
        } else if (v == sendTroopsButton) {
            // A loaded village whose player id is above 100 is passed as a whole. Otherwise only
            // the cell coordinates are passed, for example when the village has not loaded yet.
            if (cellVillage != null && cellVillage.getPlayerId() > 100) {
                b.putSerializable("EXTRA_VILLAGE", cellVillage);
            } else {
                b.putSerializable("EXTRA_COORDS", CoordinatesKt.id2Coord(cellId));
            }
            new SendTroopsCardType(b).showInActivity((AbstractTravianActivity) fragment.getActivity());
        } else if (v == settleDownButton) {
            // Runs two warning managers in turn, and each one calls on through its callback. Only
            // when both let it through are 3 settlers sent from the current village to this cell
            // with a SETTLE movement. The request is kept in troopsRequest for cleanup on hide.
            TravianApplication.getSharedInstance().getPlaygroundActivity().getSettlingWarningManager().showWarningIfNecessary(() -> {
                TravianApplication.getSharedInstance().getPlaygroundActivity().getPopulationWarningManager().showWarningForSettlersIfNecessary(cellDetails, () -> {
                    Map<Integer, Integer> units = new HashMap<>();
                    units.put(UnitTypes.SETTLER.getType(), 3);
                    troopsRequest = TravianController.troopsController().send(
                        VillageModelHelper.getCurrentVillageId(), cellId, units, MovementType.SETTLE, new ArrayList<>(), SpyMission.NONE.getType(), false
                    ).executeAsync(null);
                });
            });
        } else if (v == sendMerchantButton) {
            // With a loaded village the merchant card targets that village. Otherwise it targets
            // the cell coordinates.
            if (cellVillage != null) {
                new MarketplaceSendCardType(cellVillage)
                    .showSendCard((AbstractTravianActivity) fragment.getActivity());
            } else {
                new MarketplaceSendCardType(CoordinatesKt.id2Coord(cellId))
                    .showSendCard((AbstractTravianActivity) fragment.getActivity());
            }
        } else if (v == markFieldButton) {
            new MapMarkFieldsCardType(cellId, cellDetails)
                .showMarkFieldsCard((AbstractTravianActivity) fragment.getActivity());
        } else if (v == viewReportsButton) {
            try {
                JSONObject json = new JSONObject();
                // For an NPC cell, reports are searched by the NPC village id from cellDetails.
                // Otherwise the cell id is used as the village id.
                if (cellDetails.getHasNPC() != 0) {
                    json.put("villageId", cellDetails.getNpcInfo().getVillageId());
                } else {
                    json.put("villageId", cellId);
                }
                // Map details go to the report card only when a village has been loaded for this
                // cell, and null is passed otherwise.
                MapDetails mapDetails = null;
                if (cellVillage != null) {
                    mapDetails = cellDetails;
                }
                new ReportsSearchCardType(json, mapDetails, cellId)
                    .showSearchCard((AbstractTravianActivity) fragment.getActivity());
            } catch (JSONException | IllegalArgumentException ignored) {
                Crouton.showText((Activity) getContext(), "Error opening Report card", Style.ALERT);
            }
        } else if (v == farmRaidButton) {
            // Opens the farm-list popup in ADD mode for the loaded village, anchored to the view
            // of the fragment.
            new FarmListMoveVillagePopup(cellVillage, FarmListMoveVillagePopup.EditMode.ADD, fragment.getView(), fragment).showWithAnimation();
        } else if (v == collectTributeButton) {
            // Fetches tributes for one village, the one on this cell, on behalf of the current
            // village, with a null listener. Nothing is sent while no village is loaded.
            if (cellVillage != null) {
                List<Integer> villageIdsArray = new ArrayList<>();
                villageIdsArray.add(cellVillage.getVillageId());
                TravianController.troopsController().fetchTributesForVillages(VillageModelHelper.getCurrentVillageId(), villageIdsArray).executeAsync(null);
            }
        } else if (v == inviteKingdomButton) {
            // Invites by village id and offer peace below uses the player id of the village. Both
            // need a loaded village and pass a null listener.
            if (cellVillage != null) TravianController.getPlayerController().inviteToKingdom(cellVillage.getVillageId()).executeAsync(null);
        } else if (v == offerPeaceButton) {
            if (cellVillage != null) TravianController.getPlayerController().offerPeaceTreaty(cellVillage.getPlayerId()).executeAsync(null);
        }
    }

    @Override
    protected void onHideDragMenu() {
        // Cleans up a pending settle request before tearing down the loaders, so the request does
        // not go on after the menu closes.
        if (troopsRequest != null) troopsRequest.cleanup();
        // Loader ids are destroyed only while the fragment is attached, since its LoaderManager is
        // used. Each destroyLoader call does something only for an id that loaderMap marks as
        // started.
        if (fragment != null && fragment.isAdded()) {
            destroyLoader(1);
            destroyLoader(2);
            destroyLoader(4);
            destroyLoader(5);
        }
        stationedTroopsLoader = null;
    }

    private void destroyLoader(int id) {
        // Clears the tracking entry first, then destroys the loader, so a second call for the same
        // id does nothing.
        if (loaderMap.get(id, false)) {
            loaderMap.put(id, false);
            loaderManager.destroyLoader(id);
        }
    }

    //endregion

    //region gui

    public void setMapDetails(MapDetails cellDetails) {
        // determine which set of actions to show
        dragMenuFlags = EDragMenuMapView.DRAGMENU_NONE.getType();
        // Mark field is always offered. Each case below adds to it, so the mask is rebuilt from
        // scratch on every call.
        dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_MARK_FIELD);
        this.cellDetails = cellDetails;
        // Without a fragment there is no LoaderManager, so only the mark-field flag is set, and
        // updateButtonVisibility is not called on this path.
        if (fragment == null) return;
        // The local player is read once and captured by the loader callbacks below.
        final Player player = PlayerHelper.getPlayer();

        // processcase 1: cell is an npc - set flag if reports exist, load npcVillage for more actions
        if (cellDetails.getHasNPC() != 0) {
            // NPC cells look up reports under the NPC village id, not the cell id.
            if (hasVillageReports(cellDetails.getNpcInfo().getVillageId())) {
                dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS);
            }
            // Loader id 2 is shared by all three village cases. LoaderManager.initLoader reuses an
            // existing loader with the same id, so each case destroys id 2 once its data arrives,
            // and the next cell then gets a fresh loader.
            initLoader(2, null, new LoaderManager.LoaderCallbacks<List<Village>>() {
                @Override
                @NotNull
                public ModelLoader<Village> onCreateLoader(int id, Bundle args) {
                    // onCreateLoader stores the instance it creates, so onLoadFinished can tell
                    // results for this request from those of an older loader.
                    villageLoader = CacheControllerKt.villageLoader(TravianController.cacheController(), cellDetails.getNpcInfo().getVillageId());
                    return villageLoader;
                }

                @Override
                public void onLoadFinished(@NotNull Loader<List<Village>> loader, List<Village> data) {
                    // Results are ignored once the fragment is gone, when they come from a stale
                    // loader, or when the list is empty. The first village in the list is the one
                    // used.
                    if (fragment == null || loader != villageLoader || data.size() <= 0) return;
                    cellVillage = data.get(0);
                    // Once the NPC village is known, send troops is offered, but only if the
                    // current village has a rally point, as addSendTroopsButton checks.
                    dragMenuFlags = addSendTroopsButton(dragMenuFlags);
                    updateButtonVisibility(dragMenuFlags);
                    // The NPC village is loaded once, then id 2 is freed for the next cell.
                    destroyLoader(2);
                }

                @Override
                public void onLoaderReset(@NotNull Loader<List<Village>> loader) {

                }
            });
            // Shows the mark-field and report flags right away, while the village load is still
            // pending.
            updateButtonVisibility(dragMenuFlags);
            return;
        }
        // processcase 2: cell is a player village - set flag if reports exist, load village for more actions
        if (cellDetails.getHasVillage()) {
            // Player villages look up reports by the cell id itself.
            if (hasVillageReports(cellId)) {
                dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS);
            }
            // Loads the village on this cell. Its callback can start loaders 3, 4 and 5 for the
            // farm-raid, invite and peace checks.
            initLoader(2, null, new LoaderManager.LoaderCallbacks<List<Village>>() {
                @Override
                @NotNull
                public ModelLoader<Village> onCreateLoader(int id, Bundle args) {
                    villageLoader = CacheControllerKt.villageLoader(TravianController.cacheController(), cellId);
                    return villageLoader;
                }

                @Override
                public void onLoadFinished(@NotNull Loader<List<Village>> loader, List<Village> data) {
                    // Stale or empty results are ignored, and the first village is used.
                    if (loader != villageLoader || data.size() <= 0) return;
                    cellVillage = data.get(0);
                    // The village counts as the player's own when the owner id of the cell equals
                    // the session player id. A null owner id counts as not own.
                    boolean isOwnVillage = cellDetails.getPlayerId() != null
                                           && cellDetails.getPlayerId() == SessionManager.getPlayerId();
                    // Send troops and send merchant are skipped only for the village that is
                    // currently selected. For example, another of the player's own villages still
                    // gets them, provided the current village has a rally point or a marketplace.
                    if (!isOwnVillage || VillageModelHelper.getCurrentVillageId() != cellVillage.getVillageId()) {
                        dragMenuFlags = addSendTroopsButton(dragMenuFlags);
                        if (VillageModelHelper.doesBuildingExist(Building.BuildingType.MARKETPLACE)) {
                            dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_SEND_MERCHANT);
                        }
                    }

                    // The farm-raid check loads the owner of the cell, but only for foreign
                    // villages whose owner id is positive.
                    if (!isOwnVillage && fragment != null && cellDetails.getPlayerId() > 0) {
                        initLoader(3, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
                            @Override
                            @NotNull
                            public Loader<List<Player>> onCreateLoader(int id, Bundle args) {
                                playerLoader = CacheControllerKt.playerLoader(TravianController.cacheController(), cellDetails.getPlayerId());
                                return playerLoader;
                            }

                            @Override
                            public void onLoadFinished(@NotNull Loader<List<Player>> loader, List<Player> data) {
                                // Stale or empty player results are ignored, and the first player
                                // in the list is used.
                                if (playerLoader != loader || data.size() <= 0) return;
                                // mobile: no farmlist while under noobprotection
                                if (!data.get(0).getHasNoobProtection() && !player.getHasNoobProtection()) {
                                    // Farm raid is added only when neither the target player nor
                                    // the local player has beginner protection.
                                    dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_FARM_RAID);
                                    updateButtonVisibility(dragMenuFlags);
                                }
                                // The owner of the cell is loaded once for this check, then loader
                                // 3 is destroyed.
                                destroyLoader(3);
                            }

                            @Override
                            public void onLoaderReset(@NotNull Loader<List<Player>> loader) {

                            }
                        });
                    }
                    // King-Actions: CollectTribute, InviteToMyKingdom, OfferPeace
                    if (player.isKing() && player.getPlayerId() != cellDetails.getPlayerId()
                        && cellVillage.getBelongsToKing() == player.getPlayerId()
                        && cellVillage.getTributes() != null
                        && (VillageModelHelper.calculateVillageTributeSum(cellVillage, false) >= cellVillage.getTributesRequiredToFetch())) {
                        // Collect tribute needs all of these: the local player is a king and does
                        // not own the cell, the village belongs to this king, it has tributes, and
                        // the tribute sum is at least the amount required to fetch. For example, a
                        // sum of 500 against a requirement of 400 shows the button.
                        dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_COLLECT_TRIBUTE);
                    }
                    // The invite and peace checks run only for a king looking at a village the
                    // king does not own.
                    if (player.isKing() && player.getPlayerId() != cellDetails.getPlayerId()) {
                        // Map data for the owner of the cell is read from MapService once and used
                        // by the invite check below.
                        MapByRegionIds.MapPlayerDataDetail playerInfo = MapService.getPlayer(cellDetails.getPlayerId());
                        // Loaders 4 and 5 are destroyed before each init. Otherwise initLoader
                        // would return the loader of the previous cell and its stale data.
                        destroyLoader(4);
                        // Loads the kingdom invitations of the local king, to check whether the
                        // owner of the cell is already invited.
                        initLoader(4, null, new LoaderManager.LoaderCallbacks<List<GroupInvitation>>() {
                            @Override
                            @NotNull
                            public Loader<List<GroupInvitation>> onCreateLoader(int id, Bundle args) {
                                groupInvitationLoader = CacheControllerKt.groupGroupInvitationLoader(TravianController.cacheController(), Group.GroupType.KINGDOM, player.getPlayerId());
                                return groupInvitationLoader;
                            }

                            @Override
                            public void onLoadFinished(@NotNull Loader<List<GroupInvitation>> loader, List<GroupInvitation> data) {
                                // Results from a stale loader only refresh the visibility and
                                // change no flags.
                                if (groupInvitationLoader != loader || data.size() < 0) {
                                    updateButtonVisibility(dragMenuFlags);
                                    return;
                                }
                                // Scans the invitations for the owner of the cell and stops at the
                                // first match.
                                boolean isInvited = false;
                                for (GroupInvitation invitation : data) {
                                    if (invitation.getPlayerId() == cellDetails.getPlayerId()) {
                                        isInvited = true;
                                        break;
                                    }
                                }
                                // The invite flag is cleared first, so a reload that no longer
                                // qualifies hides the button.
                                dragMenuFlags = EDragMenuMapView.removeFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_INVITE_KINGDOM);
                                // Invite is offered only if the player is not yet invited, the map
                                // data for the owner exists, the owner's kingdom id is not this
                                // king, the owner id is above 100 and the owner is not a king.
                                if (!isInvited && playerInfo != null && playerInfo.kingdomId != player.getPlayerId()
                                    && cellDetails.getPlayerId() > 100 && !playerInfo.kingStatus) {
                                    // The last condition is that the kingdom with the highest
                                    // influence on this cell, as MapService reports it, is the
                                    // local king.
                                    MapService.InfluenceMap influenceMap = MapService.getVillageInfluence(cellId);
                                    if (influenceMap != null && influenceMap.highestInfluenceKingdom() == player.getPlayerId()) {
                                        dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_INVITE_KINGDOM);
                                    }
                                }
                                // Refreshes after every completed invitation load, whether or not
                                // the flag changed.
                                updateButtonVisibility(dragMenuFlags);
                            }

                            @Override
                            public void onLoaderReset(@NotNull Loader<List<GroupInvitation>> loader) {

                            }
                        });
                        // Restarts loader 5 fresh for this cell and then loads the
                        // player-hates-king records.
                        destroyLoader(5);
                        initLoader(5, null, new LoaderManager.LoaderCallbacks<List<PlayerHatesKing>>() {
                            @Override
                            @NotNull
                            public Loader<List<PlayerHatesKing>> onCreateLoader(int id, Bundle args) {
                                playerHatesKingLoader = CacheControllerKt.playerHatesKingLoader(TravianController.cacheController(), true);
                                return playerHatesKingLoader;
                            }

                            @Override
                            public void onLoadFinished(@NotNull Loader<List<PlayerHatesKing>> loader, List<PlayerHatesKing> data) {
                                // Stale or empty results only refresh the visibility, which leaves
                                // any earlier offer-peace flag as it was.
                                if (playerHatesKingLoader != loader || data.size() <= 0) {
                                    updateButtonVisibility(dragMenuFlags);
                                    return;
                                }
                                // Keeps the last record whose player id matches the owner of the
                                // cell, or null if none matches.
                                PlayerHatesKing hates = null;
                                for (PlayerHatesKing hk : data) {
                                    if (hk.getPlayerId() == cellDetails.getPlayerId()) {
                                        hates = hk;
                                    }
                                }
                                // Offer peace is cleared, then set again only when a record for
                                // this owner exists and its offer time reads 0 in server UTC.
                                dragMenuFlags = EDragMenuMapView.removeFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_OFFER_PEACE);
                                if (hates != null && hates.getOfferTime().getServerTimeUTC() == 0) {
                                    dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_OFFER_PEACE);
                                }
                                updateButtonVisibility(dragMenuFlags);
                            }

                            @Override
                            public void onLoaderReset(@NotNull Loader<List<PlayerHatesKing>> loader) {

                            }
                        });
                    }
                    // Shows the flags set so far in this callback. Loaders 3, 4 and 5 refresh
                    // again when their own data arrives.
                    updateButtonVisibility(dragMenuFlags);
                    // The fragment and the manager are checked again because the callback may run
                    // after setFragment(null). destroyLoader uses loaderManager.
                    if (fragment != null && loaderManager != null) {
                        destroyLoader(2);
                    }
                }

                @Override
                public void onLoaderReset(@NotNull Loader<List<Village>> loader) {

                }
            });
            updateButtonVisibility(dragMenuFlags);
            return;
        }

        // process case 3: cell is an oasis - set flag if report exist, load village for more actions
        if (cellDetails.isOasis()) {
            // Oasis reports are looked up by the cell id.
            if (hasVillageReports(cellId)) {
                dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS);
            }
            // Send troops is added for an oasis right away and does not wait for the village load.
            // It still needs a rally point.
            dragMenuFlags = addSendTroopsButton(dragMenuFlags);
            // The oasis load only decides farm raid and supplies cellVillage for the farm-list
            // popup.
            initLoader(2, null, new LoaderManager.LoaderCallbacks<List<Village>>() {
                @Override
                @NotNull
                public ModelLoader<Village> onCreateLoader(int id, Bundle args) {
                    villageLoader = CacheControllerKt.villageLoader(TravianController.cacheController(), cellId);
                    return villageLoader;
                }

                @Override
                public void onLoadFinished(@NotNull Loader<List<Village>> loader, List<Village> data) {

                    // Stale or empty results are ignored, and the first entry is used.
                    if (loader != villageLoader || data.size() <= 0) return;
                    cellVillage = data.get(0);
                    // For an oasis only the local player's beginner protection is checked before
                    // farm raid is offered.
                    if (!player.getHasNoobProtection()) {
                        dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_FARM_RAID);
                        updateButtonVisibility(dragMenuFlags);
                    }
                    // Frees id 2 so that the next cell creates a fresh village loader.
                    if (fragment != null && loaderManager != null) {
                        destroyLoader(2);
                    }
                }

                @Override
                public void onLoaderReset(@NotNull Loader<List<Village>> loader) {
                }
            });
            updateButtonVisibility(dragMenuFlags);
            return;
        }

        // processcase 4: cell is either habitable or uninhabitable land - show reports, settle down
        if (hasVillageReports(cellId)) {
            // Open land offers reports when the map bridge or MapService has a report for the
            // cell.
            dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS);
        }
        // check actions
        if (cellDetails.isHabitable() == 1) {
            // Habitable land loads the troops stationed in the current village. Settle down is
            // offered only if the server accepts the target in the check below.
            stationedTroopsLoader = TroopsModelHelper.getStationedTroops(loaderManager, VillageModelHelper.getCurrentVillageId(), new TroopsModelHelper.TroopsLoaderListener() {
                @Override
                public void onLoaderFinished(List<Troops> data) {
                    // Looks through the troops for a group owned by the local player with at least
                    // 3 settlers, for example 3 or 4. A missing or lower count skips the group.
                    if (data.size() > 0) {
                        for (Troops troops : data) {
                            if (troops.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                                if (troops.getUnits().get(UnitTypes.SETTLER.getType()) != null
                                        && troops.getUnits().get(UnitTypes.SETTLER.getType()) >= 3) {
                                    // Asks the server to check a SETTLE movement from the current
                                    // village to this cell, with the full unit map of that troop
                                    // group and the tribe of the player.
                                    TravianController.troopsController().checkTarget(VillageModelHelper.getCurrentVillageId(), MovementType.SETTLE, cellId, null, false, PlayerHelper.getTribeId(),
                                            troops.getUnits()).executeAsync(new SimpleRequestListener<CheckTargetResponse>() {
                                        @Override
                                        public void onErrorResponse(@NonNull List<ResponseError> errors) {
                                            // A rejected target hides settle down.
                                            dragMenuFlags = EDragMenuMapView.removeFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_SETTLE_DOWN);
                                            updateButtonVisibility(dragMenuFlags);
                                        }

                                        @Override
                                        public void onResponse(@NonNull CheckTargetResponse checkTargetResponse) {
                                            // An accepted target shows settle down.
                                            dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_SETTLE_DOWN);
                                            updateButtonVisibility(dragMenuFlags);
                                        }
                                    });
                                    // Only the first group that qualifies is checked, so at most
                                    // one check request is sent per load.
                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset() {

                }
            });
            // Restart begins the stationed-troops load, whose listener above then runs.
            stationedTroopsLoader.restart();
        }
        // Shows the mark-field and report flags now. Settle down may appear later from the check
        // response.
        updateButtonVisibility(dragMenuFlags);
    }

    @Override
    protected void init() {
        // Hud animation is turned off after the base set-up.
        super.init();
        mAnimateHud = false;
    }

    private static boolean hasVillageReports(int cellId) {
        // A cell counts as having reports if the map bridge reports some or MapService holds a
        // report for the cell id.
        return KingdomsMapBridge.hasVillageReports(cellId)
               || MapService.getReport(cellId) != null;
    }

    @Override
    protected float getMaxY(PlaygroundActivity playgroundActivity) {
        // Keeps the lower limit of the base class unchanged.
        return super.getMaxY(playgroundActivity);
    }

    @Override
    protected float getMinY(PlaygroundActivity playgroundActivity) {
        // The menu may be dragged up to the bottom of the info bar minus a large margin, so it can
        // overlap the bar by that margin.
        return playgroundActivity.getInfoBar().getView().getHeight() - getResources().getDimensionPixelOffset(R.dimen.margin_xxlarge);
    }

    protected int addSendTroopsButton(int flags) {
        // Send troops needs a rally point in the current village. Without one, the flags are
        // returned unchanged.
        if (!(VillageModelHelper.doesBuildingExist(Building.BuildingType.RALLYPOINT))) return flags;
        return EDragMenuMapView.addFlag(flags, EDragMenuMapView.DRAGMENU_SEND_TROOPS);
    }

    protected void updateButtonVisibility(int dragMenuFlags) {
        // Every button is set from its own flag, so a button whose flag is cleared is hidden
        // again. The button fields must already exist, as they do after newMapViewDragMenu.
        moveToVillageButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_TO_VILLAGE) ? View.VISIBLE : View.GONE);
        showDetailsButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_SHOW_DETAILS) ? View.VISIBLE : View.GONE);
        sendTroopsButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_SEND_TROOPS) ? View.VISIBLE : View.GONE);
        settleDownButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_SETTLE_DOWN) ? View.VISIBLE : View.GONE);
        sendMerchantButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_SEND_MERCHANT) ? View.VISIBLE : View.GONE);
        markFieldButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_MARK_FIELD) ? View.VISIBLE : View.GONE);
        viewReportsButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS) ? View.VISIBLE : View.GONE);
        farmRaidButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_FARM_RAID) ? View.VISIBLE : View.GONE);
        collectTributeButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_COLLECT_TRIBUTE) ? View.VISIBLE : View.GONE);
        inviteKingdomButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_INVITE_KINGDOM) ? View.VISIBLE : View.GONE);
        offerPeaceButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_OFFER_PEACE) ? View.VISIBLE : View.GONE);
        collectResourcesButton.setVisibility(EDragMenuMapView.hasFlags(dragMenuFlags, EDragMenuMapView.DRAGMENU_COLLECT_RESOURCES) ? View.VISIBLE : View.GONE);
        // Redraws the menu after the visibility changes.
        invalidate();
    }

    @Override
    protected float getContentLayoutHeight() {
        // A positive height from the base class wins. Otherwise, for example when no layout has
        // happened yet, an extra-large margin dimension is used.
        if (super.getContentLayoutHeight() > 0) return super.getContentLayoutHeight();
        return getResources().getDimensionPixelOffset(R.dimen.margin_xxxlarge);
    }
    //endregion

    //region loadercallbacks

    private void initLoader(int id, Bundle args, @NonNull LoaderManager.LoaderCallbacks<?> callbacks) {
        // Marks the id as started before asking the LoaderManager, so destroyLoader will later
        // destroy it. A null loaderManager, from a missing fragment, would fail here.
        loaderMap.put(id, true);
        // An existing loader with this id is reused and gets the new callbacks, which is why
        // callers destroy ids 2, 4 and 5 to force a fresh load for a new cell.
        loaderManager.initLoader(id, args, callbacks);
    }

    //endregion
}
