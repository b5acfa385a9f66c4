/*
 * Binds one notification setting row from cc_notification_item. bind finds a Switch and its label
 * TextView under the ConstraintLayout root; inflate builds the layout and then defers to bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CcNotificationItemBinding {
  private final ConstraintLayout rootView;

  /**
   * This is android.widget.Switch, not a Material or AppCompat switch, so listener and
   * checked-state code must use that class's API.
   */
  public final Switch notificationSettingSwitch;

  public final TextView notificationSettingText;

  private CcNotificationItemBinding(ConstraintLayout rootView,
      Switch notificationSettingSwitch, TextView notificationSettingText) {
    this.rootView = rootView;
    this.notificationSettingSwitch = notificationSettingSwitch;
    this.notificationSettingText = notificationSettingText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CcNotificationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.cc_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CcNotificationItemBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // The switch is looked up first, so a layout missing both views reports
    // notification_setting_switch.
    missingId: {
      id = R.id.notification_setting_switch;
      Switch notificationSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingSwitch == null) {
        break missingId;
      }

      id = R.id.notification_setting_text;
      TextView notificationSettingText = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingText == null) {
        break missingId;
      }

      // The root cast is unchecked and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new CcNotificationItemBinding((ConstraintLayout) rootView, notificationSettingSwitch,
          notificationSettingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
