/*
 * Binds the fr_co_society_container layout to a holder of eleven required children under a
 * ConstraintLayout root. One of them is an included layout that is wrapped in its own
 * MergeCellEmbassyCommunitiesAdditionalInfoBinding rather than kept as a View. The others are an
 * ImageView, two Groups, a ProgressBar, a FrameLayout, an EqualTabWidthTabLayout with three plain
 * Views named for its background and shades, and a ViewPager2. inflate() builds the tree and
 * forwards it to bind(), which looks the children up in a fixed order, binds the included layout
 * as soon as it is found, and builds the holder only after every lookup succeeds.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.EqualTabWidthTabLayout;

public final class FrCoSocietyContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View; callers reach the included layout's root and children
   * through it.
   */
  @NonNull
  public final MergeCellEmbassyCommunitiesAdditionalInfoBinding emptyAdditionalInfo;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView emptyHeader;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final FrameLayout singleSocietyContainer;

  @NonNull
  public final EqualTabWidthTabLayout subTierTabLayout;

  @NonNull
  public final View subTierTabLayoutBackground;

  @NonNull
  public final View subTierTabShadeEnd;

  @NonNull
  public final View subTierTabShadeStart;

  /**
   * Like emptyGroup, a ConstraintLayout Group: setting its visibility changes every view it
   * references, so one call shows or hides a whole set.
   */
  @NonNull
  public final Group subTierViewPagerGroup;

  @NonNull
  public final ViewPager2 supTierViewPager;

  private FrCoSocietyContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MergeCellEmbassyCommunitiesAdditionalInfoBinding emptyAdditionalInfo,
      @NonNull Group emptyGroup, @NonNull ImageView emptyHeader,
      @NonNull ProgressBar loadingProgressBar, @NonNull FrameLayout singleSocietyContainer,
      @NonNull EqualTabWidthTabLayout subTierTabLayout,
      @NonNull View subTierTabLayoutBackground, @NonNull View subTierTabShadeEnd,
      @NonNull View subTierTabShadeStart, @NonNull Group subTierViewPagerGroup,
      @NonNull ViewPager2 supTierViewPager) {
    this.rootView = rootView;
    this.emptyAdditionalInfo = emptyAdditionalInfo;
    this.emptyGroup = emptyGroup;
    this.emptyHeader = emptyHeader;
    this.loadingProgressBar = loadingProgressBar;
    this.singleSocietyContainer = singleSocietyContainer;
    this.subTierTabLayout = subTierTabLayout;
    this.subTierTabLayoutBackground = subTierTabLayoutBackground;
    this.subTierTabShadeEnd = subTierTabShadeEnd;
    this.subTierTabShadeStart = subTierTabShadeStart;
    this.subTierViewPagerGroup = subTierViewPagerGroup;
    this.supTierViewPager = supTierViewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoSocietyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from the parent;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fr_co_society_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoSocietyContainerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, from empty_additional_info to sup_tier_view_pager,
      // so when several are missing the exception names the earliest, for example empty_group
      // before sub_tier_tab_layout.
      id = R.id.empty_additional_info;
      // The include is found first as a plain View so that, if it is absent, id names it here.
      View emptyAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyAdditionalInfo == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind(); if that throws, the exception propagates out of
      // this method before any lookup below runs, so the id reported by this block's catch path is
      // never reached.
      MergeCellEmbassyCommunitiesAdditionalInfoBinding binding_emptyAdditionalInfo = MergeCellEmbassyCommunitiesAdditionalInfoBinding.bind(emptyAdditionalInfo);

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.empty_header;
      ImageView emptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeader == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.single_society_container;
      FrameLayout singleSocietyContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleSocietyContainer == null) {
        break missingId;
      }

      id = R.id.sub_tier_tab_layout;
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

      id = R.id.sub_tier_view_pager_group;
      Group subTierViewPagerGroup = ViewBindings.findChildViewById(rootView, id);
      if (subTierViewPagerGroup == null) {
        break missingId;
      }

      id = R.id.sup_tier_view_pager;
      ViewPager2 supTierViewPager = ViewBindings.findChildViewById(rootView, id);
      if (supTierViewPager == null) {
        break missingId;
      }

      // Passes the nested binding instead of the raw include view; the cast requires the root to
      // be a ConstraintLayout.
      return new FrCoSocietyContainerBinding((ConstraintLayout) rootView,
          binding_emptyAdditionalInfo, emptyGroup, emptyHeader, loadingProgressBar,
          singleSocietyContainer, subTierTabLayout, subTierTabLayoutBackground, subTierTabShadeEnd,
          subTierTabShadeStart, subTierViewPagerGroup, supTierViewPager);
    }
    // Formats the missing id as its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
