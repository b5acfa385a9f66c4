/*
 * Binds nine children of a LinearLayout-rooted layout to typed final fields: two column
 * containers, a button, two icons, two text views, a plain View and a list container. Creation
 * runs inflate, then an optional attach, then bind; bind can also be called alone on a root
 * inflated elsewhere. bind resolves the children in a fixed order and either builds the complete
 * instance or throws a NullPointerException naming the first absent ID. rootLayout is the root
 * cast to LinearLayout, the same object getRoot returns.
 */
package com.telvinex.traviankingdoms.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

/**
 * Silences lint's NonConstantResourceId warning for the class; the R.id fields are read only as
 * run-time values.
 */
@SuppressLint("NonConstantResourceId")
public final class IncKingdomsTributesGrantProtectionBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView infoTableCellIcon;

    @NonNull
    public final LinearLayout infoTableLeftColumn;

    @NonNull
    public final LinearLayout infoTableRightColumn;

    @NonNull
    public final Button inviteKingdomButton;

    @NonNull
    public final View ovDivider;

    @NonNull
    public final TextView playerName;

    /**
     * Filled from the root itself, not from a child lookup.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView villageIcon;

    @NonNull
    public final TextView villageName;

    @NonNull
    public final LinearLayout villagelistLayout;

    private IncKingdomsTributesGrantProtectionBinding(@NonNull LinearLayout rootView,
                                                      @NonNull ImageView infoTableCellIcon,
                                                      @NonNull LinearLayout infoTableLeftColumn,
                                                      @NonNull LinearLayout infoTableRightColumn,
                                                      @NonNull Button inviteKingdomButton,
                                                      @NonNull View ovDivider,
                                                      @NonNull TextView playerName,
                                                      @NonNull LinearLayout rootLayout,
                                                      @NonNull ImageView villageIcon,
                                                      @NonNull TextView villageName,
                                                      @NonNull LinearLayout villagelistLayout) {
        this.rootView = rootView;
        this.infoTableCellIcon = infoTableCellIcon;
        this.infoTableLeftColumn = infoTableLeftColumn;
        this.infoTableRightColumn = infoTableRightColumn;
        this.inviteKingdomButton = inviteKingdomButton;
        this.ovDivider = ovDivider;
        this.playerName = playerName;
        this.rootLayout = rootLayout;
        this.villageIcon = villageIcon;
        this.villageName = villageName;
        this.villagelistLayout = villagelistLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent; the root comes back detached from any view hierarchy.
     */
    @NonNull
    public static IncKingdomsTributesGrantProtectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncKingdomsTributesGrantProtectionBinding inflate(@NonNull LayoutInflater inflater,
                                                                    ViewGroup parent, boolean attachToParent) {
        // Passes false and attaches separately with addView, so bind always receives the inflated
        // root itself. attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.inc_kingdoms_tributes_grant_protection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncKingdomsTributesGrantProtectionBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported below.
        int id;
        missingId: {
            id = R.id.infoTableCell_icon;
            ImageView infoTableCellIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoTableCellIcon == null) {
                break missingId;
            }

            id = R.id.infoTable_leftColumn;
            LinearLayout infoTableLeftColumn = ViewBindings.findChildViewById(rootView, id);
            if (infoTableLeftColumn == null) {
                break missingId;
            }

            id = R.id.infoTable_rightColumn;
            LinearLayout infoTableRightColumn = ViewBindings.findChildViewById(rootView, id);
            if (infoTableRightColumn == null) {
                break missingId;
            }

            id = R.id.invite_kingdom_button;
            Button inviteKingdomButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteKingdomButton == null) {
                break missingId;
            }

            id = R.id.ov_divider;
            View ovDivider = ViewBindings.findChildViewById(rootView, id);
            if (ovDivider == null) {
                break missingId;
            }

            id = R.id.player_name;
            // The same player_name ID is typed AutofitTextView in
            // IncKingdomTributesPlayerVillageTextBinding. Here any TextView, including a subclass,
            // carrying the ID satisfies the inferred cast.
            TextView playerName = ViewBindings.findChildViewById(rootView, id);
            if (playerName == null) {
                break missingId;
            }

            // This cast sits mid-sequence. A root that is not a LinearLayout throws
            // ClassCastException here, before village_icon, village_name and villagelist_layout
            // are looked up, so their absence would not be reported.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.village_icon;
            ImageView villageIcon = ViewBindings.findChildViewById(rootView, id);
            if (villageIcon == null) {
                break missingId;
            }

            id = R.id.village_name;
            TextView villageName = ViewBindings.findChildViewById(rootView, id);
            if (villageName == null) {
                break missingId;
            }

            // Last lookup; getting past it means all nine children exist.
            id = R.id.villagelist_layout;
            LinearLayout villagelistLayout = ViewBindings.findChildViewById(rootView, id);
            if (villagelistLayout == null) {
                break missingId;
            }

            // The root is cast a second time for the private rootView; it matches rootLayout
            // because the earlier cast already succeeded.
            return new IncKingdomsTributesGrantProtectionBinding((LinearLayout) rootView, infoTableCellIcon,
                    infoTableLeftColumn, infoTableRightColumn, inviteKingdomButton, ovDivider, playerName,
                    rootLayout, villageIcon, villageName, villagelistLayout);
        }
        // Entered only by a break. For example, a missing invite_kingdom_button leaves id at
        // R.id.invite_kingdom_button, and the thrown message carries that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
