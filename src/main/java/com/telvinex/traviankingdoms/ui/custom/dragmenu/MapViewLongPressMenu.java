/*
 * Shows a long-press ring menu over the map whose buttons depend on what the selected cell holds.
 * newMapViewDragMenu builds twelve hidden image buttons, and setFragment then provides the loader
 * manager. setData and setMapDetails pick the cell and decide which options apply. Options are
 * bits in dragMenuFlags: setMapDetails sets a base set right away, then starts cache loaders and a
 * server target check whose callbacks add or clear bits and call updateButtonVisibility again.
 * onClick turns the tapped button into a card, popup or request. onHideDragMenu releases the
 * pending troops request and loaders 1, 4 and 5.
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
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.base.MetaLoader;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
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
import com.telvinex.traviankingdoms.model.gen.RobberCamp;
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

import static com.telvinex.traviankingdoms.ui.custom.dragmenu.MapViewLongPressMenu.EDragMenuMapView.addFlag;
import static com.telvinex.traviankingdoms.ui.custom.dragmenu.MapViewLongPressMenu.EDragMenuMapView.hasFlags;
import static com.telvinex.traviankingdoms.ui.custom.dragmenu.MapViewLongPressMenu.EDragMenuMapView.removeFlag;

/**
 * Drag menu for the map view
 */

public class MapViewLongPressMenu extends LongPressMenu implements View.OnClickListener
{
    /**
     * The flags each option of the map view world drag menu gets
     */
    public enum EDragMenuMapView {
        /**
         * DRAGMENU_NONE is zero and is the empty set that setMapDetails starts from. Every other
         * constant is a distinct power of two, so any mix of options fits in one int without bits
         * overlapping.
         */
        DRAGMENU_NONE(0),
        DRAGMENU_TO_VILLAGE(1),
        DRAGMENU_SHOW_DETAILS(2),
        DRAGMENU_SEND_TROOPS(4),
        DRAGMENU_SETTLE_DOWN(8),
        DRAGMENU_SEND_MERCHANT(16),
        DRAGMENU_MARK_FIELD(32),
        DRAGMENU_VIEW_REPORTS(64),
        DRAGMENU_FARM_RAID(128),
        DRAGMENU_COLLECT_TRIBUTE(256),
        DRAGMENU_INVITE_KINGDOM(512),
        DRAGMENU_OFFER_PEACE(1024),
        DRAGMENU_COLLECT_RESOURCES(2048);

        /**
         * Bit value of this option, set once by the constructor and read by the static flag
         * helpers.
         */
        private int type;

        EDragMenuMapView(int type)
        {
            this.type = type;
        }

        /**
         * Returns a new int with this option's bit ORed in and leaves the input untouched, so
         * callers must reassign. For example, addFlag(32, DRAGMENU_VIEW_REPORTS) gives 32 | 64 =
         * 96. Adding a bit that is already set returns the same value.
         */
        public static int addFlag(int flags, EDragMenuMapView flag)
        {
            return flags | flag.type;
        }

        /**
         * True only when every bit of check is set in flags. With flags 96, checking
         * DRAGMENU_SEND_TROOPS gives 96 & 4 = 0, which is not 4, so the result is false.
         */
        static boolean hasFlags(int flags, EDragMenuMapView check)
        {
            return (flags & check.type) == check.type;
        }

        /**
         * Clears only this option's bit. For example, removeFlag(96, DRAGMENU_MARK_FIELD) gives 96
         * & ~32 = 64. Clearing a bit that is not set returns flags unchanged.
         */
        static int removeFlag(int flags, EDragMenuMapView flag)
        {
            return flags & ~flag.type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Creates a new drag menu for the MapView
     * @param container Target container in which button containers will be created
     * @return new MapWorldView Drag menu instance with created buttons
     */
    public static MapViewLongPressMenu newMapViewDragMenu(FrameLayout container)
    {
        // A null container yields a null menu, so callers must check the result before using it.
        if (container != null)
        {
            // Create drag menu and add it
            MapViewLongPressMenu mapViewDragMenu = new MapViewLongPressMenu(container.getContext());
            // The menu goes into the container first. Each button is then added to the menu
            // through addButtonInCircularFashion with the menu as its click listener, so onClick
            // receives every tap.
            container.addView(mapViewDragMenu);

            // Create buttons
            mapViewDragMenu.moveToVillageButton = new ImageView(container.getContext());
            // Every button starts GONE. Only updateButtonVisibility, driven by the flag bits,
            // shows a button. The move-to-village and details buttons use the same background
            // drawable.
            mapViewDragMenu.moveToVillageButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            mapViewDragMenu.moveToVillageButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.moveToVillageButton, mapViewDragMenu);

            mapViewDragMenu.showDetailsButton = new ImageView(container.getContext());
            mapViewDragMenu.showDetailsButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            mapViewDragMenu.showDetailsButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.showDetailsButton, mapViewDragMenu);

            mapViewDragMenu.sendTroopsButton = new ImageView(container.getContext());
            mapViewDragMenu.sendTroopsButton.setBackgroundResource(R.drawable.sel_dragmenu_attack);
            mapViewDragMenu.sendTroopsButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.sendTroopsButton, mapViewDragMenu);

