/*
 * Binds an amount-with-label layout made of an amount text, an icon, a label barrier and a label
 * text. inflate puts the layout's views directly into parent and binds parent as the root, so
 * rootView here is the caller's container, held as a plain View. bind can also be used on a
 * container that already holds these children, and it throws a NullPointerException naming the
 * first one missing.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class WgTextviewAmountOfTotalBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Barrier labelBarrier;

  @NonNull
  public final TextView label;

  private WgTextviewAmountOfTotalBinding(@NonNull View rootView, @NonNull TextView amount,
      @NonNull ImageView icon, @NonNull Barrier labelBarrier, @NonNull TextView label) {
    this.rootView = rootView;
    this.amount = amount;
    this.icon = icon;
    this.labelBarrier = labelBarrier;
    this.label = label;
  }

  @NonNull
  public static WgTextviewAmountOfTotalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the non-null annotation is not enforced at run time, and parent is
    // both the inflation target and the root that gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wg_textview_amount_of_total, parent);
    return bind(parent);
  }

  @NonNull
  public static WgTextviewAmountOfTotalBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The icon field is looked up by the id iconImage, and the label field later by labelText,
      // so field names and id names differ in this class.
      id = R.id.iconImage;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label_barrier;
      Barrier labelBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (labelBarrier == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View that contains the four children is accepted as
      // the root.
      return new WgTextviewAmountOfTotalBinding(rootView, amount, icon, labelBarrier, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
