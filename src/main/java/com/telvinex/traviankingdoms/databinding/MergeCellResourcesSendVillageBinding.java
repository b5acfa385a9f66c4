/*
 * Holds typed references to the target-village part of a send-resources form: a search view and
 * three key-value rows for duration, player name and village name, under a ContentBoxView root.
 * bind finds the four children by id below the root and returns a binding only when all of them
 * exist.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellResourcesSendVillageBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final KeyValueView duration;

  @NonNull
  public final KeyValueView playerName;

  @NonNull
  public final AutocompleteSearchView searchView;

  @NonNull
  public final KeyValueView villageName;

  private MergeCellResourcesSendVillageBinding(@NonNull ContentBoxView rootView,
      @NonNull KeyValueView duration, @NonNull KeyValueView playerName,
      @NonNull AutocompleteSearchView searchView, @NonNull KeyValueView villageName) {
    this.rootView = rootView;
    this.duration = duration;
    this.playerName = playerName;
    this.searchView = searchView;
    this.villageName = villageName;
  }

  /**
   * The lookups go duration, player name, search view, village name, and this order decides which
   * missing id is reported. For example, with duration and player name present but no search view,
   * the message names R.id.ca_sendresources_search_view.
   */
  @NonNull
  public static MergeCellResourcesSendVillageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ca_sendresources_duration;
      KeyValueView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ca_sendresources_playername;
      KeyValueView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.ca_sendresources_search_view;
      AutocompleteSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.ca_sendresources_villagename;
      KeyValueView villageName = ViewBindings.findChildViewById(rootView, id);
      if (villageName == null) {
        break missingId;
      }

      // The fields are final, so a returned binding keeps referring to the views found during this
      // call.
      return new MergeCellResourcesSendVillageBinding((ContentBoxView) rootView, duration,
          playerName, searchView, villageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
