/*
 * Collects the three radio buttons of an already inflated layout into one object with final
 * fields. Only bind creates instances. It checks the all, consumable and equipment IDs in that
 * order and throws a NullPointerException naming the first one not found. Otherwise it casts the
 * root to LinearLayout and passes everything to the private constructor.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class MergeCellHeroInventoryFiltersBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton heroInventoryAll;

    @NonNull
    public final RadioButton heroInventoryConsumable;

    @NonNull
    public final RadioButton heroInventoryEquipment;

    private MergeCellHeroInventoryFiltersBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton heroInventoryAll, @NonNull RadioButton heroInventoryConsumable,
            @NonNull RadioButton heroInventoryEquipment) {
        this.rootView = rootView;
        this.heroInventoryAll = heroInventoryAll;
        this.heroInventoryConsumable = heroInventoryConsumable;
        this.heroInventoryEquipment = heroInventoryEquipment;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must already contain the three buttons. A root of a type other than LinearLayout
     * fails only at the cast, after all three lookups have succeeded.
     */
    @NonNull
    public static MergeCellHeroInventoryFiltersBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.hero_inventory_all;
            RadioButton heroInventoryAll = ViewBindings.findChildViewById(rootView, id);
            if (heroInventoryAll == null) {
                break missingId;
            }

            id = R.id.hero_inventory_consumable;
            RadioButton heroInventoryConsumable = ViewBindings.findChildViewById(rootView, id);
            if (heroInventoryConsumable == null) {
                break missingId;
            }

            id = R.id.hero_inventory_equipment;
            RadioButton heroInventoryEquipment = ViewBindings.findChildViewById(rootView, id);
            if (heroInventoryEquipment == null) {
                break missingId;
            }

            return new MergeCellHeroInventoryFiltersBinding((LinearLayout) rootView,
                    heroInventoryAll, heroInventoryConsumable, heroInventoryEquipment);
        }
        // For a missing hero_inventory_consumable, the message ends with
        // package:id/hero_inventory_consumable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
