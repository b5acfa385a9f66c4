/*
 * Supplies rows for a spinner of buildings to pick for demolition. Both the closed and the
 * drop-down view inflate item_row_demolish and bind each Building through a
 * DemolishBuildingViewHolder stored as the view's tag. Position 0 is a non-selectable first entry:
 * isEnabled rejects it, and its drop-down row is disabled. The list is held by reference, and the
 * observer registration methods are empty.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.DemolishBuildingViewHolder;

import java.util.List;

public class DemolishBuildingAdapter extends BaseAdapter implements SpinnerAdapter {

    private List<Building> buildings;
    LayoutInflater inflater;

    public DemolishBuildingAdapter(LayoutInflater inflater, List<Building> buildings) {
        this.inflater = inflater;
        this.buildings = buildings;
    }

    /**
     * False tells the list that some rows may be disabled, so it consults isEnabled per position.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is never selectable; other rows use BaseAdapter's default.
        if( position == 0 ) {
            return false;
        }
        else {
            return super.isEnabled(position);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return buildings.size();
    }

    @Override
    public Object getItem(int position) {
        return getBuilding(position);
    }

    public Building getBuilding(int position) {
        return buildings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0 and hasStableIds is false, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if( convertView == null ) {
            convertView = inflater.inflate(R.layout.item_row_demolish, parent, false);
            convertView.setTag(new DemolishBuildingViewHolder(convertView));
        }
        else {
            // A recycled view without a tag gets a new holder, so the tag is set before the cast
            // below.
            if( convertView.getTag() == null ) {
                convertView.setTag(new DemolishBuildingViewHolder(convertView));
            }
        }

        ((DemolishBuildingViewHolder)convertView.getTag()).bind(getBuilding(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if( convertView == null ) {
            convertView = inflater.inflate(R.layout.item_row_demolish, parent, false);
            convertView.setTag(new DemolishBuildingViewHolder(convertView));
        }
        else {
            if( convertView.getTag() == null ) {
                convertView.setTag(new DemolishBuildingViewHolder(convertView));
            }
        }

        // Position 0's drop-down row is disabled and made non-clickable. Other rows are re-enabled
        // because a recycled view may have come from position 0.
        if( position == 0 ) {
            if( convertView != null ) {
                convertView.setEnabled(false);
                convertView.setClickable(false);
            }
        }
        else {
            convertView.setEnabled(true);
        }

        ((DemolishBuildingViewHolder)convertView.getTag()).bind(getBuilding(position));

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type only, since both views inflate the same layout.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when getCount returns 0.
        return false;
    }
}
