/*
 * Gives typed access to the nineteen children of the kingdom hierarchy change cell, whose root is
 * a ConstraintContentBoxView. inflate creates the layout and passes its root to bind; bind checks
 * each id in a fixed order, and the private constructor only receives views that were found. Group
 * and Barrier entries are looked up by id like any other view, so a layout without them fails just
 * as a missing image would. Every field is final and non-null for the life of an instance.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

public final class CellKingdomHierarchyChangeBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to ConstraintContentBoxView, so a layout
   * with another root type fails with ClassCastException.
   */
  private final ConstraintContentBoxView rootView;

  public final ImageView backgroundImage;

  public final TextView consequences;

  public final ImageView expandIndicator;

  public final ConstraintLayout expandedContent;

  public final ImageView firstPlayer;

  public final Group firstPlayerGroup;

  public final TextView firstPlayerName;

  public final TextView longDescription;

  public final ConstraintLayout playerContainer;

  public final ProgressBar progressBar;

  public final ImageView promotionDemotionBackground;

  public final ImageView promotionDemotionIcon;

  public final Group promotionDemotionIconGroup;

  public final ImageView secondPlayer;

  public final Group secondPlayerGroup;

  public final TextView secondPlayerName;

  public final TextView shortDescription;

  public final ImageView swapIcon;

  public final Barrier topBarrier;

  /**
   * Called only from bind once all nineteen lookups succeed. Seven parameters are ImageView and
   * three are Group, so the argument order here and in bind must stay aligned or the wrong view
   * lands in a field without any compile error.
   */
  private CellKingdomHierarchyChangeBinding(ConstraintContentBoxView rootView,
      ImageView backgroundImage, TextView consequences,
      ImageView expandIndicator, ConstraintLayout expandedContent,
      ImageView firstPlayer, Group firstPlayerGroup,
      TextView firstPlayerName, TextView longDescription,
      ConstraintLayout playerContainer, ProgressBar progressBar,
      ImageView promotionDemotionBackground, ImageView promotionDemotionIcon,
      Group promotionDemotionIconGroup, ImageView secondPlayer,
      Group secondPlayerGroup, TextView secondPlayerName,
      TextView shortDescription, ImageView swapIcon,
      Barrier topBarrier) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.consequences = consequences;
    this.expandIndicator = expandIndicator;
    this.expandedContent = expandedContent;
    this.firstPlayer = firstPlayer;
    this.firstPlayerGroup = firstPlayerGroup;
    this.firstPlayerName = firstPlayerName;
    this.longDescription = longDescription;
    this.playerContainer = playerContainer;
    this.progressBar = progressBar;
    this.promotionDemotionBackground = promotionDemotionBackground;
    this.promotionDemotionIcon = promotionDemotionIcon;
    this.promotionDemotionIconGroup = promotionDemotionIconGroup;
    this.secondPlayer = secondPlayer;
    this.secondPlayerGroup = secondPlayerGroup;
    this.secondPlayerName = secondPlayerName;
    this.shortDescription = shortDescription;
    this.swapIcon = swapIcon;
    this.topBarrier = topBarrier;
  }

  public ConstraintContentBoxView getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attach false and added to parent afterwards only on request, so
   * bind always receives the inflated root.
   */
  public static CellKingdomHierarchyChangeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_kingdom_hierarchy_change, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in the order listed, breaking out of the labelled block at the first
   * null, which leaves id naming that view for the error message.
   */
  public static CellKingdomHierarchyChangeBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      // Only the view tree under rootView is searched, so short ids such as background_image and
      // progress_bar resolve to children of this layout.
      id = R.id.background_image;
      // The generic lookup casts at the assignment: a view with this id but of a different class
      // raises ClassCastException here, not the missing-view exception below.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.consequences;
      TextView consequences = ViewBindings.findChildViewById(rootView, id);
      if (consequences == null) {
        break missingId;
      }

      id = R.id.expand_indicator;
      ImageView expandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandIndicator == null) {
        break missingId;
      }

      id = R.id.expanded_content;
      ConstraintLayout expandedContent = ViewBindings.findChildViewById(rootView, id);
      if (expandedContent == null) {
        break missingId;
      }

      id = R.id.first_player;
      ImageView firstPlayer = ViewBindings.findChildViewById(rootView, id);
      if (firstPlayer == null) {
        break missingId;
      }

      id = R.id.first_player_group;
      // Group is a ConstraintLayout helper that is itself a View, so it is found and null-checked
      // the same way as the visible children.
      Group firstPlayerGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstPlayerGroup == null) {
        break missingId;
      }

      id = R.id.first_player_name;
      TextView firstPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (firstPlayerName == null) {
        break missingId;
      }

      id = R.id.long_description;
      TextView longDescription = ViewBindings.findChildViewById(rootView, id);
      if (longDescription == null) {
        break missingId;
      }

      id = R.id.player_container;
      ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promotion_demotion_background;
      ImageView promotionDemotionBackground = ViewBindings.findChildViewById(rootView, id);
      if (promotionDemotionBackground == null) {
        break missingId;
      }

      id = R.id.promotion_demotion_icon;
      ImageView promotionDemotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (promotionDemotionIcon == null) {
        break missingId;
      }

      id = R.id.promotion_demotion_icon_group;
      Group promotionDemotionIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (promotionDemotionIconGroup == null) {
        break missingId;
      }

      id = R.id.second_player;
      ImageView secondPlayer = ViewBindings.findChildViewById(rootView, id);
      if (secondPlayer == null) {
        break missingId;
      }

      id = R.id.second_player_group;
      Group secondPlayerGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondPlayerGroup == null) {
        break missingId;
      }

      id = R.id.second_player_name;
      TextView secondPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (secondPlayerName == null) {
        break missingId;
      }

      id = R.id.short_description;
      TextView shortDescription = ViewBindings.findChildViewById(rootView, id);
      if (shortDescription == null) {
        break missingId;
      }

      id = R.id.swap_icon;
      ImageView swapIcon = ViewBindings.findChildViewById(rootView, id);
      if (swapIcon == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      // The barrier is the last check, so it is reported only when every earlier id was present;
      // with both swap_icon and top_barrier absent, the message names swap_icon.
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The constructor gets each found view in declaration order; the root cast is the final step
      // and can fail even after all lookups succeed.
      return new CellKingdomHierarchyChangeBinding((ConstraintContentBoxView) rootView,
          backgroundImage, consequences, expandIndicator, expandedContent, firstPlayer,
          firstPlayerGroup, firstPlayerName, longDescription, playerContainer, progressBar,
          promotionDemotionBackground, promotionDemotionIcon, promotionDemotionIconGroup,
          secondPlayer, secondPlayerGroup, secondPlayerName, shortDescription, swapIcon,
          topBarrier);
    }
    // Only a break reaches this point; getResourceName converts the int id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
