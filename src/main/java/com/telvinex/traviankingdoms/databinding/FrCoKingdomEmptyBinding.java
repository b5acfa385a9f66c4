/*
 * Holds typed references to the empty kingdom screen: a ScrollView root with an included
 * additional-info block and a header image. inflate loads the fr_co_kingdom_empty layout and calls
 * bind. bind wraps the include in its own binding, then finds the image, and throws with the
 * missing view's resource name if either child is absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoKingdomEmptyBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding over the included block; its views are reached through this object.
   */
  @NonNull
  public final MergeCellEmbassyCommunitiesAdditionalInfoBinding additionalInfo;

  @NonNull
  public final ImageView emptyHeader;

  private FrCoKingdomEmptyBinding(@NonNull ScrollView rootView,
      @NonNull MergeCellEmbassyCommunitiesAdditionalInfoBinding additionalInfo,
      @NonNull ImageView emptyHeader) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.emptyHeader = emptyHeader;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoKingdomEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true, the root is attached below
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.fr_co_kingdom_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoKingdomEmptyBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.additional_info;
      // Found as a plain View, because only the binding built from it is kept.
      View additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }
      // Runs before the empty_header lookup, so its result comes first.
      MergeCellEmbassyCommunitiesAdditionalInfoBinding binding_additionalInfo = MergeCellEmbassyCommunitiesAdditionalInfoBinding.bind(additionalInfo);

      id = R.id.empty_header;
      ImageView emptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeader == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException after
      // both lookups have passed.
      return new FrCoKingdomEmptyBinding((ScrollView) rootView, binding_additionalInfo, emptyHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
