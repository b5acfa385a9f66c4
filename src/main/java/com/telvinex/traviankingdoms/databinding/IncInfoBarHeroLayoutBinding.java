/*
 * Holds typed references to the views of an already inflated layout whose root is a FrameLayout,
 * so callers reach its nine children and the root through final fields instead of repeated
 * lookups. The only entry point is bind. The caller inflates the layout elsewhere and passes in
 * its root, and bind resolves each child ID in a fixed order. Either every child is found and a
 * fully populated instance comes back, or a NullPointerException names the first absent ID. The
 * root is stored twice, privately behind getRoot and publicly as rootFrame, and both refer to the
 * same object.
 */
package com.telvinex.traviankingdoms.databinding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

/**
 * Turns off Android lint's NonConstantResourceId check for the class; the R.id values are only
 * copied into a local at run time and never used as switch labels.
 */
@SuppressLint("NonConstantResourceId")
public final class IncInfoBarHeroLayoutBinding {
    /**
     * Backing field for getRoot; it is the same FrameLayout object that rootFrame exposes
     * publicly.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout heroDisplayFacePlaceholder;

    @NonNull
    public final ProgressBar heroDisplayHealthProgressbar;

    @NonNull
    public final ImageView heroDisplayImg;

    @NonNull
    public final ImageView heroDisplayLevelup;

    @NonNull
    public final ImageView heroDisplayPrestigeFirst;

    @NonNull
    public final LinearLayout heroDisplayPrestigeLayout;

    @NonNull
    public final ImageView heroDisplayPrestigeSecond;

    @NonNull
    public final ImageView heroDisplayPrestigeThird;

    @NonNull
    public final ProgressBar heroDisplayXPProgressbar;

    /**
     * Not a child lookup: bind fills this by casting the root view itself, so it always equals
     * rootView.
     */
    @NonNull
    public final FrameLayout rootFrame;

    /**
     * Private, so instances come only from bind, which has checked every argument for null before
     * calling it.
     */
    private IncInfoBarHeroLayoutBinding(@NonNull FrameLayout rootView,
                                        @NonNull FrameLayout heroDisplayFacePlaceholder,
                                        @NonNull ProgressBar heroDisplayHealthProgressbar,
                                        @NonNull ImageView heroDisplayImg,
                                        @NonNull ImageView heroDisplayLevelup,
                                        @NonNull ImageView heroDisplayPrestigeFirst,
                                        @NonNull LinearLayout heroDisplayPrestigeLayout,
                                        @NonNull ImageView heroDisplayPrestigeSecond,
                                        @NonNull ImageView heroDisplayPrestigeThird,
                                        @NonNull ProgressBar heroDisplayXPProgressbar,
                                        @NonNull FrameLayout rootFrame) {
        this.rootView = rootView;
        this.heroDisplayFacePlaceholder = heroDisplayFacePlaceholder;
        this.heroDisplayHealthProgressbar = heroDisplayHealthProgressbar;
        this.heroDisplayImg = heroDisplayImg;
        this.heroDisplayLevelup = heroDisplayLevelup;
        this.heroDisplayPrestigeFirst = heroDisplayPrestigeFirst;
        this.heroDisplayPrestigeLayout = heroDisplayPrestigeLayout;
        this.heroDisplayPrestigeSecond = heroDisplayPrestigeSecond;
        this.heroDisplayPrestigeThird = heroDisplayPrestigeThird;
        this.heroDisplayXPProgressbar = heroDisplayXPProgressbar;
        this.rootFrame = rootFrame;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be the root of the matching layout and must itself be a
     * FrameLayout. Otherwise the casts before the constructor call throw ClassCastException, and
     * they do so only after all nine children were found.
     */
    @NonNull
    public static IncInfoBarHeroLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported below.
        int id;
        // This labeled block works as a structured jump. A failed lookup breaks out to the error
        // path with id still holding the ID that failed, while success returns from inside the
        // block.
        missingId: {
            id = R.id.hero_display_face_placeholder;
            // The result type is inferred from the local variable, so a view that has this ID but
            // is not a FrameLayout fails here with ClassCastException rather than reaching the
            // missing-view error.
            FrameLayout heroDisplayFacePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayFacePlaceholder == null) {
                break missingId;
            }

            id = R.id.heroDisplay_Health_progressbar;
            ProgressBar heroDisplayHealthProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayHealthProgressbar == null) {
                break missingId;
            }

            id = R.id.heroDisplay_img;
            ImageView heroDisplayImg = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayImg == null) {
                break missingId;
            }

            id = R.id.heroDisplay_levelup;
            ImageView heroDisplayLevelup = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayLevelup == null) {
                break missingId;
            }

            id = R.id.hero_display_prestige_first;
            ImageView heroDisplayPrestigeFirst = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayPrestigeFirst == null) {
                break missingId;
            }

            id = R.id.heroDisplay_prestige_layout;
            LinearLayout heroDisplayPrestigeLayout = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayPrestigeLayout == null) {
                break missingId;
            }

            id = R.id.hero_display_prestige_second;
            ImageView heroDisplayPrestigeSecond = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayPrestigeSecond == null) {
                break missingId;
            }

            id = R.id.hero_display_prestige_third;
            ImageView heroDisplayPrestigeThird = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayPrestigeThird == null) {
                break missingId;
            }

            id = R.id.heroDisplay_XP_progressbar;
            ProgressBar heroDisplayXPProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (heroDisplayXPProgressbar == null) {
                break missingId;
            }

            // Casts the root again for the public rootFrame field; no lookup happens, so this step
            // cannot break to the error path.
            FrameLayout rootFrame = (FrameLayout) rootView;

            return new IncInfoBarHeroLayoutBinding((FrameLayout) rootView, heroDisplayFacePlaceholder,
                    heroDisplayHealthProgressbar, heroDisplayImg, heroDisplayLevelup,
                    heroDisplayPrestigeFirst, heroDisplayPrestigeLayout, heroDisplayPrestigeSecond,
                    heroDisplayPrestigeThird, heroDisplayXPProgressbar, rootFrame);
        }
        // Reached only through a break, so id names the first child not found; getResourceName
        // turns it into the full package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
