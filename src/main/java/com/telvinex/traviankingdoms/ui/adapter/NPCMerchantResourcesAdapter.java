/*
 * Shows the resource rows of the NPC merchant screen. Each row compares the target amount against
 * the village's storage capacity and shows the signed change from the stored amount. The row count
 * is fixed at three or four by a special rule flag, independent of the item list, and rows past
 * the end of the item list are left unbound. getView reuses rows through a holder that looks up
 * its child views on first use and binds one position at a time. Every bind reads the selection,
 * the enabled flag and the click listener from adapter state.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceNPCMerchantContentFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSendContentFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.ArrayList;

public class NPCMerchantResourcesAdapter extends BaseAdapter {

    /**
     * Starts empty so getItem works before setItems. setItems replaces it by reference, not by
     * copy.
     */
    private ArrayList<MarketPlaceNPCMerchantContentFragment.ResourceToConvert> items = new ArrayList<>();;

    private LayoutInflater inflater;
    private Context context;

    protected OnItemClickListener itemClickListener;

    /**
     * The constructor casts the given context to this type. A context of any other type makes
     * construction fail with a ClassCastException.
     */
    AbstractPlaygroundActivity playgroundActivity;

    /**
     * Read during each bind. setEnabled2 only stores it, so a change shows once rows are next
     * redrawn.
     */
    private boolean enabled;

    private Resources.ResourcesType selectedResource;

    private class ViewHolder {
        private View itemView;

        private View container;
        private TextView difference;

        private AmountOfTotalView amountOfTotalView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Each getter finds its view on the first call and caches it in the holder, so later binds
         * skip the lookup.
         */
        public AmountOfTotalView getAmountOfTotalView() {
            if(amountOfTotalView == null) {
                amountOfTotalView = (AmountOfTotalView) itemView.findViewById(R.id.cell_npc_merchant_resource_amountOfTotalView);
            }

            return amountOfTotalView;
        }

        public View getContainer() {
            if(container == null) {
                container = itemView.findViewById(R.id.cell_npc_merchant_resource_container);
            }

            return container;
        }

        public TextView getDifference() {
            if(difference == null) {
                difference = (TextView) itemView.findViewById(R.id.cell_npc_merchant_resource_difference);
            }

            return difference;
        }

        public void bind(final int position) {
            MarketPlaceSendContentFragment.ResourceToSend item = getItem(position);

            // getCount can report positions past the item list. For those, the row's views are
            // left untouched.
            if (item == null) {
                return;
            }

            getAmountOfTotalView().setIconResId(item.iconRes);
            getAmountOfTotalView().setBoldCurrentValue(true);
            getAmountOfTotalView().setCurrentAmount(item.sendAmount);
            // The total is the current village's storage capacity for this resource type.
            getAmountOfTotalView().setTotalAmount(VillageModelHelper.getVillage().getStorageCapacity().get(item.type).floatValue());

            // Positive differences are green, negative ones red, and zero uses the default colour.
            // For example, 500 to send with 300 stored shows 200 in green, while 200 with 300
            // stored shows -100 in red.
            int difference = item.sendAmount - item.storedAmount ;
            getDifference().setText(TravianNumberFormat.Format_2.format(difference));

            if (difference>0){
                getDifference().setTextColor(context.getResources().getColor(R.color.font_green_positive));

            } else if (difference <0 ){
                getDifference().setTextColor(context.getResources().getColor(R.color.font_red_negative));
            }else{
                getDifference().setTextColor(context.getResources().getColor(R.color.font_default));
            }
            // Selection is matched by resource type, which is set through setSelectedResource.
            if (item.type == selectedResource) {
                getContainer().setSelected(true);
            } else {
                getContainer().setSelected(false);
            }

            if (enabled) {
                getContainer().setEnabled(true);
            } else {
                getContainer().setEnabled(false);
            }

            // A new listener is attached on each bind, so the reported position matches the row's
            // current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public NPCMerchantResourcesAdapter(Context context) {
        this.context = context;

        this.playgroundActivity = (AbstractPlaygroundActivity) context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // When the crop diet rule is active, three rows are shown; otherwise four, whatever the
        // size of items.
        if(TravianConstants.specialRuleConfig.isCropDietActive()){
            return 3;
        }
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MarketPlaceNPCMerchantContentFragment.ResourceToConvert getItem(int position)  {
        // Out-of-range positions return null instead of throwing, because getCount may exceed the
        // list size.
        if (items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    public void setItems(ArrayList<MarketPlaceNPCMerchantContentFragment.ResourceToConvert> resourcesToSend) {
         this.items = resourcesToSend;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        // A holder is created only for a freshly inflated view. Recycled views are expected to
        // carry one in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.cell_npc_merchant_resource, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.bind(position);

        return view;
    }

    /**
     * Triggers a redraw so the selected state moves to the row of the new type.
     */
    public void setSelectedResource(Resources.ResourcesType selectedResource) {
        this.selectedResource = selectedResource;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not call notifyDataSetChanged, so existing rows keep their old enabled state until
     * rebound.
     */
    public void setEnabled2(boolean enabled) {
        this.enabled = enabled;
    }
}
