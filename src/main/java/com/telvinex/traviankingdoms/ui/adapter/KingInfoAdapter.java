/*
 * Shows four fixed rows about a king: rank from a RankingPlayerRank, then population, villages and
 * tribe from a Player. Each source is set separately and refreshes the list. One view type per
 * cell type ensures a row's holder, created once with a fixed cell type, is only reused for rows
 * of that same type.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.responses.RankingPlayerRank;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.KingInfoViewHolder;

public class KingInfoAdapter extends BaseAdapter {
    Context mContext;
    Player mKing;
    RankingPlayerRank mRank;

    public enum KingInfoCellType {
        CELL_RANK,
        CELL_VILLAGES,
        CELL_POPULATION,
        CELL_TRIBE
    }

    public KingInfoAdapter(Context context) {
        mContext = context;
    }

    public void setKingInfo(Player king) {
        mKing = king;
        notifyDataSetChanged();
    }

    public void setKingRank(RankingPlayerRank rank) {
        mRank = rank;
        notifyDataSetChanged();
    }

    /**
     * Position order differs from the enum order; for example, position 1 maps to CELL_POPULATION,
     * whose ordinal is 2.
     */
    public KingInfoCellType getCellType(int position) {
        switch (position) {
            case 0:
                return KingInfoCellType.CELL_RANK;
            case 1:
                return KingInfoCellType.CELL_POPULATION;
            case 2:
                return KingInfoCellType.CELL_VILLAGES;
            case 3:
                return KingInfoCellType.CELL_TRIBE;
        }
        return null;
    }

    @Override
    public int getCount() {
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

    /**
     * One view type per enum constant, so the list only recycles a view into a row of the same
     * cell type.
     */
    @Override
    public int getViewTypeCount() {
        return KingInfoCellType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Would throw for positions beyond 3, where getCellType returns null; getCount keeps
        // positions in range.
        return getCellType(position).ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        KingInfoCellType cellType = getCellType(position);
        if (cellType == null) {
            return null;
        }

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.cell_society_king, parent, false);
            // The holder is tied to the cell type only here, on inflation, which relies on
            // getItemViewType keeping types apart.
            view.setTag(new KingInfoViewHolder(view, cellType));
        }

        KingInfoViewHolder viewHolder = (KingInfoViewHolder) view.getTag();
        if (viewHolder != null) {
            // The rank row receives only the rank and the other rows only the player; the unused
            // argument is null.
            if (cellType == KingInfoCellType.CELL_RANK) {
                viewHolder.updateWithKingInfo(null, mRank);
            } else {
                viewHolder.updateWithKingInfo(mKing, null);
            }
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
