/*
 * Wires an AccountDetailsFragment to its inflated layout. The constructor finds each required view
 * in the source view, casts it onto the fragment's field, and attaches a debouncing click listener
 * that forwards to the fragment's handler. It keeps its own reference to each clickable view so
 * unbind can later detach those listeners. Build it only after the layout exists, since every
 * lookup is required. Call unbind once when the views go away; a second call throws. The five edit
 * views all forward to onEditClicked, while the back control calls onMenuBackClicked and sets no
 * field.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class AccountDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private AccountDetailsFragment target;

  /**
   * These view references exist only so unbind can remove listeners, including from the back
   * control, which has no field on the fragment.
   */
  private View mAccountNameView;

  private View mEmailAddressView;

  private View mPasswordView;

  private View mNewsletterView;

  private View mFaceView;

  private View mLobbyMenuBackView;

  public AccountDetailsFragment_ViewBinding(final AccountDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message when the id is missing from source,
    // naming both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.b_account_name, "field 'mButtonAccountName' and method 'onEditClicked'");
    target.mButtonAccountName = Utils.castView(view, R.id.b_account_name, "field 'mButtonAccountName'", Button.class);
    mAccountNameView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two editor
    // modals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along so onEditClicked can switch on its id; all five
        // listeners share that one handler.
        target.onEditClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_email_address, "field 'mButtonEmailAddress' and method 'onEditClicked'");
    target.mButtonEmailAddress = Utils.castView(view, R.id.b_email_address, "field 'mButtonEmailAddress'", Button.class);
    mEmailAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_password, "field 'mButtonPassword' and method 'onEditClicked'");
    target.mButtonPassword = Utils.castView(view, R.id.b_password, "field 'mButtonPassword'", Button.class);
    mPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_newsletter, "field 'mButtonNewsletter' and method 'onEditClicked'");
    target.mButtonNewsletter = Utils.castView(view, R.id.b_newsletter, "field 'mButtonNewsletter'", Button.class);
    mNewsletterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'mImageViewPlayerFace' and method 'onEditClicked'");
    target.mImageViewPlayerFace = Utils.castView(view, R.id.iv_face, "field 'mImageViewPlayerFace'", ImageView.class);
    mFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked(p0);
      }
    });
    // Bound as a field only; the progress bar gets no click listener and so has no stored view
    // reference.
    target.mImageProgress = Utils.findRequiredViewAsType(source, R.id.imageProgress, "field 'mImageProgress'", ProgressBar.class);
    // No field is assigned here; the view is looked up only to attach the back handler.
    view = Utils.findRequiredView(source, R.id.lobby_menu_back, "method 'onMenuBackClicked'");
    mLobbyMenuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountDetailsFragment target = this.target;
    // Makes unbind single-use: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the bound state is already gone even if a later
    // step throws.
    this.target = null;

    target.mButtonAccountName = null;
    target.mButtonEmailAddress = null;
    target.mButtonPassword = null;
    target.mButtonNewsletter = null;
    target.mImageViewPlayerFace = null;
    target.mImageProgress = null;

    // Each listener holds the fragment through target, so detaching it lets the fragment be
    // released while the views still exist.
    mAccountNameView.setOnClickListener(null);
    mAccountNameView = null;
    mEmailAddressView.setOnClickListener(null);
    mEmailAddressView = null;
    mPasswordView.setOnClickListener(null);
    mPasswordView = null;
    mNewsletterView.setOnClickListener(null);
    mNewsletterView = null;
    mFaceView.setOnClickListener(null);
    mFaceView = null;
    mLobbyMenuBackView.setOnClickListener(null);
    mLobbyMenuBackView = null;
  }
}
