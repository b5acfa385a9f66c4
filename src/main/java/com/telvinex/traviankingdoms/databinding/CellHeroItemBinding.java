/*
 * Gives typed access to the views of a hero item cell: an image, a count text, an info icon, a
 * lock view, a detail background with its barrier, five upgrade icons and an inner content
 * container. inflate creates the layout and hands the root to bind. bind finds each child in a
 * fixed order and builds the holder only once all twelve are found; otherwise it throws with the
 * first missing id. The constructor takes contentContainer last even though its field is declared
 * first, so the arguments in bind follow the constructor order, not the field order.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellHeroItemBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentContainer;

    public final TextView itemCountText;

    public final View detailViewBackground;

    public final Barrier detailViewTopBarrier;

    public final ImageView itemImage;

    public final ImageView itemInfoIcon;

    public final View lockView;

    /**
     * The five upgrade icons are separate fields rather than an array, so code that walks them by
     * number has to name each of the five in turn.
     */
    public final ImageView upgradeIcon1;

    public final ImageView upgradeIcon2;

    public final ImageView upgradeIcon3;

    public final ImageView upgradeIcon4;

    public final ImageView upgradeIcon5;

    /**
     * Parameter order differs from field order here: contentContainer comes after upgradeIcon5.
     * Swapping two arguments of compatible type, such as two of the ImageView icons, would still
     * compile and would silently swap the fields.
     */
    private CellHeroItemBinding(ConstraintLayout rootView,
            TextView itemCountText, View detailViewBackground,
            Barrier detailViewTopBarrier, ImageView itemImage,
            ImageView itemInfoIcon, View lockView,
            ImageView upgradeIcon1, ImageView upgradeIcon2,
            ImageView upgradeIcon3, ImageView upgradeIcon4,
            ImageView upgradeIcon5, ConstraintLayout contentContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.itemCountText = itemCountText;
        this.detailViewBackground = detailViewBackground;
        this.detailViewTopBarrier = detailViewTopBarrier;
        this.itemImage = itemImage;
        this.itemInfoIcon = itemInfoIcon;
        this.lockView = lockView;
        this.upgradeIcon1 = upgradeIcon1;
        this.upgradeIcon2 = upgradeIcon2;
        this.upgradeIcon3 = upgradeIcon3;
        this.upgradeIcon4 = upgradeIcon4;
        this.upgradeIcon5 = upgradeIcon5;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * The root is inflated detached and added only when attachToParent is true, so parent must be
     * non-null in that case. The binding is always built from the inflated root, never from
     * parent.
     */
    public static CellHeroItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_hero_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellHeroItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in alphabetical id order with content_container last, so when several ids
        // are missing the error names the earliest one in this order. For example, a missing
        // cell_hero_item_lock is reported before a missing cell_hero_item_upgrade_3.
        missingId: {
            id = R.id.cell_hero_item_count;
            TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
            if (itemCountText == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_detail_view_background;
            View detailViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (detailViewBackground == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_detail_view_top_barrier;
            Barrier detailViewTopBarrier = ViewBindings.findChildViewById(rootView, id);
            if (detailViewTopBarrier == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_image;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_info_icon;
            ImageView itemInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemInfoIcon == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_lock;
            View lockView = ViewBindings.findChildViewById(rootView, id);
            if (lockView == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_upgrade_1;
            ImageView upgradeIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (upgradeIcon1 == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_upgrade_2;
            ImageView upgradeIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (upgradeIcon2 == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_upgrade_3;
            ImageView upgradeIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (upgradeIcon3 == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_upgrade_4;
            ImageView upgradeIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (upgradeIcon4 == null) {
                break missingId;
            }

            id = R.id.cell_hero_item_upgrade_5;
            ImageView upgradeIcon5 = ViewBindings.findChildViewById(rootView, id);
            if (upgradeIcon5 == null) {
                break missingId;
            }

            id = R.id.content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The root cast happens only after every lookup succeeds, so a root that is not a
            // ConstraintLayout but has all twelve children fails here with ClassCastException
            // rather than with the missing-view error.
            return new CellHeroItemBinding((ConstraintLayout) rootView, itemCountText,
                    detailViewBackground, detailViewTopBarrier, itemImage, itemInfoIcon, lockView,
                    upgradeIcon1, upgradeIcon2, upgradeIcon3, upgradeIcon4, upgradeIcon5,
                    contentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
