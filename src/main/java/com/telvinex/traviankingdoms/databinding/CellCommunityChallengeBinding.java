/*
 * Binds the community challenge cell: a collect Button, a TextView, a WebView and a plain View
 * used as a touch target, all on a ConstraintLayout root. inflate builds
 * R.layout.cell_community_challenge and passes the root to bind. bind requires all four children
 * and throws, naming the first one it cannot find. getRoot returns the root for adding to a
 * parent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellCommunityChallengeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button collectButton;

  @NonNull
  public final TextView textView;

  /**
   * Typed as a plain View, so only View methods, such as setting a click listener, are available
   * through this field without a cast.
   */
  @NonNull
  public final View touchTarget;

  @NonNull
  public final WebView webView;

  private CellCommunityChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button collectButton, @NonNull TextView textView, @NonNull View touchTarget,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.collectButton = collectButton;
    this.textView = textView;
    this.touchTarget = touchTarget;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommunityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives the root its parent's layout parameters without attaching it;
    // attaching happens next only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_community_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommunityChallengeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is collect_button, text_view, touch_target, web_view. If both text_view and
    // web_view are absent, the block breaks at text_view, so only text_view is named in the
    // message.
    missingId: {
      id = R.id.collect_button;
      Button collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.touch_target;
      View touchTarget = ViewBindings.findChildViewById(rootView, id);
      if (touchTarget == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new CellCommunityChallengeBinding((ConstraintLayout) rootView, collectButton, textView,
          touchTarget, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
