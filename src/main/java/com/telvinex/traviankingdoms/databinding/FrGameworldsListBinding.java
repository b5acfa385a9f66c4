/*
 * Binds the fr_gameworlds_list layout to three typed fields: a text view, an expandable list and a
 * progress bar. inflate builds the tree and passes its root to bind, which looks up each id in
 * turn and stops with an exception naming the first one missing. The root must be a
 * ConstraintLayout, because bind casts it before building the instance.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;

/**
 * Gameworld list fragment
 */
public final class FrGameworldsListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  /**
   * Bound from id fr_mellon_serverlist, not from an id matching the field name, so searching the
   * layout for "serverList" finds nothing.
   */
  @NonNull
  public final BaseExpandableListView serverList;

  @NonNull
  public final ProgressBar progressBar;

  private FrGameworldsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyTextView, @NonNull BaseExpandableListView serverList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.serverList = serverList;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrGameworldsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards returns the layout root rather than parent;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fr_gameworlds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrGameworldsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.fr_mellon_serverlist;
      BaseExpandableListView serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      id = R.id.mellon_progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FrGameworldsListBinding((ConstraintLayout) rootView, emptyTextView, serverList,
          progressBar);
    }
    // id still holds the value of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
