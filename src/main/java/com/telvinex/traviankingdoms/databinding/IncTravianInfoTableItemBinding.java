/*
 * Binds a merge-style table cell made of an icon and a TableCellTextView, both added directly to a
 * caller's ViewGroup. inflate requires that parent, inflates the cell into it and binds the
 * parent. bind looks up the icon first and the text second. The root is kept as a plain View, so
 * no cast can fail here.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.TableCellTextView;

public final class IncTravianInfoTableItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TableCellTextView text;

  private IncTravianInfoTableItemBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TableCellTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public static IncTravianInfoTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent itself, so bind runs on parent and searches everything parent
    // holds, not only the views just inflated.
    inflater.inflate(R.layout.inc_travian_info_table_item, parent);
    return bind(parent);
  }

  @NonNull
  public static IncTravianInfoTableItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.infoTableCell_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoTableCell_text;
      TableCellTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IncTravianInfoTableItemBinding(rootView, icon, text);
    }
    // If the icon is absent, id still names infoTableCell_icon and the text view is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
