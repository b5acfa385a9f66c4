/*
 * Supplies the two spy mission choices to a spinner: position 0 is resources and every other
 * position is defence. getView reuses the spinner data cell, hides its group header and shows the
 * mission's localized name.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.SpyMission;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;

public class SendTroopsSpyOptionAdapter extends AbstractTravianSpinnerAdapter<SpyMission> {

    public SendTroopsSpyOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public SpyMission getItem(int i) {
        // Any index other than 0, including out-of-range ones, gives DEFENCE.
        if(i==0) {
            return SpyMission.RESOURCES;
        } else {
            return SpyMission.DEFENCE;
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.cell_spinner_data, viewGroup, false);
        }

        v.findViewById(R.id.groupLayout).setVisibility(View.GONE);
        v.findViewById(R.id.dataLabel).setVisibility(View.VISIBLE);

        TextView tv = (TextView) v.findViewById(R.id.dataLabel);
        tv.setText(getItem(i).getLocalizedString());

        v.setClickable(true);
        v.setBackgroundResource(R.drawable.bg_card_frame_bottom);
        tv.setTextColor(Color.BLACK);

        return super.getView(i, v, viewGroup);
    }
}
