/*
 * Gives typed access to the sixteen child views of the fr_tutorial_login layout, each found once
 * by id instead of at every use. Callers either call inflate, which builds the tree from the
 * layout resource and passes its root to bind, or call bind on a tree they already have. bind
 * looks up each child in a fixed order and throws on the first one that is absent, so a returned
 * object always has every field set. getRoot gives back the ConstraintLayout that holds them all.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FrTutorialLoginBinding {
  /**
   * Root of the bound tree; each public field below was found among its descendants by bind, so
   * all of them come from the same inflation.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailEditTextLayout;

  @NonNull
  public final TextView legalNotice;

  /**
   * A ConstraintLayout Group: setting its visibility applies to each view the layout lists under
   * it, so those views can be shown or hidden in one call.
   */
  @NonNull
  public final Group loggingInGroup;

  @NonNull
  public final ProgressBar loggingInProgressBar;

  /**
   * Typed only as View, so nothing beyond base View methods is available without a cast.
   */
  @NonNull
  public final View loggingInShade;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final CardView loginCardView;

  @NonNull
  public final ScrollView loginContainer;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final TextView loginExplanation;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordEditTextLayout;

  @NonNull
  public final TextView passwordTooShortHint;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private FrTutorialLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailEditTextLayout,
      @NonNull TextView legalNotice, @NonNull Group loggingInGroup,
      @NonNull ProgressBar loggingInProgressBar, @NonNull View loggingInShade,
      @NonNull Button loginButton, @NonNull CardView loginCardView,
      @NonNull ScrollView loginContainer, @NonNull TextView loginError,
      @NonNull TextView loginExplanation, @NonNull TextView loginTitle,
      @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordEditTextLayout,
      @NonNull TextView passwordTooShortHint) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailEditText = emailEditText;
    this.emailEditTextLayout = emailEditTextLayout;
    this.legalNotice = legalNotice;
    this.loggingInGroup = loggingInGroup;
    this.loggingInProgressBar = loggingInProgressBar;
    this.loggingInShade = loggingInShade;
    this.loginButton = loginButton;
    this.loginCardView = loginCardView;
    this.loginContainer = loginContainer;
    this.loginError = loginError;
    this.loginExplanation = loginExplanation;
    this.loginTitle = loginTitle;
    this.passwordEditText = passwordEditText;
    this.passwordEditTextLayout = passwordEditTextLayout;
    this.passwordTooShortHint = passwordTooShortHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent, when given, supplies LayoutParams for the new root even though attaching is deferred;
   * attachToParent true with a null parent fails with NullPointerException at addView.
   */
  @NonNull
  public static FrTutorialLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.fr_tutorial_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Casts the root to ConstraintLayout only at the end, so a root of another type throws
   * ClassCastException after every child lookup has passed.
   */
  @NonNull
  public static FrTutorialLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Reaching the return skips the throw below; a break jumps to it with id still set to the
    // lookup that failed. If login_button were absent, the first seven lookups succeed, id stays
    // R.id.login_button, and only that id is named even if later ones are missing too.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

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

      id = R.id.legal_notice;
      TextView legalNotice = ViewBindings.findChildViewById(rootView, id);
      if (legalNotice == null) {
        break missingId;
      }

      id = R.id.logging_in_group;
      Group loggingInGroup = ViewBindings.findChildViewById(rootView, id);
      if (loggingInGroup == null) {
        break missingId;
      }

      id = R.id.logging_in_progress_bar;
      ProgressBar loggingInProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loggingInProgressBar == null) {
        break missingId;
      }

      id = R.id.logging_in_shade;
      View loggingInShade = ViewBindings.findChildViewById(rootView, id);
      if (loggingInShade == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_card_view;
      CardView loginCardView = ViewBindings.findChildViewById(rootView, id);
      if (loginCardView == null) {
        break missingId;
      }

      id = R.id.login_container;
      ScrollView loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_error;
      TextView loginError = ViewBindings.findChildViewById(rootView, id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.login_explanation;
      TextView loginExplanation = ViewBindings.findChildViewById(rootView, id);
      if (loginExplanation == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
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

      return new FrTutorialLoginBinding((ConstraintLayout) rootView, backButton, emailEditText,
          emailEditTextLayout, legalNotice, loggingInGroup, loggingInProgressBar, loggingInShade,
          loginButton, loginCardView, loginContainer, loginError, loginExplanation, loginTitle,
          passwordEditText, passwordEditTextLayout, passwordTooShortHint);
    }
    // getResourceName gives the id in package:type/entry form, so the message pins down the exact
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
