/*
 * Gives typed references to the views of the cc_fireworks_village layout. bind requires twelve
 * child views, checks them one after another, and throws on the first missing one. Only when all
 * twelve are present does bind call the private constructor. The constructor then looks up six
 * further views itself without checking them, so those fields are null whenever the inflated
 * layout lacks them. inflate and bind are the two entry points.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CcFireworksVillageBinding {
    private final ConstraintLayout rootView;
    /**
     * The Barrier and the two Guideline fields are ConstraintLayout helpers, not drawn content.
     * They are still required, so a layout that drops one fails bind.
     */
    public final Barrier bottomBarrier;
    public final View bottomDivider;
    public final TextView fireworksVillageAmount;
    public final ConstraintLayout fireworksVillageBarContainer;
    public final TextView fireworksVillageCoordinates;
    public final Button fireworksVillageFireworksButton;
    public final Guideline fireworksVillageFireworksGuideline;
    public final TextView fireworksVillageFireworksLost;
    public final Button fireworksVillageSuperFireworksButton;
    public final Guideline fireworksVillageSuperFireworksGuideline;
    public final TextView fireworksVillageVillageName;
    public final ProgressBar loadingProgressBar;

    /**
     * fullLabel and the five fields after it are filled by the constructor without a null check,
     * unlike the twelve fields above that bind verifies. Test them for null before use.
     */
    public final TextView fullLabel;

    public final TextView allInOneFireworksTypeName;

    public final View space;

    public final TextView amountTooltip;

    public final TextView superAmountTooltip;

    /**
     * Declared as plain View, so a view of any class with the group_reputation ID is accepted.
     * Callers needing a subtype must cast.
     */
    public final View groupReputation;

    /**
     * Receives only the twelve required views. The optional ones are looked up from rootView here,
     * which is the same layout root that bind already searched.
     */
    private CcFireworksVillageBinding(ConstraintLayout rootView, Barrier bottomBarrier,
                                      View bottomDivider, TextView fireworksVillageAmount,
                                      ConstraintLayout fireworksVillageBarContainer,
                                      TextView fireworksVillageCoordinates,
                                      Button fireworksVillageFireworksButton,
                                      Guideline fireworksVillageFireworksGuideline,
                                      TextView fireworksVillageFireworksLost,
                                      Button fireworksVillageSuperFireworksButton,
                                      Guideline fireworksVillageSuperFireworksGuideline,
                                      TextView fireworksVillageVillageName,
                                      ProgressBar loadingProgressBar) {
        this.rootView = rootView;
        // These lookups search the descendants of rootView just as bind does, but a missing ID
        // yields null silently instead of an exception. A view of the wrong class would still
        // throw ClassCastException on assignment to the typed field.
        this.groupReputation = ViewBindings.findChildViewById(rootView, R.id.group_reputation);
        this.superAmountTooltip = ViewBindings.findChildViewById(rootView, R.id.super_amount_tooltip);
        this.amountTooltip = ViewBindings.findChildViewById(rootView, R.id.amount_tooltip);
        this.space = ViewBindings.findChildViewById(rootView, R.id.space);
        this.allInOneFireworksTypeName = ViewBindings.findChildViewById(rootView, R.id.all_in_one_fireworks_type_name);
        this.fullLabel = ViewBindings.findChildViewById(rootView, R.id.full_label);
        this.bottomBarrier = bottomBarrier;
        this.bottomDivider = bottomDivider;
        this.fireworksVillageAmount = fireworksVillageAmount;
        this.fireworksVillageBarContainer = fireworksVillageBarContainer;
        this.fireworksVillageCoordinates = fireworksVillageCoordinates;
        this.fireworksVillageFireworksButton = fireworksVillageFireworksButton;
        this.fireworksVillageFireworksGuideline = fireworksVillageFireworksGuideline;
        this.fireworksVillageFireworksLost = fireworksVillageFireworksLost;
        this.fireworksVillageSuperFireworksButton = fireworksVillageSuperFireworksButton;
        this.fireworksVillageSuperFireworksGuideline = fireworksVillageSuperFireworksGuideline;
        this.fireworksVillageVillageName = fireworksVillageVillageName;
        this.loadingProgressBar = loadingProgressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CcFireworksVillageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params without attaching. Attaching happens next only
        // if asked, and it happens before bind, so a failing bind leaves the view already inside
        // parent.
        View root = inflater.inflate(R.layout.cc_fireworks_village, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CcFireworksVillageBinding bind(View rootView) {
        // Holds the ID being tested. When a check fails, control drops through the closing braces
        // to the throw with id still set, naming the first absent view. Example: if bottom_divider
        // is absent, bottom_barrier passes, id becomes R.id.bottom_divider, the null test fails,
        // and the message names bottom_divider; the later views are never looked up.
        int id;
        id = R.id.bottom_barrier;
        Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
        if (bottomBarrier != null) {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
                id = R.id.fireworks_village_amount;
                TextView fireworksVillageAmount = ViewBindings.findChildViewById(rootView, id);
                if (fireworksVillageAmount != null) {
                    id = R.id.fireworks_village_bar_container;
                    // The bar container is a ConstraintLayout nested inside the root.
                    // findChildViewById searches through the whole subtree under rootView, so
                    // views nested at any depth, such as this one, are found.
                    ConstraintLayout fireworksVillageBarContainer = ViewBindings.findChildViewById(rootView, id);
                    if (fireworksVillageBarContainer != null) {
                        id = R.id.fireworks_village_coordinates;
                        TextView fireworksVillageCoordinates = ViewBindings.findChildViewById(rootView, id);
                        if (fireworksVillageCoordinates != null) {
                            id = R.id.fireworks_village_fireworks_button;
                            Button fireworksVillageFireworksButton = ViewBindings.findChildViewById(rootView, id);
                            if (fireworksVillageFireworksButton != null) {
                                id = R.id.fireworks_village_fireworks_guideline;
                                Guideline fireworksVillageFireworksGuideline = ViewBindings.findChildViewById(rootView, id);
                                if (fireworksVillageFireworksGuideline != null) {
                                    id = R.id.fireworks_village_fireworks_lost;
                                    TextView fireworksVillageFireworksLost = ViewBindings.findChildViewById(rootView, id);
                                    if (fireworksVillageFireworksLost != null) {
                                        id = R.id.fireworks_village_super_fireworks_button;
                                        Button fireworksVillageSuperFireworksButton = ViewBindings.findChildViewById(rootView, id);
                                        if (fireworksVillageSuperFireworksButton != null) {
                                            id = R.id.fireworks_village_super_fireworks_guideline;
                                            Guideline fireworksVillageSuperFireworksGuideline = ViewBindings.findChildViewById(rootView, id);
                                            if (fireworksVillageSuperFireworksGuideline != null) {
                                                id = R.id.fireworks_village_village_name;
                                                TextView fireworksVillageVillageName = ViewBindings.findChildViewById(rootView, id);
                                                if (fireworksVillageVillageName != null) {
                                                    id = R.id.loading_progress_bar;
                                                    ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
                                                    if (loadingProgressBar != null) {
                                                        // The root cast runs after all twelve lookups. A
                                                        // root of another class throws ClassCastException,
                                                        // not the missing-view error.
                                                        return new CcFireworksVillageBinding((ConstraintLayout) rootView
                                                                , bottomBarrier, bottomDivider
                                                                , fireworksVillageAmount,
                                                                fireworksVillageBarContainer,
                                                                fireworksVillageCoordinates,
                                                                fireworksVillageFireworksButton,
                                                                fireworksVillageFireworksGuideline,
                                                                fireworksVillageFireworksLost,
                                                                fireworksVillageSuperFireworksButton,
                                                                fireworksVillageSuperFireworksGuideline,
                                                                fireworksVillageVillageName,
                                                                loadingProgressBar);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName renders the integer ID in
        // package:type/entry form for the message, which is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
