/*
 * Shows a fixed list of four ranking categories, each row holding its own nested
 * StatisticsTop10EntriesAdapter. Rows 0 to 3 read the attacker, defender, climber and robber lists
 * of StatsWeeklyTop, in that order. On every bind, getView clears the nested adapter, refills it
 * from the current stats for that row, sets the header text and images, and then notifies the
 * nested adapter. setStats swaps in new stats and asks the list to rebind, so rows built before
 * any stats arrive show only their headers and empty entries.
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
import com.telvinex.traviankingdoms.model.gen.StatsWeeklyTop;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.StatisticsTop10CategoryViewHolder;
import com.telvinex.traviankingdoms.ui.fragment.content.StatisticsTop10ContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class StatisticsTop10CategoriesAdapter extends BaseAdapter {

    private final Context context;
    private final StatisticsTop10ContentFragment fragment;


    private StatsWeeklyTop stats;
    private final RankingType rankingType;

    public StatisticsTop10CategoriesAdapter(StatisticsTop10ContentFragment fragment, Context context, RankingType rankingType)
    {
        this.fragment = fragment;
        this.context = context;
        this.rankingType = rankingType;
    }

    public void setStats(StatsWeeklyTop stats)
    {
        this.stats = stats;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always four rows, one per category, whether or not stats are set.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell gets its own entries adapter here. A recycled cell keeps the one it already
        // has, so that adapter is refilled on every bind below.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_statistics_top10, parent, false);
            StatisticsTop10CategoryViewHolder vh = new StatisticsTop10CategoryViewHolder(convertView);
            vh.getEntryList().setAdapter(new StatisticsTop10EntriesAdapter(convertView.getContext(), rankingType));
            convertView.setTag(vh);
        }

        final StatisticsTop10CategoryViewHolder vh = (StatisticsTop10CategoryViewHolder) convertView.getTag();
        // Both values are cleared first because the cell may be recycled from another category.
        // Without this, a null list or an empty player list would leave the previous category's
        // entries on screen.
        vh.getEntriesAdapter().setRankings(null);
        vh.getEntriesAdapter().setPlayerRanking(null);

        if (position == 0)
        {
            vh.getContentBox().setHeader(Loca.getString(2131891267));

            if (stats != null) {
                if (stats.getTop10Attacker() != null) {
                    vh.getEntriesAdapter().setRankings(stats.getTop10Attacker());
                }
                // The player's own ranking comes from the first element of the matching
                // _ranking_Player list, and only when this adapter's rankingType is PLAYER. The
                // header icon below instead checks the fragment's ranking type.
                if (rankingType == RankingType.PLAYER && stats.getTop10Attacker_ranking_Player().size() > 0) {
                    Ranking ranking = stats.getTop10Attacker_ranking_Player().get(0);
                    vh.getEntriesAdapter().setPlayerRanking(ranking);
                }
            }

            // Header image 1 is set only when the fragment's ranking type is PLAYER. Otherwise the
            // view keeps whatever image it already has.
            if (fragment.getRankingType() == RankingType.PLAYER) {
                vh.getHeaderImage1().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_player));
            }

            vh.getHeaderImage2().setImageDrawable(context.getResources().getDrawable(2131234878));
        }
        else if (position == 1)
        {
            vh.getContentBox().setHeader(Loca.getString(2131891269));

            if (stats != null) {
                if (stats.getTop10Defender() != null) {
                    vh.getEntriesAdapter().setRankings(stats.getTop10Defender());
                }
                if (rankingType == RankingType.PLAYER && stats.getTop10Defender_ranking_Player().size() > 0) {
                    Ranking ranking = stats.getTop10Defender_ranking_Player().get(0);
                    vh.getEntriesAdapter().setPlayerRanking(ranking);
                }
            }

            // Both branches give header image 2 the same drawable. Only image 1 depends on the
            // ranking type.
            if (fragment.getRankingType() == RankingType.PLAYER) {
                vh.getHeaderImage1().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_players));
                vh.getHeaderImage2().setImageDrawable(context.getResources().getDrawable(2131234878));
            }
            else
            {
                vh.getHeaderImage2().setImageDrawable(context.getResources().getDrawable(2131234878));
            }
        }
        else if (position == 2)
        {
            vh.getContentBox().setHeader(Loca.getString(2131891268));

            if (stats != null) {
                if (stats.getTop10Climber() != null) {
                    vh.getEntriesAdapter().setRankings(stats.getTop10Climber());
                }
                if (rankingType == RankingType.PLAYER && stats.getTop10Climber_ranking_Player().size() > 0) {
                    Ranking ranking = stats.getTop10Climber_ranking_Player().get(0);
                    vh.getEntriesAdapter().setPlayerRanking(ranking);
                }
            }

            if (fragment.getRankingType() == RankingType.PLAYER) {
                vh.getHeaderImage1().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_players));
            }

            vh.getHeaderImage2().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ranks));
        }
        else if (position == 3)
        {
            vh.getContentBox().setHeader(Loca.getString(2131891270));

            if (stats != null) {
                if (stats.getTop10Robber() != null) {
                    vh.getEntriesAdapter().setRankings(stats.getTop10Robber());
                }
                if (rankingType == RankingType.PLAYER && stats.getTop10Robber_ranking_Player().size() > 0) {
                    Ranking ranking = stats.getTop10Robber_ranking_Player().get(0);
                    vh.getEntriesAdapter().setPlayerRanking(ranking);
                }
            }

            if (fragment.getRankingType() == RankingType.PLAYER) {
                vh.getHeaderImage1().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_players));
            }

            vh.getHeaderImage2().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_resources_all));
        }

        // The entries adapter's setters do not notify on their own, so this single call after all
        // updates makes the nested list redraw with the new data.
        vh.getEntriesAdapter().notifyDataSetChanged();

        return convertView;
    }
}
