/*
 * Holds typed views of the fr_co_embassy_secret_societies layout. These are a header image, an
 * embassy communities button, an included error section wrapped in its own binding, an
 * additional-info text and its container, and a custom list view of societies. inflate inflates
 * the layout and passes the root to bind. bind resolves the six ids in order and either builds the
 * binding or throws naming the first absent one.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.HeightJustifyingListView;

public final class FrCoEmbassySecretSocietiesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button embassyCommunitiesButton;

  /**
   * Binding for the included error_info root, built in bind from the view found there.
   */
  @NonNull
  public final MergeCellEmbassyCommunitiesAdditionalInfoBinding errorInfo;

  @NonNull
  public final ImageView header;

  @NonNull
  public final TextView secretSocietyAdditionalInfo;

  /**
   * The container and the additional-info text are looked up separately, each by its own id, so
   * both ids must exist in the layout.
   */
  @NonNull
  public final ConstraintLayout secretSocietyAdditionalInfoContainer;

  /**
   * The lookup result is assigned to this custom list type, so the layout must use that class
   * under societies_list_view.
   */
  @NonNull
  public final HeightJustifyingListView societiesListView;

  private FrCoEmbassySecretSocietiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button embassyCommunitiesButton,
      @NonNull MergeCellEmbassyCommunitiesAdditionalInfoBinding errorInfo,
      @NonNull ImageView header, @NonNull TextView secretSocietyAdditionalInfo,
      @NonNull ConstraintLayout secretSocietyAdditionalInfoContainer,
      @NonNull HeightJustifyingListView societiesListView) {
    this.rootView = rootView;
    this.embassyCommunitiesButton = embassyCommunitiesButton;
    this.errorInfo = errorInfo;
    this.header = header;
    this.secretSocietyAdditionalInfo = secretSocietyAdditionalInfo;
    this.secretSocietyAdditionalInfoContainer = secretSocietyAdditionalInfoContainer;
    this.societiesListView = societiesListView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoEmbassySecretSocietiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_embassy_secret_societies, parent, false);
    // attachToParent needs a non-null parent; when it is false, the detached root goes straight to
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoEmbassySecretSocietiesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any null result breaks out here, and id keeps the id that failed.
    missingId: {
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
      // The nested binding replaces the raw view; only binding_errorInfo reaches the constructor.
      MergeCellEmbassyCommunitiesAdditionalInfoBinding binding_errorInfo = MergeCellEmbassyCommunitiesAdditionalInfoBinding.bind(errorInfo);

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.secret_society_additional_info;
      TextView secretSocietyAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (secretSocietyAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.secret_society_additional_info_container;
      ConstraintLayout secretSocietyAdditionalInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (secretSocietyAdditionalInfoContainer == null) {
        break missingId;
      }

      id = R.id.societies_list_view;
      HeightJustifyingListView societiesListView = ViewBindings.findChildViewById(rootView, id);
      if (societiesListView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FrCoEmbassySecretSocietiesBinding((ConstraintLayout) rootView,
          embassyCommunitiesButton, binding_errorInfo, header, secretSocietyAdditionalInfo,
          secretSocietyAdditionalInfoContainer, societiesListView);
    }
    // Example: if secret_society_additional_info_container is missing, the first four lookups
    // succeed, the list view is never looked up, and the message names the container's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
