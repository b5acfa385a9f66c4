/*
 * Binds the cell_coop_reward layout: a LinearLayout root holding a nested LinearLayout, a text
 * view with an icon, and a second text view. inflate builds the tree, and bind resolves all four
 * children by ID, returning a binding only when every one is present.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellCoopRewardBinding {
  private final LinearLayout rootView;

  /**
   * A LinearLayout child separate from the LinearLayout root; bind reaches it through
   * cell_listRewards and does not reuse the root.
   */
  public final LinearLayout listRewards;

  public final TextView singleResource;

  public final ImageView singleResourceIcon;

  public final TextView textReward;

  private CellCoopRewardBinding(LinearLayout rootView, LinearLayout listRewards,
      TextView singleResource, ImageView singleResourceIcon, TextView textReward) {
    this.rootView = rootView;
    this.listRewards = listRewards;
    this.singleResource = singleResource;
    this.singleResourceIcon = singleResourceIcon;
    this.textReward = textReward;
  }

  public static CellCoopRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. When attachToParent is true,
    // parent must be non-null for the addView below.
    View view = inflater.inflate(R.layout.cell_coop_reward, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return CellCoopRewardBinding.bind(view);
  }

  public static CellCoopRewardBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // Checked in declaration order: if both cell_listRewards and cell_textReward are missing,
      // the message names cell_listRewards.
      id = R.id.cell_listRewards;
      LinearLayout listRewards = ViewBindings.findChildViewById(rootView, id);
      if (listRewards == null) {
        break missingId;
      }

      id = R.id.cell_singleResource;
      TextView singleResource = ViewBindings.findChildViewById(rootView, id);
      if (singleResource == null) {
        break missingId;
      }

      id = R.id.cell_singleResourceIcon;
      ImageView singleResourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleResourceIcon == null) {
        break missingId;
      }

      id = R.id.cell_textReward;
      TextView textReward = ViewBindings.findChildViewById(rootView, id);
      if (textReward == null) {
        break missingId;
      }

      return new CellCoopRewardBinding((LinearLayout) rootView, listRewards, singleResource,
          singleResourceIcon, textReward);
    }
    // Only reached via break, so id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
