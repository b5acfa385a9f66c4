/*
 * Wraps the ac_playground_foreground layout and exposes sixteen required child views as final
 * fields: button containers paired with their icons, the zoom controls, the notification views and
 * a progress bar. inflate creates the view tree and hands its root to bind. bind resolves each
 * child by ID in declaration order and builds the binding only when all of them are present. Only
 * the three-argument inflate is offered, so callers always pass a parent, which may be null, and
 * say whether to attach to it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class AcPlaygroundForegroundBinding {
  /**
   * Set from the root that bind received; the cast in bind requires that root to be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Each ...Container field and its matching ...Icon field are looked up separately by their own
   * IDs; bind does not check that the icon actually sits inside the container.
   */
  public final FrameLayout championsButtonContainer;

  public final ImageView championsButtonIcon;

  public final FrameLayout communityChallengeButtonContainer;

  public final ImageView communityChallengeButtonIcon;

  /**
   * A ConstraintLayout child separate from the root, found through its own end_side_rail_container
   * ID.
   */
  public final ConstraintLayout endSideRailContainer;

  public final FrameLayout notificationContainer;

  /**
   * Typed FrameLayout despite the Icon suffix; the image itself is the separate
   * notificationBellIcon ImageView.
   */
  public final FrameLayout notificationIcon;

  public final ImageView notificationBellIcon;

  public final ProgressBar progressBar;

  public final FrameLayout vipShopButtonContainer;

  public final ImageView vipShopButtonIcon;

  public final ConstraintLayout zoomButtonContainer;

  public final FrameLayout zoomMinusButtonContainer;

  public final ImageView zoomMinusButtonIcon;

  public final FrameLayout zoomPlusButtonContainer;

  public final ImageView zoomPlusButtonIcon;

  /**
   * Stores the references as given. The argument order must match the call at the end of bind:
   * many neighbouring parameters share a type, such as FrameLayout followed by ImageView, so a
   * swap would compile without error.
   */
  private AcPlaygroundForegroundBinding(ConstraintLayout rootView,
      FrameLayout championsButtonContainer, ImageView championsButtonIcon,
      FrameLayout communityChallengeButtonContainer, ImageView communityChallengeButtonIcon,
      ConstraintLayout endSideRailContainer, FrameLayout notificationContainer,
      FrameLayout notificationIcon, ImageView notificationBellIcon, ProgressBar progressBar,
      FrameLayout vipShopButtonContainer, ImageView vipShopButtonIcon,
      ConstraintLayout zoomButtonContainer, FrameLayout zoomMinusButtonContainer,
      ImageView zoomMinusButtonIcon, FrameLayout zoomPlusButtonContainer,
      ImageView zoomPlusButtonIcon) {
    this.rootView = rootView;
    this.championsButtonContainer = championsButtonContainer;
    this.championsButtonIcon = championsButtonIcon;
    this.communityChallengeButtonContainer = communityChallengeButtonContainer;
    this.communityChallengeButtonIcon = communityChallengeButtonIcon;
    this.endSideRailContainer = endSideRailContainer;
    this.notificationContainer = notificationContainer;
    this.notificationIcon = notificationIcon;
    this.notificationBellIcon = notificationBellIcon;
    this.progressBar = progressBar;
    this.vipShopButtonContainer = vipShopButtonContainer;
    this.vipShopButtonIcon = vipShopButtonIcon;
    this.zoomButtonContainer = zoomButtonContainer;
    this.zoomMinusButtonContainer = zoomMinusButtonContainer;
    this.zoomMinusButtonIcon = zoomMinusButtonIcon;
    this.zoomPlusButtonContainer = zoomPlusButtonContainer;
    this.zoomPlusButtonIcon = zoomPlusButtonIcon;
  }

  public static AcPlaygroundForegroundBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so that inflate returns the layout root, which is what bind
    // expects to search.
    View view = inflater.inflate(R.layout.ac_playground_foreground, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(view);
    }
    return AcPlaygroundForegroundBinding.bind(view);
  }

  public static AcPlaygroundForegroundBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // Lookups run in field order, so if both championsButtonContainer and zoomPlusButtonIcon are
      // missing, the exception names championsButtonContainer. If rootView is not a ViewGroup,
      // findChildViewById returns null at once and this first ID is reported.
      id = R.id.championsButtonContainer;
      FrameLayout championsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (championsButtonContainer == null) {
        break missingId;
      }

      id = R.id.championsButtonIcon;
      ImageView championsButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (championsButtonIcon == null) {
        break missingId;
      }

      id = R.id.communityChallengeButtonContainer;
      FrameLayout communityChallengeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityChallengeButtonContainer == null) {
        break missingId;
      }

      id = R.id.communityChallengeButtonIcon;
      ImageView communityChallengeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityChallengeButtonIcon == null) {
        break missingId;
      }

      id = R.id.end_side_rail_container;
      ConstraintLayout endSideRailContainer = ViewBindings.findChildViewById(rootView, id);
      if (endSideRailContainer == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      FrameLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      // The generic lookup result is assigned to a FrameLayout, so a view of another type under
      // notificationIcon throws a ClassCastException here instead of leading to a null check.
      FrameLayout notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationIcon_Bell;
      ImageView notificationBellIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationBellIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vipShopButtonContainer;
      FrameLayout vipShopButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipShopButtonContainer == null) {
        break missingId;
      }

      id = R.id.vipShopButtonIcon;
      ImageView vipShopButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipShopButtonIcon == null) {
        break missingId;
      }

      id = R.id.zoomButtonContainer;
      ConstraintLayout zoomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomButtonContainer == null) {
        break missingId;
      }

      id = R.id.zoomMinusButtonContainer;
      FrameLayout zoomMinusButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomMinusButtonContainer == null) {
        break missingId;
      }

      id = R.id.zoomMinusButtonIcon;
      ImageView zoomMinusButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (zoomMinusButtonIcon == null) {
        break missingId;
      }

      id = R.id.zoomPlusButtonContainer;
      FrameLayout zoomPlusButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomPlusButtonContainer == null) {
        break missingId;
      }

      id = R.id.zoomPlusButtonIcon;
      ImageView zoomPlusButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (zoomPlusButtonIcon == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views, so every public field of
      // the new binding is non-null.
      return new AcPlaygroundForegroundBinding((ConstraintLayout) rootView,
          championsButtonContainer, championsButtonIcon, communityChallengeButtonContainer,
          communityChallengeButtonIcon, endSideRailContainer, notificationContainer,
          notificationIcon, notificationBellIcon, progressBar, vipShopButtonContainer,
          vipShopButtonIcon, zoomButtonContainer, zoomMinusButtonContainer, zoomMinusButtonIcon,
          zoomPlusButtonContainer, zoomPlusButtonIcon);
    }
    // The resource name is resolved only on failure, so a successful bind never calls into
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
