/*
 * Binds the prestige cell, exposing its four text views under a LinearLayout root. inflate creates
 * the layout and calls bind, which requires each of the four ids and casts the root before
 * building the holder.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellPrestigeBinding {
  private final LinearLayout rootView;

  public final TextView bonusLabel;

  public final TextView rankLabel;

  public final TextView prestigeRank;

  public final TextView prestigeType;

  private CellPrestigeBinding(LinearLayout rootView, TextView bonusLabel,
      TextView rankLabel, TextView prestigeRank,
      TextView prestigeType) {
    this.rootView = rootView;
    this.bonusLabel = bonusLabel;
    this.rankLabel = rankLabel;
    this.prestigeRank = prestigeRank;
    this.prestigeType = prestigeType;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and adds the root to parent only when asked, so a null parent with
   * attachToParent true throws NullPointerException.
   */
  public static CellPrestigeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_prestige, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is checked in turn and the first absent one ends the search; with both tv_lbl_rank and
   * tv_prestige_type missing, the error names tv_lbl_rank.
   */
  public static CellPrestigeBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.tv_lbl_bonus;
      TextView bonusLabel = ViewBindings.findChildViewById(rootView, id);
      if (bonusLabel == null) {
        break missingId;
      }

      id = R.id.tv_lbl_rank;
      TextView rankLabel = ViewBindings.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.tv_prestige_rank;
      TextView prestigeRank = ViewBindings.findChildViewById(rootView, id);
      if (prestigeRank == null) {
        break missingId;
      }

      id = R.id.tv_prestige_type;
      TextView prestigeType = ViewBindings.findChildViewById(rootView, id);
      if (prestigeType == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, so a layout with another root type throws
      // ClassCastException here.
      return new CellPrestigeBinding((LinearLayout) rootView, bonusLabel, rankLabel, prestigeRank,
          prestigeType);
    }
    // Reached only via break; id names the missing view and getResourceName supplies its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
