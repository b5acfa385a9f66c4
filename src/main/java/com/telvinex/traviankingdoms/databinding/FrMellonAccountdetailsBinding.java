/*
 * Binds the fr_mellon_accountdetails layout, a LinearLayout root, to five buttons, a progress bar,
 * an image view and a toolbar. inflate creates the tree and hands its root to bind. bind looks up
 * the ids in alphabetical order of their names, stops at the first missing one and throws an
 * exception naming it. Otherwise it casts the root and passes every view to the private
 * constructor, which only stores them. The binding adds no listeners and keeps no state beyond
 * these final references.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrMellonAccountdetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five buttons come from ids with a b_ prefix (b_account_name through b_password), and each
   * field name drops that prefix.
   */
  @NonNull
  public final Button accountNameButton;

  @NonNull
  public final Button deleteAccountButton;

  @NonNull
  public final Button emailAddressButton;

  @NonNull
  public final Button newsletterButton;

  @NonNull
  public final Button passwordButton;

  /**
   * Bound from id imageProgress, whose name does not follow the field name.
   */
  @NonNull
  public final ProgressBar imageProgressBar;

  /**
   * Bound from id iv_face.
   */
  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final Toolbar toolbar;

  private FrMellonAccountdetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button accountNameButton, @NonNull Button deleteAccountButton,
      @NonNull Button emailAddressButton, @NonNull Button newsletterButton,
      @NonNull Button passwordButton, @NonNull ProgressBar imageProgressBar,
      @NonNull ImageView faceImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountNameButton = accountNameButton;
    this.deleteAccountButton = deleteAccountButton;
    this.emailAddressButton = emailAddressButton;
    this.newsletterButton = newsletterButton;
    this.passwordButton = passwordButton;
    this.imageProgressBar = imageProgressBar;
    this.faceImage = faceImage;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMellonAccountdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the layout root as the view passed to bind;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fr_mellon_accountdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrMellonAccountdetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.b_account_name;
      Button accountNameButton = ViewBindings.findChildViewById(rootView, id);
      if (accountNameButton == null) {
        break missingId;
      }

      id = R.id.b_delete_account;
      Button deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.b_email_address;
      Button emailAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressButton == null) {
        break missingId;
      }

      id = R.id.b_newsletter;
      Button newsletterButton = ViewBindings.findChildViewById(rootView, id);
      if (newsletterButton == null) {
        break missingId;
      }

      id = R.id.b_password;
      Button passwordButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordButton == null) {
        break missingId;
      }

      id = R.id.imageProgress;
      ProgressBar imageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      // Same shared R.id.toolbar constant as other screens use; the search is confined to this
      // root, so only the toolbar in this tree is matched.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked only here, after all eight lookups have succeeded.
      return new FrMellonAccountdetailsBinding((LinearLayout) rootView, accountNameButton,
          deleteAccountButton, emailAddressButton, newsletterButton, passwordButton,
          imageProgressBar, faceImage, toolbar);
    }
    // Runs only after a break; the resource name of the failed id becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
