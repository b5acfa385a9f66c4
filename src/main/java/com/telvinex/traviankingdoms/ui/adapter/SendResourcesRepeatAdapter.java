/*
 * An adapter that reports no rows: getCount returns zero and every item, id and view lookup
 * returns null or zero, so a list bound to it stays empty.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SendResourcesRepeatAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }
}
