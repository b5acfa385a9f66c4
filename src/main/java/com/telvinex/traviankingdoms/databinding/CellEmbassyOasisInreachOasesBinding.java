/*
 * Binds the cell_embassy_oasis_inreach_oases layout: a ConstraintLayout root containing a
 * ConstraintContentBoxView and two TravianInfoTable views. bind resolves the three children by ID.
 * It then exposes the root twice: privately for getRoot, and as the public containerLayout field.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public final class CellEmbassyOasisInreachOasesBinding {
  private final ConstraintLayout rootView;

  public final ConstraintContentBoxView embassyOasisInfoBox;

  public final TravianInfoTable embassyOasisInfoTable;

  public final TravianInfoTable embassyOasisResourceTable;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  public final ConstraintLayout containerLayout;

  private CellEmbassyOasisInreachOasesBinding(ConstraintLayout rootView,
      ConstraintContentBoxView embassyOasisInfoBox, TravianInfoTable embassyOasisInfoTable,
      TravianInfoTable embassyOasisResourceTable, ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.embassyOasisInfoBox = embassyOasisInfoBox;
    this.embassyOasisInfoTable = embassyOasisInfoTable;
    this.embassyOasisResourceTable = embassyOasisResourceTable;
    this.containerLayout = containerLayout;
  }

  public static CellEmbassyOasisInreachOasesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind. attachToParent true
    // with a null parent throws at addView.
    View view = inflater.inflate(R.layout.cell_embassy_oasis_inreach_oases, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return CellEmbassyOasisInreachOasesBinding.bind(view);
  }

  public static CellEmbassyOasisInreachOasesBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // Children are checked in field order, so the first missing one in this sequence is the one
      // reported.
      id = R.id.embassy_oasis_info_box;
      ConstraintContentBoxView embassyOasisInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (embassyOasisInfoBox == null) {
        break missingId;
      }

      id = R.id.embassyOasis_infoTable;
      TravianInfoTable embassyOasisInfoTable = ViewBindings.findChildViewById(rootView, id);
      if (embassyOasisInfoTable == null) {
        break missingId;
      }

      id = R.id.embassyOasis_resourceTable;
      TravianInfoTable embassyOasisResourceTable = ViewBindings.findChildViewById(rootView, id);
      if (embassyOasisResourceTable == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of a lookup, because ViewBindings.findChildViewById
      // searches only the children of the given view and never returns the root itself.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new CellEmbassyOasisInreachOasesBinding((ConstraintLayout) rootView,
          embassyOasisInfoBox, embassyOasisInfoTable, embassyOasisResourceTable, containerLayout);
    }
    // id still holds the failing lookup's ID, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
