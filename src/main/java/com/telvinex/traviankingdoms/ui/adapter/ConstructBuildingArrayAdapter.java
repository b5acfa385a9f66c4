/*
 * Shows the construct grid, with buildable buildings from the base list first and not-buildable
 * ones appended after them. getCount adds the not-buildable count to the base count, and getView
 * splits positions at that boundary. Buildable cells are drawn active with a level-specific icon;
 * the rest are drawn inactive with an icon requested for level -1. Icon bitmaps load through
 * BitmapCache.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.util.ui.BitmapCache;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.List;

public class ConstructBuildingArrayAdapter extends BaseConstructTrainResearchAdapter<GetBuildingListResponse.Buildings.Buildable> {

    /**
     * Owned list that setNotBuildables refills. It is never null, so getCount and getView can use
     * its size directly.
     */
    protected List<GetBuildingListResponse.Buildings.NotBuildable> notBuildables = new ArrayList<>();

    public ConstructBuildingArrayAdapter(Context context, List objects) {
        super(context, objects);
    }

    public void setNotBuildables(List<GetBuildingListResponse.Buildings.NotBuildable> notBuildables, boolean performNotify) {
        // The list is cleared before the null check, so null empties it and returns, notifying
        // when performNotify is true.
        this.notBuildables.clear();

        if(notBuildables == null){
            if (performNotify) {
                notifyDataSetChanged();
            }
            return;
        }

        this.notBuildables.addAll(notBuildables);

        if (performNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Positions below this boundary index the base list. For example, with 5 buildables and 3
        // not-buildables, getCount is 8, the boundary is 5, and position 6 maps to notBuildables
        // index 1.
        final int buildablesLength = getCount() - notBuildables.size();
        GetBuildingListResponse.Buildings.Buildable data = position < buildablesLength ? getItem(position) : null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_grid_view_item, parent, false);
        }

        final ViewHolder holder = new ViewHolder(convertView);
        int imageResId = 0;

        if (data == null) {

            // Guards the not-buildable lookup. A null item below the boundary draws an inactive
            // cell with no icon.
            if (position >= buildablesLength){
                final GetBuildingListResponse.Buildings.NotBuildable notBuildable = notBuildables.get(position - buildablesLength);
                Building.BuildingType buildingType = notBuildable.getBuildingType();

                // Level -1 is passed for not-buildable cells in place of a real level.
                imageResId = TravianDrawableFactory.getBuildingIconDrawableId(getContext(), buildingType.getType(), PlayerHelper.getTribeId(), -1);
            }

            updateState(holder, false);
        } else {
            imageResId = TravianDrawableFactory.getBuildingIconDrawableId(getContext(), data.getBuildingType().getType(), PlayerHelper.getTribeId(), data.getLvl());
            updateState(holder, true);
        }

        holder.getProductionText().setVisibility(View.GONE);
        // Only cells backed by a buildable item are active.
        holder.getColorImage().setActive(data != null);
        holder.getColorImage().setScaleType(ImageView.ScaleType.CENTER);
        // When no icon id was resolved, no bitmap is loaded and the image keeps what the recycled
        // view showed.
        if (imageResId != 0) {
            holder.getColorImage().setProgressEnabled(false);
            BitmapCache.loadBitmap(imageResId, holder.getColorImage());
        }
        holder.getGridItemContainer().setSelected(getSelectedPosition() == position);

        return convertView;
    }

    /**
     * Returns the internal list itself, so changes made through it alter the grid's count without
     * any notification.
     */
    public List<GetBuildingListResponse.Buildings.NotBuildable> getNotBuildables() {
        return notBuildables;
    }

    @Override
    public int getCount() {
        return super.getCount() + notBuildables.size();
    }
}
