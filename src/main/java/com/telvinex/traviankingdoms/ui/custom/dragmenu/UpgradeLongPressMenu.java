/*
 * A long-press menu over a building on the playground that shows the building's name and upgrade
 * costs, and offers upgrade, instant-finish, master-builder, NPC-trade and buy-slot actions.
 * setData stores the building and village, fills the resource table and title, and then chooses
 * between a single upgrade button and the full custom button layout. addCustomButtons reads the
 * building's state flags and voucher data, and marks each button's role by storing a ButtonState
 * integer as its view tag. onClick later reads that tag together with the view id to choose which
 * controller request or payment popup to open, so the tags set while building the layout and the
 * checks in onClick must stay in step.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.type.NPCMerchantCardType;
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.BuildingResourceTableView;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.LevelRing;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

@SuppressWarnings("all")
public class UpgradeLongPressMenu extends LongPressMenu implements View.OnClickListener {

    /**
     * Values for the type field; setData builds upgrade buttons only when type equals
     * NORMAL_BUILDING, which is the value newUpgradeDragMenu assigns.
     */
    protected static final int DISMANTLE_RUBBLE = 0;
    /**
     * Upper bound used when counting master-builder slots: a buy-slot offer appears only while the
     * master-builder queue size is below this number.
     */
    protected static final int MASTER_BUILDER_SLOT = 4;
    protected static final int NORMAL_BUILDING = 1;
    protected static final int TUTORIAL_UPGRADE = 2;
    protected ImageView topButton;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected ImageView manualNpcTradeButton;

    protected BuildingResourceTableView resourceTableView;
    protected TextView titleTextView;
    protected TextView maxLevelTextView;

    /**
     * Menu kind, one of the constants above; any value other than NORMAL_BUILDING makes setData
     * skip the button selection entirely.
     */
    protected int type;
    protected Building building;
    protected Village village;
    /**
     * Set only by the two-argument (Context, activity) constructor; the click paths that open
     * popups or cards pass it on, so menus created through the other constructors have it null.
     */
    protected AbstractPlaygroundActivity activity;
    /**
     * Voucher data used in the finish-now cost calculation; while it is null, addCustomButtons
     * always greys out the left button.
     */
    private Voucher mVouchers;

    public UpgradeLongPressMenu(Context context) {
        super(context);
    }

    /**
     * Returns null when no parent is given; otherwise it attaches the new menu to the parent and
     * marks it NORMAL_BUILDING, so that setData will build upgrade buttons for it.
     */
    public static UpgradeLongPressMenu newUpgradeDragMenu(FrameLayout parent, AbstractPlaygroundActivity activity) {
        if (parent != null) {
            UpgradeLongPressMenu dragMenu = new UpgradeLongPressMenu(parent.getContext(), activity);
            dragMenu.setContentDescription("upgrade drag menu");
            parent.addView(dragMenu);
            dragMenu.setType(NORMAL_BUILDING);
            return dragMenu;
        }
        else {
            return null;
        }
    }

    /**
     * Rebuilds the three-button layout from a freshly inflated view group, so every button
     * reference, tag and background is set from scratch on each call.
     */
    protected void addCustomButtons() {
        removeButtons();
        ViewGroup viewGroup;
        viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_upgrade_menu, null);
        topButton = (ImageView) viewGroup.findViewById(R.id.upgrade_button);
        addOnClickListener(topButton, this);
        leftButton = (ImageView) viewGroup.findViewById(R.id.left_button);
        rightButton = (ImageView) viewGroup.findViewById(R.id.right_button);
        manualNpcTradeButton = (ImageView) viewGroup.findViewById(R.id.manual_npc_button);
        // The instant-finish option needs an entry in the building queue, voucher data, and a
        // building type that can be finished instantly; if any of these is missing, the left
        // button is shown greyed out.
        BuildingQueue.Queues item = BuildingModelHelper.getFirstBuildingQueueEntry(building);
        if (item != null && mVouchers != null && BuildingModelHelper.isInstantlyFinishable(item.getBuildingType())) {
            TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData featureVouchers = TravianConstants.premiumFeatureConfig.getFeature(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.FINISH_NOW);
            int cost = BuildingModelHelper.calculateFinishNowCosts(item.getFinished().getTime(), mVouchers, featureVouchers);
            LinearLayout bg = (LinearLayout) viewGroup.findViewById(R.id.left_background);
            // A cost of 0 or -1 means the finish is free, for example because of a voucher, so the
            // button turns green and is tagged INSTANT_COMPLETION. Any other cost, such as 5,
            // turns it yellow and tags it SPEND_GOLD, which makes onClick ask for payment.
            if (cost == 0 || cost == -1) {
                bg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_green_circle));
                leftButton.setTag(ButtonState.stateOf(ButtonState.INSTANT_COMPLETION));
            }
            else {
                bg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_yellow_circle));
                leftButton.setTag(ButtonState.stateOf(ButtonState.SPEND_GOLD));
            }
            addOnClickListener(leftButton, this);
            leftButton.setBackgroundResource(R.drawable.feature_instantcompletion_medium_flat_black);
            leftButton.setEnabled(true);
        }
        else {
            LinearLayout bg = (LinearLayout) viewGroup.findViewById(R.id.left_background);
            bg.setBackgroundResource(R.drawable.bg_gray_circle);
            leftButton.setBackgroundResource(R.drawable.feature_instantcompletion_medium_flat_black);
            leftButton.setEnabled(false);
            // Disabled buttons get no click handler of their own; a tap on the circle behind them
            // only shows a toast.
            bg.setOnClickListener(v -> Toast.makeText(getContext().getApplicationContext(), "it is disabled", Toast.LENGTH_LONG).show());
        }
        // When both the normal and the master-builder queues are full, the right button is tagged
        // USE_MASTER_BUILDER but greyed out. No listener is attached to the button here, only the
        // toast on its background.
        if (BuildingKt.hasState(building, BuildingState.QUEUE_FULL) && BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL)) {
            rightButton.setBackgroundResource(R.drawable.ic_premium_masterbuilderslot);
            LinearLayout bg = (LinearLayout) viewGroup.findViewById(R.id.right_background);
            bg.setBackgroundResource(R.drawable.bg_gray_circle);
            rightButton.setTag(ButtonState.stateOf(ButtonState.USE_MASTER_BUILDER));
            bg.setOnClickListener(v -> Toast.makeText(getContext().getApplicationContext(), "it is disabled", Toast.LENGTH_LONG).show());

        }
        else if (BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES)) {
            rightButton.setEnabled(true);
            rightButton.setBackgroundResource(R.drawable.ic_premium_masterbuilderslot);
            LinearLayout bg = (LinearLayout) viewGroup.findViewById(R.id.right_background);
            bg.setBackgroundResource(R.drawable.bg_yellow_circle);
            rightButton.setTag(ButtonState.stateOf(ButtonState.USE_MASTER_BUILDER));
            addOnClickListener(rightButton, this);
        }
        else if (BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES_WITH_EXCHANGE)) {
            rightButton.setEnabled(true);
            rightButton.setBackgroundResource(R.drawable.feature_npctrader_small_black);
            LinearLayout bg = (LinearLayout) viewGroup.findViewById(R.id.right_background);
            bg.setBackgroundResource(R.drawable.bg_yellow_circle);
            rightButton.setTag(ButtonState.stateOf(ButtonState.NPC_TRADER));

            addOnClickListener(rightButton, this);
            manualNpcTradeButton.setVisibility(View.VISIBLE);
            manualNpcTradeButton.setEnabled(true);
            manualNpcTradeButton.setBackgroundResource(R.drawable.ic_inout);
            LinearLayout bgManualNpc = (LinearLayout) viewGroup.findViewById(R.id.manual_npc_background);
            bgManualNpc.setBackgroundResource(R.drawable.bg_yellow_circle);
            manualNpcTradeButton.setTag(ButtonState.stateOf(ButtonState.NPC_TRADER));
            addOnClickListener(manualNpcTradeButton, this);
        }
        else {
            rightButton.setEnabled(false);
            rightButton.setBackgroundResource(R.drawable.feature_npctrader_small_black);
            LinearLayout bg = (LinearLayout) viewGroup.findViewById(R.id.right_background);
            bg.setBackgroundResource(R.drawable.bg_gray_circle);
            bg.setOnClickListener(v -> Toast.makeText(getContext().getApplicationContext(), "it is disabled", Toast.LENGTH_LONG).show());
        }


        // Taken when at least one queue still has room. An affordable upgrade gets the normal
        // upgrade icon; if it is not affordable but the master-builder queue has room, the button
        // becomes a green master-builder shortcut. Each of these branches finishes the layout and
        // returns early.
        if (!BuildingKt.hasState(building, BuildingState.QUEUE_FULL) || !BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL)) {
            if (BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES)) {
                topButton.setBackgroundResource(R.drawable.sel_dragmenu_upgrade);
                topButton.setTag(ButtonState.stateOf(ButtonState.UPGRADE));
                addOnClickListener(topButton, null);
                addCustomButtonLayout(viewGroup);
                invalidate();
                return;
            }
            else if (!BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL)) {
                LinearLayout bg = (LinearLayout) viewGroup.findViewById(R.id.top_background);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
                layoutParams.height = TravianNumberFormat.getPixelfromDp(44, getContext());
                layoutParams.width = TravianNumberFormat.getPixelfromDp(44, getContext());
                bg.setLayoutParams(layoutParams);
                bg.setBackgroundResource(R.drawable.bg_green_circle);
                topButton.getLayoutParams().height = TravianNumberFormat.getPixelfromDp(24, getContext());
                topButton.getLayoutParams().width = TravianNumberFormat.getPixelfromDp(24, getContext());
                topButton.setBackgroundResource(R.drawable.ic_premium_masterbuilderslot);
                topButton.setTag(ButtonState.stateOf(ButtonState.USE_MASTER_BUILDER));
                addCustomButtonLayout(viewGroup);
                invalidate();
                return;
            }
        }
        // Reached when both queues are full, or when the master-builder queue is full and
        // resources are short. The top button is shrunk to the same 44 dp circle with a 24 dp icon
        // as the green variant, but with a disabled background.
        LinearLayout bg = (LinearLayout) viewGroup.findViewById(R.id.top_background);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
        layoutParams.height = TravianNumberFormat.getPixelfromDp(44, getContext());
        layoutParams.width = TravianNumberFormat.getPixelfromDp(44, getContext());
        bg.setLayoutParams(layoutParams);
        bg.setBackgroundResource(R.drawable.bg_disable_upgrademenu);
        bg.setOnClickListener(v -> Toast.makeText(getContext().getApplicationContext(), "it is disabled", Toast.LENGTH_LONG).show());

        topButton.getLayoutParams().height = TravianNumberFormat.getPixelfromDp(24, getContext());
        topButton.getLayoutParams().width = TravianNumberFormat.getPixelfromDp(24, getContext());
        topButton.setBackgroundResource(R.drawable.ic_premium_masterbuilderslot);

        // A slot can be bought only when no master-builder slot is free and fewer than
        // MASTER_BUILDER_SLOT exist. For example, a queue size of 2 gives 4 - 2 = 2 > 0, so the
        // container is shown and 2 is stored as the new slot's id.
        if (QueueHelper.getFreeMasterBuilderSlots() == 0 &&
                (MASTER_BUILDER_SLOT - QueueHelper.getMasterBuilderQueueSize()) > 0) {
            viewGroup.findViewById(R.id.premimum_building_slot_container).setVisibility(View.VISIBLE);
            // This keyed tag carries the slot number to onClick, which reads it back as a long;
            // the plain tag on the next line still holds the ButtonState.
            topButton.setTag(R.id.masterbuilder_slot_id, Long.valueOf(QueueHelper.getMasterBuilderQueueSize()));
            topButton.setTag(ButtonState.stateOf(ButtonState.BUY_MASTER_BUILDER_SLOT));
        }

        addCustomButtonLayout(viewGroup);
        invalidate();
    }

    /**
     * Replaces any existing buttons with one programmatically created upgrade button tagged
     * UPGRADE; clicks on it reach onClick through the listener registered by addButton.
     */
    protected void addSingleUpgradeButton() {
        removeButtons();
        topButton = new ImageView(getContext());
        topButton.setContentDescription("upgrade button");
        topButton.setTag(ButtonState.stateOf(ButtonState.UPGRADE));
        topButton.setBackgroundResource(R.drawable.sel_dragmenu_upgrade);


        addButton(topButton, this);
        invalidate();
    }

    public Voucher getVouchers() {
        return mVouchers;
    }

    public void setVouchers(Voucher mVouchers) {
        this.mVouchers = mVouchers;
    }

    /**
     * Adds nothing to the parent's hide behaviour.
     */
    @Override
    protected void hide(View v) {
        super.hide(v);

    }

    @Override
    protected void init() {
        super.init();

        // Turns off the HUD animation that LongPressMenu would otherwise run for this menu.
        animateHud = false;

        ViewGroup coreViewGroup;
        coreViewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.inc_dragmenu_upgrade, null);

        resourceTableView = (BuildingResourceTableView) coreViewGroup.findViewById(R.id.dragmenu_upgrade_resourcetable);
        titleTextView = (TextView) coreViewGroup.findViewById(R.id.dragmenu_upgrade_title_textview);
        maxLevelTextView = (TextView) coreViewGroup.findViewById(R.id.dragmenu_upgrade_maxLevel_text);

        setCustomContent(coreViewGroup);
    }

    public UpgradeLongPressMenu(Context context, AbstractPlaygroundActivity activity) {
        super(context);

        this.activity = activity;
    }

    public UpgradeLongPressMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UpgradeLongPressMenu(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onHideDragMenu() {
    }

    /**
     * Dispatches on the view id first and then on the ButtonState integer in the view's tag.
     * Clicks arriving while the menu is hidden or aborted are ignored.
     */
    @Override
    public void onClick(View v) {
        // Views without a tag keep -1, which matches no ButtonState, so on the id-specific buttons
        // they do nothing.
        int tagState = -1;
        if (v.getTag() != null) {
            tagState = (int) v.getTag();
        }
        if (isShown() && !isAborted()) {
            switch (v.getId()) {
                case R.id.upgrade_button:

                    if (tagState == ButtonState.UPGRADE.getState()) {
                        // The upgrade runs inside the population-warning callback, so it starts
                        // only once any needed warning has been handled. The building's state is
                        // refreshed right before the upgrade request is sent.
                        TravianApplication.getApplication().getPlaygroundActivity().getPopulationWarningManager().showForBuildingUpgradeIfNecessary(building, () -> {
                            BuildingModelHelper.updateSingleBuildingState(building, village);
                            BuildingModelHelper.upgradeBuilding(building);
                        });
                    }
                    else if (tagState == ButtonState.USE_MASTER_BUILDER.getState()) {
                        TravianApplication.getApplication().getPlaygroundActivity().getPopulationWarningManager().showForBuildingUpgradeIfNecessary(building, () -> {
                            BuildingModelHelper.updateSingleBuildingState(building, village);
                            BuildingModelHelper.useMasterBuilder(building, false);
                        });
                    }
                    else if (tagState == ButtonState.BUY_MASTER_BUILDER_SLOT.getState()) {
                        // The slot number stored by addCustomButtons is used to create an unlocked
                        // master-builder queue entry for the payment popup, and the purchase
                        // request is sent only when the popup confirms.
                        long buildingSlot = (long) v.getTag(R.id.masterbuilder_slot_id);
                        BuildingQueue.Queues newSlot = activity.getBuildQueue().createEmptyQueue(buildingSlot, BuildingQueue.Queues.QueueState.UNLOCKED, BuildingQueue.BuildingQueueType.MASTER_BUILDER);
                        PaymentPopupFactory.createBuildingSlotPopup(activity, newSlot, this,
                                v1 -> PremiumFeatureControllerKt.buildingMasterSlot(TravianController.getPremiumFeatureController()).executeAsync(null));
                    }

                    break;
                case R.id.left_button:
                    // The queue entry is fetched again at click time instead of reusing the one
                    // read when the layout was built.
                    BuildingQueue.Queues queue = BuildingModelHelper.getFirstBuildingQueueEntry(building);
                    if (tagState == ButtonState.INSTANT_COMPLETION.getState()) {
                        if (queue != null) {
                            // Free completion sends a cost of 0 to finishNowBuilding.
                            PremiumFeatureControllerKt.finishNowBuilding(TravianController.getPremiumFeatureController(), building.getVillageId(), queue.getQueueType(), 0)
                                    .executeAsync(null);
                        }
                    }
                    else if (tagState == ButtonState.SPEND_GOLD.getState() && queue != null) {
                        TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData featureVouchers = TravianConstants.premiumFeatureConfig.getFeature(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.FINISH_NOW);
                        // The cost is recalculated at click time, because it depends on how much
                        // time is left on the queue entry. If the player's gold covers it, a
                        // confirmation popup sends that exact cost; otherwise the gold shop opens.
                        int cost = BuildingModelHelper.calculateFinishNowCosts(queue.getFinished().getTime(), mVouchers, featureVouchers);
                        if (PlayerHelper.getPlayer().getGold().intValue() >= cost) {
                            PaymentPopupFactory.createFinishNowPopup(activity, this, cost,
                                    v1 -> PremiumFeatureControllerKt.finishNowBuilding(TravianController.getPremiumFeatureController(),
                                            queue.getVillageId(), queue.getQueueType(), cost).executeAsync(null)
                            );
                        }
                        else {
                            PremiumShopCardType premiumShopCardType = new PremiumShopCardType(PremiumShopCardType.Fragment.BUY_GOLD);
                            premiumShopCardType.show(activity);
                        }
                    }
                    break;
                case R.id.right_button:
                    // Unlike the top button, the right button's master-builder path skips the
                    // population-warning step and calls useMasterBuilder directly.
                    if (tagState == ButtonState.stateOf(ButtonState.USE_MASTER_BUILDER)) {
                        BuildingModelHelper.updateSingleBuildingState(building, village);
                        BuildingModelHelper.useMasterBuilder(building, false);
                    }
                    else if (tagState == ButtonState.stateOf(ButtonState.NPC_TRADER) && VillageStorageWrapper.getCurrentStorage(village) != null && ResourceSwapHelper.playerHasEnoughTradingGold(PlayerHelper.getPlayer())) {
                        PaymentPopupFactory.createNpcTraderPopup(activity, this, view -> {
                            // Storage is read again when the popup confirms, since resources may
                            // have changed in the meantime. It is then distributed towards the
                            // upgrade costs, within the storage capacity and taking production
                            // into account, before the trade request is sent.
                            Resources stored = VillageStorageWrapper.getCurrentStorage(village);
                            if (stored != null) {
                                stored = stored.distribute(village.getStorageCapacity(), building.getUpgradeCosts(), village.getProduction(), null);
                                PremiumFeatureControllerKt.npcTrade(TravianController.getPremiumFeatureController(), village.getVillageId(), stored).executeAsync(null);
                            }
                        });
                    }
                    break;
                case R.id.manual_npc_button:
                    // Opens the merchant card preset with the upgrade costs, so the player can
                    // arrange the exchange by hand.
                    new NPCMerchantCardType(building.getUpgradeCosts()).showNpcMerchantCard(activity);
                    break;
                // Any other view id, such as a button created without one of the ids above, starts
                // the same warning-guarded upgrade as the UPGRADE tag.
                default:
                    TravianApplication.getApplication().getPlaygroundActivity().getPopulationWarningManager().showForBuildingUpgradeIfNecessary(building, () -> {
                        BuildingModelHelper.updateSingleBuildingState(building, village);
                        BuildingModelHelper.upgradeBuilding(building);
                    });
            }
        }
    }


    /**
     * Passing a null building only stores the nulls and leaves the displayed views unchanged.
     */
    public void setData(Building building, Village village) {
        this.building = building;
        this.village = village;
        if (this.building != null) {

            // Creating the single button first ensures that topButton is never null when the
            // enable/disable steps below touch it, even if a later branch replaces or removes the
            // buttons.
            addSingleUpgradeButton();
            resourceTableView.showUpgradeCosts(this.building, this.village);

            titleTextView.setText(Loca.getBuildingName(this.building.getBuildingType()));

            resourceTableView.setVisibility(View.VISIBLE);
            maxLevelTextView.setVisibility(View.GONE);

            LevelRing.BadgeType badgeType = BuildingModelHelper.getBadgeType(this.building);
            if (type == NORMAL_BUILDING) {
                if (!(badgeType == LevelRing.BadgeType.MAX_LEVEL)) {
                    boolean queueCondition = BuildingKt.hasState(this.building, BuildingState.QUEUE_EMPTY);
                    boolean resourceCondition = BuildingKt.hasState(this.building, BuildingState.ENOUGH_RESOURCES);
                    // The plain upgrade button is shown only when the queue is empty and resources
                    // suffice; every other case that is not at max level gets the full custom
                    // layout.
                    if (queueCondition && resourceCondition) {
                        addSingleUpgradeButton();
                    }
                    else {
                        addCustomButtons();
                    }
                }
                else {
                    // At max level the cost table gives way to the max-level text and all buttons
                    // are removed.
                    resourceTableView.setVisibility(View.GONE);
                    maxLevelTextView.setVisibility(View.VISIBLE);
                    removeButtons();
                }
            }


            // For a building that can be built right now, the top button is re-enabled with the
            // upgrade look, overriding whatever state the layout step gave it.
            if (badgeType == LevelRing.BadgeType.BUILDABLE_NOW) {
                topButton.setEnabled(true);
                topButton.setBackgroundResource(R.drawable.sel_dragmenu_upgrade);
            }

            // The tutorial checks run last, so they override the enabling above: they grey out and
            // disable the top button during the quest with this id, or while a tutorial runs with
            // upgrades still locked.
            if (TutorialManager.getInstance().getQuest() != null) {
                TutorialQuest tutorialQuest = TutorialManager.getInstance().getQuest();
                if (tutorialQuest.getQuest() != null && tutorialQuest.getQuest().getId() == 399) {
                    topButton.setEnabled(false);
                    topButton.setBackgroundResource(R.drawable.btn_dragmenu_upgrade_grey);
                }
            }
            if (TutorialManager.getInstance().isActive() && !TutorialManager.getInstance().isUpgradeUnlocked()) {
                topButton.setEnabled(false);
                topButton.setBackgroundResource(R.drawable.btn_dragmenu_upgrade_grey);
            }
        }
    }

    protected void setType(int type) {
        this.type = type;
    }

    /**
     * Integer codes stored as view tags so that onClick can tell a button's current role apart
     * from its fixed view id; changing these numbers changes the meaning of the tags.
     */
    public enum ButtonState {
        INSTANT_COMPLETION(0),
        SPEND_GOLD(1),
        UPGRADE(2),
        USE_MASTER_BUILDER(3),
        NPC_TRADER(4),
        BUY_MASTER_BUILDER_SLOT(5);

        private final int state;

        ButtonState(int state) {
            this.state = state;
        }

        /**
         * Gives the same value as getState; addCustomButtons uses it when setting tags, and
         * onClick compares tags with either method.
         */
        static int stateOf(ButtonState buttonState) {
            return buttonState.state;
        }

        public int getState() {
            return state;
        }
    }


}
