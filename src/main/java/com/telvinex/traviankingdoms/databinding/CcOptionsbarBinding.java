/*
 * Binds the options bar layout cc_optionsbar under a ConstraintLayout root. The bound views are
 * eleven ToggleButtons, four FrameLayouts named for the chat, map, quests and reports buttons, an
 * overlay image for the map button, three indicator badges, a background image, and a LinearLayout
 * inside a LockableHorizontalScrollView. inflate builds the layout and calls bind, which resolves
 * the twenty-two child views in a fixed order. bind either returns a complete binding or throws
 * and names the first ID it could not find. Many field names differ from their layout IDs, so
 * search the layout by the ID used in bind, not by the field name.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.composables.OptionsBarIndicatorBadgeView;
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableHorizontalScrollView;

public final class CcOptionsbarBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound from ID btnAccount. Each btn ID maps to a field named for the action plus Button, for
   * example btnBuyGold to buyGoldButton.
   */
  public final ToggleButton accountButton;

  public final ToggleButton adventuresButton;

  public final ToggleButton buyGoldButton;

  public final ToggleButton chatButton;

  /**
   * Bound from btnChat_layout. The other _layout IDs follow the same pattern into mapButtonLayout,
   * questsButtonLayout and reportsButtonLayout.
   */
  public final FrameLayout chatButtonLayout;

  public final ToggleButton logoutButton;

  public final ToggleButton mapButton;

  public final FrameLayout mapButtonLayout;

  /**
   * Bound from btnMap_overlay; only the map button has an overlay view in this binding.
   */
  public final ImageView mapButtonOverlay;

  public final ToggleButton questsButton;

  public final FrameLayout questsButtonLayout;

  public final ToggleButton reportsButton;

  public final FrameLayout reportsButtonLayout;

  /**
   * Bound from btnRes; the field keeps the short name from the ID.
   */
  public final ToggleButton resButton;

  public final ToggleButton statsButton;

  public final ToggleButton villageButton;

  /**
   * OptionsBarIndicatorBadgeView is an app class. This badge and the quests and reports badges
   * keep their IDs as field names.
   */
  public final OptionsBarIndicatorBadgeView chatIndicatorBadge;

  /**
   * Bound from optionsBar_bg; this is the one ID here whose suffix the field name spells out in
   * full.
   */
  public final ImageView optionsBarBackground;

  public final OptionsBarIndicatorBadgeView questsIndicatorBadge;

  public final OptionsBarIndicatorBadgeView reportsIndicatorBadge;

  public final LinearLayout scrollContent;

  /**
   * Bound from ID scrollView. This binding does not change its lock state.
   */
  public final LockableHorizontalScrollView scrollView;

  /**
   * The twenty-two positional parameters, eleven of them ToggleButton, follow the lookup order in
   * bind. Swapping two of the same type still compiles but binds each field to the other's view.
   */
  private CcOptionsbarBinding(ConstraintLayout rootView,
      ToggleButton accountButton, ToggleButton adventuresButton,
      ToggleButton buyGoldButton, ToggleButton chatButton,
      FrameLayout chatButtonLayout, ToggleButton logoutButton,
      ToggleButton mapButton, FrameLayout mapButtonLayout,
      ImageView mapButtonOverlay, ToggleButton questsButton,
      FrameLayout questsButtonLayout, ToggleButton reportsButton,
      FrameLayout reportsButtonLayout, ToggleButton resButton,
      ToggleButton statsButton, ToggleButton villageButton,
      OptionsBarIndicatorBadgeView chatIndicatorBadge, ImageView optionsBarBackground,
      OptionsBarIndicatorBadgeView questsIndicatorBadge,
      OptionsBarIndicatorBadgeView reportsIndicatorBadge,
      LinearLayout scrollContent, LockableHorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.accountButton = accountButton;
    this.adventuresButton = adventuresButton;
    this.buyGoldButton = buyGoldButton;
    this.chatButton = chatButton;
    this.chatButtonLayout = chatButtonLayout;
    this.logoutButton = logoutButton;
    this.mapButton = mapButton;
    this.mapButtonLayout = mapButtonLayout;
    this.mapButtonOverlay = mapButtonOverlay;
    this.questsButton = questsButton;
    this.questsButtonLayout = questsButtonLayout;
    this.reportsButton = reportsButton;
    this.reportsButtonLayout = reportsButtonLayout;
    this.resButton = resButton;
    this.statsButton = statsButton;
    this.villageButton = villageButton;
    this.chatIndicatorBadge = chatIndicatorBadge;
    this.optionsBarBackground = optionsBarBackground;
    this.questsIndicatorBadge = questsIndicatorBadge;
    this.reportsIndicatorBadge = reportsIndicatorBadge;
    this.scrollContent = scrollContent;
    this.scrollView = scrollView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the parent only supplies layout params, then adds the root when
   * attachToParent is true. A null parent with true throws from addView.
   */
  public static CcOptionsbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_optionsbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views one by one in a fixed order. Success falls through to the return inside the
   * block; any null breaks out to the error path with id still holding the failed ID.
   */
  public static CcOptionsbarBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // For example, if btnAccount through btnLogout are found but btnMap is absent, id is
    // R.id.btnMap at the break and the message names it, whatever else is missing later.
    missingId: {
      id = R.id.btnAccount;
      ToggleButton accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.btnAdventures;
      ToggleButton adventuresButton = ViewBindings.findChildViewById(rootView, id);
      if (adventuresButton == null) {
        break missingId;
      }

      id = R.id.btnBuyGold;
      ToggleButton buyGoldButton = ViewBindings.findChildViewById(rootView, id);
      if (buyGoldButton == null) {
        break missingId;
      }

      id = R.id.btnChat;
      ToggleButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.btnChat_layout;
      FrameLayout chatButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatButtonLayout == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      ToggleButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.btnMap;
      ToggleButton mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.btnMap_layout;
      FrameLayout mapButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonLayout == null) {
        break missingId;
      }

      id = R.id.btnMap_overlay;
      ImageView mapButtonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonOverlay == null) {
        break missingId;
      }

      id = R.id.btnQuests;
      ToggleButton questsButton = ViewBindings.findChildViewById(rootView, id);
      if (questsButton == null) {
        break missingId;
      }

      id = R.id.btnQuests_layout;
      FrameLayout questsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (questsButtonLayout == null) {
        break missingId;
      }

      id = R.id.btnReports;
      ToggleButton reportsButton = ViewBindings.findChildViewById(rootView, id);
      if (reportsButton == null) {
        break missingId;
      }

      id = R.id.btnReports_layout;
      FrameLayout reportsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportsButtonLayout == null) {
        break missingId;
      }

      id = R.id.btnRes;
      ToggleButton resButton = ViewBindings.findChildViewById(rootView, id);
      if (resButton == null) {
        break missingId;
      }

      id = R.id.btnStats;
      ToggleButton statsButton = ViewBindings.findChildViewById(rootView, id);
      if (statsButton == null) {
        break missingId;
      }

      id = R.id.btnVillage;
      ToggleButton villageButton = ViewBindings.findChildViewById(rootView, id);
      if (villageButton == null) {
        break missingId;
      }

      id = R.id.chatIndicatorBadge;
      // The result type is inferred here, so a view with this ID of another class fails with
      // ClassCastException, not with the missing-view message.
      OptionsBarIndicatorBadgeView chatIndicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (chatIndicatorBadge == null) {
        break missingId;
      }

      id = R.id.optionsBar_bg;
      ImageView optionsBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (optionsBarBackground == null) {
        break missingId;
      }

      id = R.id.questsIndicatorBadge;
      OptionsBarIndicatorBadgeView questsIndicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (questsIndicatorBadge == null) {
        break missingId;
      }

      id = R.id.reportsIndicatorBadge;
      OptionsBarIndicatorBadgeView reportsIndicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (reportsIndicatorBadge == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      LockableHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The root itself is cast, not looked up,
      // so a root that is not a ConstraintLayout throws ClassCastException.
      return new CcOptionsbarBinding((ConstraintLayout) rootView, accountButton, adventuresButton,
          buyGoldButton, chatButton, chatButtonLayout, logoutButton, mapButton, mapButtonLayout,
          mapButtonOverlay, questsButton, questsButtonLayout, reportsButton, reportsButtonLayout,
          resButton, statsButton, villageButton, chatIndicatorBadge, optionsBarBackground,
          questsIndicatorBadge, reportsIndicatorBadge, scrollContent, scrollView);
    }
    // getResourceName yields the full package:id/entry form, for example one ending in id/btnMap
    // in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
