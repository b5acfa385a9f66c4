/*
 * Gathers the views of the finish-social-registration layout into a final holder: three Buttons,
 * several TextViews, a CheckBox, a CardView, a ScrollView, and a Group with a ProgressBar and a
 * shade view. inflate creates the tree and passes its root to bind, which resolves all thirteen
 * children by id in order and throws on the first one missing. Only when all are found does it
 * build the holder, whose getRoot() returns the enclosing ConstraintLayout.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrTutorialFinishSocialRegistrationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button finishSocialRegistrationButton;

  @NonNull
  public final TextView finishSocialRegistrationError;

  @NonNull
  public final TextView finishSocialRegistrationExplanation;

  @NonNull
  public final TextView finishSocialRegistrationTitle;

  /**
   * Visibility set on this Group is applied to each view it references; the binding itself only
   * fetches it.
   */
  @NonNull
  public final Group finishingSocialRegistrationGroup;

  @NonNull
  public final ProgressBar finishingSocialRegistrationProgressBar;

  @NonNull
  public final View finishingSocialRegistrationShade;

  @NonNull
  public final Button helpCenterButton;

  @NonNull
  public final CardView loginCardView;

  @NonNull
  public final ScrollView loginContainer;

  /**
   * The CheckBox and its TextView are separate fields from separate ids; the binding keeps no link
   * between them.
   */
  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final TextView termsText;

  /**
   * Only bind calls this constructor, with every view already checked non-null; the fields are
   * final and never reassigned.
   */
  private FrTutorialFinishSocialRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull Button finishSocialRegistrationButton,
      @NonNull TextView finishSocialRegistrationError,
      @NonNull TextView finishSocialRegistrationExplanation,
      @NonNull TextView finishSocialRegistrationTitle, @NonNull Group finishingSocialRegistrationGroup,
      @NonNull ProgressBar finishingSocialRegistrationProgressBar,
      @NonNull View finishingSocialRegistrationShade, @NonNull Button helpCenterButton,
      @NonNull CardView loginCardView, @NonNull ScrollView loginContainer,
      @NonNull CheckBox termsCheckbox, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.finishSocialRegistrationButton = finishSocialRegistrationButton;
    this.finishSocialRegistrationError = finishSocialRegistrationError;
    this.finishSocialRegistrationExplanation = finishSocialRegistrationExplanation;
    this.finishSocialRegistrationTitle = finishSocialRegistrationTitle;
    this.finishingSocialRegistrationGroup = finishingSocialRegistrationGroup;
    this.finishingSocialRegistrationProgressBar = finishingSocialRegistrationProgressBar;
    this.finishingSocialRegistrationShade = finishingSocialRegistrationShade;
    this.helpCenterButton = helpCenterButton;
    this.loginCardView = loginCardView;
    this.loginContainer = loginContainer;
    this.termsCheckbox = termsCheckbox;
    this.termsText = termsText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrTutorialFinishSocialRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fr_tutorial_finish_social_registration, parent, false);
    // addView on a null parent throws NullPointerException, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrTutorialFinishSocialRegistrationBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.back_button;
      // A root that is not a ViewGroup gives null from findChildViewById for every id, so this
      // first lookup fails and back_button is reported.
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.finish_social_registration_button;
      Button finishSocialRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (finishSocialRegistrationButton == null) {
        break missingId;
      }

      id = R.id.finish_social_registration_error;
      TextView finishSocialRegistrationError = ViewBindings.findChildViewById(rootView, id);
      if (finishSocialRegistrationError == null) {
        break missingId;
      }

      id = R.id.finish_social_registration_explanation;
      TextView finishSocialRegistrationExplanation = ViewBindings.findChildViewById(rootView, id);
      if (finishSocialRegistrationExplanation == null) {
        break missingId;
      }

      id = R.id.finish_social_registration_title;
      TextView finishSocialRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (finishSocialRegistrationTitle == null) {
        break missingId;
      }

      id = R.id.finishing_social_registration_group;
      // Group is a View subclass and a child of the ConstraintLayout, so the same descendant
      // search finds it.
      Group finishingSocialRegistrationGroup = ViewBindings.findChildViewById(rootView, id);
      if (finishingSocialRegistrationGroup == null) {
        break missingId;
      }

      id = R.id.finishing_social_registration_progress_bar;
      ProgressBar finishingSocialRegistrationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (finishingSocialRegistrationProgressBar == null) {
        break missingId;
      }

      id = R.id.finishing_social_registration_shade;
      // The shade is plain View, so any view class under this id binds.
      View finishingSocialRegistrationShade = ViewBindings.findChildViewById(rootView, id);
      if (finishingSocialRegistrationShade == null) {
        break missingId;
      }

      id = R.id.help_center_button;
      Button helpCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterButton == null) {
        break missingId;
      }

      id = R.id.login_card_view;
      CardView loginCardView = ViewBindings.findChildViewById(rootView, id);
      if (loginCardView == null) {
        break missingId;
      }

      id = R.id.login_container;
      // Cast at assignment: a different view class under login_container throws
      // ClassCastException, not the missing-id exception.
      ScrollView loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      // Only presence is checked; the checkbox state is left as inflated from the layout.
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Runs only once all thirteen views exist; the root cast throws ClassCastException for any
      // root other than a ConstraintLayout.
      return new FrTutorialFinishSocialRegistrationBinding((ConstraintLayout) rootView, backButton,
          finishSocialRegistrationButton, finishSocialRegistrationError,
          finishSocialRegistrationExplanation, finishSocialRegistrationTitle,
          finishingSocialRegistrationGroup, finishingSocialRegistrationProgressBar,
          finishingSocialRegistrationShade, helpCenterButton, loginCardView, loginContainer,
          termsCheckbox, termsText);
    }
    // With several views absent the message names the first in lookup order, for example
    // back_button ahead of terms_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
