/*
 * Lists kingdom members as ranked rows, each with a header and three value and icon pairs. The
 * header's rank comes from the list position plus one. The pairs hold the player's name, village
 * count and population, read from each Player in list order.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MemberViewHolder;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class KingdomMembersAdapter extends BaseAdapter {

    List<Player> mKingdomMembers = new ArrayList<>();

    Context mContext;

    public KingdomMembersAdapter(Context context){
        mContext = context;
    }

    /**
     * The list is kept by reference; passing null makes getCount throw.
     */
    public void setKingdomMembers(List<Player> members){
        mKingdomMembers = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mKingdomMembers.size();
    }

    @Override
    public Player getItem(int position) {
        // An out-of-range position returns null, and getView then leaves the row as it was.
        if (position < mKingdomMembers.size()) {
            return mKingdomMembers.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if(view == null){
            view = MemberViewHolder.create(mContext, parent);
            view.setTag(new MemberViewHolder(view));
        }

        Player member = getItem(position);
        if (member != null) {
            MemberViewHolder tag = (MemberViewHolder)view.getTag();
            // Example: position 0 is shown as rank value 1.
            tag.setHeader(Loca.getString(R.string.RankValue, "value", position + 1));
            tag.setValue(0, member.getName());
            tag.setIcon(0, R.drawable.ic_player);
            // Shows how many villages the player has, not any village's details.
            tag.setValue(1, String.valueOf(member.getVillages().size()));
            tag.setIcon(1, R.drawable.ic_village);
            tag.setValue(2, String.valueOf(member.getPopulation()));
            tag.setIcon(2, R.drawable.ic_population);
        }

        return view;
    }

    /**
     * Rows are all disabled, so none respond to taps.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
