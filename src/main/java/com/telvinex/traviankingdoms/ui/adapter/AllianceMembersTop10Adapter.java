/*
 * Lists an alliance's internal top members for one ranking type and binds each entry through an
 * AllianceMemberTop10ViewHolder. Until setRankings supplies a list, the adapter reports three
 * rows, and getRanking builds an entry that holds only a rank, so placeholder rows show before
 * data arrives.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.RankingAllianceInternalRanking;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.AllianceMemberTop10ViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceMembersTop10Adapter extends BaseAdapter {
    private Context context;

    public enum RankingType {
        ATTACKER,
        DEFENDER,
        CLIMBER
    }
    private RankingType rankingType;
    private List<RankingAllianceInternalRanking.AllianceInternal> rankings;

    public AllianceMembersTop10Adapter(Context context, RankingType rankingType) {
        this.context = context;
        this.rankingType = rankingType;
    }

    public void setRankings(List<RankingAllianceInternalRanking.AllianceInternal> rankings) {
        this.rankings = rankings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list set, three placeholder rows are shown; an empty list, by contrast, shows no
        // rows.
        if (rankings != null) {
            return rankings.size();
        }
        return 3;
    }

    public RankingAllianceInternalRanking.AllianceInternal getRanking(int position) {
        RankingAllianceInternalRanking.AllianceInternal ranking = null;
        // The bounds check lets a position past the end of a supplied list fall through to a
        // placeholder instead of failing.
        if(rankings != null && position < rankings.size()) {
            ranking = rankings.get(position);
        }
        // placeholder entry carrying only the rank
        if(ranking == null) {
            // The placeholder rank is the 0-based position: with no list, position 2 gives an
            // entry built from {"rank": 2}. If building it throws JSONException, the method
            // returns null.
            try {
                JSONObject emptyObject = new JSONObject();
                emptyObject.put("rank", position);
                ranking = new RankingAllianceInternalRanking.AllianceInternal(emptyObject);
            } catch (JSONException e) { }
        }
        return ranking;
    }

    @Override
    public Object getItem(int position) {
        return getRanking(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_player_rankings, null);
            convertView.setTag(new AllianceMemberTop10ViewHolder(convertView));
        }

        // The separator is made visible on every call, so a recycled view shows it whatever its
        // earlier state was.
        convertView.findViewById(R.id.frRankSeperator).setVisibility(View.VISIBLE);

        RankingAllianceInternalRanking.AllianceInternal ranking = getRanking(position);

        AllianceMemberTop10ViewHolder holder = (AllianceMemberTop10ViewHolder) convertView.getTag();
        // bind receives either a real entry or a placeholder, and receives null if the placeholder
        // could not be built.
        holder.bind(ranking);

        return convertView;
    }

}
