/*
 * Binds the cell_upgrade_item_spinner_element layout: an AmountOfTotalView, an ImageView and a
 * TextView under a LinearLayout root. Both inflate overloads build the tree and finish in bind.
 * bind checks the children in field order and returns a binding of all four views or throws with
 * the first id it could not find.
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
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;

public final class CellUpgradeItemSpinnerElementBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the upgradeItem_element_ prefix: amountView reads
   * upgradeItem_element_amountView, and likewise for imageView and textView.
   */
  @NonNull
  public final AmountOfTotalView amountView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private CellUpgradeItemSpinnerElementBinding(@NonNull LinearLayout rootView,
      @NonNull AmountOfTotalView amountView, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellUpgradeItemSpinnerElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no parent-derived layout params and addView is
    // never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellUpgradeItemSpinnerElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_upgrade_item_spinner_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellUpgradeItemSpinnerElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upgradeItem_element_amountView;
      // A view with this id that is not an AmountOfTotalView fails with ClassCastException here
      // instead of the missing-id error.
      AmountOfTotalView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.upgradeItem_element_imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.upgradeItem_element_textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new CellUpgradeItemSpinnerElementBinding((LinearLayout) rootView, amountView,
          imageView, textView);
    }
    // Example: with the image absent, id holds upgradeItem_element_imageView and the text view is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
