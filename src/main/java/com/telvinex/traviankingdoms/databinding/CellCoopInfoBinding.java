/*
 * Binds the cell_coop_info layout, a LinearLayout root with one required TextView that bind looks
 * up and exposes as coopBonusText.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellCoopInfoBinding {
  private final LinearLayout rootView;

  public final TextView coopBonusText;

  private CellCoopInfoBinding(LinearLayout rootView, TextView coopBonusText) {
    this.rootView = rootView;
    this.coopBonusText = coopBonusText;
  }

  public static CellCoopInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.cell_coop_info, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return CellCoopInfoBinding.bind(view);
  }

  public static CellCoopInfoBinding bind(View rootView) {
    // With only one child there is no labelled block; the lookup is checked directly, and a
    // missing coop_bonus_text throws at once with its resource name.
    int id = R.id.coop_bonus_text;
    TextView coopBonusText = ViewBindings.findChildViewById(rootView, id);
    if (coopBonusText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a root that is not a LinearLayout raises a
    // ClassCastException even when the child exists.
    return new CellCoopInfoBinding((LinearLayout) rootView, coopBonusText);
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
