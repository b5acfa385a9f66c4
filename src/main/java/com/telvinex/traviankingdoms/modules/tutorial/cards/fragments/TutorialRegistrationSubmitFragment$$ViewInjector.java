/*
 * Binds the registration fragment's widgets to its fields and wires its click handlers. inject
 * looks up each required view in the source by resource id, casts it to the field's widget type
 * and stores it on the target. It then attaches debouncing click listeners that forward to the
 * fragment's onClickSubmit, onClickTerms, onClickPrivacy and onClickNavigationBack methods. reset
 * later clears the stored widget references.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class TutorialRegistrationSubmitFragment$$ViewInjector<T extends com.telvinex.traviankingdoms.modules.tutorial.cards.fragments.TutorialRegistrationSubmitFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the given description when the id is not in the source, so every
   * listed view must exist in the inflated layout. castView uses the same description when the
   * found view has a different type than the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131690452, "field 'mWarningTextView'");
    target.warningTextView = (android.widget.TextView) finder.castView(view, 2131690452, "field 'mWarningTextView'");
    view = (View) finder.findRequiredView(source, 2131690450, "field 'mEmailEditText'");
    target.emailEditText = (android.widget.EditText) finder.castView(view, 2131690450, "field 'mEmailEditText'");
    view = (View) finder.findRequiredView(source, 2131690456, "field 'mPasswordEditText'");
    target.passwordEditText = (android.widget.EditText) finder.castView(view, 2131690456, "field 'mPasswordEditText'");
    view = (View) finder.findRequiredView(source, 2131690460, "field 'mPasswordConfirmEditText'");
    target.passwordConfirmEditText = (android.widget.EditText) finder.castView(view, 2131690460, "field 'mPasswordConfirmEditText'");
    view = (View) finder.findRequiredView(source, 2131690458, "field 'mPasswordErrorTextView'");
    target.passwordErrorTextView = (android.widget.TextView) finder.castView(view, 2131690458, "field 'mPasswordErrorTextView'");
    view = (View) finder.findRequiredView(source, 2131690461, "field 'mPasswordConfirmErrorTextView'");
    target.passwordConfirmErrorTextView = (android.widget.TextView) finder.castView(view, 2131690461, "field 'mPasswordConfirmErrorTextView'");
    view = (View) finder.findRequiredView(source, 2131690457, "field 'mTermsConditionsSwitch'");
    target.termsConditionsSwitch = (android.widget.Switch) finder.castView(view, 2131690457, "field 'mTermsConditionsSwitch'");
    // This description names both the field and the handler, because this one lookup serves the
    // field assignment and the listener below.
    view = (View) finder.findRequiredView(source, 2131690459, "field 'mSubmitButton' and method 'onClickSubmit'");
    target.submitButton = (android.widget.Button) finder.castView(view, 2131690459, "field 'mSubmitButton'");
    // DebouncingOnClickListener sends clicks through doClick and drops a repeat click that arrives
    // before the main thread re-enables it, so a fast double tap on submit runs one submission.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickSubmit(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, 2131690462, "field 'mTermsButton' and method 'onClickTerms'");
    target.termsButton = (android.widget.Button) finder.castView(view, 2131690462, "field 'mTermsButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickTerms(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, 2131690463, "field 'mPrivacyButton' and method 'onClickPrivacy'");
    target.privacyButton = (android.widget.Button) finder.castView(view, 2131690463, "field 'mPrivacyButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickPrivacy(clickedView);
        }
      });
    // The back navigation view only gets a listener and is never stored on the target, which is
    // why reset has no field for it.
    view = (View) finder.findRequiredView(source, 2131690454, "method 'onClickNavigationBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickNavigationBack(clickedView);
        }
      });
  }

  /**
   * Only the widget fields are nulled; the listeners set in inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.warningTextView = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.passwordConfirmEditText = null;
    target.passwordErrorTextView = null;
    target.passwordConfirmErrorTextView = null;
    target.termsConditionsSwitch = null;
    target.submitButton = null;
    target.termsButton = null;
    target.privacyButton = null;
  }
}
