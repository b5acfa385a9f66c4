/*
 * Binds the birthday-introduction layout, rooted at a ScrollView, to its child views, and treats
 * some children as required and others as optional. bind looks up twenty required views in a fixed
 * order and throws a NullPointerException naming the first one missing; it calls the private
 * constructor only when all twenty are found. The constructor then looks up open_link_button and
 * great_deals_button with no check, so those two fields may be null and callers must test them
 * before use. inflate builds the tree from R.layout.fr_co_birthday_introduction and sends its root
 * through bind, so both entry points run the same checks.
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

public final class FrCoBirthdayIntroductionBinding {
  /**
   * Holds the view passed to bind, cast to ScrollView; every lookup searches only beneath it.
   */
  private final ScrollView rootView;

  /**
   * Required views come in groups of button, description, header and icon. The
   * community-challenges, fireworks and master-of-fireworks groups also have a divider; the
   * cosmetics group does not.
   */
  public final Button communityChallengesButton;

  public final TextView communityChallengesDescription;

  /**
   * Dividers are typed as plain View, so any view class with this id passes the lookup; only the
   * id has to be present.
   */
  public final View communityChallengesDivider;

  public final TextView communityChallengesHeader;

  /**
   * Icons are typed as ConstraintLayout. A view of another class under this id fails with
   * ClassCastException at the assignment in bind, not with the missing-view error.
   */
  public final ConstraintLayout communityChallengesIcon;

  public final Button cosmeticsButton;

  public final TextView cosmeticsDescription;

  public final TextView cosmeticsHeader;

  public final ConstraintLayout cosmeticsIcon;

  public final Button fireworksButton;

  /**
   * Bound from its own id, fireworks_button_2, separately from fireworksButton; both are required.
   */
  public final Button fireworksButton2;

  public final TextView fireworksDescription;

  public final View fireworksDivider;

  public final TextView fireworksHeader;

  public final ConstraintLayout fireworksIcon;

  public final Button masterOfFireworksButton;

  public final TextView masterOfFireworksDescription;

  public final View masterOfFireworksDivider;

  public final TextView masterOfFireworksHeader;

  public final ConstraintLayout masterOfFireworksIcon;

  /**
   * Unlike every other view field, this field and openLinkButton are set in the constructor
   * without a null check, so either may be null when the layout lacks that id.
   */
  public final Button greatDealsButton;

  public final Button openLinkButton;

  /**
   * Receives only the twenty required views, which bind has already checked; the two optional
   * buttons are not parameters and are resolved here instead.
   */
  private FrCoBirthdayIntroductionBinding(ScrollView rootView,
      Button communityChallengesButton,
      TextView communityChallengesDescription, View communityChallengesDivider,
      TextView communityChallengesHeader, ConstraintLayout communityChallengesIcon,
      Button cosmeticsButton, TextView cosmeticsDescription,
      TextView cosmeticsHeader, ConstraintLayout cosmeticsIcon,
      Button fireworksButton, Button fireworksButton2,
      TextView fireworksDescription, View fireworksDivider,
      TextView fireworksHeader, ConstraintLayout fireworksIcon,
      Button masterOfFireworksButton, TextView masterOfFireworksDescription,
      View masterOfFireworksDivider, TextView masterOfFireworksHeader,
      ConstraintLayout masterOfFireworksIcon) {
    this.rootView = rootView;
    // Looking these up here keeps their absence out of bind's error path: findChildViewById
    // returns null and that null becomes the field value.
    this.openLinkButton = ViewBindings.findChildViewById(rootView, R.id.open_link_button);
    this.greatDealsButton = ViewBindings.findChildViewById(rootView, R.id.great_deals_button);
    this.communityChallengesButton = communityChallengesButton;
    this.communityChallengesDescription = communityChallengesDescription;
    this.communityChallengesDivider = communityChallengesDivider;
    this.communityChallengesHeader = communityChallengesHeader;
    this.communityChallengesIcon = communityChallengesIcon;
    this.cosmeticsButton = cosmeticsButton;
    this.cosmeticsDescription = cosmeticsDescription;
    this.cosmeticsHeader = cosmeticsHeader;
    this.cosmeticsIcon = cosmeticsIcon;
    this.fireworksButton = fireworksButton;
    this.fireworksButton2 = fireworksButton2;
    this.fireworksDescription = fireworksDescription;
    this.fireworksDivider = fireworksDivider;
    this.fireworksHeader = fireworksHeader;
    this.fireworksIcon = fireworksIcon;
    this.masterOfFireworksButton = masterOfFireworksButton;
    this.masterOfFireworksDescription = masterOfFireworksDescription;
    this.masterOfFireworksDivider = masterOfFireworksDivider;
    this.masterOfFireworksHeader = masterOfFireworksHeader;
    this.masterOfFireworksIcon = masterOfFireworksIcon;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FrCoBirthdayIntroductionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned; parent is still used to
    // resolve the root's layout parameters.
    View root = inflater.inflate(R.layout.fr_co_birthday_introduction, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Attachment happens before bind, so a missing required view
      // throws after the tree is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrCoBirthdayIntroductionBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Whichever lookup fails first breaks out of this block with its id left in id, and no later
    // lookups run.
    missingId: {
      // The order of these twenty lookups decides which id appears in the message. Example: if
      // both cosmetics_header and fireworks_icon are absent, lookups stop at cosmetics_header, the
      // eighth, and only it is reported.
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

      id = R.id.cosmetics_button;
      Button cosmeticsButton = ViewBindings.findChildViewById(rootView, id);
      if (cosmeticsButton == null) {
        break missingId;
      }

      id = R.id.cosmetics_description;
      TextView cosmeticsDescription = ViewBindings.findChildViewById(rootView, id);
      if (cosmeticsDescription == null) {
        break missingId;
      }

      id = R.id.cosmetics_header;
      TextView cosmeticsHeader = ViewBindings.findChildViewById(rootView, id);
      if (cosmeticsHeader == null) {
        break missingId;
      }

      id = R.id.cosmetics_icon;
      ConstraintLayout cosmeticsIcon = ViewBindings.findChildViewById(rootView, id);
      if (cosmeticsIcon == null) {
        break missingId;
      }

      id = R.id.fireworks_button;
      Button fireworksButton = ViewBindings.findChildViewById(rootView, id);
      if (fireworksButton == null) {
        break missingId;
      }

      id = R.id.fireworks_button_2;
      Button fireworksButton2 = ViewBindings.findChildViewById(rootView, id);
      if (fireworksButton2 == null) {
        break missingId;
      }

      id = R.id.fireworks_description;
      TextView fireworksDescription = ViewBindings.findChildViewById(rootView, id);
      if (fireworksDescription == null) {
        break missingId;
      }

      id = R.id.fireworks_divider;
      View fireworksDivider = ViewBindings.findChildViewById(rootView, id);
      if (fireworksDivider == null) {
        break missingId;
      }

      id = R.id.fireworks_header;
      TextView fireworksHeader = ViewBindings.findChildViewById(rootView, id);
      if (fireworksHeader == null) {
        break missingId;
      }

      id = R.id.fireworks_icon;
      ConstraintLayout fireworksIcon = ViewBindings.findChildViewById(rootView, id);
      if (fireworksIcon == null) {
        break missingId;
      }

      id = R.id.master_of_fireworks_button;
      Button masterOfFireworksButton = ViewBindings.findChildViewById(rootView, id);
      if (masterOfFireworksButton == null) {
        break missingId;
      }

      id = R.id.master_of_fireworks_description;
      TextView masterOfFireworksDescription = ViewBindings.findChildViewById(rootView, id);
      if (masterOfFireworksDescription == null) {
        break missingId;
      }

      id = R.id.master_of_fireworks_divider;
      View masterOfFireworksDivider = ViewBindings.findChildViewById(rootView, id);
      if (masterOfFireworksDivider == null) {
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

      // Reached only with all twenty views found; the cast requires the root to be a ScrollView.
      // The optional buttons are looked up next, inside the constructor.
      return new FrCoBirthdayIntroductionBinding((ScrollView) rootView, communityChallengesButton,
          communityChallengesDescription, communityChallengesDivider, communityChallengesHeader,
          communityChallengesIcon, cosmeticsButton, cosmeticsDescription, cosmeticsHeader,
          cosmeticsIcon, fireworksButton, fireworksButton2, fireworksDescription, fireworksDivider,
          fireworksHeader, fireworksIcon, masterOfFireworksButton, masterOfFireworksDescription,
          masterOfFireworksDivider, masterOfFireworksHeader, masterOfFireworksIcon);
    }
    // getResourceName gives the "package:type/entry" name of the failing id, so the message is
    // readable without mapping integers back to resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
