/*
 * Holds typed references to one member list row: avatar, fealty shield, rank, population and
 * player name, plus two guidelines. inflate creates the row and calls bind, which requires all
 * seven children and a ConstraintLayout root. Fields are final and non-null once an instance
 * exists.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.fealty.SmallFealtyLevelShieldView;

public final class CellKingdomMemberListItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatar;

  public final Guideline avatarGuideline;

  public final SmallFealtyLevelShieldView fealtyLevel;

  public final Guideline fealtyLevelGuideline;

  public final TextView population;

  public final TextView rank;

  public final TextView playerName;

  /**
   * Reached only after bind finds all seven views; three parameters are TextView, so they must be
   * passed in the same order bind uses.
   */
  private CellKingdomMemberListItemBinding(ConstraintLayout rootView,
      ImageView avatar, Guideline avatarGuideline,
      SmallFealtyLevelShieldView fealtyLevel, Guideline fealtyLevelGuideline,
      TextView population, TextView rank, TextView playerName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarGuideline = avatarGuideline;
    this.fealtyLevel = fealtyLevel;
    this.fealtyLevelGuideline = fealtyLevelGuideline;
    this.population = population;
    this.rank = rank;
    this.playerName = playerName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached and added to parent only on request, so bind always sees the row
   * root; a null parent with attachToParent true fails in addView.
   */
  public static CellKingdomMemberListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_kingdom_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children in the listed order and reports the first absent one; if both the avatar and
   * the player name are missing, the message names kingdom_member_list_avatar.
   */
  public static CellKingdomMemberListItemBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.kingdom_member_list_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.kingdom_member_list_avatar_guideline;
      Guideline avatarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (avatarGuideline == null) {
        break missingId;
      }

      // The same id is read as an ImageView by the header binding; here a view of another class
      // with this id throws ClassCastException at the assignment.
      id = R.id.kingdom_member_list_fealty_level;
      SmallFealtyLevelShieldView fealtyLevel = ViewBindings.findChildViewById(rootView, id);
      if (fealtyLevel == null) {
        break missingId;
      }

      id = R.id.kingdom_member_list_fealty_level_guideline;
      Guideline fealtyLevelGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fealtyLevelGuideline == null) {
        break missingId;
      }

      id = R.id.kingdom_member_list_population;
      TextView population = ViewBindings.findChildViewById(rootView, id);
      if (population == null) {
        break missingId;
      }

      // rank is bound as a TextView in this row but as an ImageView in the header, so the two
      // bindings cannot share a root.
      id = R.id.kingdom_member_list_rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.member_list_player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here even though all
      // lookups succeeded.
      return new CellKingdomMemberListItemBinding((ConstraintLayout) rootView, avatar, avatarGuideline,
          fealtyLevel, fealtyLevelGuideline, population, rank, playerName);
    }
    // id is left at the failed lookup by the break, and getResourceName produces the readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
