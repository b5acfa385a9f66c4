/*
 * Binds the fr_co_upgrade_champion layout, whose root element is itself an UpgradeChampionsView,
 * so there are no child lookups and the root is the binding's only view.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.champions.UpgradeChampionsView;

public final class FrCoUpgradeChampionBinding {
  @NonNull
  private final UpgradeChampionsView rootView;

  private FrCoUpgradeChampionBinding(@NonNull UpgradeChampionsView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public UpgradeChampionsView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoUpgradeChampionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_upgrade_champion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoUpgradeChampionBinding bind(@NonNull View rootView) {
    // With no children to resolve, the only checks are this null test and the cast below, which
    // throws ClassCastException if the root is not an UpgradeChampionsView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FrCoUpgradeChampionBinding((UpgradeChampionsView) rootView);
  }
}
