/*
 * Card whose content is one scrolling list built from a single merged adapter. onInflateView keeps
 * the inflater, puts the list into the card's content frame, creates a TravianMergeAdapter and
 * calls the subclass's fillMergeAdapter, which appends views and adapters through the helpers
 * below; only then is the adapter attached to the list. Each helper appends at the end, so the
 * order of calls in fillMergeAdapter is the order of rows on screen. mSelectedRowNr is the merged
 * row a subclass has selected (-1 for none); while the overlays show, the list scrolls back to it
 * whenever its height changes.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;
import com.telvinex.traviankingdoms.util.TravianMergeAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

public abstract class BaseMergeAdapterCardFragment extends BaseContentCardFragment {

    protected LayoutInflater mInflater;
    protected TravianMergeAdapter mContentAdapter;
    protected BaseExpandableListView mContentList;
    protected int mSelectedRowNr = -1;

    protected abstract void fillMergeAdapter();

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;

        BaseExpandableListView contentList = new BaseExpandableListView(getActivity(), null);
        contentList.setId(R.id.card_merge_contentList);
        container.addView(contentList);
        ButterKnife.bind(this, container);

        mContentAdapter = new TravianMergeAdapter(getActivity());
        // Runs before setAdapter, so every row a subclass adds is in the merge adapter when the
        // list first binds to it. A subclass may put a new adapter into mContentAdapter here.
        fillMergeAdapter();

        mContentList.setAdapter(mContentAdapter);
        mContentList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if ((bottom - top) != (oldBottom - oldTop) && getShowOverlays() && mSelectedRowNr >= 0) {
                    mContentList.smoothScrollToPosition(mSelectedRowNr);
                }
            }
        });
    }

    //region Helpers

    protected void addView(View view) {
        mContentAdapter.addView(view);
    }

    protected void addAdapter(ListAdapter adapter) {
        mContentAdapter.addAdapter(adapter);
    }

    protected void addAdapter(BaseExpandableListAdapter adapter) {
        mContentAdapter.addAdapter(adapter);
    }

    protected void addSpacer() {
        addView(mInflater.inflate(R.layout.merge_cell_spacer, null, false));
    }

    /**
     * The text is a string key or an already localized text; Loca gives the text itself back when
     * no string has that name.
     */
    protected void addHeader(String header) {
        View view = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(view);
        ((TextView) view.findViewById(R.id.merge_header)).setText(Loca.getString(header));
    }

    protected View addDescriptionBlock(String header, String description) {
        // as the content screens' createDescriptionCell
        com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView view = (com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView) mInflater.inflate(R.layout.merge_cell_description, null, false);
        addView(view);
        view.setHeader(header);
        ((TextView) view.findViewById(R.id.cell_description)).setText(description);
        return view;
    }

    protected void addFooter() {
        addView(mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));
    }

    protected void addSeparator() {
        addView(mInflater.inflate(R.layout.merge_cell_seperator, null, false));
    }

    protected void addListSeparator() {
        addView(mInflater.inflate(R.layout.merge_cell_list_seperator, null, false));
    }

    public void setViewActive(View view, boolean active) {
        mContentAdapter.setActive(view, active);
    }

    /**
     * Row of the merged list that shows the view, or -1 if the view is not shown.
     */
    public int getRowNr(View view) {
        for (int row = 0; row < mContentAdapter.getGroupCount(); row++) {
            if (mContentAdapter.getGroup(row) == view) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Turns a position inside one adapter into the row of the merged list. For example, if the
     * adapter starts at row 5, its item 2 is row 7. Returns -1 if the adapter is not shown.
     */
    public int getRowNr(Object adapter, int position) {
        for (int row = 0; mContentAdapter.getAdapter(row) != null; row++) {
            if (mContentAdapter.getAdapter(row) == adapter) {
                return row + position;
            }
        }
        return -1;
    }

    //endregion
}
