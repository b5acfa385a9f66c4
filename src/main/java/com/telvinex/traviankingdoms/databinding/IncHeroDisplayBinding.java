/*
 * Binds the hero display, a ConstraintLayout with a face placeholder and a prestige area made of a
 * background, a barrier and three images. inflate builds the layout, optionally attaches it to a
 * parent and then calls bind. bind resolves the six children in order and throws, naming the first
 * one missing. Once built, the binding keeps only fixed references to those views.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncHeroDisplayBinding {
    private final ConstraintLayout rootLayout;

    /**
     * A FrameLayout slot, presumably filled with other views by the caller; the binding itself
     * puts nothing in it.
     */
    public final FrameLayout facePlaceholder;

    public final View prestigeBackground;

    /**
     * A ConstraintLayout Barrier is itself a View found by id, so it is required just like the
     * visible children.
     */
    public final Barrier prestigeBarrier;

    public final ImageView prestigeFirst;

    public final ImageView prestigeSecond;

    public final ImageView prestigeThird;

    private IncHeroDisplayBinding(ConstraintLayout rootLayout, FrameLayout facePlaceholder,
            View prestigeBackground, Barrier prestigeBarrier, ImageView prestigeFirst,
            ImageView prestigeSecond, ImageView prestigeThird) {
        this.rootLayout = rootLayout;
        this.facePlaceholder = facePlaceholder;
        this.prestigeBackground = prestigeBackground;
        this.prestigeBarrier = prestigeBarrier;
        this.prestigeFirst = prestigeFirst;
        this.prestigeSecond = prestigeSecond;
        this.prestigeThird = prestigeThird;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Only the three-argument form exists; pass attachToParent false with a null parent to inflate
     * detached. Passing true requires a non-null parent.
     */
    public static IncHeroDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation, so the returned view is the hero display root. It is
        // added to parent by hand below if requested.
        View root = inflater.inflate(R.layout.inc_hero_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IncHeroDisplayBinding bind(View rootView) {
        int id;
        // Lookups follow the constructor order. For example, if the background exists but the
        // barrier does not, id is hero_display_prestige_barrier and the three prestige images are
        // never searched.
        missingId: {
            id = R.id.hero_display_face_placeholder;
            FrameLayout facePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (facePlaceholder == null) {
                break missingId;
            }

            id = R.id.hero_display_prestige_background;
            View prestigeBackground = ViewBindings.findChildViewById(rootView, id);
            if (prestigeBackground == null) {
                break missingId;
            }

            // The barrier is required even though it draws nothing; a layout without it makes bind
            // throw.
            id = R.id.hero_display_prestige_barrier;
            Barrier prestigeBarrier = ViewBindings.findChildViewById(rootView, id);
            if (prestigeBarrier == null) {
                break missingId;
            }

            id = R.id.hero_display_prestige_first;
            ImageView prestigeFirst = ViewBindings.findChildViewById(rootView, id);
            if (prestigeFirst == null) {
                break missingId;
            }

            id = R.id.hero_display_prestige_second;
            ImageView prestigeSecond = ViewBindings.findChildViewById(rootView, id);
            if (prestigeSecond == null) {
                break missingId;
            }

            id = R.id.hero_display_prestige_third;
            ImageView prestigeThird = ViewBindings.findChildViewById(rootView, id);
            if (prestigeThird == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all six lookups succeed.
            return new IncHeroDisplayBinding((ConstraintLayout) rootView, facePlaceholder,
                    prestigeBackground, prestigeBarrier, prestigeFirst, prestigeSecond, prestigeThird);
        }
        // Reached only through a break; the message names the first missing hero display view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
