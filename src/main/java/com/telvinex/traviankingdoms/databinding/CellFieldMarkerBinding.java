/*
 * Binds a map-marker cell whose root ConstraintLayout holds an inner content ConstraintLayout, a
 * message text and four icon-and-text pairs for creator, map cell, time and visibility, bounded by
 * start and end Barriers. The constructor is private, so bind is the only way shown to create an
 * instance. bind takes an existing root view, resolves all twelve children by id in a fixed order,
 * and throws naming the first one that is missing.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellFieldMarkerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found under the root by the CellMapMarker_contentView id; it is
   * not the root itself, which stays in the private rootView.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView creatorIcon;

  @NonNull
  public final TextView creatorText;

  /**
   * A Barrier positions itself at the outermost edge of the views it references; together with
   * startBarrier it bounds views in the layout resource, not in this code.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final ImageView mapCellIcon;

  @NonNull
  public final TextView mapCellText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView visibilityIcon;

  @NonNull
  public final TextView visibilityText;

  private CellFieldMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView creatorIcon,
      @NonNull TextView creatorText, @NonNull Barrier endBarrier, @NonNull ImageView mapCellIcon,
      @NonNull TextView mapCellText, @NonNull TextView messageText, @NonNull Barrier startBarrier,
      @NonNull ImageView timeIcon, @NonNull TextView timeText, @NonNull ImageView visibilityIcon,
      @NonNull TextView visibilityText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.creatorIcon = creatorIcon;
    this.creatorText = creatorText;
    this.endBarrier = endBarrier;
    this.mapCellIcon = mapCellIcon;
    this.mapCellText = mapCellText;
    this.messageText = messageText;
    this.startBarrier = startBarrier;
    this.timeIcon = timeIcon;
    this.timeText = timeText;
    this.visibilityIcon = visibilityIcon;
    this.visibilityText = visibilityText;
  }

  /**
   * Resolves the children in the order the fields are declared; the returned object keeps the cast
   * root and the twelve found views.
   */
  @NonNull
  public static CellFieldMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the first absent view. If both time_icon and visibility_text are
    // absent, the block ends at time_icon, so only time_icon appears in the message, and the
    // visibility lookups never run.
    missingId: {
      // The id keeps the CellMapMarker prefix while the field is contentView; the R.id reference
      // must match the layout resource's id for this to compile.
      id = R.id.CellMapMarker_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.creator_icon;
      ImageView creatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (creatorIcon == null) {
        break missingId;
      }

      id = R.id.creator_text;
      TextView creatorText = ViewBindings.findChildViewById(rootView, id);
      if (creatorText == null) {
        break missingId;
      }

      id = R.id.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.map_cell_icon;
      ImageView mapCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapCellIcon == null) {
        break missingId;
      }

      id = R.id.map_cell_text;
      TextView mapCellText = ViewBindings.findChildViewById(rootView, id);
      if (mapCellText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.start_barrier;
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = R.id.time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.visibility_icon;
      ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibilityIcon == null) {
        break missingId;
      }

      id = R.id.visibility_text;
      TextView visibilityText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityText == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new CellFieldMarkerBinding((ConstraintLayout) rootView, contentView, creatorIcon,
          creatorText, endBarrier, mapCellIcon, mapCellText, messageText, startBarrier, timeIcon,
          timeText, visibilityIcon, visibilityText);
    }
    // Only reached through a break; the exception message shows the resource name of the child
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
