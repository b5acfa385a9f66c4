/*
 * Binds the create-trade-route layout, whose root is a LockableScrollView, to typed final fields.
 * inflate builds the layout and passes its root to bind, which looks up twelve required children
 * by id in alphabetical order of id name. Three plain widgets are stored as found: the create
 * button, the schedule progress bar and the ContentBoxView container. The other nine children are
 * wrapped by calling their own binding classes' bind. If any child is missing, the lookup stops at
 * it and an exception names that id, so every field of a returned instance is set.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableScrollView;

public final class FrCoMarketPlaceCreateTradeRouteBinding {
  /**
   * Held privately and returned by getRoot typed as LockableScrollView, so callers need no cast.
   */
  @NonNull
  private final LockableScrollView rootView;

  @NonNull
  public final Button createTradeRouteButton;

  @NonNull
  public final WgErrorTextViewBinding errorText;

  @NonNull
  public final WgTradeRouteScheduleBinding schedule;

  @NonNull
  public final ProgressBar scheduleLoadingIndicator;

  /**
   * sendClay, sendCrop, sendIron and sendWood all share IncSendResourcesBinding, but each is a
   * separate instance bound to the view with its own id, so the four rows are handled
   * independently.
   */
  @NonNull
  public final IncSendResourcesBinding sendClay;

  @NonNull
  public final IncSendResourcesBinding sendCrop;

  @NonNull
  public final IncSendResourcesBinding sendIron;

  @NonNull
  public final ContentBoxView sendResourcesContainer;

  @NonNull
  public final MergeCellResourcesSendSettingsBinding sendSettings;

  @NonNull
  public final MergeCellResourcesSendSummaryBinding sendSummary;

  @NonNull
  public final IncSendResourcesBinding sendWood;

  @NonNull
  public final MergeCellResourcesSendVillageBinding villageSearchView;

  private FrCoMarketPlaceCreateTradeRouteBinding(@NonNull LockableScrollView rootView,
      @NonNull Button createTradeRouteButton, @NonNull WgErrorTextViewBinding errorText,
      @NonNull WgTradeRouteScheduleBinding schedule,
      @NonNull ProgressBar scheduleLoadingIndicator, @NonNull IncSendResourcesBinding sendClay,
      @NonNull IncSendResourcesBinding sendCrop, @NonNull IncSendResourcesBinding sendIron,
      @NonNull ContentBoxView sendResourcesContainer,
      @NonNull MergeCellResourcesSendSettingsBinding sendSettings,
      @NonNull MergeCellResourcesSendSummaryBinding sendSummary,
      @NonNull IncSendResourcesBinding sendWood,
      @NonNull MergeCellResourcesSendVillageBinding villageSearchView) {
    this.rootView = rootView;
    this.createTradeRouteButton = createTradeRouteButton;
    this.errorText = errorText;
    this.schedule = schedule;
    this.scheduleLoadingIndicator = scheduleLoadingIndicator;
    this.sendClay = sendClay;
    this.sendCrop = sendCrop;
    this.sendIron = sendIron;
    this.sendResourcesContainer = sendResourcesContainer;
    this.sendSettings = sendSettings;
    this.sendSummary = sendSummary;
    this.sendWood = sendWood;
    this.villageSearchView = villageSearchView;
  }

  @NonNull
  public LockableScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoMarketPlaceCreateTradeRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the layout root rather than
    // parent, while parent still lends its layout parameters; bind depends on getting that root.
    View root = inflater.inflate(R.layout.fr_co_market_place_create_trade_route, parent, false);
    // The layout is added to parent by hand only when attachToParent is true, and that path needs
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMarketPlaceCreateTradeRouteBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so when a null result breaks out of this labeled
    // block, id names the child that was missing.
    missingId: {
      id = R.id.create_trade_route_button;
      Button createTradeRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (createTradeRouteButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      View errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      WgErrorTextViewBinding binding_errorText = WgErrorTextViewBinding.bind(errorText);

      id = R.id.schedule;
      View schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }
      WgTradeRouteScheduleBinding binding_schedule = WgTradeRouteScheduleBinding.bind(schedule);

      id = R.id.schedule_loading_indicator;
      ProgressBar scheduleLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.send_clay;
      View sendClay = ViewBindings.findChildViewById(rootView, id);
      if (sendClay == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their view is found; one made here is discarded if a
      // later id, such as send_wood, turns out to be missing.
      IncSendResourcesBinding binding_sendClay = IncSendResourcesBinding.bind(sendClay);

      id = R.id.send_crop;
      View sendCrop = ViewBindings.findChildViewById(rootView, id);
      if (sendCrop == null) {
        break missingId;
      }
      IncSendResourcesBinding binding_sendCrop = IncSendResourcesBinding.bind(sendCrop);

      id = R.id.send_iron;
      View sendIron = ViewBindings.findChildViewById(rootView, id);
      if (sendIron == null) {
        break missingId;
      }
      IncSendResourcesBinding binding_sendIron = IncSendResourcesBinding.bind(sendIron);

      id = R.id.send_resources_container;
      ContentBoxView sendResourcesContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendResourcesContainer == null) {
        break missingId;
      }

      id = R.id.send_settings;
      View sendSettings = ViewBindings.findChildViewById(rootView, id);
      if (sendSettings == null) {
        break missingId;
      }
      MergeCellResourcesSendSettingsBinding binding_sendSettings = MergeCellResourcesSendSettingsBinding.bind(sendSettings);

      id = R.id.send_summary;
      View sendSummary = ViewBindings.findChildViewById(rootView, id);
      if (sendSummary == null) {
        break missingId;
      }
      MergeCellResourcesSendSummaryBinding binding_sendSummary = MergeCellResourcesSendSummaryBinding.bind(sendSummary);

      id = R.id.send_wood;
      View sendWood = ViewBindings.findChildViewById(rootView, id);
      if (sendWood == null) {
        break missingId;
      }
      // Because checks run in order of id name, the wood row is looked up last among the four
      // resource rows, after send_settings and send_summary.
      IncSendResourcesBinding binding_sendWood = IncSendResourcesBinding.bind(sendWood);

      id = R.id.village_search_view;
      View villageSearchView = ViewBindings.findChildViewById(rootView, id);
      if (villageSearchView == null) {
        break missingId;
      }
      MergeCellResourcesSendVillageBinding binding_villageSearchView = MergeCellResourcesSendVillageBinding.bind(villageSearchView);

      // The cast requires the layout root to be a LockableScrollView; another root type throws
      // ClassCastException.
      return new FrCoMarketPlaceCreateTradeRouteBinding((LockableScrollView) rootView,
          createTradeRouteButton, binding_errorText, binding_schedule, scheduleLoadingIndicator,
          binding_sendClay, binding_sendCrop, binding_sendIron, sendResourcesContainer,
          binding_sendSettings, binding_sendSummary, binding_sendWood, binding_villageSearchView);
    }
    // getResourceName gives a package:type/entry name, so a missing send_wood view produces
    // "Missing required view with ID: com.telvinex.traviankingdoms:id/send_wood".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
