/*
 * Gives typed access to the twenty-eight child views of the fr_tutorial_registration layout, each
 * found once by id. inflate builds the tree from the layout resource and passes its root to bind;
 * bind can also be called directly on a tree inflated elsewhere. bind looks up the children in a
 * fixed order, throws on the first absent one, and otherwise hands them all to the private
 * constructor, so a returned object has every field set. getRoot gives back the ConstraintLayout
 * that contains them.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telvinex.traviankingdoms.R;

public final class FrTutorialRegistrationBinding {
  /**
   * Root of the bound tree; every public field below is one of its descendants, so all come from
   * the same inflation.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound like every other child, so the layout must define child_fragment_container even when no
   * content is ever placed in it.
   */
  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final TextView createAccountTitle;

  /**
   * The edit text and the Material TextInputLayout below are bound as separate fields; the layout
   * can show a hint and error for a text field, while the text itself is read from the edit text.
   */
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailEditTextLayout;

  /**
   * facebookLoginButton, googleLoginButton and vkLoginButton are all plain Buttons; this class
   * only holds them and attaches no click handling.
   */
  @NonNull
  public final Button facebookLoginButton;

  @NonNull
  public final Button googleLoginButton;

  @NonNull
  public final Button helpCenterButton;

  @NonNull
  public final TextView legalNotice;

  /**
   * Field name differs from its id, R.id.or; lookup goes by id, so the layout must keep or even if
   * this field is renamed.
   */
  @NonNull
  public final TextView orText;

  @NonNull
  public final CardView orCardView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordEditTextLayout;

  @NonNull
  public final TextView passwordTooShortHint;

  /**
   * Distinct from registrationGroup below; each is a ConstraintLayout Group whose visibility
   * applies to the views the layout lists under it, so toggling the wrong one affects a different
   * set.
   */
  @NonNull
  public final Group registeringGroup;

  @NonNull
  public final ProgressBar registeringProgressBar;

  /**
   * Typed only as View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View registeringShade;

  @NonNull
  public final Button registrationButton;

  @NonNull
  public final CardView registrationCardView;

  /**
   * A ScrollView may hold only one direct child, a platform rule the layout must follow for
   * registration_container.
   */
  @NonNull
  public final ScrollView registrationContainer;

  /**
   * registrationError and socialRegistrationError are separate TextViews, so text set on one does
   * not appear in the other.
   */
  @NonNull
  public final TextView registrationError;

  @NonNull
  public final Group registrationGroup;

  @NonNull
  public final TextView registrationTitle;

  @NonNull
  public final CardView registrationTitleCardView;

  @NonNull
  public final TextView signUpSocialsTitle;

  @NonNull
  public final TextView socialRegistrationError;

  /**
   * A CheckBox, so its checked state is read with isChecked; the binding itself never reads or
   * sets it.
   */
  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final Button vkLoginButton;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FrTutorialRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout childFragmentContainer, @NonNull TextView createAccountTitle,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailEditTextLayout,
      @NonNull Button facebookLoginButton, @NonNull Button googleLoginButton,
      @NonNull Button helpCenterButton, @NonNull TextView legalNotice, @NonNull TextView orText,
      @NonNull CardView orCardView, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordEditTextLayout, @NonNull TextView passwordTooShortHint,
      @NonNull Group registeringGroup, @NonNull ProgressBar registeringProgressBar,
      @NonNull View registeringShade, @NonNull Button registrationButton,
      @NonNull CardView registrationCardView, @NonNull ScrollView registrationContainer,
      @NonNull TextView registrationError, @NonNull Group registrationGroup,
      @NonNull TextView registrationTitle, @NonNull CardView registrationTitleCardView,
      @NonNull TextView signUpSocialsTitle, @NonNull TextView socialRegistrationError,
      @NonNull CheckBox termsCheckbox, @NonNull TextView termsText,
      @NonNull Button vkLoginButton) {
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
    this.createAccountTitle = createAccountTitle;
    this.emailEditText = emailEditText;
    this.emailEditTextLayout = emailEditTextLayout;
    this.facebookLoginButton = facebookLoginButton;
    this.googleLoginButton = googleLoginButton;
    this.helpCenterButton = helpCenterButton;
    this.legalNotice = legalNotice;
    this.orText = orText;
    this.orCardView = orCardView;
    this.passwordEditText = passwordEditText;
    this.passwordEditTextLayout = passwordEditTextLayout;
    this.passwordTooShortHint = passwordTooShortHint;
    this.registeringGroup = registeringGroup;
    this.registeringProgressBar = registeringProgressBar;
    this.registeringShade = registeringShade;
    this.registrationButton = registrationButton;
    this.registrationCardView = registrationCardView;
    this.registrationContainer = registrationContainer;
    this.registrationError = registrationError;
    this.registrationGroup = registrationGroup;
    this.registrationTitle = registrationTitle;
    this.registrationTitleCardView = registrationTitleCardView;
    this.signUpSocialsTitle = signUpSocialsTitle;
    this.socialRegistrationError = socialRegistrationError;
    this.termsCheckbox = termsCheckbox;
    this.termsText = termsText;
    this.vkLoginButton = vkLoginButton;
  }

  /**
   * Returns the same root on every call; this is the view to show or attach, since the fields are
   * only its descendants.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent, when given, supplies LayoutParams for the new root; attachToParent true with a null
   * parent fails with NullPointerException at addView.
   */
  @NonNull
  public static FrTutorialRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent, which bind must
    // cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.fr_tutorial_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up twenty-eight children before casting the root, so a wrong root type shows up as
   * ClassCastException only once all lookups pass.
   */
  @NonNull
  public static FrTutorialRegistrationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The return inside skips the throw below, and a break jumps to it with id holding the failed
    // lookup. If registration_button were absent, sixteen lookups succeed first, id stays
    // R.id.registration_button, and any later missing ids go unreported.
    missingId: {
      id = R.id.child_fragment_container;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.create_account_title;
      TextView createAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (createAccountTitle == null) {
        break missingId;
      }

      // The e_mail_ ids and the email field names differ; the layout must use the ids as written
      // here.
      id = R.id.e_mail_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.e_mail_edit_text_layout;
      TextInputLayout emailEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextLayout == null) {
        break missingId;
      }

      id = R.id.facebook_login_button;
      Button facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.google_login_button;
      Button googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = R.id.help_center_button;
      Button helpCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterButton == null) {
        break missingId;
      }

      id = R.id.legal_notice;
      TextView legalNotice = ViewBindings.findChildViewById(rootView, id);
      if (legalNotice == null) {
        break missingId;
      }

      id = R.id.or;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.or_card_view;
      CardView orCardView = ViewBindings.findChildViewById(rootView, id);
      if (orCardView == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text_layout;
      TextInputLayout passwordEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditTextLayout == null) {
        break missingId;
      }

      id = R.id.password_too_short_hint;
      TextView passwordTooShortHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordTooShortHint == null) {
        break missingId;
      }

      id = R.id.registering_group;
      Group registeringGroup = ViewBindings.findChildViewById(rootView, id);
      if (registeringGroup == null) {
        break missingId;
      }

      id = R.id.registering_progress_bar;
      ProgressBar registeringProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (registeringProgressBar == null) {
        break missingId;
      }

      id = R.id.registering_shade;
      View registeringShade = ViewBindings.findChildViewById(rootView, id);
      if (registeringShade == null) {
        break missingId;
      }

      id = R.id.registration_button;
      Button registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.registration_card_view;
      CardView registrationCardView = ViewBindings.findChildViewById(rootView, id);
      if (registrationCardView == null) {
        break missingId;
      }

      id = R.id.registration_container;
      ScrollView registrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationContainer == null) {
        break missingId;
      }

      id = R.id.registration_error;
      TextView registrationError = ViewBindings.findChildViewById(rootView, id);
      if (registrationError == null) {
        break missingId;
      }

      id = R.id.registration_group;
      Group registrationGroup = ViewBindings.findChildViewById(rootView, id);
      if (registrationGroup == null) {
        break missingId;
      }

      id = R.id.registration_title;
      TextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      id = R.id.registration_title_card_view;
      CardView registrationTitleCardView = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitleCardView == null) {
        break missingId;
      }

      id = R.id.sign_up_socials_title;
      TextView signUpSocialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (signUpSocialsTitle == null) {
        break missingId;
      }

      id = R.id.social_registration_error;
      TextView socialRegistrationError = ViewBindings.findChildViewById(rootView, id);
      if (socialRegistrationError == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.vk_login_button;
      Button vkLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (vkLoginButton == null) {
        break missingId;
      }

      // Every local here is non-null, having passed its check above; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FrTutorialRegistrationBinding((ConstraintLayout) rootView, childFragmentContainer,
          createAccountTitle, emailEditText, emailEditTextLayout, facebookLoginButton,
          googleLoginButton, helpCenterButton, legalNotice, orText, orCardView, passwordEditText,
          passwordEditTextLayout, passwordTooShortHint, registeringGroup, registeringProgressBar,
          registeringShade, registrationButton, registrationCardView, registrationContainer,
          registrationError, registrationGroup, registrationTitle, registrationTitleCardView,
          signUpSocialsTitle, socialRegistrationError, termsCheckbox, termsText, vkLoginButton);
    }
    // getResourceName returns the id in package:type/entry form, so the message names the exact
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so callers never get a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
