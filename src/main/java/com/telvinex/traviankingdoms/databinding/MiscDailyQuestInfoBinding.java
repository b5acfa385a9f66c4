/*
 * Collects a countdown text view, a key-value countdown view and their LinearLayout container from
 * one root view, so callers can reach them without repeated lookups. bind checks the three ids in
 * a fixed order and constructs the holder only when every lookup returns a view. The first null
 * stops the search and turns into a NullPointerException naming that id. The constructor is
 * private, so bind is the only way to obtain an instance.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MiscDailyQuestInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountdownTextView exchangeQuestInfo;

  @NonNull
  public final KeyValueView newQuestInfoCountdown;

  @NonNull
  public final LinearLayout newQuestInfoContainer;

  private MiscDailyQuestInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CountdownTextView exchangeQuestInfo,
      @NonNull KeyValueView newQuestInfoCountdown,
      @NonNull LinearLayout newQuestInfoContainer) {
    this.rootView = rootView;
    this.exchangeQuestInfo = exchangeQuestInfo;
    this.newQuestInfoCountdown = newQuestInfoCountdown;
    this.newQuestInfoContainer = newQuestInfoContainer;
  }

  @NonNull
  public static MiscDailyQuestInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dailyQuest_exhangeQuestInfo_tv;
      CountdownTextView exchangeQuestInfo = ViewBindings.findChildViewById(rootView, id);
      if (exchangeQuestInfo == null) {
        break missingId;
      }

      id = R.id.dailyQuest_newQuestInfo_CdTv;
      // The found view is cast on assignment. A view with this id that is not a KeyValueView
      // throws ClassCastException here, before the null check can run.
      KeyValueView newQuestInfoCountdown = ViewBindings.findChildViewById(rootView, id);
      if (newQuestInfoCountdown == null) {
        break missingId;
      }

      id = R.id.dailyQuest_newQuestInfo_container;
      LinearLayout newQuestInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (newQuestInfoContainer == null) {
        break missingId;
      }

      return new MiscDailyQuestInfoBinding((LinearLayout) rootView, exchangeQuestInfo,
          newQuestInfoCountdown, newQuestInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
