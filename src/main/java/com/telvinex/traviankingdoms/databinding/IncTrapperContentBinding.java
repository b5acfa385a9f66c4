/*
 * Gives typed access to the four trap-count text views (free, repair, total, used) inside a
 * ContentBoxView. inflate builds the layout, adds it to a parent if asked, and passes the root to
 * bind; bind can also be called on a view inflated elsewhere. bind checks each text view in a
 * fixed order and throws a NullPointerException naming the first id it cannot find, so it never
 * returns a partly filled binding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class IncTrapperContentBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final TextView freeTraps;

  @NonNull
  public final TextView repairTraps;

  @NonNull
  public final TextView totalTraps;

  @NonNull
  public final TextView usedTraps;

  private IncTrapperContentBinding(@NonNull ContentBoxView rootView, @NonNull TextView freeTraps,
      @NonNull TextView repairTraps, @NonNull TextView totalTraps, @NonNull TextView usedTraps) {
    this.rootView = rootView;
    this.freeTraps = freeTraps;
    this.repairTraps = repairTraps;
    this.totalTraps = totalTraps;
    this.usedTraps = usedTraps;
  }

  @NonNull
  public static IncTrapperContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout parameters without adding
    // the view. The following addView does the attaching, so a null parent is acceptable only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.inc_trapper_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncTrapperContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.ca_free_traps;
      TextView freeTraps = ViewBindings.findChildViewById(rootView, id);
      if (freeTraps == null) {
        break missingId;
      }

      id = R.id.ca_repair_traps;
      TextView repairTraps = ViewBindings.findChildViewById(rootView, id);
      if (repairTraps == null) {
        break missingId;
      }

      id = R.id.ca_total_traps;
      TextView totalTraps = ViewBindings.findChildViewById(rootView, id);
      if (totalTraps == null) {
        break missingId;
      }

      id = R.id.ca_used_traps;
      TextView usedTraps = ViewBindings.findChildViewById(rootView, id);
      if (usedTraps == null) {
        break missingId;
      }

      return new IncTrapperContentBinding((ContentBoxView) rootView, freeTraps, repairTraps,
          totalTraps, usedTraps);
    }
    // For example, if the free and repair views are found but the total view is missing, id is
    // still ca_total_traps here and the used view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
