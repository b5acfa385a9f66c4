/*
 * Shows a fixed list of five non-clickable rows of kingdom statistics, one per
 * KingdomInfoCellType. getCount takes the number of enum constants, and getCellType maps each
 * position to a constant in declaration order. getView then binds the current PlayerKingdomStats
 * into a cell of that type, and setKingdomStats swaps the stats and redraws every row.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.PlayerKingdomStats;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.KingdomInfoViewHolder;

public class KingdomInfoAdapter extends BaseAdapter {

    public enum KingdomInfoCellType {
        CELL_GOVERNORS,
        CELL_VILLAGES,
        CELL_POPULATION,
        CELL_AREA,
        CELL_TREASURES
    }


    Context context;
    PlayerKingdomStats kingdomStats;

    public KingdomInfoAdapter(Context context) {
        this.context = context;
    }

    public void setKingdomStats(PlayerKingdomStats kingdomStats) {
        this.kingdomStats = kingdomStats;
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Both enablement overrides return false, so no row reacts to taps or shows as selectable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // Adding a constant raises this count, but getCellType returns null for the new position
        // until a matching case is added, and getView then returns null for that row.
        return KingdomInfoAdapter.KingdomInfoCellType.values().length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; their data comes from kingdomStats in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public KingdomInfoCellType getCellType(int position){
        switch (position){
            case 0:return KingdomInfoCellType.CELL_GOVERNORS;
            case 1:return KingdomInfoCellType.CELL_VILLAGES;
            case 2:return KingdomInfoCellType.CELL_POPULATION;
            case 3:return KingdomInfoCellType.CELL_AREA;
            case 4:return KingdomInfoCellType.CELL_TREASURES;
            default:return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KingdomInfoCellType cellType = getCellType(position);
        if(cellType == null){
            return null;
        }
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_kingdom_info, parent, false);
        }
        // A recycled view may come from another position, so its holder takes this position's
        // cell type.
        convertView.setTag(new KingdomInfoViewHolder(convertView, cellType));

        KingdomInfoViewHolder vh = (KingdomInfoViewHolder)convertView.getTag();
        if(vh != null) {
            // bind receives the current stats, which stay null until setKingdomStats is given a
            // value.
            vh.bind(kingdomStats);
        }
        return convertView;
    }
}
