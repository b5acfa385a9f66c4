/*
 * Lists independent governors, with each row filled by an IndependentGovernorViewHolder.
 * setGovernors replaces the list and refreshes the view. The invite listener is passed to the
 * holder on every getView call, so rows bound after setInviteToKingdomListener use the new
 * listener.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.IndependentGovernorViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IndepedentGovernorAdapter extends BaseAdapter {

    private Context mContext;
    private List<IndependentGovernor> mKingdomMembers = new ArrayList<>();
    private onInviteKingdomListener mListener;

    public IndepedentGovernorAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, not copied; passing null makes getCount throw.
     */
    public void setGovernors(List<IndependentGovernor> mKingdomMembers){
        this.mKingdomMembers = mKingdomMembers;
        notifyDataSetChanged();
    }

    public void setInviteToKingdomListener(onInviteKingdomListener pListener){
        mListener = pListener;
    }

    @Override
    public int getCount() {
        return mKingdomMembers.size();
    }

    @Override
    public IndependentGovernor getItem(int position) {
        return mKingdomMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // A view is reused only if it carries a tag; otherwise a new row is inflated and given its
        // holder.
        if(view == null || view.getTag() == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.inc_independent_governor_tribute, null);
            view.setTag(new IndependentGovernorViewHolder(view, mContext));
        }
        // A recycled view whose tag is some other type is returned without being updated.
        if (view.getTag() instanceof IndependentGovernorViewHolder){
            ((IndependentGovernorViewHolder) view.getTag()).updateData(getItem(pos), mListener);
        }
        return view;
    }

    /*
     *  Interface used by the Adapter to communicate with the underlying Activity / Fragment
     */
    public interface onInviteKingdomListener{
        public void onInvitedToKingdom(IndependentGovernor player);
    }

    /*
     *  Internal class to store the desired information
     */
    public static class IndependentGovernor{
        public Player player;
        public List<Village> villages = new ArrayList<>();
        public boolean isInvited = false;
    }
}
