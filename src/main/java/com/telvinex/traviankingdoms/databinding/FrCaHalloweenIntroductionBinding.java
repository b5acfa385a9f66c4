/*
 * Binds the fr_ca_halloween_introduction layout under a ScrollView root. It holds three sets of
 * header TextView, description TextView and ConstraintLayout icon, plus two plain View dividers
 * and three Buttons. inflate builds the tree and passes its root to bind, which looks up all
 * fourteen IDs in a fixed order and throws at the first one missing. The constructor is private,
 * so every binding comes from bind with all fields non-null.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCaHalloweenIntroductionBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ScrollView only after every lookup
   * succeeds.
   */
  private final ScrollView rootView;

  public final Button communityChallengesButton;

  public final TextView communityChallengesDescription;

  /**
   * Typed as plain View, so any view class with this ID is accepted; only an absent ID makes bind
   * fail.
   */
  public final View communityChallengesDivider;

  public final TextView communityChallengesHeader;

  /**
   * The icons are ConstraintLayouts, not ImageViews. If the layout switches one to another class,
   * the cast in bind throws ClassCastException.
   */
  public final ConstraintLayout communityChallengesIcon;

  public final Button maskButton;

  public final TextView masksDescription;

  public final View masksDivider;

  public final TextView masksHeader;

  public final ConstraintLayout masksIcon;

  public final TextView masterOfFireworksDescription;

  public final TextView masterOfFireworksHeader;

  public final ConstraintLayout masterOfFireworksIcon;

  public final Button offerButton;

  private FrCaHalloweenIntroductionBinding(ScrollView rootView,
      Button communityChallengesButton,
      TextView communityChallengesDescription, View communityChallengesDivider,
      TextView communityChallengesHeader,
      ConstraintLayout communityChallengesIcon, Button maskButton,
      TextView masksDescription, View masksDivider,
      TextView masksHeader, ConstraintLayout masksIcon,
      TextView masterOfFireworksDescription,
      TextView masterOfFireworksHeader,
      ConstraintLayout masterOfFireworksIcon, Button offerButton) {
    this.rootView = rootView;
    this.communityChallengesButton = communityChallengesButton;
    this.communityChallengesDescription = communityChallengesDescription;
    this.communityChallengesDivider = communityChallengesDivider;
    this.communityChallengesHeader = communityChallengesHeader;
    this.communityChallengesIcon = communityChallengesIcon;
    this.maskButton = maskButton;
    this.masksDescription = masksDescription;
    this.masksDivider = masksDivider;
    this.masksHeader = masksHeader;
    this.masksIcon = masksIcon;
    this.masterOfFireworksDescription = masterOfFireworksDescription;
    this.masterOfFireworksHeader = masterOfFireworksHeader;
    this.masterOfFireworksIcon = masterOfFireworksIcon;
    this.offerButton = offerButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null. false is passed to inflate so the
   * returned view is this layout's root, which bind requires.
   */
  public static FrCaHalloweenIntroductionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_ca_halloween_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses the generic findChildViewById, so the declared type of the receiving variable
   * decides the cast.
   */
  public static FrCaHalloweenIntroductionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.community_challenges_button;
      Button communityChallengesButton = ViewBindings.findChildViewById(rootView, id);
      if (communityChallengesButton == null) {
        break missingId;
      }

      id = R.id.community_challenges_description;
      TextView communityChallengesDescription = ViewBindings.findChildViewById(rootView, id);
      if (communityChallengesDescription == null) {
        break missingId;
      }

      // With View as the declared type, this check can fail only on a missing ID, never on the
      // view's class.
      id = R.id.community_challenges_divider;
      View communityChallengesDivider = ViewBindings.findChildViewById(rootView, id);
      if (communityChallengesDivider == null) {
        break missingId;
      }

      id = R.id.community_challenges_header;
      TextView communityChallengesHeader = ViewBindings.findChildViewById(rootView, id);
      if (communityChallengesHeader == null) {
        break missingId;
      }

      id = R.id.community_challenges_icon;
      ConstraintLayout communityChallengesIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityChallengesIcon == null) {
        break missingId;
      }

      id = R.id.mask_button;
      Button maskButton = ViewBindings.findChildViewById(rootView, id);
      if (maskButton == null) {
        break missingId;
      }

      id = R.id.masks_description;
      TextView masksDescription = ViewBindings.findChildViewById(rootView, id);
      if (masksDescription == null) {
        break missingId;
      }

      id = R.id.masks_divider;
      // The masks divider is also a plain View, so it can only fail on a missing ID.
      View masksDivider = ViewBindings.findChildViewById(rootView, id);
      if (masksDivider == null) {
        break missingId;
      }

      id = R.id.masks_header;
      TextView masksHeader = ViewBindings.findChildViewById(rootView, id);
      if (masksHeader == null) {
        break missingId;
      }

      id = R.id.masks_icon;
      ConstraintLayout masksIcon = ViewBindings.findChildViewById(rootView, id);
      if (masksIcon == null) {
        break missingId;
      }

      id = R.id.master_of_fireworks_description;
      TextView masterOfFireworksDescription = ViewBindings.findChildViewById(rootView, id);
      if (masterOfFireworksDescription == null) {
        break missingId;
      }

      id = R.id.master_of_fireworks_header;
      TextView masterOfFireworksHeader = ViewBindings.findChildViewById(rootView, id);
      if (masterOfFireworksHeader == null) {
        break missingId;
      }

      id = R.id.master_of_fireworks_icon;
      ConstraintLayout masterOfFireworksIcon = ViewBindings.findChildViewById(rootView, id);
      if (masterOfFireworksIcon == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, only the root cast can still fail.
      id = R.id.offer_button;
      Button offerButton = ViewBindings.findChildViewById(rootView, id);
      if (offerButton == null) {
        break missingId;
      }

      // The ScrollView cast happens here, after all fourteen views were found.
      return new FrCaHalloweenIntroductionBinding((ScrollView) rootView, communityChallengesButton,
          communityChallengesDescription, communityChallengesDivider, communityChallengesHeader,
          communityChallengesIcon, maskButton, masksDescription, masksDivider, masksHeader,
          masksIcon, masterOfFireworksDescription, masterOfFireworksHeader, masterOfFireworksIcon,
          offerButton);
    }
    // Example: all five community_challenges views and mask_button are found but masks_description
    // is missing. id is left at R.id.masks_description, so the exception names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
