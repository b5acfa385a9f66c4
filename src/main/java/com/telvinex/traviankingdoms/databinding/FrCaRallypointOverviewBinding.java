/*
 * Binds the fr_ca_rallypoint_overview layout. inflate creates the tree and hands it to bind, which
 * looks up the empty-state text, the expandable overview list and the header container, then
 * builds the binding around the ConstraintLayout root. The root is stored twice: as the private
 * rootView that getRoot returns and as the public rallypointLayout, so both refer to one view. Any
 * missing child aborts with a NullPointerException naming its id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;

public final class FrCaRallypointOverviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final BaseExpandableListView overviewList;

  @NonNull
  public final ConstraintLayout rallypointLayout;

  /**
   * Arguments come in lookup order, with the list before the header container, which differs from
   * the field declaration order. The same ConstraintLayout arrives as both rootView and
   * rallypointLayout.
   */
  private FrCaRallypointOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText, @NonNull BaseExpandableListView overviewList,
      @NonNull FrameLayout headerContainer, @NonNull ConstraintLayout rallypointLayout) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.overviewList = overviewList;
    this.headerContainer = headerContainer;
    this.rallypointLayout = rallypointLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCaRallypointOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the explicit addView below is the only place the root gets
    // attached.
    View root = inflater.inflate(R.layout.fr_ca_rallypoint_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCaRallypointOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ca_rallypoint_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Typed as BaseExpandableListView, so the view under this id must be of that class for the
      // assignment to succeed.
      id = R.id.ca_rallypoint_overview_list;
      BaseExpandableListView overviewList = ViewBindings.findChildViewById(rootView, id);
      if (overviewList == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // the root layout is also exposed as a public field
      ConstraintLayout rallypointLayout = (ConstraintLayout) rootView;
      return new FrCaRallypointOverviewBinding(rallypointLayout, emptyText, overviewList,
          headerContainer, rallypointLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
