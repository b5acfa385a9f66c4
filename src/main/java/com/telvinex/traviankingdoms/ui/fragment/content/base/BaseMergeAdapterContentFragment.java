/*
 * Builds a scrolling content screen from a single merged adapter. onCreateView inflates the
 * binding, creates a TravianMergeAdapter and calls the subclass's initContent, which appends views
 * and adapters through the helpers below. Only after that is the adapter attached to the
 * expandable list. Each helper appends at the end, so the order of calls in initContent is the
 * order of rows on screen. The inflater field is set at the start of onCreateView, so the helpers
 * work from initContent onward. A layout listener scrolls back to scrollPosition when the list's
 * height changes while an overlay is showing.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.FrBaseContentMergeadapterBinding;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.TravianMergeAdapter;

public abstract class BaseMergeAdapterContentFragment extends BaseContentFragment {

    protected BaseExpandableListView expandableListView;
    private ProgressBar progressBar;
    protected TravianMergeAdapter mergeAdapter;
    protected LayoutInflater inflater;
    /**
     * Stays -1 until a subclass sets it, and is passed unchanged to smoothScrollToPosition.
     */
    protected int scrollPosition = -1;
    private FrBaseContentMergeadapterBinding binding;

    //region Layouting
    //----------------------------------------------------------------------------------------------

    private void onContentLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int heightBeforeChange = oldBottom - oldTop;
        int heightAfterChange = bottom - top;

        // Only a change in height matters. For example, top 0 and bottom 800 changing to bottom
        // 500 gives -300 and continues. A move that keeps the same height returns here.
        if (heightAfterChange - heightBeforeChange == 0) {
            return;
        }

        boolean suspendLayout = isShowingOverlay();

        // While an overlay is showing, the list scrolls back to scrollPosition so the remembered
        // row stays in view after the resize.
        if (suspendLayout) {
            expandableListView.smoothScrollToPosition(scrollPosition);
        }
    }

    //endregion

    //region Helpers
    //----------------------------------------------------------------------------------------------

    protected void addExpandableListAdapter(BaseExpandableListAdapter adapter) {
        mergeAdapter.addAdapter(adapter);
    }

    protected void addListAdapter(ListAdapter adapter) {
        mergeAdapter.addAdapter(adapter);
    }

    protected View createDescriptionCell(String header, CharSequence text) {
        // Inflated with no parent and not attached, because the merge adapter holds it as a row
        // rather than a view group child.
        ContentBoxView cbv = (ContentBoxView) inflater.inflate(R.layout.merge_cell_description, null, false);

        // Added before its header and text are set; the adapter holds this same view object, so
        // the later setters still show.
        addView(cbv);

        cbv.setHeader(header);
        TextView tv = (TextView) cbv.findViewById(R.id.cell_description);
        tv.setText(text);

        return cbv;
    }

    protected void addParentFooter() {
        addView(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));
    }

    protected void addParentHeader(int headlineResId) {
        View view = inflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(view);

        ((TextView) view.findViewById(R.id.merge_header)).setText(headlineResId);
    }

    protected View createListSeparator() {
        View view = inflater.inflate(R.layout.merge_cell_list_seperator, null, false);
        addView(view);
        return view;
    }

    protected View createSeparator() {
        View view = inflater.inflate(R.layout.merge_cell_seperator, null, false);
        addView(view);
        return view;
    }

    protected void addSpacer() {
        mergeAdapter.addView(inflater.inflate(R.layout.merge_cell_spacer, null, false));
    }

    protected void addView(View view) {
        mergeAdapter.addView(view);
    }

    public int getItemPosition(View view) {
        return mergeAdapter.getContentItemPosition(view);
    }

    public int getAdapterItemPosition(ListAdapter adapter, int position) {
        // Converts a position inside one adapter to a position in the merged list. For example, if
        // the adapter starts at merged row 5, its item 2 is at row 7.
        return mergeAdapter.getContentItemPosition(adapter) + position;
    }

    //----------------------------------------------------------------------------------------------
    //endregion

    //region Initializing
    //----------------------------------------------------------------------------------------------

    protected abstract void initContent();

    protected void setContentView(View content) {
        // Clears the container first, so repeated calls replace the content instead of stacking
        // it.
        binding.headerContainer.removeAllViews();
        binding.headerContainer.addView(content);
    }
    //----------------------------------------------------------------------------------------------
    //endregion

    //region View
    //----------------------------------------------------------------------------------------------

    public void setViewActive(View view, boolean active) {
        mergeAdapter.setActive(view, active);
    }

    /* Lifecycle --------------------------------------------------------------------------------- */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        binding = FrBaseContentMergeadapterBinding.inflate(inflater, container, false);
        expandableListView = binding.mergeContentList;
        progressBar = binding.mergeProgressBar;

        mergeAdapter = new TravianMergeAdapter(getActivity());

        // Runs before setAdapter, so every row a subclass adds is already in the merge adapter
        // when the list first binds to it.
        initContent();

        expandableListView.setAdapter(mergeAdapter);
        // The listener is added after the adapter, and it reads expandableListView and
        // scrollPosition when it fires.
        expandableListView.addOnLayoutChangeListener(this::onContentLayoutChange);

        return binding.getRoot();
    }
    //----------------------------------------------------------------------------------------------
    //endregion
}
