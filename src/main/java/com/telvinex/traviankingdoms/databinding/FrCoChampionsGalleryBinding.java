/*
 * Wraps an inflated fr_co_champions_gallery layout, whose root is a ConstraintLayout, and exposes
 * its one required child, the ChampionsGalleryView. inflate builds the view tree and hands it to
 * bind, which does the lookup and the casts, as the slots binding does.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.champions.ChampionsGalleryView;

public final class FrCoChampionsGalleryBinding {
    private final ConstraintLayout root;

    public final ChampionsGalleryView gallery;

    private FrCoChampionsGalleryBinding(ConstraintLayout root, ChampionsGalleryView gallery) {
        this.root = root;
        this.gallery = gallery;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FrCoChampionsGalleryBinding bind(View view) {
        ChampionsGalleryView gallery = (ChampionsGalleryView)ViewBindings.findChildViewById(view, R.id.gallery);
        if (gallery == null) {
            String missingId = view.getResources().getResourceName(R.id.gallery);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FrCoChampionsGalleryBinding((ConstraintLayout)view, gallery);
    }

    public static FrCoChampionsGalleryBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fr_co_champions_gallery, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
