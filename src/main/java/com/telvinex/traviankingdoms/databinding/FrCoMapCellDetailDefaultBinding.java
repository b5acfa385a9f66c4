/*
 * Binds the fr_co_map_cell_detail_default layout, whose ScrollView root holds three included
 * sections. Instead of exposing raw views, bind finds each section's container by id and wraps it
 * in that section's own binding through its static bind method. inflate builds the tree detached,
 * attaches it to parent if asked, then calls bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoMapCellDetailDefaultBinding {
  /**
   * bind casts the root to ScrollView, so the layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MergeCellDetailActionBinding actionBlock;

  @NonNull
  public final MergeCellDescriptionBinding description;

  @NonNull
  public final MergeCellDetailHeaderBinding header;

  private FrCoMapCellDetailDefaultBinding(@NonNull ScrollView rootView,
      @NonNull MergeCellDetailActionBinding actionBlock,
      @NonNull MergeCellDescriptionBinding description,
      @NonNull MergeCellDetailHeaderBinding header) {
    this.rootView = rootView;
    this.actionBlock = actionBlock;
    this.description = description;
    this.header = header;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FrCoMapCellDetailDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_map_cell_detail_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMapCellDetailDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_block;
      // Each section is found as a plain View and null-checked first, so a missing section is
      // reported under this layout's id before any nested bind runs.
      View actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }
      // The nested binding is created before the next id is tried. If that nested bind throws, the
      // sections after it are never looked up.
      MergeCellDetailActionBinding binding_actionBlock = MergeCellDetailActionBinding.bind(actionBlock);

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      MergeCellDescriptionBinding binding_description = MergeCellDescriptionBinding.bind(description);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MergeCellDetailHeaderBinding binding_header = MergeCellDetailHeaderBinding.bind(header);

      // The cast to ScrollView happens only after all three sections have been bound.
      return new FrCoMapCellDetailDefaultBinding((ScrollView) rootView, binding_actionBlock,
          binding_description, binding_header);
    }
    // id still holds the section id whose lookup returned null, for example action_block if it was
    // the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
