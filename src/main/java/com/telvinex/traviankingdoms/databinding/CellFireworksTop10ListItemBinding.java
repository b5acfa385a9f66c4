/*
 * Binds one row of the fireworks top-10 list: an avatar image with its guideline, and text views
 * for the player's name, points and rank, on a ConstraintLayout root. inflate creates
 * R.layout.cell_fireworks_top10_list_item and hands its root to bind. bind must find all five
 * children before it constructs the binding. getRoot returns the root for adding to a list or
 * parent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellFireworksTop10ListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarView;

  /**
   * A Guideline is an invisible positioning line inside ConstraintLayout; changing its position
   * through this field moves any views constrained to it.
   */
  @NonNull
  public final Guideline avatarGuideline;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView rankText;

  private CellFireworksTop10ListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarView, @NonNull Guideline avatarGuideline, @NonNull TextView nameText,
      @NonNull TextView pointsText, @NonNull TextView rankText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.avatarGuideline = avatarGuideline;
    this.nameText = nameText;
    this.pointsText = pointsText;
    this.rankText = rankText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the parent only supplies layout parameters, then adds the root when
   * attachToParent is true, which needs a non-null parent; bind then resolves the five children or
   * throws.
   */
  @NonNull
  public static CellFireworksTop10ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_fireworks_top10_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFireworksTop10ListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run avatar, avatar guideline, name, points, rank. Example: with the avatar and
    // its guideline present but the name text absent, the third lookup breaks, the message names
    // top10_player_name, and the points and rank lookups never run.
    missingId: {
      id = R.id.top10_player_avatar;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.top10_player_avatar_guideline;
      Guideline avatarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (avatarGuideline == null) {
        break missingId;
      }

      id = R.id.top10_player_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.top10_player_points;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.top10_player_rank;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed.
      return new CellFireworksTop10ListItemBinding((ConstraintLayout) rootView, avatarView,
          avatarGuideline, nameText, pointsText, rankText);
    }
    // id still holds the child that failed, and getResourceName turns it into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
