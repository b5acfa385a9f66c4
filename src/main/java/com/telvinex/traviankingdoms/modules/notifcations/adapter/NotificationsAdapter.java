/*
 * Feeds a ListView with notifications, adding an optional header row at position 0 and falling
 * back to a single description row when the list is empty or null. getCount and getItem share the
 * same position scheme, and getView picks the kind of row from it: header first, then description
 * for a null item, otherwise a recycled NotificationsViewHolder row. Row and icon clicks go to one
 * OnItemClickListener, and a row is clickable only when NotificationsController allows the
 * notification to be displayed.
 */
package com.telvinex.traviankingdoms.modules.notifcations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.modules.notifcations.adapter.viewholder.NotificationsViewHolder;
import com.telvinex.traviankingdoms.modules.notifcations.controller.NotificationsController;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends BaseAdapter {

    private final Context context;
    private final NotificationDisplayType displayType;
    /**
     * setItems can replace this with null, and every reader checks for null before using it.
     */
    private List items = new ArrayList();
    private boolean headerVisible = false;

    private OnItemClickListener clickListener;

    public NotificationsAdapter(Context context, NotificationDisplayType type) {
        this.context = context;
        this.displayType = type;
    }

    public View createHeaderView(Context context) {
        View descriptionView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_notification_activeaccount, null, false);

        View markAllAsReadIcon = (ImageView) descriptionView.findViewById(R.id.notification_icon);

        markAllAsReadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onIconClick(v);
            }
        });

        markAllAsReadIcon.setEnabled(false);
        markAllAsReadIcon.setOnClickListener(null);

        return descriptionView;
    }

    public View createDescriptionView(Context context) {
        View descriptionView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.merge_cell_description, null, false);
        ContentBoxView contentBox = (ContentBoxView) descriptionView.findViewById(R.id.cell_description_ContentBox);
        contentBox.setShowHeader(false);

        TextView descriptionTv = (TextView) contentBox.findViewById(R.id.cell_description);
        descriptionTv.setText(Loca.getString(2131955377));

        return descriptionView;
    }


    @Override
    public Notifications getItem(int i) {
        // Returning null here is what makes getView draw the description row for an empty list.
        if (items == null || items.size() == 0) return null;
        // With the header visible, positions shift by one: for three items getCount is 4, position
        // 0 is the header and position 2 returns items.get(1).
        if (headerVisible)
            if (i == 0) return null; else return (Notifications) items.get(i - 1);
        else return (Notifications) items.get(i);
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
        notifyDataSetChanged();
    }

    /**
     * The list is held by reference, not copied, and the view is refreshed at once.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // An empty or null list still reports a description row, after the header when it is
        // visible, so the description is shown instead of a blank list.
        if (items == null || items.size() == 0)
            return headerVisible ? 2 : 1; // show description
        else
            if (headerVisible) return items.size() + 1;
            else return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Notifications notification = getItem(i);

        if (headerVisible && i == 0) return createHeaderView(context);
        else if (notification == null) return createDescriptionView(context);

        // Header and description rows get no tag in this code, so a recycled view is reused only
        // when it has a tag, and that tag is taken to be a NotificationsViewHolder.
        if (view == null || view.getTag() == null) {
            view = NotificationsViewHolder.create(context);
        }
        NotificationsViewHolder holder = (NotificationsViewHolder) view.getTag();
        holder.bind(notification);

        // The listener is cleared in the else branch because a recycled view would otherwise keep
        // the click handler of the row it showed before.
        if (NotificationsController.shouldDisplayNotification(notification)) {
            holder.getClickableView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.onItemClick(view, notification);
                }
            });
        } else {
            holder.getClickableView().setOnClickListener(null);
        }
        return view;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, Notifications item);
        public void onIconClick(View view);
    }
}
