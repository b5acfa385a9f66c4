/*
 * Holds typed references to the views of the fr_ca_base_content_mergeadapter layout so callers
 * avoid repeated ID lookups. inflate builds the view tree and passes its root to bind. bind either
 * returns a binding with every view found or throws an exception naming the first missing ID. All
 * fields are final and set once in the private constructor, so a binding only exists when every
 * required view was found.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;

public final class FrBaseContentMergeadapterBinding {
  /**
   * Same object as the public constraint field, because bind passes the root view for both.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout constraint;

  public final FrameLayout footerContainer;

  public final FrameLayout headerContainer;

  public final BaseExpandableListView mergeContentList;

  public final ProgressBar mergeProgressBar;

  private FrBaseContentMergeadapterBinding(ConstraintLayout rootView,
      ConstraintLayout constraint, FrameLayout footerContainer,
      FrameLayout headerContainer, BaseExpandableListView mergeContentList,
      ProgressBar mergeProgressBar) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.footerContainer = footerContainer;
    this.headerContainer = headerContainer;
    this.mergeContentList = mergeContentList;
    this.mergeProgressBar = mergeProgressBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  public static FrBaseContentMergeadapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs. Attaching is done by hand below, only when asked.
    View root = inflater.inflate(R.layout.fr_base_content_mergeadapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrBaseContentMergeadapterBinding bind(View rootView) {
    int id;
    // id always holds the ID being checked, so a break leaves it naming the view that was not
    // found.
    missingId: {
      // The root itself serves as the constraint view. This cast runs before any lookup and throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.footer_container;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.merge_contentList;
      BaseExpandableListView mergeContentList = ViewBindings.findChildViewById(rootView, id);
      if (mergeContentList == null) {
        break missingId;
      }

      id = R.id.merge_progress_bar;
      ProgressBar mergeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mergeProgressBar == null) {
        break missingId;
      }

      return new FrBaseContentMergeadapterBinding((ConstraintLayout) rootView, constraint,
          footerContainer, headerContainer, mergeContentList, mergeProgressBar);
    }
    // Example: footer_container is found but header_container is not, so id is
    // R.id.header_container. getResourceName then yields a package:id/header_container style name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
