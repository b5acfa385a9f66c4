/*
 * Binds the cell_rallypoint_send_type layout: two ImageViews and a TextView under a LinearLayout
 * root. Both inflate overloads end in bind, which checks the three children in field order and
 * either returns a binding holding them or throws with the id of the first one absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellRallypointSendTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewAll;

  @NonNull
  public final TextView textView;

  private CellRallypointSendTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageViewAll, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewAll = imageViewAll;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRallypointSendTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; with a null parent the attach branch never runs, so
    // no NullPointerException from addView can arise here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRallypointSendTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_rallypoint_send_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRallypointSendTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The field imageViewAll reads the id imageView_all; it is a separate view from imageView,
      // and both must exist.
      id = R.id.imageView_all;
      ImageView imageViewAll = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAll == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new CellRallypointSendTypeBinding((LinearLayout) rootView, imageView, imageViewAll,
          textView);
    }
    // Example: if both images are present but textView is absent, id still holds the textView id
    // when the block breaks, so the message ends in id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
