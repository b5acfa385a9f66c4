/*
 * Binds the cell_sendtroops_unit layout to typed fields: a container, an image and three text
 * views under a LinearLayout root. inflate creates the view tree and delegates to bind. bind looks
 * up the five children by id in field order and throws a NullPointerException naming the first
 * missing one, so every public field of a returned binding is non-null.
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

public final class CellSendtroopsUnitBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final TextView separatorText;

  @NonNull
  public final TextView totalText;

  /**
   * Only bind calls this, after each child was found, so no argument is re-checked here.
   */
  private CellSendtroopsUnitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull ImageView imgView,
      @NonNull TextView selectedText, @NonNull TextView separatorText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.imgView = imgView;
    this.selectedText = selectedText;
    this.separatorText = separatorText;
    this.totalText = totalText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CellSendtroopsUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; the view is added afterwards
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_sendtroops_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSendtroopsUnitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // names that view; the block cannot end normally because it finishes with a return.
    missingId: {
      id = R.id.inc_sendtroops_container;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.inc_sendtroops_img;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.inc_sendtroops_selected;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.inc_sendtroops_seperator;
      TextView separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      id = R.id.inc_sendtroops_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new CellSendtroopsUnitBinding((LinearLayout) rootView, containerLayout, imgView,
          selectedText, separatorText, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
