/*
 * Binds the build-queue building cell, whose FrameLayout root contains five included sub-layouts:
 * two active variants, a premium one, a locked one and an unlocked one. bind starts from an
 * existing root view, finds each included view by id and immediately wraps it with that include's
 * own bind, so the nested views are resolved before this object exists. The two active views are
 * wrapped by the same IncBuildqueuereworkBuildingActiveBinding type, one at a normal id and one at
 * a wide id. getRoot returns the same FrameLayout that was passed to bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellBuildqueuereworkBuildingBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncBuildqueuereworkBuildingActiveBinding activeBinding;

  /**
   * Second instance of the active binding type, bound to the wide active view; it shares the type
   * with activeBinding but refers to different views.
   */
  @NonNull
  public final IncBuildqueuereworkBuildingActiveBinding activeWideBinding;

  /**
   * Same object as rootView, produced by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final IncBuildqueuereworkBuildingPremiumBinding premiumBinding;

  @NonNull
  public final IncBuildqueuereworkBuildingLockedBinding lockedBinding;

  @NonNull
  public final IncBuildqueuereworkBuildingUnlockedBinding unlockedBinding;

  private CellBuildqueuereworkBuildingBinding(@NonNull FrameLayout rootView,
      @NonNull IncBuildqueuereworkBuildingActiveBinding activeBinding,
      @NonNull IncBuildqueuereworkBuildingActiveBinding activeWideBinding,
      @NonNull FrameLayout contentLayout,
      @NonNull IncBuildqueuereworkBuildingPremiumBinding premiumBinding,
      @NonNull IncBuildqueuereworkBuildingLockedBinding lockedBinding,
      @NonNull IncBuildqueuereworkBuildingUnlockedBinding unlockedBinding) {
    this.rootView = rootView;
    this.activeBinding = activeBinding;
    this.activeWideBinding = activeWideBinding;
    this.contentLayout = contentLayout;
    this.premiumBinding = premiumBinding;
    this.lockedBinding = lockedBinding;
    this.unlockedBinding = unlockedBinding;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBuildqueuereworkBuildingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each break leaves id on the include that was absent, so only
    // the first missing one is reported. A nested bind runs only after its view is found; if that
    // bind throws, its exception leaves this method unchanged, and the includes after it are never
    // looked up.
    missingId: {
      id = R.id.cell_buildingqueue_active;
      View activeView = ViewBindings.findChildViewById(rootView, id);
      if (activeView == null) {
        break missingId;
      }
      IncBuildqueuereworkBuildingActiveBinding activeBinding = IncBuildqueuereworkBuildingActiveBinding.bind(activeView);

      id = R.id.cell_buildingqueue_active_wide;
      View activeWideView = ViewBindings.findChildViewById(rootView, id);
      if (activeWideView == null) {
        break missingId;
      }
      IncBuildqueuereworkBuildingActiveBinding activeWideBinding = IncBuildqueuereworkBuildingActiveBinding.bind(activeWideView);

      // Throws ClassCastException if the root is not a FrameLayout, even when every lookup before
      // this point has succeeded.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.cell_buildingqueue_premium;
      View premiumView = ViewBindings.findChildViewById(rootView, id);
      if (premiumView == null) {
        break missingId;
      }
      IncBuildqueuereworkBuildingPremiumBinding premiumBinding = IncBuildqueuereworkBuildingPremiumBinding.bind(premiumView);

      id = R.id.cell_buildingqueue_premium_locked;
      View lockedView = ViewBindings.findChildViewById(rootView, id);
      if (lockedView == null) {
        break missingId;
      }
      IncBuildqueuereworkBuildingLockedBinding lockedBinding = IncBuildqueuereworkBuildingLockedBinding.bind(lockedView);

      id = R.id.cell_buildingqueue_premium_unlocked;
      View unlockedView = ViewBindings.findChildViewById(rootView, id);
      if (unlockedView == null) {
        break missingId;
      }
      IncBuildqueuereworkBuildingUnlockedBinding unlockedBinding = IncBuildqueuereworkBuildingUnlockedBinding.bind(unlockedView);

      return new CellBuildqueuereworkBuildingBinding((FrameLayout) rootView, activeBinding,
          activeWideBinding, contentLayout, premiumBinding, lockedBinding, unlockedBinding);
    }
    // Reached only through a break; id is the include that could not be found, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
