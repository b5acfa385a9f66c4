/*
 * Feeds eleven rows to one category's list: positions 0 to 9 come from the rankings list and
 * position 10 is the player's own ranking. getItem returns null for any slot with no data, and
 * that null is passed on to the view holder's bindRanking. The setters store values without
 * notifying, so the owner must call notifyDataSetChanged afterwards.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.RankingType;
import com.telvinex.traviankingdoms.model.gen.Ranking;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.StatisticsTop10EntryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StatisticsTop10EntriesAdapter extends BaseAdapter {

    List rankings = new ArrayList();
    Ranking playerRanking;
    RankingType rankingType;
    private Context context;

    public StatisticsTop10EntriesAdapter(Context context, RankingType rankingType)
    {
        this.context = context;
        this.rankingType = rankingType;
    }

    @Override
    public int getCount() {
        // Always eleven rows: ten ranking slots plus one player slot, even when fewer rankings are
        // set.
        return 11;
    }

    @Override
    public Ranking getItem(int position) {
        Ranking r = null;
        // Example with three rankings: position 2 returns the third entry, position 5 returns
        // null, and position 10 returns playerRanking.
        if (position < 10)
        {
            if (rankings != null && rankings.size() > position)
            {
                r = (Ranking) rankings.get(position);
            }
        }
        else if (position == 10)
        {
            r = playerRanking;
        }
        return r;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_statistics_top10_entry, parent, false);
            convertView.setTag(new StatisticsTop10EntryViewHolder(convertView));
        }

        StatisticsTop10EntryViewHolder vh = (StatisticsTop10EntryViewHolder) convertView.getTag();

        Ranking r = getItem(position);

        vh.bindRanking(r);

        return convertView;
    }

    public void setPlayerRanking(Ranking playerRanking) {
        this.playerRanking = playerRanking;
    }

    /**
     * May be null. getItem checks for this and then treats every ranking slot as empty.
     */
    public void setRankings(List rankings) {
        this.rankings = rankings;
    }
}
