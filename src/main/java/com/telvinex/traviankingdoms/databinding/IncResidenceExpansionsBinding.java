/*
 * Wraps an inflated residence expansions panel whose root is a ContentBoxView and exposes three
 * nested slot bindings built from it. inflate loads the layout and hands the root to bind. bind
 * finds the three slot containers in a fixed order, builds a child binding from each one and casts
 * the root. The first container that cannot be found stops binding and throws a
 * NullPointerException naming that container's resource id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class IncResidenceExpansionsBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final IncExpansionSlotBinding slot1;

  @NonNull
  public final IncExpansionSlotBinding slot2;

  @NonNull
  public final IncExpansionSlotBinding slot3;

  private IncResidenceExpansionsBinding(@NonNull ContentBoxView rootView,
      @NonNull IncExpansionSlotBinding slot1, @NonNull IncExpansionSlotBinding slot2,
      @NonNull IncExpansionSlotBinding slot3) {
    this.rootView = rootView;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
  }

  @NonNull
  public static IncResidenceExpansionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout
    // parameters. The explicit addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.inc_residence_expansions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncResidenceExpansionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.slot1Layout;
      View slot1;
      slot1 = ViewBindings.findChildViewById(rootView, id);
      if (slot1 == null) {
        break missingId;
      }
      // Each slot's nested binding is built as soon as its container is found, so a fault inside
      // slot one surfaces before slots two and three are searched.
      IncExpansionSlotBinding binding_slot1 = IncExpansionSlotBinding.bind(slot1);

      id = R.id.slot2Layout;
      View slot2;
      slot2 = ViewBindings.findChildViewById(rootView, id);
      if (slot2 == null) {
        break missingId;
      }
      IncExpansionSlotBinding binding_slot2 = IncExpansionSlotBinding.bind(slot2);

      id = R.id.slot3Layout;
      View slot3;
      slot3 = ViewBindings.findChildViewById(rootView, id);
      if (slot3 == null) {
        break missingId;
      }
      IncExpansionSlotBinding binding_slot3 = IncExpansionSlotBinding.bind(slot3);

      // The root is cast to ContentBoxView, so a layout whose root is another type fails here with
      // a ClassCastException.
      return new IncResidenceExpansionsBinding((ContentBoxView) rootView, binding_slot1,
          binding_slot2, binding_slot3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
