/*
 * Collects the views of the account-activation layout into one immutable holder: a TextInputLayout
 * with its TextInputEditText, several TextViews, two Buttons, a CardView, a divider, and a Group
 * with a ProgressBar and a shade view. inflate builds the tree and passes its root to bind, which
 * looks up all fifteen children in a fixed order. The first null result stops the search and
 * becomes a NullPointerException naming that id; otherwise the constructor stores every view.
 * getRoot() returns the ConstraintLayout that contains them all.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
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

public final class FrTutorialActivateAccountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The edit text and its TextInputLayout are bound as two separate fields, each from its own id,
   * and both must be present.
   */
  @NonNull
  public final TextInputEditText activateAccountActivationCodeEditText;

  @NonNull
  public final TextInputLayout activateAccountActivationCodeEditTextLayout;

  @NonNull
  public final TextView activateAccountActivationLink;

  @NonNull
  public final CardView activateAccountCardView;

  @NonNull
  public final TextView activateAccountCheckSpam;

  /**
   * Typed only as View, so whatever class the layout uses for this id binds without a cast.
   */
  @NonNull
  public final View activateAccountDivider;

  @NonNull
  public final TextView activateAccountEMail;

  @NonNull
  public final TextView activateAccountEMailNotReceived;

  @NonNull
  public final TextView activateAccountError;

  @NonNull
  public final Button activateAccountReSendButton;

  @NonNull
  public final TextView activateAccountTitle;

  @NonNull
  public final Button activateAccountVerifyButton;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; setting its visibility applies
   * to every view it references, so callers can toggle that set through this one field.
   */
  @NonNull
  public final Group activatingAccountGroup;

  @NonNull
  public final ProgressBar activatingAccountProgressBar;

  /**
   * Also plain View; like the divider it accepts any view class under its id.
   */
  @NonNull
  public final View activatingAccountShade;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private FrTutorialActivateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText activateAccountActivationCodeEditText,
      @NonNull TextInputLayout activateAccountActivationCodeEditTextLayout,
      @NonNull TextView activateAccountActivationLink, @NonNull CardView activateAccountCardView,
      @NonNull TextView activateAccountCheckSpam, @NonNull View activateAccountDivider,
      @NonNull TextView activateAccountEMail, @NonNull TextView activateAccountEMailNotReceived,
      @NonNull TextView activateAccountError, @NonNull Button activateAccountReSendButton,
      @NonNull TextView activateAccountTitle, @NonNull Button activateAccountVerifyButton,
      @NonNull Group activatingAccountGroup, @NonNull ProgressBar activatingAccountProgressBar,
      @NonNull View activatingAccountShade) {
    this.rootView = rootView;
    this.activateAccountActivationCodeEditText = activateAccountActivationCodeEditText;
    this.activateAccountActivationCodeEditTextLayout = activateAccountActivationCodeEditTextLayout;
    this.activateAccountActivationLink = activateAccountActivationLink;
    this.activateAccountCardView = activateAccountCardView;
    this.activateAccountCheckSpam = activateAccountCheckSpam;
    this.activateAccountDivider = activateAccountDivider;
    this.activateAccountEMail = activateAccountEMail;
    this.activateAccountEMailNotReceived = activateAccountEMailNotReceived;
    this.activateAccountError = activateAccountError;
    this.activateAccountReSendButton = activateAccountReSendButton;
    this.activateAccountTitle = activateAccountTitle;
    this.activateAccountVerifyButton = activateAccountVerifyButton;
    this.activatingAccountGroup = activatingAccountGroup;
    this.activatingAccountProgressBar = activatingAccountProgressBar;
    this.activatingAccountShade = activatingAccountShade;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrTutorialActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root instead of the parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.fr_tutorial_activate_account, parent, false);
    if (attachToParent) {
      // Adding here means attachToParent true requires a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrTutorialActivateAccountBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.activate_account_activation_code_edit_text;
      // findChildViewById looks only below rootView and returns null if rootView is not a
      // ViewGroup, so a wrong root fails at this first id.
      TextInputEditText activateAccountActivationCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountActivationCodeEditText == null) {
        break missingId;
      }

      id = R.id.activate_account_activation_code_edit_text_layout;
      // Both ids are searched from the root rather than from each other, so each is found wherever
      // it sits under the root.
      TextInputLayout activateAccountActivationCodeEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountActivationCodeEditTextLayout == null) {
        break missingId;
      }

      id = R.id.activate_account_activation_link;
      TextView activateAccountActivationLink = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountActivationLink == null) {
        break missingId;
      }

      id = R.id.activate_account_card_view;
      CardView activateAccountCardView = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountCardView == null) {
        break missingId;
      }

      id = R.id.activate_account_check_spam;
      TextView activateAccountCheckSpam = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountCheckSpam == null) {
        break missingId;
      }

      id = R.id.activate_account_divider;
      View activateAccountDivider = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountDivider == null) {
        break missingId;
      }

      id = R.id.activate_account_e_mail;
      TextView activateAccountEMail = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountEMail == null) {
        break missingId;
      }

      id = R.id.activate_account_e_mail_not_received;
      TextView activateAccountEMailNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountEMailNotReceived == null) {
        break missingId;
      }

      id = R.id.activate_account_error;
      TextView activateAccountError = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountError == null) {
        break missingId;
      }

      id = R.id.activate_account_re_send_button;
      // Each typed lookup casts at assignment; if this id belongs to a view that is not a Button,
      // ClassCastException is thrown rather than a missing-view report.
      Button activateAccountReSendButton = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountReSendButton == null) {
        break missingId;
      }

      id = R.id.activate_account_title;
      TextView activateAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountTitle == null) {
        break missingId;
      }

      id = R.id.activate_account_verify_button;
      Button activateAccountVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (activateAccountVerifyButton == null) {
        break missingId;
      }

      id = R.id.activating_account_group;
      // The Group is found like any other child, since it is itself a view inside the
      // ConstraintLayout; the ids it references are not checked here.
      Group activatingAccountGroup = ViewBindings.findChildViewById(rootView, id);
      if (activatingAccountGroup == null) {
        break missingId;
      }

      id = R.id.activating_account_progress_bar;
      ProgressBar activatingAccountProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activatingAccountProgressBar == null) {
        break missingId;
      }

      id = R.id.activating_account_shade;
      View activatingAccountShade = ViewBindings.findChildViewById(rootView, id);
      if (activatingAccountShade == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups return non-null; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new FrTutorialActivateAccountBinding((ConstraintLayout) rootView,
          activateAccountActivationCodeEditText, activateAccountActivationCodeEditTextLayout,
          activateAccountActivationLink, activateAccountCardView, activateAccountCheckSpam,
          activateAccountDivider, activateAccountEMail, activateAccountEMailNotReceived,
          activateAccountError, activateAccountReSendButton, activateAccountTitle,
          activateAccountVerifyButton, activatingAccountGroup, activatingAccountProgressBar,
          activatingAccountShade);
    }
    // id holds the last value assigned before the break, so with the error text and the title both
    // absent the message ends in id/activate_account_error, the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
