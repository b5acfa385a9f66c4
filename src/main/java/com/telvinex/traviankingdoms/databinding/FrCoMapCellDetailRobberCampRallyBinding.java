/*
 * Binds the fr_co_map_cell_detail_robber_camp_rally layout, whose root is a ScrollView holding a
 * ProgressBar and a RobberCampRallyScreenView. inflate builds the tree and defers to bind, which
 * resolves the progress bar first and the screen view second. It throws a NullPointerException
 * naming whichever id failed first.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenView;

public final class FrCoMapCellDetailRobberCampRallyBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RobberCampRallyScreenView robberCampRallyScreenView;

  private FrCoMapCellDetailRobberCampRallyBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar progressBar,
      @NonNull RobberCampRallyScreenView robberCampRallyScreenView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.robberCampRallyScreenView = robberCampRallyScreenView;
  }

  @NonNull
  public ScrollView getRoot() {
    // Returns the same object bind received, typed as the ScrollView it was cast to.
    return rootView;
  }

  @NonNull
  public static FrCoMapCellDetailRobberCampRallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_map_cell_detail_robber_camp_rally, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMapCellDetailRobberCampRallyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // This layout uses the progress_bar id, while the embassy binding fills its progressBar
      // field from loading_progress_bar; the two fields share a name but not an id.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.robber_camp_rally_screen_view;
      RobberCampRallyScreenView robberCampRallyScreenView = ViewBindings.findChildViewById(rootView, id);
      if (robberCampRallyScreenView == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the layout root is any other type.
      return new FrCoMapCellDetailRobberCampRallyBinding((ScrollView) rootView, progressBar,
          robberCampRallyScreenView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
