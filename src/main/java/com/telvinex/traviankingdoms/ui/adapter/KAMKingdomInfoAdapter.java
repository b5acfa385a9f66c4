/*
 * Shows one kingdom's stats as four fixed rows: rank, victory points, treasures and members. All
 * four rows are filled from the single RankingKingdomStats set through setKingdomStats. Position
 * is mapped to a cell type by getCellType, and each row's KAMKingdomInfoViewHolder receives the
 * whole stats object along with its type. No row is enabled, so rows do not respond to taps.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.RankingKingdomStats;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.KAMKingdomInfoViewHolder;

public class KAMKingdomInfoAdapter extends BaseAdapter {
    Context mContext;
    RankingKingdomStats mKingdomStats;

    public enum KAMKingdomInfoCellType {
        CELL_RANK,
        CELL_VICTORYPOINTS,
        CELL_TREASURES,
        CELL_MEMBERS
    }

    public KAMKingdomInfoAdapter(Context context) {
        mContext = context;
    }

    public void setKingdomStats(RankingKingdomStats kingdomStats) {
        mKingdomStats = kingdomStats;
        notifyDataSetChanged();
    }

    /**
     * Positions 0 to 3 follow the enum order; any other position gives null.
     */
    public KAMKingdomInfoCellType getCellType(int position) {
        switch (position) {
            case 0:
                return KAMKingdomInfoCellType.CELL_RANK;
            case 1:
                return KAMKingdomInfoCellType.CELL_VICTORYPOINTS;
            case 2:
                return KAMKingdomInfoCellType.CELL_TREASURES;
            case 3:
                return KAMKingdomInfoCellType.CELL_MEMBERS;
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must match the four cases in getCellType, or getView would meet a null cell type.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        KAMKingdomInfoCellType cellType = getCellType(position);
        // Only positions beyond 3 reach this, and getCount never asks for them.
        if (cellType == null) {
            return null;
        }

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.cell_society_kingdom, parent, false);
        }
        // A recycled view may come from another position, so its holder takes this position's
        // cell type.
        view.setTag(new KAMKingdomInfoViewHolder(view, cellType));

        // The tag was just set to a new holder, so the null check below never fails here.
        KAMKingdomInfoViewHolder viewHolder = (KAMKingdomInfoViewHolder) view.getTag();
        if (viewHolder != null) {
            // Before setKingdomStats is called, the holder receives null.
            viewHolder.updateWithKingdomStats(mKingdomStats);
        }
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
