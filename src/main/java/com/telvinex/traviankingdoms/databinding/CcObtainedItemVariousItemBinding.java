/*
 * Binds one obtained-item entry from cc_obtained_item_various_item: an amount TextView and an icon
 * ImageView under a ConstraintLayout root. bind resolves them after inflate builds the layout.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CcObtainedItemVariousItemBinding {
  private final ConstraintLayout rootView;

  public final TextView amount;

  public final ImageView icon;

  private CcObtainedItemVariousItemBinding(ConstraintLayout rootView,
      TextView amount, ImageView icon) {
    this.rootView = rootView;
    this.amount = amount;
    this.icon = icon;
  }

  /**
   * Returns the root that was handed to bind, typed as ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CcObtainedItemVariousItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the root is attached afterwards by addView
    // when requested.
    View root = inflater.inflate(R.layout.cc_obtained_item_various_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CcObtainedItemVariousItemBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // amount is resolved before icon. Whichever lookup first returns null ends the block with id
    // still set to that ID.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast is unchecked.
      return new CcObtainedItemVariousItemBinding((ConstraintLayout) rootView, amount, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
