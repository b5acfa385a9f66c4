/*
 * Lists kingdom rankings, one row per entry, showing the entry's hero, a numbered name and the
 * points. setRankings replaces the list and the ranking type together and redraws. Each row hands
 * the ranking type to the view holder together with the points text.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.model.gen.Ranking;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.EoGKingdomRankingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EoGKingdomRankingAdapter extends BaseAdapter {

    /**
     * Starts empty and is replaced by reference in setRankings.
     */
    private List<Ranking> rankings = new ArrayList<>();
    private final Context context;
    private int rankingType;

    public EoGKingdomRankingAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public Ranking getItem(int position) {
        // Positions past the end give null, and getView then leaves that row's recycled content as
        // it is.
        if (position < rankings.size()) {
            return rankings.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    public int getCount() {
        return rankings.size();
    }

    public void setRankings(List<Ranking> rankings, int rankingType) {
        this.rankings = rankings;
        this.rankingType = rankingType;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = EoGKingdomRankingViewHolder.inflate(context, parent);
            convertView.setTag(new EoGKingdomRankingViewHolder(convertView));
        }

        Ranking item = getItem(position);
        if (item != null) {

            final EoGKingdomRankingViewHolder viewHolder = (EoGKingdomRankingViewHolder) convertView.getTag();
            viewHolder.setHero(item.getPlayerId());
            // The row number is the position plus one, so position 0 shows "1. " followed by a
            // name. The entry's own name is used when present; when it is null, the player name is
            // used instead.
            if (item.getName() == null) {
                viewHolder.setName(position + 1 + ". " + item.getPlayerName());
            } else {
                viewHolder.setName(position + 1 + ". " + item.getName());
            }
            // The points are passed as text via toString, along with the current ranking type.
            viewHolder.setTreasures(item.getPoints().toString(), rankingType);

        }
        return convertView;
    }
}
