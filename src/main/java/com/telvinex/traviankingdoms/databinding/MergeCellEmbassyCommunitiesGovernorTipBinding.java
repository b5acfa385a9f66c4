/*
 * Binds a ConstraintLayout root holding a governor tip TextView and exposes that text view along
 * with the root as container. Callers reach the root through the container field. bind finds the
 * text view by id and throws a NullPointerException naming it if it is absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class MergeCellEmbassyCommunitiesGovernorTipBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView governorTip;

  @NonNull
  public final ConstraintLayout container;

  private MergeCellEmbassyCommunitiesGovernorTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView governorTip, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.governorTip = governorTip;
    this.container = container;
  }

  @NonNull
  public static MergeCellEmbassyCommunitiesGovernorTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.embassy_communities_governor_tip;
      TextView governorTip = ViewBindings.findChildViewById(rootView, id);
      if (governorTip == null) {
        break missingId;
      }

      // The cast happens only after the text view is found, so a missing tip is reported before a
      // wrongly typed root.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new MergeCellEmbassyCommunitiesGovernorTipBinding((ConstraintLayout) rootView,
          governorTip, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
