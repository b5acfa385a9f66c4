/*
 * Spinner adapter for an embassy oasis slot, listing oases in reach with their village and their
 * resource bonus icons and text. The oasis list comes from setItems or setOases. getCount reports
 * at least one row, so an empty list still shows a single row with no item. An enabled flag gates
 * items: getItem returns null while it is false, and getView sets it to true before reading, so
 * drawing any row turns items on.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.List;

public class EmbassyOasisSlotSpinnerAdapter extends AbstractTravianSpinnerAdapter {

    /**
     * Package-visible list shared by setItems, setOases and getItem. setOases stores even null,
     * while setItems keeps the old list when given null.
     */
    List<GetOasisListResponse.InReach> oases = new ArrayList<>();
    /**
     * Gates getItem. It starts false, is set by setItemsEnabled and is forced to true by every
     * getView call.
     */
    boolean enabled = false;

    public EmbassyOasisSlotSpinnerAdapter (Context context) {
        super(context);
    }

    /** The oases that the slot offers, which the rows and getItem read. */
    @Override
    public void setItems(List items) {
        if (items != null) {
            oases = items;
        }
        super.setItems(items);
    }

    @Override
    public int getCount () {
        // Never less than one row; for example, 0 oases still gives a count of 1.
        return Math.max(1, oases.size());
    }

    @Override
    public long getItemId (int position){
        // All rows share the id 0.
        return 0;
    }

    @Override
    public GetOasisListResponse.InReach getItem(int position) {
        // Returns null while disabled or empty, which covers the single row of an empty list.
        if (!enabled || oases.size() == 0) {
            return null;
        }
        return oases.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Setting the flag here means a drawn row always reads its item, whatever setItemsEnabled
        // last set.
        enabled = true;
        GetOasisListResponse.InReach data = getItem(position);

        View cellView = convertView;
        if (convertView == null){
            cellView = inflater.inflate(R.layout.merge_cell_embassy_oasis_slot_spinner_cell, null, false);
        }

        if (data != null) {

            ((TextView) cellView.findViewById(R.id.cell_oasis_slot_village)).setText(
                    Loca.getString(
                            "Village_Name_Coordinate",
                            new Object[]{"villageName", Loca.getString(2131889749),
                            "coords", CoordinatesKt.id2Coord(data.getVillageId()).toString()}));
            // The type packs two parts: the tens give the resource type and the ones digit gives
            // the bonus level. For example, 41 gives resource value 4 and level 1.
            int type = data.getType();

            Resources.ResourcesType resourcesType = Resources.ResourcesType.fromValue(type / 10);
            int bonusLevel = type % 10;

            ImageView image = (ImageView) cellView.findViewById(R.id.cell_oasis_slot_bonus1_img);
            ImageView image2 = (ImageView) cellView.findViewById(R.id.cell_oasis_slot_bonus2_img);

            TextView bonus1 = (TextView) cellView.findViewById(R.id.cell_oasis_slot_bonus1);
            TextView bonus2 = (TextView) cellView.findViewById(R.id.cell_oasis_slot_bonus2);

            View bonusLayout = cellView.findViewById(R.id.cell_oasis_slot_bonus2_layout);
            // The second bonus row starts hidden so a recycled view does not keep it. Only a
            // level-1 oasis of a non-crop type shows it.
            bonusLayout.setVisibility(View.GONE);
            // For the ALL type, no bonus icon or text is set.
            if (resourcesType == Resources.ResourcesType.ALL) {
                // keep the layout invisible
            } else {
                image.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(resourcesType));
                String bonusString = Loca.getString(2131887780, new Object[]{"bonus", 25});
                Resources.ResourcesType secondaryBonusType = Resources.ResourcesType.CROP;
                // A crop oasis at level 1 shows a single crop bonus of 50 instead of 25. Any other
                // type at level 1 shows 25 for its own resource plus 25 crop in the second row.
                // Any other level shows 25 for its own resource only.
                if (resourcesType == secondaryBonusType && bonusLevel == 1) {
                    image.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(secondaryBonusType));
                    bonusString = Loca.getString(2131887780, new Object[]{"bonus", 50});
                } else if (bonusLevel == 1) {
                    bonusLayout.setVisibility(View.VISIBLE);
                    image.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(resourcesType));
                    image2.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(secondaryBonusType));
                    bonus2.setText(Loca.getString(2131887780, new Object[]{"bonus", 25}));
                }
                bonus1.setText(bonusString);
            }
        }

        return super.getView(position, cellView, parent);
    }


    /**
     * Without a selection no row counts as selected; with one, the recorded position stays.
     */
    public void setHasSelection (boolean hasSelection) {
        if (!hasSelection) {
            setSelectedPosition(-1);
        }
    }

    public void setItemsEnabled (boolean enable) {
        this.enabled = enable;
    }

    public void setOases (List<GetOasisListResponse.InReach> oases) {
        // Unlike setItems, this replaces the list even with null and does not pass the items to
        // the base.
        this.oases = oases;
        notifyDataSetChanged();
    }

}
