/*
 * Binds the autocompletion popup content, a LinearLayout root with a ListView and an
 * AutocompleteSearchView, to typed fields. inflate creates the tree and passes it to bind, which
 * finds the list and then the search view by id. An instance is built only when both exist;
 * otherwise a NullPointerException names the first missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;

public final class PopupContentAutocompletionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView popupSearchList;

  @NonNull
  public final AutocompleteSearchView popupSearchView;

  private PopupContentAutocompletionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView popupSearchList, @NonNull AutocompleteSearchView popupSearchView) {
    this.rootView = rootView;
    this.popupSearchList = popupSearchList;
    this.popupSearchView = popupSearchView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContentAutocompletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContentAutocompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it; passing
    // parent to the inflater still gives the root layout params that fit that parent.
    View root = inflater.inflate(R.layout.popup_content_autocompletion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContentAutocompletionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // The list is checked before the search view, so a layout lacking both reports
    // popup_search_list.
    missingId: {
      id = R.id.popup_search_list;
      ListView popupSearchList = ViewBindings.findChildViewById(rootView, id);
      if (popupSearchList == null) {
        break missingId;
      }

      id = R.id.popup_search_view;
      AutocompleteSearchView popupSearchView = ViewBindings.findChildViewById(rootView, id);
      if (popupSearchView == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout.
      return new PopupContentAutocompletionBinding((LinearLayout) rootView, popupSearchList,
          popupSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
