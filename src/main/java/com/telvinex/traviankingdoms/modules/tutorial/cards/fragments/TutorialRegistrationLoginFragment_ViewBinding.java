/*
 * Connects TutorialRegistrationLoginFragment's fields to views found by id in a source view and
 * wires its two click handlers, then undoes both in unbind. The constructor fills four text fields
 * and the submit button, and routes clicks on the submit and back views to onClickSubmit and
 * onClickNavigationBack. The clicked views are kept in fields so unbind can detach their listeners
 * later. The target reference is both the marker of a live binding and the thing unbind clears.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class TutorialRegistrationLoginFragment_ViewBinding implements Unbinder {
  private TutorialRegistrationLoginFragment target;

  /**
   * Holds the submit view so unbind can clear its click listener.
   */
  private View view2131296482;

  private View view2131296479;

  public TutorialRegistrationLoginFragment_ViewBinding(final TutorialRegistrationLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mWarningTextView = Utils.findRequiredViewAsType(source, R.id.tutorial_register_login_warning_text, "field 'mWarningTextView'", TextView.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.tutorial_register_login_email, "field 'mEmailEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.tutorial_register_login_password, "field 'mPasswordEditText'", EditText.class);
    target.mPasswordErrorTextView = Utils.findRequiredViewAsType(source, R.id.tutorial_register_login_error_text, "field 'mPasswordErrorTextView'", TextView.class);
    // The submit view is both a field and a click target, so it is looked up once, cast for the
    // field and stored for unbinding.
    view = Utils.findRequiredView(source, R.id.tutorial_register_login_submit, "field 'mSubmitButton' and method 'onClickSubmit'");
    target.mSubmitButton = Utils.castView(view, R.id.tutorial_register_login_submit, "field 'mSubmitButton'", Button.class);
    view2131296482 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards them to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    // The back view has no field in the fragment. It is found only to attach the
    // onClickNavigationBack handler.
    view = Utils.findRequiredView(source, R.id.tutorial_register_login_navigation_back, "method 'onClickNavigationBack'");
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigationBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TutorialRegistrationLoginFragment target = this.target;
    // Unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWarningTextView = null;
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordErrorTextView = null;
    target.mSubmitButton = null;

    // Listeners are detached so the views no longer reach the fragment after unbinding.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}
