/*
 * Shows an alliance's members as list rows, ordered by descending population. setAlliance takes
 * the member list from the alliance, sorts it in place and triggers a redraw. getView then reads
 * rows by position from that sorted list and fills a MemberViewHolder kept in each row view's tag,
 * so the rank labels follow the sort order.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Alliance;
import com.telvinex.traviankingdoms.model.gen.AllianceMember;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MemberViewHolder;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllianceMembersAdapter extends BaseAdapter  {
    private Context context;

    private List<AllianceMember> members = new ArrayList<>();
    private Alliance alliance;

    public AllianceMembersAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null alliance keeps whatever member list was set before, but the list is still notified
     * and redraws.
     */
    public void setAlliance(Alliance alliance) {
        this.alliance = alliance;
        if(null != this.alliance) {
            this.members = this.alliance.getMembers();
            // highest population first
            Collections.sort(this.members, new Comparator() {
                @Override public int compare(Object object1, Object object2) {
                    return compareByPopulation((AllianceMember) object1, (AllianceMember) object2);
                }

                public int compareByPopulation(AllianceMember member1, AllianceMember member2) {
                    // The arguments are swapped, which gives descending order: populations 500 and
                    // 1200 sort as 1200 first, then 500.
                    return member2.getPopulation().compareTo(member1.getPopulation());
                }
            });
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.members.size();
    }

    public AllianceMember getMember(int position) {
        return this.members.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view gets a new holder; a recycled view already carries one in its tag.
        if (convertView == null) {
            convertView = MemberViewHolder.create(this.context, parent);
            convertView.setTag(new MemberViewHolder(convertView));
        }
        MemberViewHolder aViewHolder = (MemberViewHolder) convertView.getTag();
        AllianceMember member = getMember(position);
        if(null != member) {
            // The rank is the 1-based position in the sorted list, so position 0 shows rank 1.
            aViewHolder.setHeader(Loca.getString(R.string.member_rank, "value", position + 1));
            // Slots 0, 1 and 2 hold the name, the village count and the population, each paired
            // with its own icon.
            aViewHolder.setValue(0, member.getName());
            aViewHolder.setIcon(0, R.drawable.icon_guide_3);
            aViewHolder.setValue(1, TravianNumberFormat.Format_1.format(member.getVillages()));
            aViewHolder.setIcon(1, R.drawable.ic_village_count);
            aViewHolder.setValue(2, TravianNumberFormat.Format_1.format(member.getPopulation()));
            aViewHolder.setIcon(2, R.drawable.icon_name);
        }
        return convertView;
    }


}
