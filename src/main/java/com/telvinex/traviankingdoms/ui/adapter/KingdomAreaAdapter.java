/*
 * Lists kingdom influence statistics as display-only rows, one per response, using a
 * MemberViewHolder cached in each row's tag. Each row shows the village name, a level against a
 * fixed maximum of 5, population against getCurrentTo() + 1, and influence, each paired with an
 * icon. setStatistics replaces the list and redraws.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.map.GetKingdomInfluenceStatisticsResponse;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MemberViewHolder;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class KingdomAreaAdapter extends BaseAdapter {
    private final Context context;
    private List<GetKingdomInfluenceStatisticsResponse> statistics;

    public KingdomAreaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty.
        return statistics == null ? 0 : statistics.size();
    }

    @Override
    public GetKingdomInfluenceStatisticsResponse getItem(int position) {
        // Called only for positions below getCount, so statistics is set whenever this runs.
        return position < statistics.size() ? statistics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled, this makes every row non-clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public void setStatistics(List<GetKingdomInfluenceStatisticsResponse> statistics) {
        this.statistics = statistics;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        MemberViewHolder memberViewHolder;

        if (convertView == null) {
            view = MemberViewHolder.create(context, parent);
            // A new view gets a fresh holder stored as its tag, so recycled views reuse it rather
            // than looking up child views again.
            memberViewHolder = new MemberViewHolder(view);
            view.setTag(memberViewHolder);
        }
        else {
            view = convertView;
            memberViewHolder = (MemberViewHolder) view.getTag();
        }

        GetKingdomInfluenceStatisticsResponse item = getItem(position);
        if (item != null) {
            memberViewHolder.setHeader(item.getVillageName());
            // The same localized template, with "level" and "max" keys, is filled with the village
            // level and a fixed 5 here, and below with population and getCurrentTo() + 1; e.g. a
            // currentTo of 499 shows a maximum of 500.
            memberViewHolder.setValue(0, Loca.getString(2131956841, "level", TravianNumberFormat.Format.format(item.getLevel()), "max", TravianNumberFormat.Format.format(5)));
            memberViewHolder.setIcon(0, R.drawable.ic_village);

            memberViewHolder.setValue(1, Loca.getString(2131956841, "level", TravianNumberFormat.Format.format(item.getPopulation()), "max", TravianNumberFormat.Format.format(item.getCurrentTo() + 1)));
            memberViewHolder.setIcon(1, R.drawable.ic_population);

            memberViewHolder.setValue(2, TravianNumberFormat.Format.format(item.getInfluence()));
            memberViewHolder.setIcon(2, R.drawable.ic_kingdom_influence);
        }

        return view;
    }
}