            mapViewDragMenu.settleDownButton = new ImageView(container.getContext());
            mapViewDragMenu.settleDownButton.setBackgroundResource(R.drawable.sel_dragmenu_settle);
            mapViewDragMenu.settleDownButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.settleDownButton, mapViewDragMenu);

            mapViewDragMenu.sendMerchantButton = new ImageView(container.getContext());
            mapViewDragMenu.sendMerchantButton.setBackgroundResource(R.drawable.sel_dragmenu_trader);
            mapViewDragMenu.sendMerchantButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.sendMerchantButton, mapViewDragMenu);

            mapViewDragMenu.markFieldButton = new ImageView(container.getContext());
            mapViewDragMenu.markFieldButton.setBackgroundResource(R.drawable.sel_dragmenu_mark);
            mapViewDragMenu.markFieldButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.markFieldButton, mapViewDragMenu);

            mapViewDragMenu.viewReportsButton = new ImageView(container.getContext());
            mapViewDragMenu.viewReportsButton.setBackgroundResource(R.drawable.sel_dragmenu_reports);
            mapViewDragMenu.viewReportsButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.viewReportsButton, mapViewDragMenu);

            mapViewDragMenu.farmRaidButton = new ImageView(container.getContext());
            mapViewDragMenu.farmRaidButton.setBackgroundResource(R.drawable.sel_dragmenu_farmlist);
            mapViewDragMenu.farmRaidButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.farmRaidButton, mapViewDragMenu);

            mapViewDragMenu.collectTributeButton = new ImageView(container.getContext());
            mapViewDragMenu.collectTributeButton.setBackgroundResource(R.drawable.sel_dragmenu_tribute);
            mapViewDragMenu.collectTributeButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.collectTributeButton, mapViewDragMenu);

            mapViewDragMenu.inviteKingdomButton = new ImageView(container.getContext());
            mapViewDragMenu.inviteKingdomButton.setBackgroundResource(R.drawable.sel_dragmenu_invitetokingdom);
            mapViewDragMenu.inviteKingdomButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.inviteKingdomButton, mapViewDragMenu);

            mapViewDragMenu.offerPeaceButton = new ImageView(container.getContext());
            mapViewDragMenu.offerPeaceButton.setBackgroundResource(R.drawable.sel_dragmenu_offerpeace);
            mapViewDragMenu.offerPeaceButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.offerPeaceButton, mapViewDragMenu);

            mapViewDragMenu.collectResourcesButton = new ImageView(container.getContext());
            mapViewDragMenu.collectResourcesButton.setBackgroundResource(R.drawable.sel_dragmenu_collectressources);
            mapViewDragMenu.collectResourcesButton.setVisibility(View.GONE);
            mapViewDragMenu.addButtonInCircularFashion(mapViewDragMenu.collectResourcesButton, mapViewDragMenu);

            // Buttons are created in the same order as the flag bits, from DRAGMENU_TO_VILLAGE to
            // DRAGMENU_COLLECT_RESOURCES.
            return mapViewDragMenu;
        }

        return null;
    }

    /**
     * Flag of the active options
     */
    protected int dragMenuFlags = EDragMenuMapView.DRAGMENU_NONE.getType();

    /**
     * Fragment of this menu
     */
    protected Fragment fragment;

    /**
     * Village in the current drag menu
     */
    protected Village cellVillage = null;

    /**
     * MapCell details in the current drag menu
     */
    protected MapDetails cellDetails;

    /**
     * Map cell ID in the current drag menu
     */
    protected int cellId;

    /**
     * The AsyncTaskLoader for the stationed troops
     */
    private MetaLoader stationedTroopsLoader;

    /**
     * Loader IDs that are currently initialised by this menu
     */
    private final SparseBooleanArray loaderMap = new SparseBooleanArray();

    /**
     * The AsyncTaskLoader for the current village
     */
    private ModelLoader<Village> villageLoader;

    /**
     * The AsyncTaskLoaders for the current player
     */
    private ModelLoader<Player> playerLoader;

    /**
     * The AsyncTaskLoader for the kingdom group invitation
     */
    private ModelLoader<GroupInvitation> groupInvitationLoader;

    /**
     * The AsyncTaskLoader for the current targeted player hating a king
     */
    private ModelLoader<PlayerHatesKing> playerHatesKingLoader;

    /**
     * Derived from the fragment in setFragment and null without one. initLoader and destroyLoader
     * use it without a null check, so they may only run after a non-null fragment has been set.
     */
    private LoaderManager loaderManager;

    /**
     * The requests of this dragmenu
     */
    private BaseRequest<Unit> troopsRequest;

    /*
     * All the buttons for the different options of this drag menu
     */
    protected ImageView moveToVillageButton;
    /**
     * Each button field is assigned once in newMapViewDragMenu and shown or hidden by its matching
     * bit in updateButtonVisibility. A menu built with a constructor alone leaves them null, and
     * updateButtonVisibility needs them set.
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
     * Creates a new drag menu
     */
    public MapViewLongPressMenu(Context context)
    {
        // Buttons are not created here. newMapViewDragMenu creates them after construction.
        super(context);
    }

    // <editor-fold desc="Public Initializer">

    /**
     * Sets the fragment for this menu
     * @param fragment Fragment
     */
    public void setFragment(Fragment fragment)
    {
        // Passing null also clears loaderManager. setMapDetails then stops after setting the
        // mark-field flag.
        this.fragment = fragment;
        this.loaderManager = fragment != null ? LoaderManager.getInstance(fragment) : null;
    }

    /**
     * Sets the targeted map cell and resets its village and details
     * @param data ID of the targeted map cell
     */
    public void setData(int data)
    {
        // Clearing the village and the details means onClick cannot use data from the previously
        // selected cell until setMapDetails and the village loaders fill them in again.
        this.cellId = data;
        this.cellVillage = null;
        this.cellDetails = null;
    }

    /**
     * Refill the MapCell Details and the related Villange based on the given MapCell
     * @param cellDetails The MapCell with Village
     */
    public void setMapDetails(MapDetails cellDetails)
    {
        // The player is read once here and captured by all the asynchronous callbacks below, so
        // their checks compare against the player as it was at this call.
        Player player = PlayerHelper.getPlayer();
        // Flags restart from zero on every call, so options from the previous cell never carry
        // over.
        this.dragMenuFlags = EDragMenuMapView.DRAGMENU_NONE.getType();

        // Always add Mark Field
        this.dragMenuFlags = addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_MARK_FIELD);

        // The details are stored before the fragment check. That way onClick's details, mark-field
        // and reports actions still have data when this method returns early.
        this.cellDetails = cellDetails;

        // Without a fragment only the mark-field bit is set. This early return also skips the
        // final updateButtonVisibility call, so the visible buttons stay as they were.
        if (this.fragment == null)
        {
            return;
        }

        // The cases are checked in order and only one runs: NPC on the cell, then village, then
        // oasis, then any other field. A cell reporting both an NPC and a village takes the NPC
        // path.
        destroyLoader(2);
        if (cellDetails.getHasNPC() != 0)
        {
            // Village exits, has reports?
            if (hasVillageReports(cellDetails.getNpcInfo().getVillageId()))
            {
                this.dragMenuFlags = addFlag(this.dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS);
            }

            // Troops may be sent unless the robber camp rework toggle is on and the camp is in its
            // regrowth phase. If any of the camp data or the toggles is missing, the loader still
            // starts.
            if (cellDetails.getNpcInfo() == null || cellDetails.getNpcInfo().getCamp() == null
                    || TravianConstants.featureToggles == null
                    || !TravianConstants.featureToggles.isRobberCampReworkEnabled()
                    || cellDetails.getNpcInfo().getCamp().getPhase() != RobberCamp.RobberCampPhase.REGROWTH)
            {
                // Send troops button
                initLoader(2, null, new LoaderManager.LoaderCallbacks<List<Village>>()
                {
                    @NotNull
                    @Override
                    public ModelLoader<Village> onCreateLoader(int i, Bundle bundle)
                    {
                        // The NPC's village ID is read when the loader is created, not when this
                        // branch was chosen.
                        villageLoader = CacheControllerKt.getVillage(TravianController.getCacheController(), cellDetails.getNpcInfo().getVillageId());
                        return villageLoader;
                    }

                    @Override
                    public void onLoadFinished(@NotNull Loader<List<Village>> loader, List<Village> items)
                    {
                        // Precondition: Is Fragment there?
                        if (fragment == null || loader != villageLoader)
                        {
                            return;
                        }

                        // An empty result keeps loader 2 alive and leaves the send-troops button
                        // hidden.
                        if (!items.isEmpty())
                        {
                            cellVillage = items.get(0);
                            // addSendTroopsButton sets the bit only when the active village has a
                            // rally point.
                            dragMenuFlags = addSendTroopsButton(dragMenuFlags);
                            updateButtonVisibility(dragMenuFlags);
                            destroyLoader(2);
                        }
                    }

                    @Override
                    public void onLoaderReset(@NotNull Loader<List<Village>> loader)
                    {
                        // ignored
                    }
                });
            }
        }
        else if (cellDetails.getHasVillage())
        {

            // Village exits, has reports?
            if (hasVillageReports(cellId))
            {
                this.dragMenuFlags = addFlag(this.dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS);
            }

            initLoader(2, null, new LoaderManager.LoaderCallbacks<List<Village>>()
            {
                @NotNull
                @Override
                public ModelLoader<Village> onCreateLoader(int i, Bundle bundle)
                {
                    // cellId is read when the loader is created, so it reflects the cell set by
                    // the last setData call before that moment.
                    villageLoader = CacheControllerKt.getVillage(TravianController.getCacheController(), cellId);
                    return villageLoader;
                }

                @Override
                public void onLoadFinished(@NotNull Loader<List<Village>> loader, List<Village> villages)
                {
                    // Precondition: result of our village loader
                    if (loader != villageLoader || villages.size() <= 0)
                    {
                        return;
                    }
                    cellVillage = villages.get(0);
                    // Check if we targeted our own village
                    boolean targetingOwnVillage = cellDetails.getPlayerId() != null && cellDetails.getPlayerId().intValue() == SessionManager.getPlayerId();
                    // Check if we targeted our current active village
                    boolean targetingCurrentVillage = VillageModelHelper.getCurrentVillageId() == cellVillage.getVillageId();

                    // Troops and merchants are offered for every village except one that is both
                    // ours and currently active. For example, our own non-active village gives
                    // true and false, so the options are offered.
                    if (!targetingOwnVillage || !targetingCurrentVillage)
                    {
                        // Add send troops button
                        dragMenuFlags = addSendTroopsButton(dragMenuFlags);

                        // The merchant option depends only on a marketplace existing, checked
                        // through VillageModelHelper, not on anything about the target.
                        if (VillageModelHelper.doesBuildingExist(Building.BuildingType.MARKETPLACE))
                        {
                            // Add merchant button
                            dragMenuFlags = addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_SEND_MERCHANT);
                        }
                    }

                    // The farm-raid check loads the owner's player record and only runs for other
                    // players' villages with a positive player ID.
                    if (!targetingOwnVillage && fragment != null && cellDetails.getPlayerId() > 0)
                    {
                        initLoader(3, null, new LoaderManager.LoaderCallbacks<List<Player>>()
                        {
                            @NotNull
                            @Override
                            public Loader<List<Player>> onCreateLoader(int i, Bundle bundle)
                            {
                                playerLoader = CacheControllerKt.getPlayer(TravianController.getCacheController(), cellDetails.getPlayerId());
                                return playerLoader;
                            }

                            @Override
                            public void onLoadFinished(@NotNull Loader<List<Player>> loader, List<Player> players)
                            {
                                // Farm raid needs neither the target nor us to be under beginner
                                // protection. Loader 3 is destroyed as soon as any player arrives,
                                // whether or not the bit was set.
                                if (playerLoader == loader && players.size() > 0)
                                {
                                    if (!players.get(0).getHasNoobProtection() && !player.getHasNoobProtection())
                                    {
                                        // Set farm raid flag
                                        dragMenuFlags = addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_FARM_RAID);
                                        updateButtonVisibility(dragMenuFlags);
                                    }
                                    destroyLoader(3);
                                }
                            }

                            @Override
                            public void onLoaderReset(@NotNull Loader<List<Player>> loader)
                            {
                                // ignored
                            }
                        });
                    }

                    // Tribute is considered only when we are a king, the cell is not ours, and the
                    // village's belongsToKing value equals our player ID.
                    if (player.isKing() && player.getPlayerId() != cellDetails.getPlayerId() && cellVillage.getBelongsToKing() == player.getPlayerId())
                    {
                        // Check if player can collect tribute from this village
                        if (cellVillage.getTributes() != null)
                        {
                            // Get the sum of all resource tributes that are too be collected from this village
                            float availableTributeSum = VillageModelHelper.calculateVillageTributeSum(cellVillage, false);
                            // The bit is set when the collectable sum reaches the required amount.
                            // For example, a sum of 900 against 1000 required adds nothing, while
                            // 1000 adds the option.
                            if (availableTributeSum >= cellVillage.getTributesRequiredToFetch())
                            {
                                // Allow tribute collection
                                dragMenuFlags = addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_COLLECT_TRIBUTE);
                            }
                        }
                    }

                    // Kingdom invitation and peace offer for villages of other players
                    if (player.isKing() && player.getPlayerId() != cellDetails.getPlayerId())
                    {
                        // Map data for the owner is read synchronously from MapService and
                        // captured by the callback below. It may be null, which the callback
                        // allows for.
                        final MapByRegionIds.MapPlayerDataDetail playerData = MapService.getPlayer(cellDetails.getPlayerId());
                        // Loaders 4 and 5 are destroyed before each initLoader. Without that, the
                        // LoaderManager would keep the existing loader for the same ID and deliver
                        // data created for an earlier cell.
                        destroyLoader(4);
                        initLoader(4, null, new LoaderManager.LoaderCallbacks<List<GroupInvitation>>()
                        {
                            @NotNull
                            @Override
                            public Loader<List<GroupInvitation>> onCreateLoader(int i, Bundle bundle)
                            {
                                // Loads the kingdom invitations keyed by our own player ID, not
                                // the target's.
                                groupInvitationLoader = CacheControllerKt.getGroupInvitation(TravianController.getCacheController(), Group.GroupType.KINGDOM, player.getPlayerId());
                                return groupInvitationLoader;
                            }

                            @Override
                            public void onLoadFinished(@NotNull Loader<List<GroupInvitation>> loader, List<GroupInvitation> items)
                            {
                                if (groupInvitationLoader == loader && items.size() >= 0)
                                {
                                    // Scans for any invitation already addressed to the cell owner
                                    // and stops at the first match.
                                    boolean playerReceivedInvitation = false;
                                    for (GroupInvitation invitation : items)
                                    {
                                        if (invitation.getPlayerId() == cellDetails.getPlayerId().intValue())
                                        {
                                            playerReceivedInvitation = true;
                                            break;
                                        }
                                    }
                                    // The bit is cleared before it is evaluated, so each delivery
                                    // reflects only the latest invitations.
                                    dragMenuFlags = removeFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_INVITE_KINGDOM);
                                    boolean isPointTargetKing = playerData != null ? playerData.kingStatus : false;
                                    if (!playerReceivedInvitation)
                                    {
                                        // Needs map data for the owner and a kingdom ID that
                                        // differs from our player ID.
                                        boolean targetsOtherKingdoms = playerData != null && playerData.kingdomId.intValue() != player.getPlayerId();

                                        // The other player must not be a king and our kingdom must have the highest influence on the cell
                                        if (targetsOtherKingdoms && cellDetails.getPlayerId() > 100 && !isPointTargetKing)
                                        {
                                            // Influence is looked up by cellId. The invite is
                                            // allowed only when the kingdom with the highest
                                            // influence matches our player ID (compared as numbers,
                                            // as the drag menu does). A missing influence map
                                            // blocks it.
                                            MapService.InfluenceMap influenceMap = MapService.getVillageInfluence(cellId);
                                            if (influenceMap != null && influenceMap.highestInfluenceKingdom() == player.getPlayerId())
                                            {
                                                dragMenuFlags = addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_INVITE_KINGDOM);
                                            }
                                        }
                                    }
                                }
                                // Refresh button visibility
                                updateButtonVisibility(dragMenuFlags);
                            }

                            @Override
                            public void onLoaderReset(@NotNull Loader<List<GroupInvitation>> loader)
                            {
                                // ignored
                            }
                        });

                        // Check if the this player is hating us
                        destroyLoader(5);
                        initLoader(5, null, new LoaderManager.LoaderCallbacks<List<PlayerHatesKing>>()
                        {
                            @NotNull
                            @Override
                            public Loader<List<PlayerHatesKing>> onCreateLoader(int i, Bundle bundle)
                            {
                                // The whole hate collection is loaded and then searched for the
                                // cell owner.
                                playerHatesKingLoader = CacheControllerKt.getPlayerHatesKingCollection(TravianController.getCacheController(), true);
                                return playerHatesKingLoader;
                            }

                            @Override
                            public void onLoadFinished(@NotNull Loader<List<PlayerHatesKing>> loader, List<PlayerHatesKing> players)
                            {
                                if (playerHatesKingLoader == loader && players.size() > 0)
                                {
                                    PlayerHatesKing targetPlayer = null;
                                    // Without a break, the last matching entry wins if the owner
                                    // appears more than once.
                                    for (PlayerHatesKing hateKingData : players)
                                    {
                                        if (hateKingData.getPlayerId() == cellDetails.getPlayerId().intValue())
                                        {
                                            targetPlayer = hateKingData;
                                        }
                                    }
                                    // Cleared first so a later delivery can take the option away
                                    // again.
                                    dragMenuFlags = removeFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_OFFER_PEACE);
                                    if (targetPlayer != null && targetPlayer.getOfferTime().getServerTimeUTC() == 0L)
                                    {
                                        // Peace can be offered when the player is in the list and has no offer time set
                                        dragMenuFlags = addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_OFFER_PEACE);
                                    }
                                }
                                // Refresh button visibility
                                updateButtonVisibility(dragMenuFlags);
                            }

                            @Override
                            public void onLoaderReset(@NotNull Loader<List<PlayerHatesKing>> loader)
                            {
                                // ignored
                            }
                        });
                    }

                    // Refresh button visibility
                    updateButtonVisibility(dragMenuFlags);

                    // Loader 2 is destroyed only after all nested loaders have been started and
                    // the buttons refreshed, and only while a fragment and loader manager exist.
                    if (fragment == null || loaderManager == null)
                    {
                        return;
                    }

                    destroyLoader(2);
                }

                @Override
                public void onLoaderReset(@NotNull Loader<List<Village>> loader)
                {
                    // ignored
                }
            });
        }
        else if (cellDetails.isOasis())
        {
            if (hasVillageReports(cellId))
            {
                this.dragMenuFlags = addFlag(this.dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS);
            }

            // For an oasis, send troops is decided right away from the rally point check, without
            // waiting for the village result.
            this.dragMenuFlags = addSendTroopsButton(dragMenuFlags);

            initLoader(2, null, new LoaderManager.LoaderCallbacks<List<Village>>()
            {
                @NotNull
                @Override
                public ModelLoader<Village> onCreateLoader(int i, Bundle bundle)
                {
                    villageLoader = CacheControllerKt.getVillage(TravianController.getCacheController(), cellId);
                    return villageLoader;
                }

                @Override
                public void onLoadFinished(@NotNull Loader<List<Village>> loader, List<Village> villages)
                {
                    // Precondition: result of our village loader
                    if (loader != villageLoader || villages.size() <= 0)
                    {
                        return;
                    }

                    // The oasis village is stored so the farm-list popup in onClick has a target.
                    // Farm raid here depends only on our own protection.
                    cellVillage = villages.get(0);
                    // Player has no noob protection, farmraid is allowed
                    if (!player.getHasNoobProtection())
                    {
                        dragMenuFlags = addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_FARM_RAID);
                        updateButtonVisibility(dragMenuFlags);
                    }

                    if (fragment == null || loaderManager == null)
                    {
                        return;
                    }

                    destroyLoader(2);
                }

                @Override
                public void onLoaderReset(@NotNull Loader<List<Village>> loader)
                {
                    // ignored
                }
            });
        }
        else
        {
            if (hasVillageReports(cellId))
            {
                this.dragMenuFlags = addFlag(this.dragMenuFlags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS);
            }
            // Settling is only checked on fields where isHabitable returns 1.
            if (cellDetails.isHabitable() == 1)
            {
                (stationedTroopsLoader = TroopsModelHelper.getStationedTroops(this.loaderManager, VillageModelHelper.getCurrentVillageId(), new TroopsModelHelper.TroopsLoaderListener()
                {

                    @Override
                    public void onLoaderFinished(List<Troops> result)
                    {
                        for (Troops troops : result)
                        {
                            // Only our own troop entries count. The loop ends after the first one
                            // holding at least three settlers, so at most one target check is
                            // sent.
                            if (troops.getPlayerId() == PlayerHelper.getPlayer().getPlayerId())
                            {
                                // The threshold of three settlers matches the three settlers that
                                // onClick sends for the settle action.
                                if (troops.getUnits().get(UnitTypes.SETTLER.getType()) != null && troops.getUnits().get(UnitTypes.SETTLER.getType()) >= 3)
                                {
                                    // The server checks the target. A successful response adds the
                                    // settle bit and any error clears it, so the button appears
                                    // only after a positive check.
                                    TravianController.getTroopsController().checkTarget(VillageModelHelper.getCurrentVillageId(), MovementType.SETTLE, cellId, null, false, PlayerHelper.getTribeId(), troops.getUnits())
                                        .executeAsync(new SimpleRequestListener<CheckTargetResponse>()
                                        {

                                            @Override
                                            public void onErrorResponse(@NonNull List<ResponseError> errors)
                                            {
                                                dragMenuFlags = removeFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_SETTLE_DOWN);
                                                updateButtonVisibility(dragMenuFlags);
                                            }

                                            @Override
                                            public void onResponse(@NonNull CheckTargetResponse object)
                                            {
                                                dragMenuFlags = addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_SETTLE_DOWN);
                                                updateButtonVisibility(dragMenuFlags);
                                            }
                                        });
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset()
                    {
                        // ignored
                    }
                })).restart();
            }
        }

        // Refresh button visibility
        updateButtonVisibility(dragMenuFlags);
    }

    // </editor-fold>

    // <editor-fold desc="private methods">

    protected int addSendTroopsButton(int flags)
    {
        // Without a rally point in the active village, flags are returned unchanged and troops
        // cannot be sent from this menu.
        if (!VillageModelHelper.doesBuildingExist(Building.BuildingType.RALLYPOINT))
        {
            return flags;
        }

        return addFlag(flags, EDragMenuMapView.DRAGMENU_SEND_TROOPS);
    }

    @Override
    protected float getContentLayoutHeight()
    {
        // The superclass height is used when it is positive. Otherwise the xxxlarge margin
        // dimension serves as a fallback content height.
        if (super.getContentLayoutHeight() > 0)
        {
            return super.getContentLayoutHeight();
        }
        return getResources().getDimensionPixelOffset(R.dimen.margin_xxxlarge);
    }

    @Override
    protected float getMaxY(PlaygroundActivity activity)
    {
        return super.getMaxY(activity);
    }

    /**
     * Returns the minimum Y position of the drag menu.
     * @param activity Playground referenced activity
     * @return Min display y
     */
    @Override
    protected float getMinY(PlaygroundActivity activity)
    {
        // The minimum Y is the header height minus the xxlarge margin, so the menu may overlap the
        // bottom of the header by that margin. This requires the header fragment to have a view.
        return activity.getInfoBar().getView().getHeight() - getResources().getDimensionPixelOffset(R.dimen.margin_xxlarge);
    }

    /**
     * Check if oour player has reports for the givven village. Give us a hint for drawing on the
     * drag menu
     *
     * @param villageId ID of the village to check
     * @return true if there are reports
     */
    public static boolean hasVillageReports(int villageId)
    {
        // Only whether MapService holds a report entry for the village ID matters. The report
        // itself is not read.
        return MapService.getReport(villageId) != null;
    }

    @Override
    protected void init()
    {
        // animateHud is set after super.init(), so the value set here is the one that stays.
        super.init();
        // Disable hud animation for this menu
        animateHud = false;
    }

    // </editor-fold>

    // <editor-fold desc="Events">

    @Override
    public void onClick(View v)
    {
        // Precondition: Is Fragment there?
        final Bundle bundle = new Bundle();
        // Taps are ignored while the menu is hidden, aborted, or has no fragment to open cards
        // from.
        if (!isShown() || fragment == null || isAborted())
        {
            // If not, we can't do anything
            return;
        }
        if (v == this.moveToVillageButton)
        {
            Crouton.showText((Activity) getContext(), "Move To Village Button selected - not yet implemented", Style.INFO);
        }
        else if (v == this.showDetailsButton)
        {
            // The details card opens only while the fragment's activity exists and is not
            // finishing.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            {
                new MapCellDetailCardType(this.cellDetails, CoordinatesKt.id2Coord(this.cellId), this.cellVillage)
                        .show((AbstractTravianActivity) fragment.getActivity());
            }
        }
        else if (v == this.sendTroopsButton)
        {
            // With the robber camp rework enabled, any cell with a camp opens the details card
            // instead of the send-troops card.
            if (this.cellDetails != null && this.cellDetails.getNpcInfo() != null && this.cellDetails.getNpcInfo().getCamp() != null && TravianConstants.featureToggles != null
                    && TravianConstants.featureToggles.isRobberCampReworkEnabled()) {
                new MapCellDetailCardType(this.cellDetails, CoordinatesKt.id2Coord(this.cellId), this.cellVillage)
                        .show((AbstractTravianActivity) fragment.getActivity());
                return;
            }

            // VillageId
            if (this.cellVillage != null && this.cellVillage.getPlayerId() > 100)
            {
                bundle.putSerializable("EXTRA_VILLAGE", this.cellVillage);
            }
            else
            {
                bundle.putSerializable("EXTRA_COORDS", CoordinatesKt.id2Coord(this.cellId));
            }

            new SendTroopsCardType(bundle).showInActivity((AbstractTravianActivity) fragment.getActivity());
        }
        else if (v == this.settleDownButton)
        {
            // The settling warning runs first, then the population warning. Each one runs the next
            // step as its callback, and the last step sends three settlers. The request is kept so
            // onHideDragMenu can clean it up.
            TravianApplication.getApplication().getPlaygroundActivity().getSettlingWarningManager().showWarningIfNecessary(() ->
                    TravianApplication.getApplication().getPlaygroundActivity().getPopulationWarningManager().showWarningForSettlersIfNecessary(cellDetails, () -> {
                        Map<Integer, Integer> units = new HashMap<>();
                        units.put(UnitTypes.SETTLER.getType(), 3);
                        troopsRequest = TravianController.getTroopsController().send(VillageModelHelper.getCurrentVillageId(), cellId, units, MovementType.SETTLE, new ArrayList<>(), SpyMission.NONE.getType(), false).executeAsync(null);
                    }));
        }
        else if (v == this.sendMerchantButton)
        {
            // The marketplace card targets the loaded village when there is one, and the cell's
            // coordinates otherwise.
            if (this.cellVillage != null)
            {
                new MarketplaceSendCardType(this.cellVillage).showSendCard((AbstractTravianActivity) fragment.getActivity());
            }
            else
            {
                new MarketplaceSendCardType(CoordinatesKt.id2Coord(this.cellId)).showSendCard((AbstractTravianActivity) fragment.getActivity());
            }
        }
        else if (v == this.markFieldButton)
        {
            new MapMarkFieldsCardType(this.cellId, this.cellDetails).showMarkFieldsCard((AbstractTravianActivity) fragment.getActivity());
        }
        else if (v == this.viewReportsButton)
        {
            try
            {
                JSONObject filter = new JSONObject();
                // The filter uses the same ID choice as setMapDetails: the NPC village ID on NPC
                // cells, otherwise cellId.
                if(this.cellDetails.getHasNPC() != 0){
                    filter.put("villageId", this.cellDetails.getNpcInfo().getVillageId());
                }else{
                    filter.put("villageId", this.cellId);
                }
                MapDetails details = null;
                // Cell details go to the reports card only when a village has loaded for this
                // cell.
                if (this.cellVillage != null)
                {
                    details = this.cellDetails;
                }
                new ReportsSearchCardType(filter, details, cellId).showSearchCard((AbstractTravianActivity) fragment.getActivity());

            }
            catch (JSONException | IllegalArgumentException exception)
            {
                Crouton.showText((Activity) getContext(), "Error opening Report card", Style.ALERT);
            }
        }
        else if (v == this.farmRaidButton)
        {
            // The farm-raid bit is only ever set after cellVillage has been assigned, so the popup
            // receives the village loaded for this cell in ADD mode.
            new FarmListMoveVillagePopup(this.cellVillage, FarmListMoveVillagePopup.EditMode.ADD, fragment.getView(), this.fragment).showWithAnimation();
        }
        else if (v == this.collectTributeButton)
        {
            if (this.cellVillage != null)
            {
                List<Integer> villageIds = new ArrayList<>();
                villageIds.add(this.cellVillage.getVillageId());
                // Tributes from the selected village are fetched into the active village, and the
                // response is not handled here.
                TravianController.getTroopsController().fetchTributesForVillages(VillageModelHelper.getCurrentVillageId(), villageIds).executeAsync(null);
            }
        }
        else if (v == this.inviteKingdomButton)
        {
            if (this.cellVillage != null)
            {
                // The invite is sent by the target village's ID, and the response is not handled
                // here.
                TravianController.getPlayerController().inviteToKingdom(this.cellVillage.getVillageId()).executeAsync(null);
            }
        }
        else if (v == this.offerPeaceButton)
        {
            if (this.cellVillage != null)
            {
                // The peace offer goes to the village owner's player ID, and the response is not
                // handled here.
                TravianController.getPlayerController().offerPeaceTreaty(this.cellVillage.getPlayerId()).executeAsync(null);
            }
        }
    }

    @Override
    protected void onHideDragMenu()
    {
        // Cleans up a settle request still pending from onClick so it does not outlive the hidden
        // menu.
        if (this.troopsRequest != null)
        {
            this.troopsRequest.cleanup();
        }
        // Loaders are destroyed only while the fragment is attached, because the LoaderManager
        // belongs to that fragment.
        if (this.fragment != null && this.fragment.isAdded())
        {
            destroyLoader(1);
            destroyLoader(4);
            destroyLoader(5);
        }
        // The stationed troops loader reference is dropped when the menu hides.
        this.stationedTroopsLoader = null;
    }

    private <D> void initLoader(int loaderId, Bundle args, @NonNull LoaderManager.LoaderCallbacks<D> loaderCallback)
    {
        // The ID is marked active before being handed to the loader manager, so destroyLoader
        // knows it may forward a later destroy for it.
        this.loaderMap.put(loaderId, true);
        loaderManager.initLoader(loaderId, args, loaderCallback);
    }

    private void destroyLoader(int loaderId)
    {
        // Only IDs marked active are forwarded and then unmarked, so destroying an unused ID, or
        // the same ID twice, does nothing.
        if (this.loaderMap.get(loaderId, false))
        {
            this.loaderMap.put(loaderId, false);
            loaderManager.destroyLoader(loaderId);
        }
    }

    /**
     * We need to make the buttons visible/gone by using a flag
     */
    protected void updateButtonVisibility(int flags)
    {
        // Each button is VISIBLE exactly when its bit is set. For example, flags 96 show only the
        // mark-field and reports buttons. The final invalidate redraws the menu.
        this.moveToVillageButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_TO_VILLAGE) ? View.VISIBLE : View.GONE);
        this.showDetailsButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_SHOW_DETAILS) ? View.VISIBLE : View.GONE);
        this.sendTroopsButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_SEND_TROOPS) ? View.VISIBLE : View.GONE);
        this.settleDownButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_SETTLE_DOWN) ? View.VISIBLE : View.GONE);
        this.sendMerchantButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_SEND_MERCHANT) ? View.VISIBLE : View.GONE);
        this.markFieldButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_MARK_FIELD) ? View.VISIBLE : View.GONE);
        this.viewReportsButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_VIEW_REPORTS) ? View.VISIBLE : View.GONE);
        this.farmRaidButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_FARM_RAID) ? View.VISIBLE : View.GONE);
        this.collectTributeButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_COLLECT_TRIBUTE) ? View.VISIBLE : View.GONE);
        this.inviteKingdomButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_INVITE_KINGDOM) ? View.VISIBLE : View.GONE);
        this.offerPeaceButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_OFFER_PEACE) ? View.VISIBLE : View.GONE);
        this.collectResourcesButton.setVisibility(hasFlags(flags, EDragMenuMapView.DRAGMENU_COLLECT_RESOURCES) ? View.VISIBLE : View.GONE);
        this.invalidate();
    }

    // </editor-fold>

    public MapViewLongPressMenu(Context context, AttributeSet attrs)
    {
        // Layout constructors create no buttons. newMapViewDragMenu is what builds a usable menu.
        super(context, attrs);
    }

    public MapViewLongPressMenu(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
