/*
 * Wraps the ov_market_place_create_trade_route_resource layout: a ConstraintLayout root with a
 * divider, a TravianSlider, a title and an included section bound through its own
 * MergeCellResourcesSendSummaryBinding. bind resolves the four children in order, hands the
 * included view to the nested binding's bind, and throws naming the first ID it cannot find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public final class OvMarketPlaceCreateTradeRouteResourceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Holds a nested binding rather than a View, so the included section's children are reached
   * through this field's own members.
   */
  @NonNull
  public final MergeCellResourcesSendSummaryBinding sendSummary;

  @NonNull
  public final TravianSlider slider;

  @NonNull
  public final TextView title;

  private OvMarketPlaceCreateTradeRouteResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull MergeCellResourcesSendSummaryBinding sendSummary,
      @NonNull TravianSlider slider, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.sendSummary = sendSummary;
    this.slider = slider;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvMarketPlaceCreateTradeRouteResourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching, so bind receives the layout
    // root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ov_market_place_create_trade_route_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvMarketPlaceCreateTradeRouteResourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.send_summary;
      View sendSummary = ViewBindings.findChildViewById(rootView, id);
      if (sendSummary == null) {
        break missingId;
      }
      // The nested bind runs before slider and title are searched. Anything it throws propagates
      // unchanged instead of reaching the missing-ID message at the end of this method.
      MergeCellResourcesSendSummaryBinding binding_sendSummary = MergeCellResourcesSendSummaryBinding.bind(sendSummary);

      id = R.id.slider;
      TravianSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OvMarketPlaceCreateTradeRouteResourceBinding((ConstraintLayout) rootView, divider,
          binding_sendSummary, slider, title);
    }
    // id names the first absent view of this layout: a missing send_summary yields a message
    // ending in :id/send_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
