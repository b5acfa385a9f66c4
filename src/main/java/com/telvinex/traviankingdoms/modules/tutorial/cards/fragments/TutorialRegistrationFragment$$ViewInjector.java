/*
 * Binds the registration fragment's views from a source by resource id into its fields. The
 * continue button also gets a click listener that forwards to the fragment's
 * onClickContinueButton. Each view is looked up with findRequiredView, so a view absent from the
 * layout fails binding, and the description string names the field in that error. castView checks
 * the view against the field's type and uses the same description. reset clears every bound field
 * so the fragment holds no views after its layout is gone.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.login.widget.LoginButton;

public class TutorialRegistrationFragment$$ViewInjector<T extends com.telvinex.traviankingdoms.modules.tutorial.cards.fragments.TutorialRegistrationFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one lookup serves both the field and the click listener, hence the combined description.
    view = finder.findRequiredView(source, 2131690451, "field 'mContinueButton' and method 'onClickContinueButton'");
    target.continueButton = finder.<Button>castView(view, 2131690451, "field 'mContinueButton'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap calls onClickContinueButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickContinueButton(v);
      }
    });
    view = finder.findRequiredView(source, 2131690450, "field 'mEmailEditText'");
    target.emailEditText = finder.<EditText>castView(view, 2131690450, "field 'mEmailEditText'");
    view = finder.findRequiredView(source, 2131690452, "field 'mWarningTextView'");
    target.warningTextView = finder.<TextView>castView(view, 2131690452, "field 'mWarningTextView'");
    view = finder.findRequiredView(source, 2131689658, "field 'mFBLoginButton'");
    target.fbLoginButton = finder.<LoginButton>castView(view, 2131689658, "field 'mFBLoginButton'");
    view = finder.findRequiredView(source, 2131689657, "field 'mGPLoginButton'");
    target.gpLoginButton = finder.<Button>castView(view, 2131689657, "field 'mGPLoginButton'");
    view = finder.findRequiredView(source, 2131689659, "field 'mVKLoginButton'");
    target.vkLoginButton = finder.<Button>castView(view, 2131689659, "field 'mVKLoginButton'");
  }

  /**
   * Clears the same six fields inject assigns; a field added to inject needs a matching line here.
   */
  public void reset(T target) {
    target.continueButton = null;
    target.emailEditText = null;
    target.warningTextView = null;
    target.fbLoginButton = null;
    target.gpLoginButton = null;
    target.vkLoginButton = null;
  }
}
