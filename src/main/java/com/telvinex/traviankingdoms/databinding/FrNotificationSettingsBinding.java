/*
 * Binds the fifteen views of the fr_notification_settings layout under its ConstraintLayout root.
 * These are two RecyclerViews, a progress bar, a permission prompt with a button, explanation,
 * shade and Group, a disabled-settings message with its own Group, and a toolbar with a
 * decoration. inflate creates the tree and passes the root to bind. bind looks each id up in a
 * fixed order and returns the filled object, or throws naming the first id it could not find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrNotificationSettingsBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id below the root, so it is a separate view from rootView.
   */
  public final ConstraintLayout gameWorldSettings;

  public final TextView gameWorldSettingsExplanation;

  /**
   * Typed only as View, like notificationPermissionShade and toolbarDecoration, so callers get no
   * widget-specific methods without a cast.
   */
  public final View gameWorldSettingsExplanationBackground;

  public final RecyclerView gameWorldSettingsList;

  public final ProgressBar loadingProgressBar;

  public final Button notificationPermissionButton;

  public final TextView notificationPermissionExplanation;

  /**
   * The two Groups change visibility for the views they reference; they carry no content
   * themselves.
   */
  public final Group notificationPermissionGroup;

  public final View notificationPermissionShade;

  public final TextView settingsDisabledMessage;

  public final TextView settingsDisabledMessageExplanation;

  public final Group settingsDisabledMessageGroup;

  public final RecyclerView settingsList;

  public final Toolbar toolbar;

  public final View toolbarDecoration;

  /**
   * Parameter order matches the lookup order in bind, not the field order;
   * gameWorldSettingsExplanationBackground, for example, comes second here but third among the
   * fields. With two RecyclerViews, two Groups, four TextViews and three plain Views, two swapped
   * arguments of the same type compile unnoticed.
   */
  private FrNotificationSettingsBinding(ConstraintLayout rootView,
      ConstraintLayout gameWorldSettings,
      View gameWorldSettingsExplanationBackground,
      RecyclerView gameWorldSettingsList,
      TextView gameWorldSettingsExplanation, ProgressBar loadingProgressBar,
      Button notificationPermissionButton,
      TextView notificationPermissionExplanation,
      Group notificationPermissionGroup, View notificationPermissionShade,
      TextView settingsDisabledMessage,
      TextView settingsDisabledMessageExplanation,
      Group settingsDisabledMessageGroup, RecyclerView settingsList,
      Toolbar toolbar, View toolbarDecoration) {
    this.rootView = rootView;
    this.gameWorldSettings = gameWorldSettings;
    this.gameWorldSettingsExplanationBackground = gameWorldSettingsExplanationBackground;
    this.gameWorldSettingsList = gameWorldSettingsList;
    this.gameWorldSettingsExplanation = gameWorldSettingsExplanation;
    this.loadingProgressBar = loadingProgressBar;
    this.notificationPermissionButton = notificationPermissionButton;
    this.notificationPermissionExplanation = notificationPermissionExplanation;
    this.notificationPermissionGroup = notificationPermissionGroup;
    this.notificationPermissionShade = notificationPermissionShade;
    this.settingsDisabledMessage = settingsDisabledMessage;
    this.settingsDisabledMessageExplanation = settingsDisabledMessageExplanation;
    this.settingsDisabledMessageGroup = settingsDisabledMessageGroup;
    this.settingsList = settingsList;
    this.toolbar = toolbar;
    this.toolbarDecoration = toolbarDecoration;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrNotificationSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the flag alone decides attachment, and true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fr_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrNotificationSettingsBinding bind(View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The first absent view in this order ends the block with id naming it. If
    // loading_progress_bar and settings_list were both missing, only loading_progress_bar would be
    // reported and the remaining ten lookups would not run.
    missingId: {
      id = R.id.game_world_settings;
      ConstraintLayout gameWorldSettings = ViewBindings.findChildViewById(rootView, id);
      if (gameWorldSettings == null) {
        break missingId;
      }

      id = R.id.game_world_settings_explanation_background;
      View gameWorldSettingsExplanationBackground = ViewBindings.findChildViewById(rootView, id);
      if (gameWorldSettingsExplanationBackground == null) {
        break missingId;
      }

      id = R.id.game_world_settings_list;
      RecyclerView gameWorldSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (gameWorldSettingsList == null) {
        break missingId;
      }

      // The id is spelled gameworld_settings_explanation, unlike the game_world_ prefix of its
      // neighbours, while the field uses the gameWorld spelling.
      id = R.id.gameworld_settings_explanation;
      TextView gameWorldSettingsExplanation = ViewBindings.findChildViewById(rootView, id);
      if (gameWorldSettingsExplanation == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.notification_permission_button;
      Button notificationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionButton == null) {
        break missingId;
      }

      id = R.id.notification_permission_explanation;
      TextView notificationPermissionExplanation = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionExplanation == null) {
        break missingId;
      }

      id = R.id.notification_permission_group;
      Group notificationPermissionGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionGroup == null) {
        break missingId;
      }

      id = R.id.notification_permission_shade;
      View notificationPermissionShade = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionShade == null) {
        break missingId;
      }

      id = R.id.settings_disabled_message;
      TextView settingsDisabledMessage = ViewBindings.findChildViewById(rootView, id);
      if (settingsDisabledMessage == null) {
        break missingId;
      }

      id = R.id.settings_disabled_message_explanation;
      TextView settingsDisabledMessageExplanation = ViewBindings.findChildViewById(rootView, id);
      if (settingsDisabledMessageExplanation == null) {
        break missingId;
      }

      id = R.id.settings_disabled_message_group;
      Group settingsDisabledMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingsDisabledMessageGroup == null) {
        break missingId;
      }

      id = R.id.settings_list;
      RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_decoration;
      View toolbarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDecoration == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed, so every public field is non-null; a root
      // that is not a ConstraintLayout makes the cast throw.
      return new FrNotificationSettingsBinding((ConstraintLayout) rootView, gameWorldSettings,
          gameWorldSettingsExplanationBackground, gameWorldSettingsList, gameWorldSettingsExplanation,
          loadingProgressBar, notificationPermissionButton, notificationPermissionExplanation,
          notificationPermissionGroup, notificationPermissionShade, settingsDisabledMessage,
          settingsDisabledMessageExplanation, settingsDisabledMessageGroup, settingsList, toolbar,
          toolbarDecoration);
    }
    // getResourceName turns the id left by the failed step into the readable resource name placed
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
