/*
 * Binds the cc_notification_group layout. inflate builds it and calls bind, which looks up the
 * setting-list RecyclerView, the title TextView and a plain View behind the title, then keeps them
 * with the ConstraintLayout root in final fields. A binding exists only when all three views were
 * found; otherwise bind throws and names the first missing ID.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CcNotificationGroupBinding {
  private final ConstraintLayout rootView;

  /**
   * This class sets no adapter or layout manager on the list.
   */
  public final RecyclerView notificationGroupSettingList;

  public final TextView notificationGroupTitle;

  public final View notificationGroupTitleBackground;

  private CcNotificationGroupBinding(ConstraintLayout rootView,
      RecyclerView notificationGroupSettingList,
      TextView notificationGroupTitle,
      View notificationGroupTitleBackground) {
    this.rootView = rootView;
    this.notificationGroupSettingList = notificationGroupSettingList;
    this.notificationGroupTitle = notificationGroupTitle;
    this.notificationGroupTitleBackground = notificationGroupTitleBackground;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater and adds the root itself when attachToParent is true, which needs
   * a non-null parent.
   */
  public static CcNotificationGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_notification_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CcNotificationGroupBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // The lookups run list, then title, then background. If the title is missing, the message
    // names notification_group_title even if the background is missing too.
    missingId: {
      id = R.id.notification_group_setting_list;
      RecyclerView notificationGroupSettingList = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroupSettingList == null) {
        break missingId;
      }

      id = R.id.notification_group_title;
      TextView notificationGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroupTitle == null) {
        break missingId;
      }

      id = R.id.notification_group_title_background;
      View notificationGroupTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroupTitleBackground == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new CcNotificationGroupBinding((ConstraintLayout) rootView,
          notificationGroupSettingList, notificationGroupTitle, notificationGroupTitleBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
