/*
 * Binds a tab layout under a ConstraintLayout root with a background frame, a sale indicator image
 * and a text. The inflate overloads inflate R.layout.top_tier_tab, attach it to the parent only
 * when asked, and hand the root to bind. bind looks the three children up in order and throws
 * NullPointerException naming the first missing id; otherwise it casts the root and builds the
 * holder.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class TopTierTabBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundView;

  @NonNull
  public final ImageView saleIndicator;

  /**
   * Found by R.id.text1, not by R.id.text as in the sub tier tab binding.
   */
  @NonNull
  public final TextView text;

  private TopTierTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundView, @NonNull ImageView saleIndicator,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.saleIndicator = saleIndicator;
    this.text = text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTierTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTierTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. It must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.top_tier_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTierTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if sale_indicator is missing, the background lookup succeeds, id stays
    // R.id.sale_indicator, and the text lookup is skipped.
    missingId: {
      id = R.id.background_view;
      FrameLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.sale_indicator;
      ImageView saleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (saleIndicator == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after all three children are found.
      return new TopTierTabBinding((ConstraintLayout) rootView, backgroundView, saleIndicator, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
