package com.telvinex.traviankingdoms.util;

import android.content.Context;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Records content items in the order they were added, so positions follow that order.
 */
public class TravianMergeAdapter extends ExpandableMergeAdapter {

    private List<Object> mContentItems = new ArrayList<>();

    public TravianMergeAdapter(Context context) {
        super(context);
    }

    @Override
    public void addAdapter(ListAdapter prAdapter) {
        super.addAdapter(prAdapter);

        // Adapters of this type are still passed to super but are not counted as content items.
        if( !(prAdapter instanceof SackOfViewsAdapter) ) {
            mContentItems.add(prAdapter);
        }
    }

    @Override
    public void addViews(List<View> prViews, boolean prClickable) {
        super.addViews(prViews, prClickable);
        // Each view is counted as a separate item.
        mContentItems.addAll(prViews);
    }

    @Override
    public void addAdapter(BaseExpandableListAdapter prAdapter) {
        super.addAdapter(prAdapter);
        mContentItems.add(prAdapter);
    }

    /**
     * Returns the index of the provided object among the added content items.
     * @param prObject Adapter or View
     * @return Position or -1 if object is unknown
     */
    public int getContentItemPosition(Object prObject) {
        // Matches with equals. If an object was added twice, the first position is returned.
        return mContentItems.indexOf(prObject);
    }
}
