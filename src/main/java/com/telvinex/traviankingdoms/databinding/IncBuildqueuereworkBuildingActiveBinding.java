/*
 * Gives typed access to the child views of a FrameLayout cell showing one active building in a
 * build queue: its frame, image, progress bar, level container, ring and level text. The caller
 * inflates the layout elsewhere and passes the root to bind. bind looks up each child by resource
 * id in a fixed order. It returns a binding only when all six children are found; otherwise it
 * throws, naming the first id that was absent. After construction the binding keeps only these
 * references and does no further lookups.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncBuildqueuereworkBuildingActiveBinding {
    /**
     * Holds the same object as rootView, because bind passes its one cast root for both arguments;
     * getRoot returns this field.
     */
    private final FrameLayout rootLayout;

    public final FrameLayout rootView;

    public final FrameLayout buildingFrame;

    public final ImageView buildingImage;

    public final ProgressBar buildingProgress;

    public final FrameLayout levelContainer;

    public final ImageView levelRing;

    public final TextView levelText;

    private IncBuildqueuereworkBuildingActiveBinding(FrameLayout rootLayout, FrameLayout rootView,
            FrameLayout buildingFrame, ImageView buildingImage, ProgressBar buildingProgress,
            FrameLayout levelContainer, ImageView levelRing, TextView levelText) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
        this.buildingFrame = buildingFrame;
        this.buildingImage = buildingImage;
        this.buildingProgress = buildingProgress;
        this.levelContainer = levelContainer;
        this.levelRing = levelRing;
        this.levelText = levelText;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each lookup searches beneath rootView, not rootView itself, so an id placed on the root
     * would count as missing.
     */
    public static IncBuildqueuereworkBuildingActiveBinding bind(View rootView) {
        int id;
        // A break leaves this block with id still holding the lookup that failed. For example, if
        // the progress bar is absent, id is cell_buildingqueue_building_progress and the level
        // lookups never run.
        missingId: {
            // The root must be a FrameLayout; any other view throws ClassCastException here,
            // before any child is searched.
            FrameLayout rootFrame = (FrameLayout) rootView;

            id = R.id.cell_buildingqueue_building_frame;
            FrameLayout buildingFrame = ViewBindings.findChildViewById(rootView, id);
            if (buildingFrame == null) {
                break missingId;
            }

            id = R.id.cell_buildingqueue_building_img;
            ImageView buildingImage = ViewBindings.findChildViewById(rootView, id);
            if (buildingImage == null) {
                break missingId;
            }

            id = R.id.cell_buildingqueue_building_progress;
            ProgressBar buildingProgress = ViewBindings.findChildViewById(rootView, id);
            if (buildingProgress == null) {
                break missingId;
            }

            id = R.id.cell_buildingqueue_level_container;
            FrameLayout levelContainer = ViewBindings.findChildViewById(rootView, id);
            if (levelContainer == null) {
                break missingId;
            }

            id = R.id.cell_buildingqueue_level_ring;
            ImageView levelRing = ViewBindings.findChildViewById(rootView, id);
            if (levelRing == null) {
                break missingId;
            }

            id = R.id.cell_buildingqueue_level_text;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            // rootFrame fills both rootLayout and the public rootView field.
            return new IncBuildqueuereworkBuildingActiveBinding(rootFrame, rootFrame, buildingFrame,
                    buildingImage, buildingProgress, levelContainer, levelRing, levelText);
        }
        // Reached only through a break: converts the failed id into its resource name, so the
        // exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
