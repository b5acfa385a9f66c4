/*
 * Collects the ten child views of the ov_collect_tribute layout, among them two TravianInfoTable
 * instances and a CountdownTextView. inflate builds the layout and delegates to bind. bind
 * resolves the ids in a fixed order and returns a holder only when all ten resolve; otherwise it
 * throws naming the first missing id. Because construction waits on every lookup, callers can use
 * any field without null checks.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class OvCollectTributeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBox;

  @NonNull
  public final RequestButton okButton;

  /**
   * Every view here is required, because bind has no optional lookups. A layout lacking, for
   * example, ov_tribute_starterbonus_layer fails binding entirely.
   */
  @NonNull
  public final TextView startBonusTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CountdownTextView collectingCountdown;

  @NonNull
  public final TravianInfoTable resourceTable;

  @NonNull
  public final TravianInfoTable startBonusTable;

  @NonNull
  public final LinearLayout starterBonusLayer;

  @NonNull
  public final TextView vacationWarningText;

  @NonNull
  public final TextView warningText;

  private OvCollectTributeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerBox, @NonNull RequestButton okButton,
      @NonNull TextView startBonusTitle, @NonNull TextView titleText,
      @NonNull CountdownTextView collectingCountdown,
      @NonNull TravianInfoTable resourceTable, @NonNull TravianInfoTable startBonusTable,
      @NonNull LinearLayout starterBonusLayer, @NonNull TextView vacationWarningText,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.headerBox = headerBox;
    this.okButton = okButton;
    this.startBonusTitle = startBonusTitle;
    this.titleText = titleText;
    this.collectingCountdown = collectingCountdown;
    this.resourceTable = resourceTable;
    this.startBonusTable = startBonusTable;
    this.starterBonusLayer = starterBonusLayer;
    this.vacationWarningText = vacationWarningText;
    this.warningText = warningText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called directly. With
   * false, parent only supplies layout params and may be null.
   */
  @NonNull
  public static OvCollectTributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ov_collect_tribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvCollectTributeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cell_detail_headerBox;
      LinearLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.ov_ok_btn;
      RequestButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ov_startbonus_title;
      TextView startBonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (startBonusTitle == null) {
        break missingId;
      }

      id = R.id.ov_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ov_tribute_collecting;
      CountdownTextView collectingCountdown = ViewBindings.findChildViewById(rootView, id);
      if (collectingCountdown == null) {
        break missingId;
      }

      // Both tables share the TravianInfoTable type. Swapping ovTribute_resourceTable and
      // ovTribute_startBonus_table in the layout would still bind, but would put each table in the
      // other's field.
      id = R.id.ovTribute_resourceTable;
      TravianInfoTable resourceTable = ViewBindings.findChildViewById(rootView, id);
      if (resourceTable == null) {
        break missingId;
      }

      id = R.id.ovTribute_startBonus_table;
      TravianInfoTable startBonusTable = ViewBindings.findChildViewById(rootView, id);
      if (startBonusTable == null) {
        break missingId;
      }

      id = R.id.ov_tribute_starterbonus_layer;
      LinearLayout starterBonusLayer = ViewBindings.findChildViewById(rootView, id);
      if (starterBonusLayer == null) {
        break missingId;
      }

      id = R.id.ov_vacation_warning_tv;
      TextView vacationWarningText = ViewBindings.findChildViewById(rootView, id);
      if (vacationWarningText == null) {
        break missingId;
      }

      id = R.id.ov_warning_tv;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Example: a layout lacking only ov_vacation_warning_tv passes the first eight lookups and
      // breaks at the ninth. The message then names ov_vacation_warning_tv, and warningText is
      // never looked up.
      return new OvCollectTributeBinding((LinearLayout) rootView, headerBox, okButton,
          startBonusTitle, titleText, collectingCountdown, resourceTable, startBonusTable,
          starterBonusLayer, vacationWarningText, warningText);
    }
    // getResourceName runs on the root's Resources. The id must belong to resources that root can
    // see, or Resources.NotFoundException replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
