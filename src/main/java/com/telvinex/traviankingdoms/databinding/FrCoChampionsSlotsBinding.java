/*
 * Wraps an inflated fr_co_champions_slots layout, whose root is a ConstraintLayout, and exposes
 * its one required child, the ChampionsSlotScreenView. inflate builds the view tree and hands it
 * to bind, which does the lookup and the casts, so both entry points give the same checked
 * binding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.champions.ChampionsSlotScreenView;

public final class FrCoChampionsSlotsBinding {
    private final ConstraintLayout root;

    public final ChampionsSlotScreenView championsSlotScreenView;

    private FrCoChampionsSlotsBinding(ConstraintLayout root,
                                      ChampionsSlotScreenView championsSlotScreenView) {
        this.root = root;
        this.championsSlotScreenView = championsSlotScreenView;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FrCoChampionsSlotsBinding bind(View view) {
        // If no view with this id exists under the given view, the binding is never built, and the
        // error below names the id by its full resource name.
        ChampionsSlotScreenView championsSlotScreenView = (ChampionsSlotScreenView)ViewBindings.findChildViewById(view, R.id.champions_slot_screen_view);
        if (championsSlotScreenView == null) {
            String missingId = view.getResources().getResourceName(R.id.champions_slot_screen_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast assumes the layout's top element is a ConstraintLayout; any other root
        // type fails here with a ClassCastException.
        return new FrCoChampionsSlotsBinding((ConstraintLayout)view, championsSlotScreenView);
    }

    public static FrCoChampionsSlotsBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fr_co_champions_slots, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
