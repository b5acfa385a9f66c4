/*
 * Shows a village's stationary troops and troop movements in a HUD queue panel with two tabs.
 * Setting a village id or starting the fragment clears both lists and asks the loader for fresh
 * local and moving troops. Each loader listener stores its list, recolours the tab and hands the
 * list to its adapter. Adapters are built only once the view exists and the panel is open, so
 * opening the panel pushes whatever arrived while it was closed. While open, the queue stays on
 * the global tick to refresh moving rows, and pressing a moving row drives an action menu that
 * either buys an instant arrival through a payment popup or cancels the movement.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.type.RallypointCardType;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.databinding.CcTroopsqueueBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.steps.SwitchToMovingTroopsQueueStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.QueueItemActionMenu;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.QueueItemDragShadowBuilder;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter.LocalTroopsAdapter;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter.MovingTroopsAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.ui.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TroopsQueue extends AbstractQueue implements GlobalTick.OnTickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the view getters at the end of the class
     * work only between those two calls.
     */
    private CcTroopsqueueBinding binding;

    private ListView movingListView;
    private ListView localListView;

    public RadioButton localTabButton;
    public RadioButton movingTabButton;

    /**
     * Starts empty and is replaced, not edited, by each moving load; reloadTroopsData sets it to
     * null, and the update methods turn a null back into an empty list before use.
     */
    private List movingTroops = new ArrayList();
    /**
     * Null until the first local load finishes or an update method creates an empty list.
     */
    private List localTroops;

    private MovingTroopsAdapter movingAdapter;
    private LocalTroopsAdapter localAdapter;

    /**
     * Troop picked in the instant-finish action; kept in a field because premiumClickListener runs
     * later, from the payment popup, and reads it there.
     */
    private Troops selectedTroops;

    public TroopsQueue() {
        this.orientation = Orientation.LEFT;
    }

    /**
     * Linear scan of the current moving list by troop id; returns null when the list is null or
     * holds no match, for example after a reload has dropped that movement.
     */
    private Troops findMovingTroop(long troopId) {
        if (movingTroops != null) {
            for (Object t : movingTroops) {
                Troops troops = (Troops) t;
                if (troops.getTroopId() == troopId) {
                    return troops;
                }
            }
        }
        return null;
    }

    private void reloadTroopsData() {
        // A null or zero village id means there is nothing to load, so the current lists, adapters
        // and subscriptions are left as they are.
        if (villageId == null || villageId == 0) {
            return;
        }
        // Both lists are cleared and pushed to any existing adapters before the reload, so rows
        // from the previous village are not shown while the new data loads.
        localTroops = null;
        movingTroops = null;
        updateLocalAdapter();
        updateMovingAdapter();
        if (movingAdapter != null) {
            movingAdapter.cancelAnimators();
            movingAdapter = null;
        }
        // Adapters are created once with the current village id, so they are dropped here and
        // rebuilt on the next update. Cancelling their animations first stops a discarded adapter
        // from still animating rows.
        if (localAdapter != null) {
            localAdapter.cancelAnimators();
            localAdapter = null;
        }
        // Unsubscribing before subscribing keeps each listener registered once when this runs
        // repeatedly, for example on every setVillageId and onStart.
        TravianLoaderManager.getInstance().unregisterAllModels(localLoaderListener);
        TravianLoaderManager.getInstance().unregisterAllModels(movingLoaderListener);
        TRLog.i(TroopsQueue.class, "Data Loading: load troops queue data");
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL}, localLoaderListener);
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING}, movingLoaderListener);
    }

    TravianLoaderManager.TravianLoaderListener localLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List models) {
            // A null result keeps the previous list, but the tab background and adapter are still
            // refreshed.
            if (models != null) {
                localTroops = new ArrayList();
                synchronized (localTroops) {
                    localTroops = TravianLoaderManager.filterModels(models, Troops.class);
                }
            }
            updateTabBackground();
            updateLocalAdapter();
        }

        @Override
        public void onLoaderReset() {
        }

        @Override
        public void onAllLoadersFinished() {
        }
    };


    TravianLoaderManager.TravianLoaderListener movingLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List models) {
            if (models != null) {
                // The visible list is built aside and swapped in at the end, so movingTroops only
                // ever holds the filtered result.
                List showedTroopsList = new ArrayList();
                List troopsList = TravianLoaderManager.filterModels(models, Troops.class);
                movingTroops = new ArrayList();
                synchronized (movingTroops) {
                    // Example: three movements, one of type TREASURE_RESOURCES, give two rows for
                    // a king player and three rows for anyone else.
                    for (Object t : troopsList) {
                        Troops troops = (Troops) t;
                        if (troops.getMovement() != null && troops.getMovement().getMovementType() != null && PlayerHelper.getPlayer().isKing() && troops.getMovement().getMovementType() == MovementType.TREASURE_RESOURCES) {
                            // treasure movements are not shown to a king
                        } else {
                            showedTroopsList.add(troops);
                        }
                    }
                    movingTroops = showedTroopsList;
                }
            }
            updateTabBackground();
            updateMovingAdapter();
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    /**
     * The tab turns active when there is at least one moving entry or the local troops together
     * hold at least one unit entry. Units are counted as the size of each getUnits() collection:
     * local troops with 3 and 0 entries give 3 and the tab is active, while local troops with no
     * entries and no movements leave it plain.
     */
    private void updateTabBackground() {
        int totalAmount = 0;
        if (localTroops != null && localTroops.size() > 0) {
            for (Object t : localTroops) {
                Troops troops = (Troops) t;
                totalAmount += troops.getUnits().size();
            }
        }
        if ((movingTroops != null && movingTroops.size() > 0) || (totalAmount > 0)) {
            getTabView().setBackgroundResource(R.drawable.sel_btn_queue_troops_active);
        } else {
            getTabView().setBackgroundResource(R.drawable.sel_btn_queue_troops);
        }
    }

    private void updateLocalAdapter() {
        // Before the view exists there is no list view to bind; the data waits in localTroops for
        // onViewCreated or the next opening.
        if (!viewCreated) return;

        // Nothing is pushed while the panel is not open; animateToStateWithDuration pushes again
        // when it opens.
        if (getState() == State.OPEN) {
            if (localTroops == null) {
                localTroops = new ArrayList();
            }
            synchronized (localTroops) {
                // Built once per village with the current villageId; reloadTroopsData drops it so
                // the next call builds it for the new village.
                if (localAdapter == null) {
                    localAdapter = new LocalTroopsAdapter(
                            getActivity(),
                            localTroops,
                            villageId,
                            localListView);

                    localListView.setAdapter(localAdapter);
                }
                localAdapter.updateList(localTroops, this);
            }
        }
    }

    private void updateMovingAdapter() {
        if (!viewCreated) return;

        if (getState() == State.OPEN) {
            if (movingTroops == null) {
                movingTroops = new ArrayList();
            }
            synchronized (movingTroops) {
                // The item listener is handed over only here, at creation, so a listener set later
                // through setLongClickListener reaches the rows only when a new adapter is built
                // or resetQueue sets it.
                if (movingAdapter == null) {
                    movingAdapter = new MovingTroopsAdapter(
                            getActivity(),
                            movingTroops,
                            villageId,
                            movingListView);

                    movingListView.setAdapter(movingAdapter);
                    movingAdapter.setListener(longClickListener);
                }
                movingAdapter.updateList(movingTroops, this);
            }

            // After the list is updated, a menu still showing for a row is hidden.
            if (actionMenu != null && actionMenu.isShown()) {
                actionMenu.show(false);
            }
        }
    }

    /**
     * The null check lets this run before onCreateView or after the view is gone.
     */
    public void hideView() {
        if (getView() != null)
            getView().setVisibility(View.GONE);
    }

    /**
     * Exactly one of the two lists is visible at a time; these assume the view has been created.
     */
    public void showLocalTroops() {
        localListView.setVisibility(View.VISIBLE);
        movingListView.setVisibility(View.GONE);
    }

    public void showMovingTroops() {
        localListView.setVisibility(View.GONE);
        movingListView.setVisibility(View.VISIBLE);
    }

    public void showView() {
        if (getView() != null)
            getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void animateToStateWithDuration(State state, int duration) {
        super.animateToStateWithDuration(state, duration);

        // Opening is where data loaded while the panel was closed reaches the adapters. If the
        // tutorial's current step asks to switch to moving troops, the moving tab button becomes
        // the glow target.
        if (state == State.OPEN) {
            updateMovingAdapter();
            updateLocalAdapter();
            if (TutorialManager.getInstance().getCurrentStep() != null &&
                    TutorialManager.getInstance().getCurrentStep() instanceof SwitchToMovingTroopsQueueStep) {
                TutorialAnimationManager.getInstance().setGlowTarget(movingTabButton);
            }
        }
        // Runs for every target state, so opening adds the tick listener when movements are active
        // and closing removes it.
        onGlobalTick(((AbstractTravianActivity) getActivity()).getGlobalTick());
    }

    @Override
    public void setVillageId(Integer villageId) {
        // String.valueOf lets a null id be logged as "null" instead of failing.
        String villageIdText = String.valueOf(villageId);
        TRLog.i(TroopsQueue.class, "Data Loading: troops queue: setVillageId: " + villageIdText);
        // The id is stored first because reloadTroopsData reads villageId to decide whether to
        // load.
        super.setVillageId(villageId);
        reloadTroopsData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created without attaching to the container; the fragment returns its root
        // view.
        binding = CcTroopsqueueBinding.inflate(inflater, container, false);
        movingListView = binding.troopsqueueMovingList;
        localListView = binding.troopsqueueStationaryList;
        localTabButton = binding.troopsqueueStationaryButton;
        movingTabButton = binding.troopsqueueMovingButton;

        localTabButton.setOnClickListener(this::onLocalTabClick);
        movingTabButton.setOnClickListener(this::onMovingTabClick);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onGlobalTick(GlobalTick globalTick) {
        if (movingAdapter != null) {
            movingAdapter.refresh();
        }
        if (getState() == State.OPEN && movingAdapter != null && movingAdapter.hasActiveMovements()) {
            globalTick.addOnTickListener(this);
        } else {
            globalTick.removeOnTickListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading here subscribes the loader listeners again after onStop removed them.
        reloadTroopsData();
    }

    @Override
    public void onStop() {
        ((AbstractTravianActivity) getActivity()).getGlobalTick().removeOnTickListener(this);
        TravianLoaderManager.getInstance().unregisterAllModels(localLoaderListener);
        TravianLoaderManager.getInstance().unregisterAllModels(movingLoaderListener);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes lists that loaded before the view existed, if the panel is already open.
        updateLocalAdapter();
        updateMovingAdapter();
        // setChecked does not fire the button's click listener, so which list is visible stays as
        // the layout sets it.
        localTabButton.setChecked(true);
    }

    private void onLocalTabClick(View view) {
        showLocalTroops();
    }

    private void onMovingTabClick(View view) {
        showMovingTroops();
    }

    private MovingTroopsAdapter.OnItemLongClickListener longClickListener = new MovingTroopsAdapter.OnItemLongClickListener() {
        @Override
        public void onItemDown(View v) {
            // A touch on a row hides the menu unless its content is in use.
            if (actionMenu != null && !actionMenu.isContentActive()) {
                actionMenu.show(false);
            }
        }

        @Override
        public void onItemShowPress(Troops troops, View v) {
            // Instant finish is checked first, so a movement that is both instantly finishable and
            // cancelable gets the instant-arrival menu. The press feedback sits at the row's
            // centre: a row at left 40, top 200, 300 wide and 80 tall gets it at (190, 240).
            if (TroopsModelHelper.isTroopsMovementInstantFinishable(troops)) {
                if (actionMenu != null) {
                    actionMenu.setActionMenuResources(R.drawable.btn_dragmenu_traderarrive_instantly_pressed, R.drawable.sel_btn_trader_instantly);
                    actionMenu.showLongPressAt(ViewUtil.getRelativeLeft(v) + v.getWidth() / 2, ViewUtil.getRelativeTop(v) + v.getHeight() / 2);
                }
            } else if (TroopsModelHelper.isTroopsMovementCancelable(troops, villageId)) {
                if (actionMenu != null) {
                    actionMenu.setActionMenuResources(R.drawable.btn_dragmenu_trash_pressed, R.drawable.sel_btn_delete);
                    actionMenu.showLongPressAt(ViewUtil.getRelativeLeft(v) + v.getWidth() / 2, ViewUtil.getRelativeTop(v) + v.getHeight() / 2);
                }
            }
        }

        @Override
        public void onItemTap(Troops troops, View v) {
            if (actionMenu != null && !actionMenu.isContentActive()) {
                actionMenu.show(false);
            }
            // Tapping opens the rally point card for that troop, but only when the village has a
            // rally point building.
            Building building = VillageModelHelper.getBuilding(Building.BuildingType.RALLYPOINT);
            if (building != null) {
                new RallypointCardType(building, troops).bindActivity((AbstractTravianActivity) getActivity());
            }
        }

        @Override
        public void onItemLongPress(Troops troops, View v) {
            // Without a row view there is nothing to place the menu against or drag.
            if (v == null) {
                return;
            }
            // Sign for the horizontal button offset: in left-to-right layouts the xOffset is
            // subtracted from the row's start, in right-to-left it is added. Example: start 100
            // and offset 20 give 80 and 120.
            int direction = DeviceUtil.isLayoutRTL(getActivity()) ? -1 : 1;

            if (TroopsModelHelper.isTroopsMovementInstantFinishable(troops)) {
                if (actionMenu != null) {
                    actionMenu.show(true);
                    actionMenu.setDragData(new QueueItemDragShadowBuilder(v), v);
                    // The troop given here comes back as obj in onAction once the user acts on the
                    // menu.
                    actionMenu.setData(troops);

                    actionMenu.hideLongPress(true);
                    actionMenu.setOnActionListener(new QueueItemActionMenu.OnActionListener() {
                        @Override
                        public void onAction(Object obj) {
                            // Stored for premiumClickListener, which the payment popup calls after
                            // this method has returned.
                            selectedTroops = (Troops) obj;

                            // action for instant finish
                            PaymentPopupFactory.createMovementPopup(
                                    (AbstractPlaygroundActivity) getActivity(),
                                    selectedTroops.getMovement(),
                                    getView(),
                                    premiumClickListener);
                        }
                    });
                    actionMenu.showActionButtonAt(ViewUtil.getRelativeStart(v) - getResources().getDimensionPixelOffset(R.dimen.buildingqueue_del_button_xOffset) * direction, ViewUtil.getRelativeTop(v) - localListView.getScrollY() + getResources().getDimensionPixelOffset(R.dimen.buildingqueue_del_button_yOffset));
                }
            } else if (TroopsModelHelper.isTroopsMovementCancelable(troops, villageId)) {
                if (actionMenu != null) {
                    actionMenu.show(true);
                    actionMenu.setDragData(new QueueItemDragShadowBuilder(v), v);
                    actionMenu.setData(troops);

                    actionMenu.hideLongPress(true);
                    actionMenu.setOnActionListener(new QueueItemActionMenu.OnActionListener() {
                        @Override
                        public void onAction(Object obj) {
                            // cancel troops movement
                            Troops troops = (Troops) obj;
                            // The troop is looked up again by id in the current moving list, so a
                            // movement that left the list since the press is not cancelled.
                            troops = findMovingTroop(troops.getTroopId());
                            if (troops != null) {
                                TroopsModelHelper.cancelTroopsMovement(troops, villageId);
                            }
                        }
                    });
                    actionMenu.showActionButtonAt(ViewUtil.getRelativeStart(v) - getResources().getDimensionPixelOffset(R.dimen.buildingqueue_del_button_xOffset) * direction, ViewUtil.getRelativeTop(v) - localListView.getScrollY() + getResources().getDimensionPixelOffset(R.dimen.buildingqueue_del_button_yOffset));
                }
            }
        }

        @Override
        public void onItemMove(Troops model) {
            if (actionMenu != null) {
                // Dragging a row hides the press feedback and the action button.
                actionMenu.hideLongPress(false);
                actionMenu.hideActionButton();
            }
        }

        private final View.OnClickListener premiumClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks the instant-finish request by movement type: tribute collection sends the
                // id of the village where the troops are, treasure and all other types send the
                // troop id. Nothing is sent when no troop was selected.
                if (selectedTroops != null) {
                    TroopsMovementInfo movementInfo = selectedTroops.getMovement();
                    if (movementInfo.getMovementType() == MovementType.TRIBUTE_COLLECT) {
                        PremiumFeatureControllerKt.fetchTributesInstant(TravianController.premiumFeatureController(), null, selectedTroops.getVillageIdLocation()).executeAsync(null);
                    } else if (movementInfo.getMovementType() == MovementType.TREASURE_RESOURCES) {
                        PremiumFeatureControllerKt.treasureInstantly(TravianController.premiumFeatureController(), selectedTroops.getTroopId()).executeAsync(null);
                    } else {
                        PremiumFeatureControllerKt.traderInstantly(TravianController.premiumFeatureController(), selectedTroops.getTroopId()).executeAsync(null);
                    }
                }
            }
        };


    };

    /**
     * The queue's own item listener, which setLongClickListener may replace.
     */
    private final MovingTroopsAdapter.OnItemLongClickListener defaultLongClickListener = longClickListener;

    /**
     * Puts back the queue's own item listener (also on the adapter already built) and reloads the
     * troops.
     */
    public void resetQueue() {
        // defaultLongClickListener holds the anonymous listener above, because field initializers
        // run in declaration order and longClickListener is declared first.
        longClickListener = defaultLongClickListener;
        if (movingAdapter != null) {
            movingAdapter.setListener(longClickListener);
        }
        reloadTroopsData();
    }

    /**
     * Empties the local and moving troops lists shown by the queue.
     */
    public void clearEntries() {
        // Fresh empty lists rather than null, so the adapters are given empty lists; the loader
        // listeners stay registered, so a later load fills them again.
        movingTroops = new ArrayList();
        localTroops = new ArrayList();
        refresh();
    }

    /**
     * Hands the current troops lists to the adapters; this shows only while the queue is open.
     */
    public void refresh() {
        updateLocalAdapter();
        updateMovingAdapter();
    }

    public void setLongClickListener(MovingTroopsAdapter.OnItemLongClickListener longClickListener) {
        // Only the field changes; an adapter already built keeps its old listener until resetQueue
        // runs or a reload makes the next update build a new adapter.
        this.longClickListener = longClickListener;
    }

    @Override
    protected View getHandleView() {
        // These three getters read the binding, so they are valid only while the view exists.
        return binding.queueContainer;
    }

    @Override
    protected View getContentView() {
        return binding.queueContent;
    }

    @Override
    protected View getTabView() {
        return binding.queueTab;
    }

    /**
     * Public entry that forces a reload with the current village id. It does nothing while the
     * village id is null or zero.
     */
    public void reloadData() {
        reloadTroopsData();
    }
}
