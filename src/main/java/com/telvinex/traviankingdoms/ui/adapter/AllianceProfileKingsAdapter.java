/*
 * Lists an alliance's kingdoms with the king's name, the village count and the population, highest
 * population first. setStats sorts the list returned by getKingdomStats in place and redraws.
 * getCount and getKingdomStat read through that getter again rather than through the kingdomStats
 * field, so the rows appear in sorted order only when the getter returns that same list.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.RankingAllianceStats;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllianceProfileKingsAdapter extends BaseAdapter  {


    private Context context;

    private LayoutInflater inflater;

    RankingAllianceStats stats;
    List<RankingAllianceStats.KingdomStats> kingdomStats = new ArrayList<>();

    public AllianceProfileKingsAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once here and reused by every getView call.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setStats(RankingAllianceStats stats) {
        this.stats = stats;
        if(null != this.stats) {
            this.kingdomStats = this.stats.getKingdomStats();
            // highest population first
            Collections.sort(this.kingdomStats, new Comparator() {
                @Override public int compare(Object object1, Object object2) {
                    return compareByPopulation((RankingAllianceStats.KingdomStats) object1, (RankingAllianceStats.KingdomStats) object2);
                }

                public int compareByPopulation(RankingAllianceStats.KingdomStats s1, RankingAllianceStats.KingdomStats s2) {
                    // The arguments are swapped, which sorts in descending order: populations 300
                    // and 900 put 900 first.
                    return s2.getPopulation().compareTo(s1.getPopulation());
                }
            });
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no stats set, the list is empty and getKingdomStat returns null.
        return (this.stats != null) ? this.stats.getKingdomStats().size() : 0;
    }

    public RankingAllianceStats.KingdomStats getKingdomStat(int position) {
        return (this.stats != null) ? this.stats.getKingdomStats().get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getKingdomStat(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so each call looks up the three text views in the row again.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_king, null, false);
        }
        RankingAllianceStats.KingdomStats stat = getKingdomStat(position);
        // The check covers the null that getKingdomStat returns when no stats are set.
        if(null != stat){
            ((TextView) ButterKnife.findById(convertView, R.id.tvName)).setText(stat.getKingName());
            ((TextView) ButterKnife.findById(convertView, R.id.tvVillages)).setText(TravianNumberFormat.Format_3.format(stat.getVillages()));
            ((TextView) ButterKnife.findById(convertView, R.id.tvInhabitants)).setText(TravianNumberFormat.Format_3.format(stat.getPopulation()));
        }
        return convertView;
    }


}
