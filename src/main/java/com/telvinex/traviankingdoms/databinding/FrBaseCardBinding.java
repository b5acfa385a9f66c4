/*
 * Binds the base card screen: a header with title, back and close buttons and background views, a
 * tab layout with its top bar, the card content area with spacers, fragment containers, a promo
 * banner and a skeleton container. inflate creates the card detached from its layout, optionally
 * adds it to the parent, and passes it to bind. bind checks all nineteen children by id before
 * building the instance. A returned binding therefore exposes every view, and a layout missing any
 * one of them throws instead. The root is cast to ScreenRelativeConstraintLayout, so the layout's
 * top element must be that type.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.premiumshop.ShopPromoBannerView;
import com.telvinex.traviankingdoms.ui.custom.ScreenRelativeConstraintLayout;

public final class FrBaseCardBinding {
  @NonNull
  private final ScreenRelativeConstraintLayout rootView;

  /**
   * cardContent is a FrameLayout, a single slot that callers fill with the card's own content
   * view.
   */
  @NonNull
  public final FrameLayout cardContent;

  /**
   * The two Space views take up room but draw nothing; they are bound so callers can read or
   * change their size around the content.
   */
  @NonNull
  public final Space cardContentBottomSpace;

  @NonNull
  public final Space cardContentTopSpace;

  @NonNull
  public final TabLayout topTierTabLayout;

  @NonNull
  public final View topTierTabTopBarEnd;

  /**
   * Group is a ConstraintLayout helper whose visibility and elevation apply to every view it
   * references, so changing this one view can show or hide the whole tab top bar at once.
   */
  @NonNull
  public final Group topTierTabTopBarGroup;

  @NonNull
  public final View topTierTabTopBarStart;

  /**
   * detailFragmentContainer, overlayFragmentContainer and overlayFragmentContainerContainer are
   * separate FrameLayouts with their own ids; bind checks each one, and no nesting between them is
   * assumed here.
   */
  @NonNull
  public final FrameLayout detailFragmentContainer;

  @NonNull
  public final ImageButton headerBackButton;

  @NonNull
  public final View headerBackground;

  /**
   * The premium-shop start and end backgrounds are plain View instances, so bind only needs their
   * ids to exist and places no widget type on them.
   */
  @NonNull
  public final View headerBackgroundPremiumShopEnd;

  @NonNull
  public final View headerBackgroundPremiumShopStart;

  /**
   * Barrier is a ConstraintLayout helper that takes the position of the outermost edge among the
   * views it references; it is bound like any other child, so its id must exist in the layout.
   */
  @NonNull
  public final Barrier headerBottomBarrier;

  @NonNull
  public final ImageButton headerCloseButton;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout overlayFragmentContainer;

  @NonNull
  public final FrameLayout overlayFragmentContainerContainer;

  /**
   * promoBanner has the ShopPromoBannerView type, so the view at R.id.promo_banner must be that
   * class or a subclass for the assignment in bind to hold.
   */
  @NonNull
  public final ShopPromoBannerView promoBanner;

  /**
   * skeletonContainer is a nested ConstraintLayout, distinct from the
   * ScreenRelativeConstraintLayout root.
   */
  @NonNull
  public final ConstraintLayout skeletonContainer;

  private FrBaseCardBinding(@NonNull ScreenRelativeConstraintLayout rootView,
      @NonNull FrameLayout cardContent, @NonNull Space cardContentBottomSpace,
      @NonNull Space cardContentTopSpace, @NonNull TabLayout topTierTabLayout,
      @NonNull View topTierTabTopBarEnd, @NonNull Group topTierTabTopBarGroup,
      @NonNull View topTierTabTopBarStart, @NonNull FrameLayout detailFragmentContainer,
      @NonNull ImageButton headerBackButton, @NonNull View headerBackground,
      @NonNull View headerBackgroundPremiumShopEnd, @NonNull View headerBackgroundPremiumShopStart,
      @NonNull Barrier headerBottomBarrier, @NonNull ImageButton headerCloseButton,
      @NonNull TextView headerTitle, @NonNull FrameLayout overlayFragmentContainer,
      @NonNull FrameLayout overlayFragmentContainerContainer,
      @NonNull ShopPromoBannerView promoBanner, @NonNull ConstraintLayout skeletonContainer) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardContentBottomSpace = cardContentBottomSpace;
    this.cardContentTopSpace = cardContentTopSpace;
    this.topTierTabLayout = topTierTabLayout;
    this.topTierTabTopBarEnd = topTierTabTopBarEnd;
    this.topTierTabTopBarGroup = topTierTabTopBarGroup;
    this.topTierTabTopBarStart = topTierTabTopBarStart;
    this.detailFragmentContainer = detailFragmentContainer;
    this.headerBackButton = headerBackButton;
    this.headerBackground = headerBackground;
    this.headerBackgroundPremiumShopEnd = headerBackgroundPremiumShopEnd;
    this.headerBackgroundPremiumShopStart = headerBackgroundPremiumShopStart;
    this.headerBottomBarrier = headerBottomBarrier;
    this.headerCloseButton = headerCloseButton;
    this.headerTitle = headerTitle;
    this.overlayFragmentContainer = overlayFragmentContainer;
    this.overlayFragmentContainerContainer = overlayFragmentContainerContainer;
    this.promoBanner = promoBanner;
    this.skeletonContainer = skeletonContainer;
  }

  @NonNull
  public ScreenRelativeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrBaseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout parameters; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fr_base_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrBaseCardBinding bind(@NonNull View rootView) {
    int id;
    // Nineteen lookups run in the order shown, each setting id first. If only the skeleton
    // container is missing, eighteen checks pass and the exception then names
    // R.id.skeleton_container. If an earlier view such as the header title is also missing, only
    // the header title is reported.
    missingId: {
      id = R.id.card_content;
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_content_bottom_space;
      Space cardContentBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (cardContentBottomSpace == null) {
        break missingId;
      }

      id = R.id.card_content_top_space;
      Space cardContentTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (cardContentTopSpace == null) {
        break missingId;
      }

      id = R.id.card_top_tier_tab_layout;
      TabLayout topTierTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTierTabLayout == null) {
        break missingId;
      }

      id = R.id.card_top_tier_tab_top_bar_end;
      // The end and start top-bar views are looked up as plain View, so any widget class in the
      // layout satisfies these two checks.
      View topTierTabTopBarEnd = ViewBindings.findChildViewById(rootView, id);
      if (topTierTabTopBarEnd == null) {
        break missingId;
      }

      id = R.id.card_top_tier_tab_top_bar_group;
      // findChildViewById returns the view typed to the local variable, so a view of the wrong
      // class under this id fails with ClassCastException rather than taking the missing-id path.
      Group topTierTabTopBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (topTierTabTopBarGroup == null) {
        break missingId;
      }

      id = R.id.card_top_tier_tab_top_bar_start;
      View topTierTabTopBarStart = ViewBindings.findChildViewById(rootView, id);
      if (topTierTabTopBarStart == null) {
        break missingId;
      }

      id = R.id.detail_fragment_container;
      FrameLayout detailFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailFragmentContainer == null) {
        break missingId;
      }

      id = R.id.header_back_button;
      ImageButton headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_background_premium_shop_end;
      View headerBackgroundPremiumShopEnd = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundPremiumShopEnd == null) {
        break missingId;
      }

      id = R.id.header_background_premium_shop_start;
      View headerBackgroundPremiumShopStart = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundPremiumShopStart == null) {
        break missingId;
      }

      id = R.id.header_bottom_barrier;
      Barrier headerBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomBarrier == null) {
        break missingId;
      }

      id = R.id.header_close_button;
      ImageButton headerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCloseButton == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.overlay_fragment_container;
      FrameLayout overlayFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayFragmentContainer == null) {
        break missingId;
      }

      id = R.id.overlay_fragment_container_container;
      FrameLayout overlayFragmentContainerContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayFragmentContainerContainer == null) {
        break missingId;
      }

      id = R.id.promo_banner;
      ShopPromoBannerView promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }

      id = R.id.skeleton_container;
      ConstraintLayout skeletonContainer = ViewBindings.findChildViewById(rootView, id);
      if (skeletonContainer == null) {
        break missingId;
      }

      // The constructor gets the children in the same order as its parameter list; a reordered
      // argument of the same type, such as two View or two Space values, would compile but bind
      // the wrong view.
      return new FrBaseCardBinding((ScreenRelativeConstraintLayout) rootView, cardContent,
          cardContentBottomSpace, cardContentTopSpace, topTierTabLayout, topTierTabTopBarEnd,
          topTierTabTopBarGroup, topTierTabTopBarStart, detailFragmentContainer, headerBackButton,
          headerBackground, headerBackgroundPremiumShopEnd, headerBackgroundPremiumShopStart,
          headerBottomBarrier, headerCloseButton, headerTitle, overlayFragmentContainer,
          overlayFragmentContainerContainer, promoBanner, skeletonContainer);
    }
    // Only a failed lookup reaches this point, and the message carries the resource name of the
    // first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
