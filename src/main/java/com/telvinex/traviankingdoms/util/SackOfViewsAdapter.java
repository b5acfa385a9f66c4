/*
 * A list adapter over a fixed list of ready-made views: each position shows its own view and has
 * its own view type, so the views are never recycled into one another. Its items are not
 * clickable; the merge adapter's enabled variant overrides that.
 */
package com.telvinex.traviankingdoms.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SackOfViewsAdapter extends BaseAdapter {
    private final List<View> views;

    public SackOfViewsAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * True when this adapter holds the view, so a merge adapter can find the piece it belongs to.
     */
    public boolean hasView(View view) {
        return views.contains(view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, views.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return views.get(position);
    }
}
