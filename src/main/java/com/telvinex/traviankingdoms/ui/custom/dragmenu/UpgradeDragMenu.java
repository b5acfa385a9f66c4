/*
 * Shows a drag menu for upgrading a playground building. setData stores the building and village,
 * fills the cost table and title, and then shows either one upgrade button or three circle
 * buttons, chosen from the building's state flags. Each button carries a ButtonState value as its
 * Integer tag. onClick dispatches on the view id and then on that tag to start an upgrade, a
 * master builder order, an instant finish, an NPC trade or a master builder slot purchase.
 * Vouchers must be set before setData to enable the instant-finish button, and only the
 * activity-taking constructor sets the activity that the payment popups need.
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

public class UpgradeDragMenu extends DragMenu implements View.OnClickListener{
    /**
     * Menu kinds stored in type; setData runs its button logic only when type equals
     * NORMAL_BUILDING.
     */
    protected static final int DISMANTLE_RUBBLE = 0;
    protected static final int NORMAL_BUILDING = 1;
    protected static final int TUTORIAL_UPGRADE = 2;
    protected static final int MASTER_BUILDER_SLOT = 4;

    /**
     * Read by addCustomButtons and onClick to price finishing the first queue entry; while it is
     * null the instant-finish button stays disabled.
     */
    private Voucher mVouchers;

    /**
     * Each state's number is stored as an Integer view tag and compared in onClick, so two states
     * must never share a number.
     */
    public enum ButtonState{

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
         * Returns the same number as getState; both forms are used interchangeably when tagging
         * and comparing.
         */
        static int  getStateValue(ButtonState state){
            return state.state;
        }

        public int getState(){
            return this.state;
        }
    }
    protected int type;

    protected BuildingResourceTableView resourceTableView;
    protected Building building;
    protected Village village;
    protected ImageView topButton;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected ImageView manualNpcTradeButton;
    protected TextView titleTextView;
    protected TextView maxLevelTextView;

    protected AbstractPlaygroundActivity activity;

    public UpgradeDragMenu(Context context) {
        super(context);
    }

    public UpgradeDragMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpgradeDragMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets activity; the payment popups, card screens and the build queue
     * lookup in onClick dereference it.
     */
    public UpgradeDragMenu(Context context, AbstractPlaygroundActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onHideDragMenu() {

    }

    @Override
    protected void hide(View cleanUpView) {
        super.hide(cleanUpView);
    }

    @Override
    protected void init() {

        super.init();
        // Turns off HUD animation inherited from DragMenu for this menu.
        mAnimateHud = false;

        // Inflate Table View
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.inc_dragmenu_upgrade, null);
        // Get Buildings ResourceTableView reference
        resourceTableView = (BuildingResourceTableView) viewGroup.findViewById(R.id.dragmenu_upgrade_resourcetable);
        // Get TitleTextView reference
        titleTextView = (TextView) viewGroup.findViewById(R.id.dragmenu_upgrade_title_textview);

        maxLevelTextView = (TextView) viewGroup.findViewById(R.id.dragmenu_upgrade_maxLevel_text);

        // Set Custom Content
        setCustomContent(viewGroup);
    }

    protected void setType(int type){this.type = type;}

    /**
     * The ImageView created here has no id, so onClick never matches upgrade_button for it and
     * takes the default branch, which runs a plain upgrade.
     */
    protected void addSingleUpgradeButton() {
        removeButtons();
        this.topButton = new ImageView(getContext());
        topButton.setContentDescription("upgrade button");
        topButton.setTag(ButtonState.getStateValue(ButtonState.UPGRADE));
        topButton.setBackgroundResource(R.drawable.sel_dragmenu_upgrade);
        addButton(topButton, this);
        invalidate();


    }

    /**
     * Builds three slots from one layout: left for instant finish, right for master builder or NPC
     * trade, top for upgrade or master builder. Each slot is either enabled with a listener or
     * greyed with a toast on its background. Reads building and mVouchers, so setData must have
     * stored the building first.
     */
    protected void addCustomButtons(){

        removeButtons();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_upgrade_menu, null);

        this.topButton = (ImageView) viewGroup.findViewById(R.id.upgrade_button);
        addOnClickListener(topButton, this);

        this.leftButton = (ImageView) viewGroup.findViewById(R.id.left_button);
        this.rightButton = (ImageView) viewGroup.findViewById(R.id.right_button);
        this.manualNpcTradeButton = (ImageView) viewGroup.findViewById(R.id.manual_npc_button);

        BuildingQueue.Queues queue = BuildingModelHelper.getFirstBuildingQueueEntry(building);

        boolean firstButtonDisabled = true;

        // Instant finish is offered only when there is a queue entry, vouchers are known and that
        // building type can be finished instantly; otherwise the block below greys the slot.
        if(queue != null && mVouchers != null && BuildingModelHelper.isInstantlyFinishable(queue.getBuildingType())){
            TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData data  = TravianConstants.premiumFeatureConfig.getFeature(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.FINISH_NOW);
            int costs = BuildingModelHelper.calculateFinishNowCosts(queue.getFinished().getTime(),mVouchers,data);
            LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.left_background);
            // A cost of 0 or -1 marks a free finish: for example, costs 0 gives a green circle and
            // tag INSTANT_COMPLETION (0), while costs 5 gives a yellow circle and tag SPEND_GOLD
            // (1).
            if(costs == 0||costs == -1) {
                layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_green_circle));
                leftButton.setTag(ButtonState.getStateValue(ButtonState.INSTANT_COMPLETION));

            } else {
                layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_yellow_circle));
                leftButton.setTag(ButtonState.getStateValue(ButtonState.SPEND_GOLD));
            }
            addOnClickListener(leftButton,this);
            leftButton.setBackgroundResource(R.drawable.feature_instantcompletion_medium_flat_black);
            leftButton.setEnabled(true);
            firstButtonDisabled = false;
        }
        // The disabled left button has no listener; only its background layout reacts, by showing
        // a toast.
        if(firstButtonDisabled){
            LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.left_background);
            layout.setBackgroundResource(R.drawable.bg_gray_circle);
            leftButton.setBackgroundResource(R.drawable.feature_instantcompletion_medium_flat_black);
            leftButton.setEnabled(false);
            layout.setOnClickListener((v)->Toast.makeText(getContext().getApplicationContext(),"it is disabled",Toast.LENGTH_LONG).show());

        }
        // Master Builder check if slots are full

        if (BuildingKt.hasState(building, BuildingState.QUEUE_FULL) && BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL)) {

            rightButton.setBackgroundResource(R.drawable.ic_premium_masterbuilderslot);
            LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.right_background);
            layout.setBackgroundResource(R.drawable.bg_gray_circle);
            rightButton.setTag(ButtonState.getStateValue(ButtonState.USE_MASTER_BUILDER));

            layout.setOnClickListener((v) -> {
                Toast.makeText(getContext().getApplicationContext(), "it is disabled", Toast.LENGTH_LONG).show();
            });

        } else if (BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES)) {

            rightButton.setEnabled(true);
            rightButton.setBackgroundResource(R.drawable.ic_premium_masterbuilderslot);
            LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.right_background);
            layout.setBackgroundResource(R.drawable.bg_yellow_circle);
            rightButton.setTag(ButtonState.getStateValue(ButtonState.USE_MASTER_BUILDER));
            addOnClickListener(rightButton, UpgradeDragMenu.this);

        } else if (BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES_WITH_EXCHANGE)) {

            rightButton.setEnabled(true);
            rightButton.setBackgroundResource(R.drawable.feature_npctrader_small_black);
            LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.right_background);
            layout.setBackgroundResource(R.drawable.bg_yellow_circle);
            rightButton.setTag(ButtonState.getStateValue(ButtonState.NPC_TRADER));
            addOnClickListener(rightButton, UpgradeDragMenu.this);

            manualNpcTradeButton.setVisibility(View.VISIBLE);
            manualNpcTradeButton.setEnabled(true);
            manualNpcTradeButton.setBackgroundResource(R.drawable.ic_inout);
            LinearLayout manualNpcTradingButton = (LinearLayout)viewGroup.findViewById(R.id.manual_npc_background);
            manualNpcTradingButton.setBackgroundResource(R.drawable.bg_yellow_circle);
            manualNpcTradeButton.setTag(ButtonState.getStateValue(ButtonState.NPC_TRADER));
            addOnClickListener(manualNpcTradeButton,this);

        } else {
            rightButton.setEnabled(false);
            rightButton.setBackgroundResource(R.drawable.feature_npctrader_small_black);
            LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.right_background);
            layout.setBackgroundResource(R.drawable.bg_gray_circle);
            layout.setOnClickListener((v) -> {
                Toast.makeText(getContext().getApplicationContext(), "it is disabled", Toast.LENGTH_LONG).show();
            });

        }

        // Top slot: both queues full means disabled; enough resources means a normal upgrade; a
        // master builder queue with room means an enabled master builder icon. Any other case,
        // master builder queue full without enough resources, also disables it.
        boolean threedButtonDisabled = false;

        if(BuildingKt.hasState(building, BuildingState.QUEUE_FULL) && BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL)){
            threedButtonDisabled = true;
        } else if(BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES)){
            topButton.setBackgroundResource(R.drawable.sel_dragmenu_upgrade);
            topButton.setTag(ButtonState.getStateValue(ButtonState.UPGRADE));
            addOnClickListener(topButton, null);
        } else if(!BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL)){
            // The background is resized to 44 dp and the icon to 24 dp so that the master builder
            // icon sits inside a small circle; the listener set at the start of the method stays
            // attached, so clicks arrive tagged USE_MASTER_BUILDER.
            LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.top_background);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layout.getLayoutParams();
            params.height = TravianNumberFormat.getPixelfromDp(44,getContext());
            params.width = TravianNumberFormat.getPixelfromDp(44,getContext());
            layout.setLayoutParams(params);
            layout.setBackgroundResource(R.drawable.bg_green_circle);
            topButton.getLayoutParams().height = TravianNumberFormat.getPixelfromDp(24,getContext());
            topButton.getLayoutParams().width = TravianNumberFormat.getPixelfromDp(24,getContext());
            topButton.setBackgroundResource(R.drawable.ic_premium_masterbuilderslot);
            topButton.setTag(ButtonState.getStateValue(ButtonState.USE_MASTER_BUILDER));

        } else {
            threedButtonDisabled = true;
        }
        if(threedButtonDisabled){
            LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.top_background);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layout.getLayoutParams();
            params.height = TravianNumberFormat.getPixelfromDp(44,getContext());
            params.width = TravianNumberFormat.getPixelfromDp(44,getContext());
            layout.setLayoutParams(params);
            layout.setBackgroundResource(R.drawable.bg_disable_upgrademenu);
            layout.setOnClickListener((v)->Toast.makeText(getContext().getApplicationContext(),"it is disabled",Toast.LENGTH_LONG).show());
            topButton.getLayoutParams().height = TravianNumberFormat.getPixelfromDp(24,getContext());
            topButton.getLayoutParams().width = TravianNumberFormat.getPixelfromDp(24,getContext());
            topButton.setBackgroundResource(R.drawable.ic_premium_masterbuilderslot);
            // Offer buying another master builder slot when all slots are used and more can be unlocked
            if(QueueHelper.getFreeMasterBuilderSlots() == 0 && 4 - QueueHelper.getMasterBuilderQueueSize() > 0) {
                View premiumbuildingSlotContainer = viewGroup.findViewById(R.id.premimum_building_slot_container);
                premiumbuildingSlotContainer.setVisibility(VISIBLE);

                long unlockedSlots = QueueHelper.getMasterBuilderQueueSize();
                // The count is boxed as a Long; onClick casts this tag to Long and passes it as
                // the new queue id, so the type here must stay long.
                topButton.setTag(R.id.dragmenu_value_tag,unlockedSlots);
                topButton.setTag(ButtonState.getStateValue(ButtonState.BUY_MASTER_BUILDER_SLOT));
            }


        }


        addCustomButtonLayout(viewGroup);
        invalidate();
    }

    public void setVouchers(Voucher vouchers)
    {
        mVouchers = vouchers;
    }

    public Voucher getVouchers()
    {
        return mVouchers;
    }

    /**
     * The single upgrade button is added first so topButton is never null for the badge and
     * tutorial checks below, even when type is not NORMAL_BUILDING. The checks run in order and
     * later ones win: BUILDABLE_NOW enables the button, then the tutorial checks can grey it
     * again.
     */
    public void setData(Building building, Village village) {
        this.building = building;
        this.village = village;

        if (building != null) {


            addSingleUpgradeButton();
            resourceTableView.showUpgradeCosts(this.building, this.village);
            titleTextView.setText(Loca.getBuildingName(this.building.getBuildingType()));
            resourceTableView.setVisibility(VISIBLE);
            maxLevelTextView.setVisibility(GONE);

            LevelRing.BadgeType badgeType = BuildingModelHelper.getBadgeType(building);
            if(type == NORMAL_BUILDING){
                if (badgeType != LevelRing.BadgeType.MAX_LEVEL) {

                    // Example: an empty queue with enough resources keeps the single button; a
                    // full queue or missing resources switches to the three-slot layout.
                    if(BuildingKt.hasState(building, BuildingState.QUEUE_EMPTY) && BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES)) {
                        addSingleUpgradeButton();
                    } else {
                        addCustomButtons();
                    }

                }else{

                    //buttons are removed
                    resourceTableView.setVisibility(GONE);
                    maxLevelTextView.setVisibility(VISIBLE);
                    // At max level the cost table gives way to the max-level text and no buttons
                    // remain.
                    removeButtons();
                }
            }



           if (badgeType == LevelRing.BadgeType.BUILDABLE_NOW) {
               topButton.setEnabled(true);
               topButton.setBackgroundResource(R.drawable.sel_dragmenu_upgrade);
           }

           if (TutorialManager.getInstance().getQuest() != null) {
               TutorialQuest tutorialQuest = TutorialManager.getInstance().getQuest();
               // A tutorial quest with this exact id disables the upgrade button while it is
               // active.
               if (tutorialQuest.getQuest() != null && tutorialQuest.getQuest().getId() == 399) {
                   topButton.setEnabled(false);
                   topButton.setBackgroundResource(R.drawable.btn_dragmenu_upgrade_grey);
               }
           }

            // The button is also greyed while the tutorial HUD is enabled but the tutorial itself
            // is not active.
            if (TutorialManager.getInstance().isHudEnabled() && !TutorialManager.getInstance().isActive()) {
                topButton.setEnabled(false);
                topButton.setBackgroundResource(R.drawable.btn_dragmenu_upgrade_grey);
            }






        }


    }


    @Override
    public void onClick(View v) {

        int tag=-1;
        if(v.getTag() != null){
            tag = (int)v.getTag();
        }

        // Clicks are ignored once the menu is hidden or aborted, so a late tap cannot start an
        // action.
        if(!isShown() || isAborted()){
            return;
        }

        switch (v.getId()){
            case R.id.upgrade_button:
                if(tag == ButtonState.UPGRADE.getState()){

                    // Upgrades go through the population warning manager, which takes a callback
                    // that refreshes the building state before upgrading.
                    TravianApplication.getSharedInstance().getPlaygroundActivity()
                        .getPopulationWarningManager().showForBuildingUpgradeIfNecessary(
                            building,
                            () -> {
                                BuildingModelHelper.updateSingleBuildingState(building, village);
                                BuildingModelHelper.upgradeBuilding(building);
                            }
                        );
                }else if(tag ==  ButtonState.USE_MASTER_BUILDER.getState()){

                    TravianApplication.getSharedInstance().getPlaygroundActivity()
                        .getPopulationWarningManager().showForBuildingUpgradeIfNecessary(
                            building,
                            () -> {

                                BuildingModelHelper.updateSingleBuildingState(building, village);
                                BuildingModelHelper.useMasterBuilder(building, false);
                            }
                        );

                } else if(tag == ButtonState.BUY_MASTER_BUILDER_SLOT.getState()){

                    // The id of the new master builder slot is the unlocked slot count stored in
                    // addCustomButtons; the purchase request is sent only when the payment popup
                    // is confirmed.
                    long queueId = (Long)v.getTag(R.id.dragmenu_value_tag);
                    BuildingQueue.Queues queue =  activity.getBuildQueue().createEmptyQueue(queueId, BuildingQueue.Queues.QueueState.UNLOCKED, BuildingQueue.BuildingQueueType.MASTER_BUILDER);

                    PaymentPopupFactory.createBuildingSlotPopup(activity,queue,UpgradeDragMenu.this,(v1)->{
                        PremiumFeatureControllerKt.buildingMasterSlot(TravianController.getPremiumFeatureController()).executeAsync(null);
                    });
                }
                break;
            case R.id.left_button:

                // The first queue entry is looked up again at click time, so the finish targets
                // whatever is queued now; a null entry makes both branches do nothing.
                BuildingQueue.Queues queue = BuildingModelHelper.getFirstBuildingQueueEntry(building);

                if(tag== ButtonState.INSTANT_COMPLETION.getState()){
                    // A free finish is sent with cost 0 without any popup.
                    if(queue != null) PremiumFeatureControllerKt.finishNowBuilding(TravianController.getPremiumFeatureController(), building.getVillageId(), queue.getQueueType(), 0).executeAsync(null);
                } else if(tag== ButtonState.SPEND_GOLD.getState() && queue != null){
                    TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData data  = TravianConstants.premiumFeatureConfig.getFeature(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.FINISH_NOW);
                    // The price is recomputed from the entry's finish time. Example: with 3 gold
                    // and a cost of 5, the gold shop opens instead of the payment popup.
                    int costs = BuildingModelHelper.calculateFinishNowCosts(queue.getFinished().getTime(),mVouchers,data);
                    if(PlayerHelper.getPlayer().getGold().intValue() >= costs) {
                        PaymentPopupFactory.createFinishNowPopup(activity, UpgradeDragMenu.this,costs,(v1)->{
                            PremiumFeatureControllerKt.finishNowBuilding(TravianController.getPremiumFeatureController(),queue.getVillageId(),queue.getQueueType(),costs).executeAsync(null);
                        });
                    } else {
                        new PremiumShopCardType(PremiumShopCardType.Fragment.BUY_GOLD).show(activity);
                    }
                }
                break;
            case R.id.right_button:
                // Unlike the top button, this path calls the master builder directly, without the
                // population warning.
                if(tag==ButtonState.getStateValue(ButtonState.USE_MASTER_BUILDER)){

                    BuildingModelHelper.updateSingleBuildingState(building, village);
                    BuildingModelHelper.useMasterBuilder(building,false);

                }else if(tag==ButtonState.getStateValue(ButtonState.NPC_TRADER)){

                    Resources currentStorage = VillageStorageWrapper.getCurrentStorage(village);
                    // The trader popup opens only when current storage is known and the player has
                    // enough gold for trading.
                    if (currentStorage != null && ResourceSwapHelper.playerHasEnoughTradingGold(PlayerHelper.getPlayer())) {
                        PaymentPopupFactory.createNpcTraderPopup(activity, this, (v1)->{
                            // Storage is read again when the popup is confirmed, so the
                            // redistribution uses the amounts at that moment. It spreads resources
                            // to cover the upgrade costs within storage capacity, using village
                            // production.
                            Resources storage = VillageStorageWrapper.getCurrentStorage(this.village);

                            if(storage != null){
                                Resources resources = storage.distribute(village.getStorageCapacity(),building.getUpgradeCosts(),village.getProduction(),null);
                                PremiumFeatureControllerKt.npcTrade(TravianController.getPremiumFeatureController(), village.getVillageId(), resources).executeAsync(null);
                            }
                        });
                    }

                }
                break;
            case R.id.manual_npc_button:
                new NPCMerchantCardType(building.getUpgradeCosts()).showNpcMerchantCard(activity);
                break;
            default:
                // Reached by the id-less button from addSingleUpgradeButton; it upgrades whatever
                // the tag holds.
                TravianApplication.getSharedInstance().getPlaygroundActivity()
                    .getPopulationWarningManager()
                    .showForBuildingUpgradeIfNecessary(
                        building,
                        () ->
                        {
                            BuildingModelHelper.updateSingleBuildingState(building, village);
                            BuildingModelHelper.upgradeBuilding(building);
                        }
                    );
                break;

        }

    }

    /**
     * Returns null when there is no parent. Otherwise the menu is attached to the parent and typed
     * NORMAL_BUILDING, because with the default type of 0 setData would skip all button selection.
     */
    public static UpgradeDragMenu newUpgradeDragMenu(FrameLayout parent, AbstractPlaygroundActivity activity) {
        if(parent != null) {
            UpgradeDragMenu upgradeDragMenu = new UpgradeDragMenu(parent.getContext(), activity);
            upgradeDragMenu.setContentDescription("upgrade drag menu");
            parent.addView(upgradeDragMenu);
            upgradeDragMenu.setType(NORMAL_BUILDING);
            return upgradeDragMenu;
        }
        return null;

    }

}
