/*
 * Shows one hero item in a card overlay and sets its slider, main action button, craft button and
 * info sections according to the item's kind. setItem is the entry point: it resets shared state,
 * cleans up the pending resource request, then picks one show*State method. Treasures and resource
 * chests start async requests, and their responses store `resources` and call refreshContent.
 * Slider changes go through notifyValueChanged into refreshContent, which redraws the table or
 * pile text for the chosen amount. createLayoutOverride must bind the views before any setter
 * runs, and onDestroyView drops the binding and cleans up outstanding requests.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.OvHeroItemsBinding;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType;
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType;
import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.extensions.GetDurationToClosestVillageWithInfluenceResponseKt;
import com.telvinex.traviankingdoms.model.responses.hero.GetDurationToClosestVillageWithInfluenceResponse;
import com.telvinex.traviankingdoms.model.responses.hero.GetResourceForResourceChestResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.HeroItemPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

import java.util.Date;

public class HeroItemOverlayFragment extends AbstractSimpleCardOverlayFragment {

    /**
     * Item currently shown; null until setItem, and refreshContent returns early while it is null.
     */
    private HeroItem heroItem;
    /**
     * Hero passed to setItem; the resource chest state reads its daily chest counters from it.
     */
    private Hero hero;
    private TextView durationText;
    private OvHeroItemsBinding binding;
    private View detailsView;
    /**
     * Pending travel-duration request for treasures; onDestroyView cleans it up.
     */
    private BaseRequest durationRequest;

    /**
     * True when the item's slot is anything but INVENTORY; recomputed by setItem and used to
     * choose between the put-into-bag and remove-from-bag labels.
     */
    private boolean isEquipped = false;

    /**
     * Top holds the resource table and bottom holds the slider. Change them only through their
     * setters so updateSectionDividers keeps the dividers in step.
     */
    private LinearLayout bottomSection, topSection;
    private View topDivider, bottomDivider;

    public TextView headerText;
    public TravianInfoTable infoTable;
    /**
     * Craft button of this layout, separate from the base overlay's CountdownButton returned by
     * getActionButton().
     */
    public Button actionButton;
    private Button popupButton;
    public TextView infoText;
    /**
     * Last resources from the treasure price or chest request. setItem resets it to null, so
     * nothing is drawn until a response arrives for the current item.
     */
    private Resources resources;
    /**
     * At most one resource request is tracked; treasure and chest states replace it, and setItem
     * and onDestroyView clean it up.
     */
    private BaseRequest resourceRequest;
    private Integer durationSeconds;
    private OnItemChangedListener onItemChangedListener;

    /**
     * Maps the base overlay's slots to views of this binding. Every getter returns null once the
     * view is destroyed. Secondary, primary and placeholder views are not used here.
     */
    private class ViewOverrides implements AbstractSimpleCardOverlayFragment.ViewOverrides {
        /**
         * Detail and content slots both resolve to the same header box, so hiding one hides the
         * other.
         */
        @Override
        public View getDetailView() {
            return binding != null ? binding.cellDetailHeaderBox : null;
        }

        @Override
        public Button getButton() {
            return binding != null ? binding.cellHeroItemInfoBtn : null;
        }

        @Override
        public TravianSlider getSlider() {
            return binding != null ? binding.ovSlider : null;
        }

        @Override
        public TextView getMessageView() {
            return binding != null ? binding.ovWarningTv : null;
        }

        @Override
        public CountdownButton getActionButton() {
            return binding != null ? binding.ovOkBtn : null;
        }

        @Override
        public TextView getTitleView() {
            return binding != null ? binding.ovTitle : null;
        }

        @Override
        public View getMessageContainer() {
            return binding != null ? binding.ovWarningContainer : null;
        }

        @Override
        public View getContentView() {
            return binding != null ? binding.cellDetailHeaderBox : null;
        }

        @Override
        public View getSecondaryView() {
            return null;
        }

        @Override
        public View getPrimaryView() {
            return null;
        }

        @Override
        public View getPlaceholderView() {
            return null;
        }

        @Override
        public int getSliderValue() {
            return 1;
        }
    }

    /**
     * A shown message forces the content view visible again, since setItem and the card-game
     * branch may have hidden it; hiding the message leaves the content view as it is.
     */
    @Override
    public void setMessageVisible(boolean visible) {
        super.setMessageVisible(visible);

        if (visible) {
            getContentView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Building slots get only a title and an explanatory header: both sections, the action button
     * and the details container are hidden.
     */
    private void showDefaultState() {
        setTitle(Loca.getHeroItemName(heroItem.getItemType()));
        setHeaderText(Loca.getString(R.string.hero_ui_item_buildings_slot_info));
        setTopSectionVisibility(View.GONE);
        setBottomSectionVisibility(View.GONE);
        getActionButton().setVisibility(View.GONE);
        setDetailsVisibility(false);
    }

    /**
     * Used for unequipped stacks with amount above 1. The slider max starts at the full amount and
     * is then capped by any daily limit.
     */
    private void showStackedItemState(Hero hero) {
        setTitle(Loca.getHeroItemName(heroItem.getItemType()));
        setTopSectionVisibility(View.GONE);

        // Candy keeps the slider section hidden, though the rest of the stacked setup still runs.
        if (heroItem.getItemType() != HeroItemType.CANDY.getType()) {
            setBottomSectionVisibility(View.VISIBLE);
        }

        getSlider().setMax(heroItem.getAmount());
        getActionButton().setText(R.string.hero_ui_item_put_into_bag);

        // A matching item already in the bag counts against the daily allowance; an item of
        // another type in the bag counts as 0.
        HeroItem bagItem = HeroModelHelper.getItemInSlot(HeroItemSlotType.BAG, PlayerHelper.getPlayer().getPlayerId());
        final int bagAmountOfItem = bagItem != null && bagItem.getItemType() == heroItem.getItemType() ? bagItem.getAmount() : 0;


        int maxPerDay = 0;
        int usedPerDay = 0;

        // Fixed limits: artwork 1, ointment 100, water bucket 1, adventure point 1. Scrolls use
        // the hero's limit. Any other type keeps maxPerDay 0 and skips the capping block.
        if (heroItem.getItemType() == HeroItemType.ARTWORK.getType()) {
            usedPerDay = hero.getArtworkUsedToday();
            maxPerDay = 1;
        } else if (heroItem.getItemType() == HeroItemType.OINTMENT.getType()) {
            usedPerDay = hero.getOintmentsUsedToday();
            maxPerDay = 100;
        } else if (heroItem.getItemType() == HeroItemType.WATERBUCKET.getType()) {
            usedPerDay = hero.getWaterbucketUsedToday();
            maxPerDay = 1;
        } else if (heroItem.getItemType() == HeroItemType.SCROLLS.getType()) {
            maxPerDay = hero.getMaxScrollsPerDay();
            // Fallback when the hero reports no scroll limit: the XP left to the next level
            // divided by 10 with integer division, e.g. (500 - 230) / 10 = 27.
            if (maxPerDay <= 0) {
                maxPerDay = (hero.getXpNextLevel() - hero.getXpThisLevel()) / 10;
            }
            usedPerDay = hero.getScrollsUsedToday();
        } else if (heroItem.getItemType() == HeroItemType.ADVENTURE_POINT.getType()) {
            usedPerDay = hero.getAdventurePointCardUsedToday();
            maxPerDay = 1;
        }

        // Example: 30 ointments, 20 in the bag, 60 used today gives max(100 - 80, 0) = 20 and
        // min(30, 20) = 20. With 1 artwork already used, usable is 0 and the button is disabled.
        // With 1 artwork in the bag and 0 used, usable is also 0, but the button stays enabled
        // because usedPerDay < maxPerDay.
        if (maxPerDay > 0) {
            int maxUsable = Math.max(maxPerDay - (bagAmountOfItem + usedPerDay), 0);
            int usableAmount = Math.min(heroItem.getAmount(), maxUsable);
            getSlider().setMax(usableAmount);
            if (usableAmount == 0) {
                getActionButton().setText(Loca.getString(R.string.heroitems_info_daily_use_part1, "usedPerDay", usedPerDay, "maxPerDay", maxPerDay));
                if (usedPerDay >= maxPerDay) {
                    setActionEnabled(false);
                }
            }
        }
        // Resource piles override the button label after capping and show the pile gain at once
        // for the current slider value.
        if (HeroModelHelper.isResourcePile(heroItem)) {
            getActionButton().setText(Loca.getString(R.string.heroitems_info_resource_use));
            showResourcePileInfo();
        }

        getContentView().setVisibility(View.VISIBLE);
    }

    /**
     * Potions: the craft button is enabled only when upgradable items exist for this type, while
     * the base action button is always enabled. Equipped potions hide the slider and the craft
     * button.
     */
    private void showHealingPotionState() {
        setTitle(Loca.getHeroItemName(heroItem.getItemType()));
        setTopSectionVisibility(View.GONE);
        getSlider().setMax(heroItem.getAmount());
        HeroModelHelper.getUpgradableItemsForItemId(heroItem.getItemType());
        actionButton.setEnabled(HeroModelHelper.getUpgradableItemsForItemId(heroItem.getItemType()).size() > 0);
        getActionButton().setEnabled(true);
        if (!isEquipped) {
            getActionButton().setText(Loca.getString(R.string.hero_ui_item_put_into_bag));
            setBottomSectionVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            getActionButton().setText(Loca.getString(R.string.hero_ui_item_remove_from_bag));
            setBottomSectionVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
        setDetailsVisibility(false);
    }

    /**
     * Used for equipped items and single items: there is no slider, and only the action label
     * depends on isEquipped.
     */
    private void showPlainItemState() {
        setTitle(Loca.getHeroItemName(heroItem.getItemType()));
        setTopSectionVisibility(View.GONE);
        setBottomSectionVisibility(View.GONE);
        if (!isEquipped) {
            getActionButton().setText(Loca.getString(R.string.hero_ui_item_put_into_bag));
        } else {
            getActionButton().setText(Loca.getString(R.string.hero_ui_item_remove_from_bag));
        }
    }

    /**
     * Resource chests: the top section holds the resource table. The shown gain comes from the
     * server response, not from the item itself.
     */
    private void showResourceChestState() {
        setTitle(Loca.getHeroItemName(heroItem.getItemType()));
        setTopSectionVisibility(View.VISIBLE);
        setBottomSectionVisibility(View.GONE);

        HeroItemBonusType bonusType;
        boolean resourceChest = false;
        boolean cropChest = false;
        boolean hideChest = true;
        // Bonus 3 and 4 chests keep the craft button visible, and bonus 5 hides it. Any other
        // chest type returns here with only the title and sections set, and no request is made.
        if (HeroModelHelper.isItemOfType(heroItem, HeroItemType.RESOURCE_BONUS_3.getType(), HeroItemType.RESOURCE_BONUS_4.getType(), HeroItemType.RESOURCE_BONUS_5.getType())) {
            bonusType = HeroItemBonusType.RESOURCES;

            resourceChest = true;
            if (heroItem.getItemType() == HeroItemType.RESOURCE_BONUS_5.getType()) {
                hideChest = true;
            } else {
                hideChest = false;
            }
        } else if (HeroModelHelper.isItemOfType(heroItem, HeroItemType.CROP_BONUS_3.getType(), HeroItemType.CROP_BONUS_4.getType(), HeroItemType.CROP_BONUS_5.getType())) {
            bonusType = HeroItemBonusType.CROP;

            cropChest = true;

            if (heroItem.getItemType() == HeroItemType.CROP_BONUS_5.getType()) {
                hideChest = true;
            } else {
                hideChest = false;
            }

        } else {
            return;
        }


        // The chest's bonus value, read under RESOURCES or CROP, is sent to the server to ask for
        // the resources the chest yields.
        final int bonusValue = heroItem.getBonuses().get(bonusType).getInteger();

        // Cancels a countdown left over from an earlier item before the button is re-enabled, so
        // the later disable checks start from a clean state.
        getActionButton().cancelCountdown();
        getActionButton().setEnabled(true);
        getActionButton().setText(Loca.getString(2131888645));

        // A chest of a kind already used today disables the button. The response callback below
        // uses that disabled state to decide whether to show a countdown.
        if (cropChest && hero.getCropChestsUsedToday() > 0) {
            getActionButton().setEnabled(false);
        } else if (resourceChest && hero.getResourceChestsUsedToday() > 0) {
            getActionButton().setEnabled(false);
        }

        resourceRequest = TravianController.getHeroController().getResourceForResourceChest(bonusValue, bonusType).executeAsync(new SimpleRequestListener<GetResourceForResourceChestResponse>() {
            @Override
            public void onResponse(GetResourceForResourceChestResponse response) {
                resources = response.getResources();
                refreshContent();

                //the countdown is only shown while the button is disabled
                if (!getActionButton().isEnabled()) {
                    //ready at timestamp
                    long currentTime = new Date().getTime();
                    // Adds the server's delta to the device clock to get an absolute ready time,
                    // which the countdown then tracks through the activity's global tick.
                    long readyAt = currentTime + response.getDeltaForNextUse().getServerTimeUTC();

                    getActionButton().setCountdown(R.string.hero_ui_button_tab_card_time, "time", readyAt, ((AbstractTravianActivity) getActivity()).getGlobalTick());
                }
            }
        });

        // The craft button needs at least two chests in the stack, so an amount of 1 disables it.
        if (heroItem.getAmount() >= 2) {
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
        actionButton.setVisibility(hideChest ? View.GONE : View.VISIBLE);
    }

    //adjusts views and triggers requests for information: duration & resources
    private void showTreasureState() {
        setTitle(Loca.getString(R.string.hero_ui_tab_card_action_treasure_info_headline));
        setTopSectionVisibility(View.VISIBLE);
        setBottomSectionVisibility(View.VISIBLE);
        getSlider().setMax(heroItem.getAmount());

        getContentView().setVisibility(View.VISIBLE);

        // The response is the price of a single treasure; showTreasureReward scales it by the
        // slider value on each refresh.
        resourceRequest = TravianController.getHeroController().getTreasureSellPrice().executeAsync(new SimpleRequestListener<Resources>() {
            @Override
            public void onResponse(Resources response) {
                resources = response;
                refreshContent();
            }
        });

        getActionButton().setText(R.string.hero_ui_tab_card_action_treasure_info_headline);
    }

    /**
     * Upgrade items: the title is built from the item id rather than the type, and the main button
     * is enabled only when there are items this upgrade can apply to.
     */
    private void showUpgradeState() {
        setTitle(Loca.getHeroItemUpgradeHeader(heroItem.getItemId()));
        setTopSectionVisibility(View.GONE);
        setBottomSectionVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        getActionButton().setEnabled(HeroModelHelper.getUpgradableItemsForItemId(heroItem.getItemType()).size() > 0);
        getActionButton().setText(R.string.craft_it);
    }

    /**
     * Builds the popup from the given hero and item and attaches it to the fragment's root view.
     */
    private void openItemPopup(Hero hero, HeroItem heroItem, View v) {
        new HeroItemPopup(hero, heroItem, getView()).showWithAnimation();
    }

    /**
     * Writes source[type] * factor into target, e.g. 150 wood * 3 = 450. A missing source entry
     * writes 0, and any null argument leaves target unchanged.
     */
    private void addScaledResource(Resources.ResourcesType type, Resources source, Resources target, int factor) {
        if (source == null || target == null || type == null) {
            return;
        }
        if (source.get(type) != null) {
            target.put(type, (source.get(type) * factor));
        } else target.put(type, 0);
    }

    /**
     * Called from request responses and from every slider change. It clears the message first and
     * then redraws only the part that fits the item kind.
     */
    private void refreshContent() {
        setMessage("");

        if (heroItem == null) return;

        infoTable.setCellCount(4);

        if (heroItem.getItemType() == HeroItemType.TREASURES.getType()) {
            showTreasureReward();
            // Every treasure refresh, including each slider move, starts another duration request.
            requestTravelDuration();
        } else if (HeroModelHelper.getItemIsResourceChest(heroItem)) {
            showResourceChestGain();
        } else if (HeroModelHelper.isResourcePile(heroItem)) {
            showResourcePileInfo();
        }
    }

    /**
     * Goes through updateSectionDividers so the dividers follow the new visibility.
     */
    private void setTopSectionVisibility(int visibility) {
        topSection.setVisibility(visibility);
        updateSectionDividers();
    }


    private void setBottomSectionVisibility(int visibility) {
        bottomSection.setVisibility(visibility);
        updateSectionDividers();
    }

    /**
     * Toggles the treasure-duration container; the duration response sets it visible.
     */
    private void setDetailsVisibility(boolean details) {
        if (details) {
            detailsView.setVisibility(View.VISIBLE);
        } else {
            detailsView.setVisibility(View.GONE);
        }
    }

    /**
     * Until the chest response arrives, resources is null and the table keeps its previous text.
     */
    private void showResourceChestGain() {
        if (resources != null) {
            Resources displayRes = new Resources(resources);

            // The first four cells get the gain of each resource, shown against the current
            // village.
            ResourceDisplayUtil.displayGainResources(getActivity(), displayRes, VillageModelHelper.getVillage(), infoTable.getCellText(0), infoTable.getCellText(1), infoTable.getCellText(2), infoTable.getCellText(3));
        }
    }

    private void showTreasureReward() {
        if (resources != null) {
            // The multiplier is the slider value, with a floor of 1, e.g. a unit price of 100 wood
            // and a slider at 5 show 500.
            int multiplier = getSlider() != null && getSlider().getValue() >= 1 ? getSlider().getValue() : 1;
            Resources displayRes = new Resources(resources);

            addScaledResource(Resources.ResourcesType.WOOD, resources, displayRes, multiplier);
            addScaledResource(Resources.ResourcesType.CLAY, resources, displayRes, multiplier);
            addScaledResource(Resources.ResourcesType.IRON, resources, displayRes, multiplier);
            addScaledResource(Resources.ResourcesType.CROP, resources, displayRes, multiplier);

            int currentVillageKingdom = VillageModelHelper.getVillage().getBelongsToKingdom();
            int currentPlayersKingdom = PlayerHelper.getPlayer().getKingdomId();
            // Crop is shown as 0 unless the village and the player belong to the same positive
            // kingdom id; a mismatch or an id of 0 or less zeroes it.
            if (currentVillageKingdom != currentPlayersKingdom || currentPlayersKingdom <= 0 || currentVillageKingdom <= 0) {
                displayRes.put(Resources.ResourcesType.CROP, 0);
            }

            ResourceDisplayUtil.displayGainResources(getActivity(), displayRes, VillageModelHelper.getVillage(), infoTable.getCellText(0), infoTable.getCellText(1), infoTable.getCellText(2), infoTable.getCellText(3));
        }

        // When durationSeconds is set, cell 4 is hidden and cell 5 shows the time, with the
        // seconds multiplied to milliseconds for the formatter.
        if (durationSeconds != null) {
            infoTable.setCellVisible(4, false);
            infoTable.setCell(5, R.drawable.ic_time, AbsoluteTimeFormat.HHMMSS.format(durationSeconds * 1000));
        }
    }

    /**
     * Shows the pile's gain in infoText, red when it would overflow the village storage and green
     * otherwise. Any pile that is not clay, wood or iron is treated as crop.
     */
    private void showResourcePileInfo() {
        infoText.setVisibility(View.VISIBLE);
        Resources currentResources = VillageStorageWrapper.getCurrentStorage(VillageModelHelper.getVillage());
        Resources maximumStorage = VillageModelHelper.getVillage().getStorageCapacity();

        HeroItemBonusType bonusType;
        if (HeroModelHelper.isClayPile(heroItem)) {
            bonusType = HeroItemBonusType.CLAY;
        } else if (HeroModelHelper.isWoodPile(heroItem)) {
            bonusType = HeroItemBonusType.WOOD;
        } else if (HeroModelHelper.isIronPile(heroItem)) {
            bonusType = HeroItemBonusType.IRON;
        } else  {
            bonusType = HeroItemBonusType.CROP;
        }

        // Example: a clay pile with bonus 1000 and a slider at 3 gives 3000. With 8000 clay stored
        // and a capacity of 10000, 8000 + 3000 > 10000, so the text turns red.
        final int pileAmount = heroItem.getBonuses().get(bonusType).getInteger() * (getSlider() != null && getSlider().getValue() >= 1 ? getSlider().getValue() : 1);
        // The padding is in pixels and keeps the resource icon apart from the "+amount" text.
        infoText.setCompoundDrawablePadding(10);
        if (HeroModelHelper.isClayPile(heroItem)) {
            infoText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_clay, 0, 0, 0);
            if (currentResources.get(Resources.ResourcesType.CLAY) + pileAmount > maximumStorage.get(Resources.ResourcesType.CLAY)) {
                infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_red_negative));
            } else {
                infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_green_positive));

            }
            infoText.setText("+" + String.valueOf(pileAmount));
        } else if (HeroModelHelper.isWoodPile(heroItem)) {
            infoText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_wood, 0, 0, 0);
            if (currentResources.get(Resources.ResourcesType.WOOD) + pileAmount > maximumStorage.get(Resources.ResourcesType.WOOD)) {
                infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_red_negative));
            } else {
                infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_green_positive));
            }
            infoText.setText("+" + String.valueOf(pileAmount));
        } else if (HeroModelHelper.isIronPile(heroItem)) {
            infoText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_iron, 0, 0, 0);
            if (currentResources.get(Resources.ResourcesType.IRON) + pileAmount > maximumStorage.get(Resources.ResourcesType.IRON)) {
                infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_red_negative));
            } else {
                infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_green_positive));
            }
            infoText.setText("+" + String.valueOf(pileAmount));
        } else  {
            if (currentResources.get(Resources.ResourcesType.CROP) + pileAmount > maximumStorage.get(Resources.ResourcesType.CROP)) {
                infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_red_negative));
            } else {
                infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_green_positive));
            }
            infoText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_crop, 0, 0, 0);
            infoText.setText("+" + String.valueOf(pileAmount));
        }
    }

    private void requestTravelDuration() {
        // Asks how long the trip is from the current village to the closest village with
        // influence.
        durationRequest = TravianController.getHeroController().getDurationToClosestVillageWithInfluence(VillageModelHelper.getCurrentVillageId())
                .executeAsync(new SimpleRequestListener<GetDurationToClosestVillageWithInfluenceResponse>() {
                    @Override
                    public void onResponse(GetDurationToClosestVillageWithInfluenceResponse response) {
                        TRLog.e("response:", "response:" + response);
                        // The details container becomes visible only once a duration has arrived;
                        // setItem hides it again for the next item.
                        setDetailsVisibility(true);
                        final int duration = GetDurationToClosestVillageWithInfluenceResponseKt.getDuration(response);
                        // The duration is multiplied by 1000 before HHMMSS formatting, the same
                        // conversion used in showTreasureReward.
                        durationText.setText(Loca.getString(R.string.hero_ui_tab_card_action_treasure_info_headline_duration_x, "duration", AbsoluteTimeFormat.HHMMSS.format(duration * 1000)));
                    }
                });
    }


    /**
     * The top divider needs both sections visible. The bottom divider follows the bottom section
     * alone.
     */
    private void updateSectionDividers() {
        bottomDivider.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);

        if (topSection.getVisibility() == View.VISIBLE && bottomSection.getVisibility() == View.VISIBLE) {
            topDivider.setVisibility(View.VISIBLE);
        }

        if (bottomSection.getVisibility() == View.VISIBLE) {
            bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null header hides the view. The null check skips the call if the views are not bound yet.
     */
    public void setHeaderText(String headerText) {
        if (this.headerText != null) {
            this.headerText.setVisibility(headerText == null ? View.GONE : View.VISIBLE);
            this.headerText.setText(headerText);
        }
    }

    /**
     * Order matters: the content is hidden and the shared state reset before any state method
     * runs, and the old resource request is cleaned up before a new one may start. With a null
     * item, only those resets happen.
     */
    public void setItem(final Hero hero, final HeroItem heroItem) {
        getContentView().setVisibility(View.GONE);

        this.hero = hero;
        this.heroItem = heroItem;
        resources = null;
        if (resourceRequest != null) {
            resourceRequest.cleanup();
        }

        getActionButton().cancelCountdown();

        if (this.heroItem != null) {
            getSlider().setMin(1);
            getSlider().setValue(0);
            // Any slot other than INVENTORY, including BAG, counts as equipped.
            isEquipped = this.heroItem.getInSlot() != HeroItemSlotType.INVENTORY;

            // Resets every section, the details container, the header, the pile text and the craft
            // button, so each state method starts from the same hidden layout.
            setTopSectionVisibility(View.GONE);
            setBottomSectionVisibility(View.GONE);
            setDetailsVisibility(false);
            getActionButton().setVisibility(View.VISIBLE);

            setHeaderText(null);

            infoText.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);

            // The checks run in this order, so a treasure or potion never reaches the plain or
            // stacked branches even when equipped or single.
            if (heroItem.getItemType() == HeroItemType.TREASURES.getType()) {
                showTreasureState();
            } else if (heroItem.getItemType() == HeroItemType.BUILDING_SLOT.getType()) {
                showDefaultState();
            } else if (heroItem.getItemType() == HeroItemType.HEALING_POTION.getType()) {
                showHealingPotionState();
            } else if (HeroModelHelper.getItemIsResourceChest(((this.heroItem)))) {
                showResourceChestState();
            } else if (HeroModelHelper.isUpgrade(this.heroItem)) {
                showUpgradeState();
            } else if (isEquipped || this.heroItem.getAmount() <= 1) {
                showPlainItemState();
            } else {
                showStackedItemState(hero);
            }

            // Runs after the state methods, so it overrides whatever they made visible for
            // card-game items other than potions and for fireworks and black powder.
            if ((this.heroItem.getCardGameItem() && this.heroItem.getItemType() != HeroItemType.HEALING_POTION.getType()) || this.heroItem.getItemType() == HeroItemType.FIREWORKS.getType() || this.heroItem.getItemType() == HeroItemType.SUPER_FIREWORKS.getType() || this.heroItem.getItemType() == HeroItemType.BLACK_POWDER.getType()) {
                //cardGameItems have no bagManagement content
                setBottomSectionVisibility(View.GONE);
                getContentView().setVisibility(View.GONE);
            }

            // Rebound for each item so the popup captures the hero and item passed to this call.
            popupButton.setOnClickListener(v -> openItemPopup(hero, heroItem, v));

        }
    }

    /**
     * The craft button is the secondary action; the primary one is the base overlay's action
     * button.
     */
    public void setSecondaryActionClickListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }

    /**
     * The listener receives every slider change after the base overlay has handled it.
     */
    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    public interface OnItemChangedListener {
        void onItemChanged(int value, boolean fromUser);
    }

    @Override
    protected AbstractSimpleCardOverlayFragment.LayoutOverride createLayoutOverride(final LayoutInflater inflater,
                                                                                    final ViewGroup container) {
        // Inflates the layout and caches its views in fields. Every show* helper dereferences
        // these fields, so this must run before setItem.
        binding = OvHeroItemsBinding.inflate(inflater, container, false);
        infoTable = binding.ovHeroItemResourceTable;
        popupButton = binding.cellHeroItemInfoBtn;
        bottomSection = binding.sliderContent;
        topSection = binding.resourceContent;
        topDivider = binding.ovResourceSliderSeparator;
        bottomDivider = binding.ovDetailsSeperator;
        durationText = binding.ovTreasureDurationTv;
        detailsView = binding.ovTreasureDurationContainer;
        headerText = binding.ovHeroItemInfo;
        actionButton = binding.ovItemcraftBtn;
        infoText = binding.ovHeroItemResources;

        // The ViewOverrides instance maps the base overlay's slots onto this binding.
        return new AbstractSimpleCardOverlayFragment.LayoutOverride(binding.getRoot(), new HeroItemOverlayFragment.ViewOverrides());
    }

    @Override
    protected void notifyValueChanged(int value, boolean fromUser) {
        // The base class runs first, then the listener, then refreshContent, so the table and pile
        // text reflect the new amount.
        super.notifyValueChanged(value, fromUser);
        // The tutorial's treasure step follows the slider (it unlocks the button at the maximum).
        if (onItemChangedListener != null) {
            onItemChangedListener.onItemChanged(value, fromUser);
        }

        refreshContent();
    }

    /**
     * Reads the value from the base overlay's slider, which ViewOverrides maps to this binding's
     * slider.
     */
    public int getSliderValue2() {
        return getSlider().getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // With the binding gone, every ViewOverrides getter returns null; the cached view fields
        // still refer to the destroyed views.
        binding = null;

        // Both outstanding requests are cleaned up after the view is destroyed.
        if (resourceRequest != null) {
            resourceRequest.cleanup();
        }

        if (durationRequest != null) {
            durationRequest.cleanup();
        }
    }
}
