/*
 * Shows the detail card for upgrading with a healing potion, which combines the potion with one of
 * two bandage kinds chosen by radio buttons. onCreateView lets the superclass build the layout,
 * loads the list of upgradable items, then calls refresh. refresh decides whether the bandage
 * choice is visible and closes the card when no bandages remain. The id of selectedBandage indexes
 * upgradableItems, and that entry supplies the source amount, slider range, images and request
 * type. The slider value is the amount sent with upgradeBandages, and the card closes whether the
 * request succeeds or fails.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.base.HeroInventoryDetailUpgradeItemFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

import kotlin.Unit;

public class HeroInventoryDetailHealingPotionFragment extends HeroInventoryDetailUpgradeItemFragment {

    /**
     * Defaults to SMALL. Its id is used as an index into upgradableItems, so SMALL reads element 0
     * and BIG reads element 1.
     */
    private Bandage selectedBandage = Bandage.SMALL;
    private List<HeroItem> upgradableItems;
    private LinearLayout filterLayout;
    private RadioButton smallBandageButton;
    private RadioButton bigBandageButton;

    /*-- Layout ------------------------------------------------------------------------------------*/

    @Override
    protected int getLayoutId() {
        return R.layout.fr_hero_inventory_healing_potion;
    }

    /*-- Button ------------------------------------------------------------------------------------*/

    @Override
    protected void onCraftItem() {
        // The request is only sent when the shown item is a healing potion; for any other type a
        // click does nothing here.
        if (heroItem.getItemType() == HeroItemType.HEALING_POTION.getType()) {
            TravianController
                    .getHeroController()
                    .upgradeBandages(upgradableItems.get(selectedBandage.getId()).getItemType(), amountSlider.getValue())
                    .executeAsync(new SimpleRequestListener<Unit>() {
                        @Override
                        public void onResponse(Unit response) {
                            closeDetailCard();
                        }

                        @Override
                        public void onErrorResponse(List errorList) {
                            closeDetailCard();
                        }
                    });
        }
    }

    /*-- Refresh -----------------------------------------------------------------------------------*/

    @Override
    public void refresh() {
        // The superclass refresh runs first, so the null check on heroItem applies only to the
        // steps below.
        super.refresh();
        if (heroItem == null) {
            return;
        }
        boolean showFilterOptions = false;
        if (heroItem.getItemType() == HeroItemType.HEALING_POTION.getType()) {
            long amountTypeSmall = HeroModelHelper.getItemCountByItemType(HeroItemType.BANDAGE_25.getType());
            long amountTypeBig = HeroModelHelper.getItemCountByItemType(HeroItemType.BANDAGE_33.getType());
            if (amountTypeSmall > 0 || amountTypeBig > 0) {
                // The choice is shown only when both kinds are in stock. For example, 3 small and
                // 0 big keeps it hidden and leaves selectedBandage unchanged.
                showFilterOptions = amountTypeSmall > 0 && amountTypeBig > 0;
                // The radio buttons are synced from selectedBandage only when neither is checked,
                // so a choice the user already made is not overwritten.
                if (!smallBandageButton.isChecked() && !bigBandageButton.isChecked()) {
                    smallBandageButton.setChecked(selectedBandage.equals(Bandage.SMALL));
                    bigBandageButton.setChecked(selectedBandage.equals(Bandage.BIG));
                }
            } else {
                TRLog.i(this, "No More Bandages Left");
                // Neither bandage kind is left, so there is nothing to combine with the potion.
                closeDetailCard();
            }
        }
        filterLayout.setVisibility(showFilterOptions ? View.VISIBLE : View.GONE);
        upgradeButton.setText(Loca.getString(R.string.L_HERO_ITEM_UPGRADE_DETAIL_BUTTON_INFO));
    }

    @Override
    protected void onAmountChanged(int value) {
        if (heroItem == null || upgradableItems == null) {
            return;
        }

        // Totals: the source is the stock of the selected bandage, the upgrade is the potion
        // stock, and the result is the slider maximum.
        sourceAmountView.setTotalAmount(upgradableItems.get(selectedBandage.getId()).getAmount());

        upgradeAmountView.setTotalAmount(heroItem.getAmount());
        resultAmountView.setTotalAmount(amountSlider.getMax());

        // All three views show the slider value as their current amount.
        float amount = value;
        sourceAmountView.setCurrentAmount(amount);
        upgradeAmountView.setCurrentAmount(amount);
        resultAmountView.setCurrentAmount(amount);
    }

    @Override
    protected void onHeroFaceLoaded() {
        if (heroItem == null || upgradableItems == null) {
            return;
        }

        // Falls back to MALE images while heroFace is not loaded.
        HeroFace.GenderType gender = HeroFace.GenderType.MALE;
        if (heroFace != null) {
            gender = heroFace.getGender();
        }

        sourceAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(gender, upgradableItems.get(selectedBandage.getId()).getItemType()));
        upgradeAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(gender, heroItem.getItemType()));
        // The result image follows the selected bandage's type. Any other type leaves the result
        // image unchanged.
        if (upgradableItems.get(selectedBandage.getId()).getItemType() == HeroItemType.BANDAGE_25.getType()) {
            resultAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(gender, HeroItemType.BANDAGE_25.getType()));
        } else if (upgradableItems.get(selectedBandage.getId()).getItemType() == HeroItemType.BANDAGE_33.getType()) {
            resultAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(gender, HeroItemType.BANDAGE_33.getType()));
        }
    }

    @Override
    protected void updateCraftPreview() {
        if (heroItem == null || upgradableItems == null) {
            return;
        }
        // The maximum is the smaller of the selected bandage stock and the potion stock, and the
        // slider starts at half of it, rounded. For example, 5 bandages and 3 potions give a
        // maximum of 3 and a start of round(1.5) = 2.
        int maxResultAmount = Math.min(upgradableItems.get(selectedBandage.getId()).getAmount(), heroItem.getAmount());
        int currentResultAmount = Math.round(maxResultAmount / 2.0f);

        amountSlider.setRange(0, maxResultAmount);
        amountSlider.setValue(currentResultAmount);
        // Called directly so the amount views show the starting value right away.
        onAmountChanged(currentResultAmount);
    }

    /*-- View -------------------------------------------------------------------------------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (heroItem == null) {
            return view;
        }
        filterLayout = (LinearLayout) view.findViewById(R.id.items_filter);

        smallBandageButton = (RadioButton) view.findViewById(R.id.bandage_small_radio_button);
        bigBandageButton = (RadioButton) view.findViewById(R.id.bandage_radio_button);

        smallBandageButton.setOnClickListener(bandageClickListener);
        bigBandageButton.setOnClickListener(bandageClickListener);

        // Set after super.onCreateView. The null checks in onAmountChanged, onHeroFaceLoaded and
        // updateCraftPreview cover any call made before this list exists.
        upgradableItems = HeroModelHelper.getUpgradableItemsForItemId(HeroItemType.HEALING_POTION.getType());

        refresh();

        return view;
    }

    /*-- Click Listeners ------------------------------------------------------*/

    private final View.OnClickListener bandageClickListener = new View.OnClickListener() {
        // Stores the bandage for the clicked button, then refresh re-evaluates visibility and
        // buttons for the new choice.
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bandage_small_radio_button) {
                selectedBandage = Bandage.SMALL;
            } else if (v.getId() == R.id.bandage_radio_button) {
                selectedBandage = Bandage.BIG;
            }
            refresh();
        }
    };

    /*-- Enumerations -----------------------------------------------------------------------------*/

    private enum Bandage {
        /**
         * The ids are indexes into upgradableItems, not item types.
         */
        SMALL(0), BIG(1);

        final int id;

        Bandage(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
