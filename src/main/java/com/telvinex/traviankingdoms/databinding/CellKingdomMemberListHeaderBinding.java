/*
 * Wraps a member list header whose root is a ConstraintLayout, exposing its fealty level image,
 * rank image and guideline. bind is the only way to construct it, so the caller must already have
 * an inflated header root.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellKingdomMemberListHeaderBinding {
  private final ConstraintLayout rootView;

  public final ImageView fealtyLevel;

  public final Guideline fealtyLevelGuideline;

  public final ImageView rank;

  private CellKingdomMemberListHeaderBinding(ConstraintLayout rootView,
      ImageView fealtyLevel, Guideline fealtyLevelGuideline,
      ImageView rank) {
    this.rootView = rootView;
    this.fealtyLevel = fealtyLevel;
    this.fealtyLevelGuideline = fealtyLevelGuideline;
    this.rank = rank;
  }

  /**
   * Looks up the three ids in order and stops at the first one not found. These ids are also used
   * by the member list row, where they hold other view types, so this header's root must be passed
   * here; a row root throws ClassCastException at the typed assignment.
   */
  public static CellKingdomMemberListHeaderBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.kingdom_member_list_fealty_level;
      ImageView fealtyLevel = ViewBindings.findChildViewById(rootView, id);
      if (fealtyLevel == null) {
        break missingId;
      }

      id = R.id.kingdom_member_list_fealty_level_guideline;
      Guideline fealtyLevelGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fealtyLevelGuideline == null) {
        break missingId;
      }

      id = R.id.kingdom_member_list_rank;
      ImageView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; all three children are non-null by this point.
      return new CellKingdomMemberListHeaderBinding((ConstraintLayout) rootView, fealtyLevel,
          fealtyLevelGuideline, rank);
    }
    // id still holds the first absent view because each lookup assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
