/*
 * Binds the parent header layout, a LinearLayout root with one TextView found by id. inflate
 * builds the tree and hands it to bind, which either returns an instance with a non-null
 * mergeHeader or throws a NullPointerException naming the missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class MergeCellParentHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mergeHeader;

  private MergeCellParentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mergeHeader) {
    this.rootView = rootView;
    this.mergeHeader = mergeHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellParentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeCellParentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null because addView is called on it;
    // the parent is also given to the inflater so the root gets matching layout params.
    View root = inflater.inflate(R.layout.merge_cell_parent_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCellParentHeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // With a single lookup, the only error this block can produce names the merge_header resource.
    missingId: {
      id = R.id.merge_header;
      TextView mergeHeader = ViewBindings.findChildViewById(rootView, id);
      if (mergeHeader == null) {
        break missingId;
      }

      return new MergeCellParentHeaderBinding((LinearLayout) rootView, mergeHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
