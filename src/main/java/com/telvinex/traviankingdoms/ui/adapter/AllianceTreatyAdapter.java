/*
 * Lists alliance diplomacy treaties of one type, with a selection highlight and a click callback.
 * A treaty without a partner alliance tag is drawn as an add row, whose title depends on the
 * adapter's treaty type; any other treaty shows the partner tag and a status line. setTreaties and
 * setSelectedTreaty each replace state and redraw. Each row view carries a ViewHolder in its tag,
 * which binds the treaty at its position and forwards clicks with that position to the registered
 * listener.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.AllianceTreaty;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class AllianceTreatyAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is read when a click happens, not when the row is bound, so a listener set after the
     * rows are drawn still receives clicks.
     */
    protected OnItemClickListener itemClickListener;
    private List<AllianceTreaty> treaties = new ArrayList<>();
    /**
     * When this is null, the add row uses the generic add title instead of a type-specific one.
     */
    private final AllianceTreaty.AllianceTreatyType treatyType;
    /**
     * Each bound treaty is compared with this using equals to decide the highlight.
     */
    private AllianceTreaty selectedTreaty;

    @Override
    public Object getItem(int position) {
        return getTreaty(position);
    }

    public AllianceTreatyAdapter(Context context, AllianceTreaty.AllianceTreatyType type) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        treatyType = type;
        this.context = context;
    }

    @Override
    public int getCount() {
        return treaties.size();
    }

    public AllianceTreaty getTreaty(int position) {
        return treaties.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // A new holder is made only for a fresh view; a recycled view reuses the holder in its
        // tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_treaty, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        h.bind(position);


        return convertView;
    }

    /**
     * The list is kept as given and must not be null, because getCount reads its size.
     */
    public void setTreaties(List<AllianceTreaty> treaties) {
        this.treaties = treaties;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedTreaty(AllianceTreaty selectedTreaty) {
        // The redraw makes every visible row check its selected state again against the new
        // treaty.
        this.selectedTreaty = selectedTreaty;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private View rootView;
        private LinearLayout container;
        private TextView titleView;
        private TextView detailView;


        /**
         * Each view is looked up on first use and then cached for as long as the row view lives.
         */
        private LinearLayout getContainer() {
            if(container == null) {
                container = (LinearLayout)ButterKnife.findById(rootView, R.id.llContainer);
            }
            return container;
        }

        private TextView getTitleView() {
            if(titleView == null) {
                titleView = (TextView)ButterKnife.findById(rootView, R.id.tvTitle);
            }
            return titleView;
        }

        private TextView getDetailView() {
            if(detailView == null) {
                detailView = (TextView)ButterKnife.findById(rootView, R.id.tvDetail);
            }
            return detailView;
        }

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }

        public void bind(final int position) {
            AllianceTreaty treaty = getTreaty(position);

            if(treaty != null) {

                // an entry without a partner alliance is the "add treaty" row
                if (treaty.getOtherAllianceTag() == null) {
                    // Resource 0 clears the background, so a recycled treaty row loses its
                    // gradient.
                    getContainer().setBackgroundResource(0);
                    if (treatyType == null) {
                        getTitleView().setText(Loca.getString(R.string.Alliance_Diplomacy_Add));
                    } else {
                        switch (treatyType) {
                            case TYPE_BND:
                                getTitleView().setText(Loca.getString(R.string.Alliance_Diplomacy_Confederation_Add));
                                break;
                            case TYPE_NAP:
                                getTitleView().setText(Loca.getString(R.string.Alliance_Diplomacy_NonAggressionPact_Add));
                                break;
                            case TYPE_WAR:
                                getTitleView().setText(Loca.getString(R.string.Alliance_Diplomacy_War_Add));
                                break;
                            default:
                                break;
                        }
                    }
                    // The detail line is hidden for add rows and shown again in the other branch,
                    // which a recycled view needs.
                    getDetailView().setVisibility(View.GONE);
                } else {
                    getDetailView().setVisibility(View.VISIBLE);
                    getContainer().setBackgroundResource(R.drawable.list_selector_active_gradient_3);
                    getTitleView().setText(treaty.getOtherAllianceTag());
                    switch (treaty.getStatus()) {
                        case STATUS_OWN_OFFERED:
                            // The localization key gets the treaty type's identifier as a postfix,
                            // and for sent offers also gets the offer date as its date value.
                            getDetailView().setText(
                                    Loca.getStringWithPostfix("Alliance_Diplomacy_OfferSent", treaty.getType().typeIdentifier, "date", treaty.getOffered()));
                            break;
                        case STATUS_FOREIGN_OFFERED:
                            getDetailView().setText(
                                    Loca.getStringWithPostfix("Alliance_Diplomacy_ReceivedOffer", treaty.getType().typeIdentifier));
                            break;
                        default:
                            // Other statuses clear the detail text, so no text left over from a
                            // recycled row stays on screen.
                            getDetailView().setText("");
                            break;
                    }
                }

                // A new listener is set on each bind, so the captured position always matches the
                // row's current position.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                    }
                });

                // Selection is set in both directions, so a recycled row drops a highlight left
                // from before.
                if (treaty.equals(selectedTreaty)) {
                    getContainer().setSelected(true);
                } else {
                    getContainer().setSelected(false);
                }
            }
        }

    }
}
