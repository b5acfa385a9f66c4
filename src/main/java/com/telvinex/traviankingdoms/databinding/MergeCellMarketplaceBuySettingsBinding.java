/*
 * Binds the buy settings layout, a LinearLayout root holding two radio buttons, to typed fields.
 * inflate always routes through bind, which finds both buttons by id and builds the instance only
 * if both exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class MergeCellMarketplaceBuySettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton marketplaceBuyFilterRate11;

  @NonNull
  public final RadioButton marketplaceBuyFilterRate1x;

  private MergeCellMarketplaceBuySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton marketplaceBuyFilterRate11,
      @NonNull RadioButton marketplaceBuyFilterRate1x) {
    this.rootView = rootView;
    this.marketplaceBuyFilterRate11 = marketplaceBuyFilterRate11;
    this.marketplaceBuyFilterRate1x = marketplaceBuyFilterRate1x;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellMarketplaceBuySettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeCellMarketplaceBuySettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it; the
    // parent is still passed to the inflater so the root's layout params match it.
    View root = inflater.inflate(R.layout.merge_cell_marketplace_buy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCellMarketplaceBuySettingsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // rate11 is looked up before rate1x, so when both are missing the error names the rate11 id.
    missingId: {
      id = R.id.marketplace_buy_filter_rate11;
      RadioButton marketplaceBuyFilterRate11 = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceBuyFilterRate11 == null) {
        break missingId;
      }

      id = R.id.marketplace_buy_filter_rate1x;
      RadioButton marketplaceBuyFilterRate1x = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceBuyFilterRate1x == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout.
      return new MergeCellMarketplaceBuySettingsBinding((LinearLayout) rootView,
          marketplaceBuyFilterRate11, marketplaceBuyFilterRate1x);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
