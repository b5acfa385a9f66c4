/*
 * Binds the three children of a ConstraintLayout-rooted layout, a HeroView, an ImageView and a
 * plain View, to final fields. inflate creates the layout and hands its root to bind. bind
 * resolves the children in order and either builds the instance or throws, naming the first absent
 * ID.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.HeroView;

public final class IncKingdomMemberDisplayBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HeroView heroViewLimitedAdventureQuestbookDetail;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View pendingShade;

    private IncKingdomMemberDisplayBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull HeroView heroViewLimitedAdventureQuestbookDetail,
                                           @NonNull ImageView iconImage,
                                           @NonNull View pendingShade) {
        this.rootView = rootView;
        this.heroViewLimitedAdventureQuestbookDetail = heroViewLimitedAdventureQuestbookDetail;
        this.iconImage = iconImage;
        this.pendingShade = pendingShade;
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent,
     * parent.addView throws NullPointerException.
     */
    @NonNull
    public static IncKingdomMemberDisplayBinding inflate(@NonNull LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so the inflater can still use the
        // parent for layout params while the inflated root, not the parent, is what reaches bind.
        View root = inflater.inflate(R.layout.inc_kingdom_member_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncKingdomMemberDisplayBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported below.
        int id;
        missingId: {
            id = R.id.hero_view;
            HeroView heroViewLimitedAdventureQuestbookDetail = ViewBindings.findChildViewById(rootView, id);
            if (heroViewLimitedAdventureQuestbookDetail == null) {
                break missingId;
            }

            id = R.id.icon_image_view;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.pending_shade;
            View pendingShade = ViewBindings.findChildViewById(rootView, id);
            if (pendingShade == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout is reported only
            // after all three children are found.
            return new IncKingdomMemberDisplayBinding((ConstraintLayout) rootView,
                    heroViewLimitedAdventureQuestbookDetail, iconImage, pendingShade);
        }
        // Runs only after a break, with id left at the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
