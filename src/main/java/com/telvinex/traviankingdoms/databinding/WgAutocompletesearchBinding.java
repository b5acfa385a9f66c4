/*
 * Binds a search widget layout under a LinearLayout root. It holds an input field, a clear icon, a
 * second edit field, a result container, a list, an empty-list text and a progress bar. The single
 * inflate overload inflates R.layout.wg_autocompletesearch and hands the root to bind; callers
 * that already have an inflated root can call bind directly. bind looks the seven children up in
 * order and throws NullPointerException with the resource name of the first missing id. Otherwise
 * it casts the root and builds the holder.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class WgAutocompletesearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchClear;

  /**
   * A second EditText, separate from searchInput: it is found by R.id.wg_searchview_edit, while
   * searchInput uses R.id.wg_searchview.
   */
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final FrameLayout resultContainer;

  @NonNull
  public final ListView resultList;

  @NonNull
  public final TextView resultListEmpty;

  @NonNull
  public final ProgressBar resultProgress;

  private WgAutocompletesearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchInput, @NonNull ImageView searchClear, @NonNull EditText searchEdit,
      @NonNull FrameLayout resultContainer, @NonNull ListView resultList,
      @NonNull TextView resultListEmpty, @NonNull ProgressBar resultProgress) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchClear = searchClear;
    this.searchEdit = searchEdit;
    this.resultContainer = resultContainer;
    this.resultList = resultList;
    this.resultListEmpty = resultListEmpty;
    this.resultProgress = resultProgress;
  }

  @NonNull
  public static WgAutocompletesearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false during inflation, and addView below does it instead.
    View root = inflater.inflate(R.layout.wg_autocompletesearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WgAutocompletesearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if wg_searchview_result_list is missing, the four earlier lookups succeed and the
    // break leaves id at that list's id. The empty-text and progress lookups are skipped.
    missingId: {
      id = R.id.wg_searchview;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.wg_searchview_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.wg_searchview_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.wg_searchview_result_container;
      FrameLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.wg_searchview_result_list;
      // The implicit cast means a view with this id that is not a ListView throws
      // ClassCastException instead of being reported as missing.
      ListView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.wg_searchview_result_list_empty;
      TextView resultListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (resultListEmpty == null) {
        break missingId;
      }

      id = R.id.wg_searchview_result_progress;
      ProgressBar resultProgress = ViewBindings.findChildViewById(rootView, id);
      if (resultProgress == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed.
      return new WgAutocompletesearchBinding((LinearLayout) rootView, searchInput, searchClear,
          searchEdit, resultContainer, resultList, resultListEmpty, resultProgress);
    }
    // getResourceName renders the id as package:type/entry, so the message names the layout id
    // instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
