/*
 * Lists the kingdom's treaties of one type. Each row is either an empty slot (no other-kingdom
 * tag), which shows placeholder text for the treaty type and, for BND, a cooldown countdown while
 * one is active, or a treaty, which shows the other kingdom's tag and its offer status. Row clicks
 * go to an OnItemClickListener, but only for a player whom PlayerHelper reports as a valid king.
 * setTreaties, updateCooldown and setSelectedTreaty each redraw through notifyDataSetChanged.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.KingdomTreaty;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class KingdomTreatyAdapter extends BaseAdapter {
    /**
     * Starts empty; setTreaties swaps in the caller's list directly.
     */
    private List<KingdomTreaty> treaties = new ArrayList<>();
    /**
     * Chooses the placeholder text for empty slots; null uses a generic text.
     */
    private final KingdomTreaty.TreatyType treatyType;
    private final LayoutInflater inflater;

    protected OnItemClickListener itemClickListener;
    /**
     * The diplomacy cooldown, read only for empty BND slots.
     */
    private TravianDate cooldown;
    private KingdomTreaty selectedTreaty;

    public KingdomTreatyAdapter(Context context, KingdomTreaty.TreatyType treatyType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.treatyType = treatyType;
    }

    @Override
    public int getCount() {
        return treaties.size();
    }

    @Override
    public KingdomTreaty getItem(int position) {
        return treaties.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The kingdom and its diplomacy must be non-null.
     */
    public void updateCooldown(Kingdom kingdom) {
        cooldown = kingdom.getDiplomacy().getCooldown();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectedTreaty(KingdomTreaty treaty) {
        this.selectedTreaty = treaty;
        notifyDataSetChanged();
    }

    /**
     * Interface for click listeners.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.cell_kingdom_treaty, parent, false);
            // The holder is cached in the view's tag so recycled rows skip the child view lookups.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bind(position);

        return convertView;
    }

    private class ViewHolder {
        private final View itemView;
        private final LinearLayout background;
        private final CountdownTextView nameView;
        private final TextView typeView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            background = (LinearLayout) itemView.findViewById(R.id.cell_kingdom_treaty_background);
            nameView = (CountdownTextView) itemView.findViewById(R.id.cell_kingdom_treaty_kingdom_name);
            typeView = (TextView) itemView.findViewById(R.id.cell_kingdom_treaty_kingdom_type);
        }

        private void onItemClick(final int position, View clickedView) {
            // The listener is read at click time, so one set later still applies to rows already
            // bound.
            OnItemClickListener listener = itemClickListener;
            if(listener != null) {
                listener.onItemClick(clickedView, position);
            }
        }

        public void bind(final int position) {
            KingdomTreaty treaty = getItem(position);

            if (treaty == null) {
                return;
            }

            // Stops any countdown a recycled view was still running for another row before new
            // text is set.
            nameView.stopCountdown();

            // No tag means an empty slot, which gets no card background and no type line.
            if(treaty.getOtherKingdomTag() == null) {
                background.setBackgroundResource(0);
                if(treatyType == null) {
                    nameView.setText(Loca.getString(2131954418));
                } else {
                    switch (treatyType) {
                        case NAP:
                            nameView.setText(Loca.getString(2131954419));
                            break;

                        case WAR:
                            nameView.setText(Loca.getString(2131954420));
                            break;

                        case BND:
                            // A countdown starts only while the cooldown has a positive server
                            // time; otherwise static text is shown.
                            if (cooldown == null || cooldown.getServerTimeUTC() <= 0) {
                                nameView.setText(Loca.getString(2131954417));
                            }
                            else {
                                // The countdown fills the localized template's "cooldown" key from
                                // the cooldown time and ticks through the playground activity's
                                // countdown listener.
                                nameView.startResourceCountdown(2131954411, "cooldown", cooldown.getTime(), TravianApplication.getApplication().getPlaygroundActivity().getGlobalTick());
                            }
                            break;
                    }
                }

                typeView.setVisibility(View.GONE);
            } else {
                typeView.setVisibility(View.VISIBLE);
                background.setBackgroundResource(R.drawable.sel_btn_card_default);
                nameView.setText(treaty.getOtherKingdomTag());
                switch (KingdomTreaty.TreatyStatus.fromValue(treaty.getStatus())) {
                    case OWN_OFFERED:
                        // The offer text is chosen by a postfix of the treaty type, with the offer
                        // time passed under the "date" key.
                        typeView.setText(Loca.getStringWithPostfix("Kingdom_Diplomacy_OfferSent", treaty.getType().getType(), "date", treaty.getOffered()));
                        break;
                    case FOREIGN_OFFERED:
                        typeView.setText(Loca.getStringWithPostfix("Kingdom_Diplomacy_ReceivedOffer", treaty.getType().getType()));
                        break;
                    default:
                        // Statuses other than the two offer states leave the type line blank.
                        typeView.setText("");
                }
            }

            // Only a valid king gets a click handler; for other players the card background is
            // disabled.
            if(PlayerHelper.isValid() && PlayerHelper.isKing()) {
                itemView.setOnClickListener(v -> onItemClick(position, v));
                background.setEnabled(true);
            } else {
                itemView.setOnClickListener(null);
                background.setEnabled(false);
            }

            // Highlights the row whose treaty equals the one passed to setSelectedTreaty.
            background.setSelected(treaty.equals(selectedTreaty));
        }
    }

    public void setTreaties(List<KingdomTreaty> treaties) {
        this.treaties = treaties;
        notifyDataSetChanged();
    }
}
