/*
 * Holds the views of one top-10 statistics category cell, looking each up by id on first request
 * and caching it. The entry list is switched to expanded mode when it is first resolved.
 * getEntriesAdapter reads its adapter back only after getEntryList has run.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.adapter.StatisticsTop10EntriesAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandListView;

/**
 * Holds lazily resolved references to the views inside the provided view.
 */
public class StatisticsTop10CategoryViewHolder {
    ImageView headerImage1;
    ImageView headerImage2;
    ContentBoxView contentBox;
    ExpandListView entryList;

    View view;

    public StatisticsTop10CategoryViewHolder(View view) {
        this.view = view;
    }

    public ImageView getHeaderImage1() {
        if (headerImage1 == null) {
            headerImage1 = view.findViewById(R.id.ca_statistics_header_image1);
        }
        return headerImage1;
    }

    public ImageView getHeaderImage2() {
        if (headerImage2 == null) {
            headerImage2 = view.findViewById(R.id.ca_statistics_header_image2);
        }
        return headerImage2;
    }

    public ContentBoxView getContentBox() {
        if (contentBox == null) {
            contentBox = view.findViewById(R.id.cell_statistics_top10_content);
        }
        return contentBox;
    }

    public ExpandListView getEntryList() {
        if (entryList == null) {
            entryList = view.findViewById(R.id.ca_statistics_top10_list);
            // Expanded mode is set only on the first resolution, so it is applied once per holder.
            entryList.setExpanded(true);
        }
        return entryList;
    }

    public StatisticsTop10EntriesAdapter getEntriesAdapter() {
        // Reads the field rather than calling getEntryList, so this returns null until
        // getEntryList has run; the cast requires the list's adapter to be a
        // StatisticsTop10EntriesAdapter.
        if (entryList != null) {
            return (StatisticsTop10EntriesAdapter) entryList.getAdapter();
        }
        return null;
    }

}
