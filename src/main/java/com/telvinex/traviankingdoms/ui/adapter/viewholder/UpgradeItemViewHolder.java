/*
 * Shows one hero item in an upgrade picker row: its gender-specific icon, localized name and an
 * upgrade-level counter, greyed out when the item cannot be picked. Callers use only bind, which
 * fills the counter, picks the state from the item and hero, then goes through setItemState into
 * bindContent for clickability, colours and background.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.databinding.CellUpgradeItemSpinnerElementBinding;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ImageViewUtilsKt;

public class UpgradeItemViewHolder {

    private final ImageView icon;

    private final TextView nameText;

    private final AmountOfTotalView amountView;

    private final View itemView;

    /**
     * Keeps direct references to the binding's root and three child views; the binding object
     * itself is not stored, so later updates go only through these fields.
     */
    public UpgradeItemViewHolder(CellUpgradeItemSpinnerElementBinding binding) {
        this.itemView = binding.getRoot();
        this.icon  = binding.imageView;
        this.nameText  = binding.textView;
        this.amountView  = binding.amountView;
    }

    /**
     * Sets both clickable and enabled on the whole row so a disabled row ignores taps, then
     * restyles its content to match.
     */
    private void setItemState(HeroFace heroFace, HeroItem heroItem,  boolean isEnabled) {
        this.itemView.setClickable(isEnabled);
        this.itemView.setEnabled(isEnabled);
        bindContent(heroFace, heroItem, isEnabled);
    }

    private void bindContent(HeroFace heroFace, HeroItem heroItem,  boolean isEnabled) {
        HeroFace.GenderType genderType = heroFace.getGender();
        ImageViewUtilsKt.setImageResource(this.icon, HeroModelHelper.getHeroItemImageResourceName(genderType, heroItem.getItemType()));
        this.nameText.setText(Loca.getHeroItemName(heroItem.getItemId()));
        // Enabled rows show the current-of-total counter with no label; disabled rows hide the
        // counter and show the label that bind sets right after this call.
        if(isEnabled) {
            nameText.setTextColor(this.itemView.getContext().getResources().getColor(R.color.font_default));
            amountView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.font_default));
            amountView.setShowLabel(false);
            amountView.setShowAmountOfTotal(true);
            itemView.setBackgroundResource(R.drawable.bg_card_frame_bottom);
        } else {
            nameText.setTextColor(this.itemView.getContext().getResources().getColor(R.color.button_default_font_disabled));
            amountView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.button_default_font_disabled));

            amountView.setShowLabel(true);
            amountView.setShowAmountOfTotal(false);


            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.default_grey));
        }
    }

    public void bind(HeroFace heroFace, Hero hero, HeroItem heroItem) {
        // The counter always gets the current level and the configured maxUpgrades, whichever
        // state follows.
        amountView.setCurrentAmountWithBrackets(heroItem.getUpgradeLevel());
        amountView.setTotalAmountWithBrackets(TravianConstants.heroItemConfig.maxUpgrades);
        // The checks run in order: an item at the maximum level is disabled with the max-reached
        // label even if the hero is moving; otherwise an item with a speed bonus is disabled only
        // while the hero moves; every other item is enabled.
        if(heroItem.getUpgradeLevel() == TravianConstants.heroItemConfig.maxUpgrades) {
            setItemState(heroFace, heroItem, false);
            amountView.setLabel(Loca.getString(R.string.heroupgradable_control_max_upgrade_reached_label));
        }
        else if(hero.isMoving() && heroItem.getHasSpeedBonus()) {
            setItemState(heroFace, heroItem, false);
            amountView.setLabel(Loca.getString(R.string.heroupgradable_control_is_moving_label));
        }
        else {
            setItemState(heroFace, heroItem, true);
        }
    }
}
