/*
 * Binds the fr_ca_community_challenges layout, whose root, unlike the cell layouts, is a
 * ConstraintLayout holding a ScrollView, a ProgressBar and a LinearLayout. inflate builds the
 * tree, attaches it only when asked and passes the root to bind. bind checks the three children in
 * order and either returns a binding or throws naming the first missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCaCommunityChallengesBinding {
  /**
   * Typed ConstraintLayout, so bind's cast requires that root type and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout webViewContainer;

  private FrCaCommunityChallengesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView contentContainer, @NonNull ProgressBar loadingProgressBar,
      @NonNull LinearLayout webViewContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCaCommunityChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView below is called on it
    // without a check.
    View root = inflater.inflate(R.layout.fr_ca_community_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCaCommunityChallengesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      ScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      LinearLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only after all three lookups return views; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new FrCaCommunityChallengesBinding((ConstraintLayout) rootView, contentContainer,
          loadingProgressBar, webViewContainer);
    }
    // Example: with web_view_container absent, the two earlier lookups pass and the message ends
    // in id/web_view_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
