/*
 * Binds the sell settings layout to typed fields: a LinearLayout root with a limit row, duration
 * and ratio key-value views, a kingdom switch, a limit label and a merchants amount view. inflate
 * builds the view tree and passes it to bind, which resolves all six children by id in declaration
 * order and returns an instance only when every one is present. A missing child stops binding with
 * a NullPointerException carrying the resource name of that id, so a layout edit that drops or
 * renames an id fails at bind time instead of at first use.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellMarketplaceSellSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The limit row container is exposed as a field separate from marketplaceSellSettingsLimitLabel,
   * and both must exist in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout marketplaceSellLimitLayout;

  @NonNull
  public final KeyValueView marketplaceSellSettingsDurationView;

  @NonNull
  public final Switch marketplaceSellSettingsKingdomSwitch;

  @NonNull
  public final TextView marketplaceSellSettingsLimitLabel;

  @NonNull
  public final AmountOfTotalView marketplaceSellSettingsMerchantsView;

  @NonNull
  public final KeyValueView marketplaceSellSettingsRatioView;

  private MergeCellMarketplaceSellSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout marketplaceSellLimitLayout,
      @NonNull KeyValueView marketplaceSellSettingsDurationView,
      @NonNull Switch marketplaceSellSettingsKingdomSwitch,
      @NonNull TextView marketplaceSellSettingsLimitLabel,
      @NonNull AmountOfTotalView marketplaceSellSettingsMerchantsView,
      @NonNull KeyValueView marketplaceSellSettingsRatioView) {
    this.rootView = rootView;
    this.marketplaceSellLimitLayout = marketplaceSellLimitLayout;
    this.marketplaceSellSettingsDurationView = marketplaceSellSettingsDurationView;
    this.marketplaceSellSettingsKingdomSwitch = marketplaceSellSettingsKingdomSwitch;
    this.marketplaceSellSettingsLimitLabel = marketplaceSellSettingsLimitLabel;
    this.marketplaceSellSettingsMerchantsView = marketplaceSellSettingsMerchantsView;
    this.marketplaceSellSettingsRatioView = marketplaceSellSettingsRatioView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellMarketplaceSellSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeCellMarketplaceSellSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, as addView is called on it; the parent is
    // also given to the inflater so the root gets fitting layout params.
    View root = inflater.inflate(R.layout.merge_cell_marketplace_sell_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCellMarketplaceSellSettingsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, with the limit layout
    // and duration view present but the switch absent, id equals the kingdomSwitch id when the
    // break runs, and the message reports that name; the label, merchants and ratio views are
    // never checked.
    missingId: {
      id = R.id.marketplace_sell_limit_layout;
      LinearLayout marketplaceSellLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellLimitLayout == null) {
        break missingId;
      }

      id = R.id.marketplace_sell_settings_durationView;
      KeyValueView marketplaceSellSettingsDurationView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellSettingsDurationView == null) {
        break missingId;
      }

      id = R.id.marketplace_sell_settings_kingdomSwitch;
      Switch marketplaceSellSettingsKingdomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellSettingsKingdomSwitch == null) {
        break missingId;
      }

      id = R.id.marketplace_sell_settings_limitLabel;
      TextView marketplaceSellSettingsLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellSettingsLimitLabel == null) {
        break missingId;
      }

      id = R.id.marketplace_sell_settings_merchantsView;
      AmountOfTotalView marketplaceSellSettingsMerchantsView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellSettingsMerchantsView == null) {
        break missingId;
      }

      id = R.id.marketplace_sell_settings_ratioView;
      KeyValueView marketplaceSellSettingsRatioView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellSettingsRatioView == null) {
        break missingId;
      }

      // Reached only after all six checks pass, so no field of the new instance is null; the cast
      // requires the root to be a LinearLayout.
      return new MergeCellMarketplaceSellSettingsBinding((LinearLayout) rootView,
          marketplaceSellLimitLayout, marketplaceSellSettingsDurationView,
          marketplaceSellSettingsKingdomSwitch, marketplaceSellSettingsLimitLabel,
          marketplaceSellSettingsMerchantsView, marketplaceSellSettingsRatioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
