/*
 * Holds typed references to the login screen's two buttons, overlay and two text views so callers
 * need no repeated lookups. bind looks up each child by id in a fixed order. It either returns an
 * instance with every field set or throws naming the first id it could not find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class AcLoginMainBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button playNowButton;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so every instance comes from bind, which has already checked that each view exists.
   */
  private AcLoginMainBinding(@NonNull FrameLayout rootView, @NonNull Button loginButton,
      @NonNull Button playNowButton, @NonNull FrameLayout overlay,
      @NonNull TextView languageText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.playNowButton = playNowButton;
    this.overlay = overlay;
    this.languageText = languageText;
    this.versionText = versionText;
  }

  @NonNull
  public static AcLoginMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, and the throw
    // below runs. The return runs only if all five views are found.
    missingId: {
      id = R.id.btn_login;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.btn_playnow;
      Button playNowButton = ViewBindings.findChildViewById(rootView, id);
      if (playNowButton == null) {
        break missingId;
      }

      id = R.id.login_main_overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; if it is not, this cast throws ClassCastException
      // instead of the missing-view error.
      return new AcLoginMainBinding((FrameLayout) rootView, loginButton, playNowButton, overlay,
          languageText, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
