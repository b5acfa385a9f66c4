/*
 * Binds the fr_co_daily_quests layout, which nests two included layouts and a quest list. bind
 * finds the root of each included layout by id and wraps it in that layout's own binding by
 * calling its bind. Callers then reach the nested views through headerBinding and infoBinding. Any
 * missing id stops binding and throws with its resource name.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoDailyQuestsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included header rather than a raw view; its views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final FrCaQuestbookOverviewBinding headerBinding;

  @NonNull
  public final MiscDailyQuestInfoBinding infoBinding;

  @NonNull
  public final RecyclerView questList;

  private FrCoDailyQuestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrCaQuestbookOverviewBinding headerBinding,
      @NonNull MiscDailyQuestInfoBinding infoBinding, @NonNull RecyclerView questList) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.infoBinding = infoBinding;
    this.questList = questList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoDailyQuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_daily_quests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoDailyQuestsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's nested binding is built before the later lookups, so a missing info or quest
      // list view still discards it along with everything else.
      FrCaQuestbookOverviewBinding headerBinding = FrCaQuestbookOverviewBinding.bind(header);

      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      MiscDailyQuestInfoBinding infoBinding = MiscDailyQuestInfoBinding.bind(info);

      // Example: if header and info are found but quest_list is absent, the error names
      // R.id.quest_list.
      id = R.id.quest_list;
      RecyclerView questList = ViewBindings.findChildViewById(rootView, id);
      if (questList == null) {
        break missingId;
      }

      return new FrCoDailyQuestsBinding((ConstraintLayout) rootView, headerBinding, infoBinding,
          questList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
