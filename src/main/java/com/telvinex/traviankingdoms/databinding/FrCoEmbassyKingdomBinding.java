/*
 * Binds the fr_co_embassy_kingdom layout: a ConstraintLayout root holding a header image, a
 * content scroll view, an embassy communities button, a loading indicator and four included
 * sections. bind finds the root of each included section by id and wraps it with that section's
 * own binding. additionalInfo and errorInfo use the same binding type on two different included
 * roots, so their fields point to separate view trees. If any of the eight ids is missing, binding
 * ends with an exception naming it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoEmbassyKingdomBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares its binding class with errorInfo; the two differ only in which included root they wrap,
   * additional_info or error_info.
   */
  @NonNull
  public final MergeCellEmbassyCommunitiesAdditionalInfoBinding additionalInfo;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final MergeCellDescriptionBinding description;

  @NonNull
  public final Button embassyCommunitiesButton;

  @NonNull
  public final MergeCellEmbassyCommunitiesAdditionalInfoBinding errorInfo;

  @NonNull
  public final MergeCellEmbassyCommunitiesGovernorTipBinding governorTip;

  /**
   * Resolved as an ImageView; a view of a different class under R.id.header in this layout fails
   * at the assignment in bind.
   */
  @NonNull
  public final ImageView header;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FrCoEmbassyKingdomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MergeCellEmbassyCommunitiesAdditionalInfoBinding additionalInfo,
      @NonNull ScrollView contentScrollView, @NonNull MergeCellDescriptionBinding description,
      @NonNull Button embassyCommunitiesButton,
      @NonNull MergeCellEmbassyCommunitiesAdditionalInfoBinding errorInfo,
      @NonNull MergeCellEmbassyCommunitiesGovernorTipBinding governorTip,
      @NonNull ImageView header, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.contentScrollView = contentScrollView;
    this.description = description;
    this.embassyCommunitiesButton = embassyCommunitiesButton;
    this.errorInfo = errorInfo;
    this.governorTip = governorTip;
    this.header = header;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoEmbassyKingdomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params; attaching happens below when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fr_co_embassy_kingdom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoEmbassyKingdomBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Checks run in field order; a break leaves id on the first missing id and skips all remaining
    // lookups and nested binds.
    missingId: {
      id = R.id.additional_info;
      View additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }
      // The nested binding is made as soon as its root is found; only the binding is kept, not the
      // raw view.
      MergeCellEmbassyCommunitiesAdditionalInfoBinding binding_additionalInfo = MergeCellEmbassyCommunitiesAdditionalInfoBinding.bind(additionalInfo);

      id = R.id.content_scroll_view;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      MergeCellDescriptionBinding binding_description = MergeCellDescriptionBinding.bind(description);

      id = R.id.embassy_communities_button;
      Button embassyCommunitiesButton = ViewBindings.findChildViewById(rootView, id);
      if (embassyCommunitiesButton == null) {
        break missingId;
      }

      id = R.id.error_info;
      View errorInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }
      // Same call as for additional_info but on the error_info root, giving a second, independent
      // instance.
      MergeCellEmbassyCommunitiesAdditionalInfoBinding binding_errorInfo = MergeCellEmbassyCommunitiesAdditionalInfoBinding.bind(errorInfo);

      id = R.id.governor_tip;
      View governorTip = ViewBindings.findChildViewById(rootView, id);
      if (governorTip == null) {
        break missingId;
      }
      MergeCellEmbassyCommunitiesGovernorTipBinding binding_governorTip = MergeCellEmbassyCommunitiesGovernorTipBinding.bind(governorTip);

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Nested bindings, not the raw included views, are passed to the constructor.
      return new FrCoEmbassyKingdomBinding((ConstraintLayout) rootView, binding_additionalInfo,
          contentScrollView, binding_description, embassyCommunitiesButton, binding_errorInfo,
          binding_governorTip, header, loadingProgressBar);
    }
    // Example: if governor_tip is missing, the additional info, description and error info
    // bindings already built are dropped, and the message names R.id.governor_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
