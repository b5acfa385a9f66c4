/*
 * Holds typed references to the views of an oasis troop cell: a header with arrow and text, a
 * body, a grid, an upkeep row and a request button, plus the root ContentBoxView. inflate builds
 * the layout and hands the new root to bind, while bind alone can wrap a root that already exists.
 * Either way, bind locates each child by id and throws if one is missing. The contentBox field and
 * getRoot both refer to the root view itself.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellOasisTroopBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ContentBoxView contentBox;

  @NonNull
  public final RequestButton button;

  @NonNull
  public final ExpandGridView grid;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView headerArrow;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final KeyValueView upkeep;

  private MergeCellOasisTroopBinding(@NonNull ContentBoxView rootView, @NonNull LinearLayout body,
      @NonNull ContentBoxView contentBox, @NonNull RequestButton button,
      @NonNull ExpandGridView grid, @NonNull LinearLayout header, @NonNull ImageView headerArrow,
      @NonNull TextView headerText, @NonNull KeyValueView upkeep) {
    this.rootView = rootView;
    this.body = body;
    this.contentBox = contentBox;
    this.button = button;
    this.grid = grid;
    this.header = header;
    this.headerArrow = headerArrow;
    this.headerText = headerText;
    this.upkeep = upkeep;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  /**
   * Passing parent to inflate with attachToRoot false lets the parent supply layout parameters for
   * the new root without adding it. The root is then added by hand only when attachToParent is
   * true, so that case requires a non-null parent.
   */
  @NonNull
  public static MergeCellOasisTroopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_cell_oasis_troop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child still throws even though the root may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static MergeCellOasisTroopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If body is found but the button is absent, the break leaves id at
    // R.id.cell_oasis_troops_button, and the thrown message ends with that id's resource name.
    missingId: {
      id = R.id.cell_oasis_troops_body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is cast and stored as contentBox. A root of another
      // type fails here with ClassCastException, after body has already been found.
      ContentBoxView contentBox = (ContentBoxView) rootView;

      id = R.id.cell_oasis_troops_button;
      RequestButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cell_oasis_troops_grid;
      ExpandGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.cell_oasis_troops_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.cell_oasis_troops_header_arrow;
      ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      id = R.id.cell_oasis_troops_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.cell_oasis_troops_upkeep;
      KeyValueView upkeep = ViewBindings.findChildViewById(rootView, id);
      if (upkeep == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object as contentBox, so both refer to
      // one view.
      return new MergeCellOasisTroopBinding((ContentBoxView) rootView, body, contentBox, button,
          grid, header, headerArrow, headerText, upkeep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
