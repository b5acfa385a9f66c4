/*
 * Holds typed references to a progress bar and its text label found under a LinearLayout root. Its
 * only entry point is the static bind method. bind looks up both children by id and builds the
 * holder only when both exist; otherwise it throws with the missing id's resource name. There is
 * no inflate method, so the caller must already have the view tree.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianProgressBar;

public final class MergeCellWorldWonderLevelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TravianProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  private MergeCellWorldWonderLevelBinding(@NonNull LinearLayout rootView,
      @NonNull TravianProgressBar progressBar, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellWorldWonderLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.world_wonder_progressBar;
      TravianProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.world_wonder_progressBar_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast comes only after both lookups succeed. A root that is not a LinearLayout
      // therefore fails here with ClassCastException rather than with the missing-view exception.
      return new MergeCellWorldWonderLevelBinding((LinearLayout) rootView, progressBar,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
