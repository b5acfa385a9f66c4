/*
 * Connects the upgrade fragment's seven view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The fragment's fields are package-private so this class can
 * assign them directly.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.heroinventorydetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.travianSpinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.HeroItemAmountView;

public class HeroInventoryDetailItemUpgradeFragment_ViewBinding implements Unbinder {
    private HeroInventoryDetailItemUpgradeFragment target;

    /**
     * Each lookup fails with an exception when the id is missing or the view has a different type,
     * so the layout must contain all seven views.
     */
    public HeroInventoryDetailItemUpgradeFragment_ViewBinding(HeroInventoryDetailItemUpgradeFragment target, View source) {
        this.target = target;
        target.mItemDescription = Utils.findRequiredViewAsType(source, R.id.itemcraft_upgrade_description, "field 'mItemDescription'", TextView.class);
        target.mItemSpinner = Utils.findRequiredViewAsType(source, R.id.upgrade_item_spinner, "field 'mItemSpinner'", TravianSpinner.class);
        target.mUpgradeItemAmountView = Utils.findRequiredViewAsType(source, R.id.upgrade_item_amount_view, "field 'mUpgradeItemAmountView'", HeroItemAmountView.class);
        target.mUpgradeGemAmountView = Utils.findRequiredViewAsType(source, R.id.upgrade_gem_amount_view, "field 'mUpgradeGemAmountView'", HeroItemAmountView.class);
        target.mResultItemAmountView = Utils.findRequiredViewAsType(source, R.id.result_item_amount_view, "field 'mResultItemAmountView'", HeroItemAmountView.class);
        target.mResultTextView = Utils.findRequiredViewAsType(source, R.id.upgrade_item_result_textView, "field 'mResultTextView'", TextView.class);
        target.mUpgradeItemButton = Utils.findRequiredViewAsType(source, R.id.btn_craft_item, "field 'mUpgradeItemButton'", Button.class);
    }

    /**
     * Clears the stored target first, so a second call throws instead of clearing the fields
     * again.
     */
    public void unbind() {
        HeroInventoryDetailItemUpgradeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mItemDescription = null;
        target.mItemSpinner = null;
        target.mUpgradeItemAmountView = null;
        target.mUpgradeGemAmountView = null;
        target.mResultItemAmountView = null;
        target.mResultTextView = null;
        target.mUpgradeItemButton = null;
    }
}
