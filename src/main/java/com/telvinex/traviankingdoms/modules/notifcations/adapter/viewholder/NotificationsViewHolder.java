/*
 * Binds one notification row to a Notifications record. create inflates the row layout and stores
 * a new holder as the view's tag, so whoever reuses the view can fetch the holder with getTag and
 * call bind. Child views are looked up on the first getter call and cached, so each findViewById
 * runs once per row. bind sets the icon, picks one of three tooltip texts, and shows the expiry
 * countdown and count label only when they apply; both countdowns run on the activity's global
 * tick.
 */
package com.telvinex.traviankingdoms.modules.notifcations.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.modules.notifcations.controller.NotificationsController;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * The notification item view holder
 */
public class NotificationsViewHolder {
    // calling activity
    private final AbstractTravianActivity activity;

    // views
    private final View itemView;
    /**
     * Null until the matching getter first runs; always read these through the getters.
     */
    private ImageView iconView;
    private CountdownTextView tooltipView;
    private CountdownTextView expiredView;
    private TextView countView;

    public NotificationsViewHolder(AbstractTravianActivity activity, View itemView) {
        this.activity = activity;
        this.itemView = itemView;
    }

    /**
     * Inflates a notification item view and attaches a new holder as its tag.
     *
     * @param context the activity used for inflating
     * @return the inflated item view
     */
    public static View create(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.cell_notification_item, null, false);

        // The context is cast to AbstractTravianActivity, so calling create with any other kind of
        // context throws ClassCastException.
        itemView.setTag(new NotificationsViewHolder((AbstractTravianActivity) context, itemView));

        return itemView;
    }

    /**
     * The row view, which takes the clicks.
     */
    public View getClickableView() {
        return itemView;
    }

    public TextView getCountView() {
        if (countView == null) countView = (TextView) itemView.findViewById(R.id.notification_count);
        return countView;
    }
    public CountdownTextView getExpiredView() {
        if (expiredView == null) expiredView = (CountdownTextView) itemView.findViewById(R.id.notification_expired);
        return expiredView;
    }
    public ImageView getIconView() {
        if (iconView == null) iconView = (ImageView) itemView.findViewById(R.id.notification_icon);
        return iconView;
    }
    public CountdownTextView getTooltipView() {
        if (tooltipView == null) tooltipView = (CountdownTextView) itemView.findViewById(R.id.notification_tooltip);
        return tooltipView;
    }

    public void bind(Notifications notification) {
        // The icon's enabled state follows the controller's display rule for this notification.
        getIconView().setEnabled(NotificationsController.shouldDisplayNotification(notification));
        // define icon
        int iconResId = NotificationsController.getNotificationIcon(notification);
        // A zero id means the controller has no icon, and the view keeps whatever image it already
        // had, including one from an earlier bind.
        if (iconResId != 0) {
            getIconView().setImageResource(iconResId);
        }
        // define tooltip
        int tooltipResId = Loca.getStringResIdWithPostfix("Notification", notification.getType().getAsInteger());
        // Branch order matters: a live expiry countdown wins over the item text, which wins over
        // the plain total. An expire time whose server time is 0 counts as absent, so a
        // notification with itemId 5 and such an expire time gets the item text.
        if (tooltipResId != 0 && notification.getExpireTime() != null && notification.getExpireTime().getServerTimeUTC() > 0) {
            getTooltipView().startResourceCountdown(tooltipResId, "expireTime",
                    notification.getExpireTime().getTime(), activity.getGlobalTick());
            getTooltipView().setAdaptiveFormat(true);
        } else if (tooltipResId != 0 && notification.getItemId().isInteger() && notification.getItemId().getInteger() > 0) {
            getTooltipView().setText(Loca.getString(tooltipResId,
                                                    "itemId", notification.getItemId().getInteger(),
                                                    "totalAmount", TravianNumberFormat.Format.format(notification.getCount())));
        } else if (tooltipResId != 0) {
            getTooltipView().setText(Loca.getString(tooltipResId,
                                                    "totalAmount", TravianNumberFormat.Format.format(notification.getCount())));
        }

        // show or hide expiredTime
        getExpiredView().setVisibility(View.GONE);
        getCountView().setVisibility(View.GONE);
        if (notification.getExpireTime() != null && notification.getExpireTime().getServerTimeUTC() > 0) {
            getExpiredView().startCountdownWithOptionalIcon(notification.getExpireTime().getTime(), activity.getGlobalTick(), false);
            getExpiredView().setVisibility(View.VISIBLE);
        }
        // The count label shows only above one: a count of 1 leaves it hidden, while a count of 3
        // shows the formatted 3 inside the localized text.
        if (notification.getCount() > 1) {
            getCountView().setText(Loca.getString(2131889484,
                    "value", TravianNumberFormat.Format.format(notification.getCount())));
            getCountView().setVisibility(View.VISIBLE);
        }
    }
}
