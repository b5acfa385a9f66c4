/*
 * Holds the views of the tabbed-content layout: a label, the EqualTabWidthTabLayout tab strip with
 * a background view and start and end shade views, and a ViewPager2. inflate builds the tree and
 * hands its root to bind. bind looks up all six children by id and stops at the first absent one;
 * otherwise it returns a holder whose fields never change afterwards.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.EqualTabWidthTabLayout;

public final class FrTabbedContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subTierTabLabel;

  @NonNull
  public final EqualTabWidthTabLayout subTierTabLayout;

  /**
   * Declared as plain View, so any view class placed under these three ids binds without a cast
   * failure.
   */
  @NonNull
  public final View subTierTabLayoutBackground;

  @NonNull
  public final View subTierTabShadeEnd;

  @NonNull
  public final View subTierTabShadeStart;

  @NonNull
  public final ViewPager2 supTierViewPager;

  private FrTabbedContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subTierTabLabel, @NonNull EqualTabWidthTabLayout subTierTabLayout,
      @NonNull View subTierTabLayoutBackground, @NonNull View subTierTabShadeEnd,
      @NonNull View subTierTabShadeStart, @NonNull ViewPager2 supTierViewPager) {
    this.rootView = rootView;
    this.subTierTabLabel = subTierTabLabel;
    this.subTierTabLayout = subTierTabLayout;
    this.subTierTabLayoutBackground = subTierTabLayoutBackground;
    this.subTierTabShadeEnd = subTierTabShadeEnd;
    this.subTierTabShadeStart = subTierTabShadeStart;
    this.supTierViewPager = supTierViewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrTabbedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind requires; the parent
    // only contributes layout params here.
    View root = inflater.inflate(R.layout.fr_tabbed_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrTabbedContentBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, reported below.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: with both the label and the pager absent, the
      // message names sub_tier_tab_label.
      id = R.id.sub_tier_tab_label;
      TextView subTierTabLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTierTabLabel == null) {
        break missingId;
      }

      id = R.id.sub_tier_tab_layout;
      // The generic result is cast at this assignment, so a view of another class under this id
      // throws ClassCastException instead of taking the missing-id path.
      EqualTabWidthTabLayout subTierTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTierTabLayout == null) {
        break missingId;
      }

      id = R.id.sub_tier_tab_layout_background;
      View subTierTabLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (subTierTabLayoutBackground == null) {
        break missingId;
      }

      id = R.id.sub_tier_tab_shade_end;
      View subTierTabShadeEnd = ViewBindings.findChildViewById(rootView, id);
      if (subTierTabShadeEnd == null) {
        break missingId;
      }

      id = R.id.sub_tier_tab_shade_start;
      View subTierTabShadeStart = ViewBindings.findChildViewById(rootView, id);
      if (subTierTabShadeStart == null) {
        break missingId;
      }

      id = R.id.sup_tier_view_pager;
      ViewPager2 supTierViewPager = ViewBindings.findChildViewById(rootView, id);
      if (supTierViewPager == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after every child is found, so a missing
      // child is reported even when the root type is also wrong.
      return new FrTabbedContentBinding((ConstraintLayout) rootView, subTierTabLabel,
          subTierTabLayout, subTierTabLayoutBackground, subTierTabShadeEnd, subTierTabShadeStart,
          supTierViewPager);
    }
    // Builds the message from the id of the failed lookup, for example one ending in
    // id/sup_tier_view_pager when only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
