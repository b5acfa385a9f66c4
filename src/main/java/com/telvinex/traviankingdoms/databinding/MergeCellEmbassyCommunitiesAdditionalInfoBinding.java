/*
 * Binds a ConstraintLayout root holding a CountdownTextView. bind finds that text view by id, then
 * uses the root as both the getRoot value and the public container field. If the text view is
 * absent, bind throws a NullPointerException naming the id instead of returning a partial binding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class MergeCellEmbassyCommunitiesAdditionalInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownTextView additionalInfo;

  @NonNull
  public final ConstraintLayout container;

  private MergeCellEmbassyCommunitiesAdditionalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownTextView additionalInfo, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellEmbassyCommunitiesAdditionalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.embassy_communities_additional_Info;
      CountdownTextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      // container needs no lookup because it is the root itself. The cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new MergeCellEmbassyCommunitiesAdditionalInfoBinding((ConstraintLayout) rootView,
          additionalInfo, container);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
