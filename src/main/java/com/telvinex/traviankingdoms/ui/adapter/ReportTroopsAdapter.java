/*
 * Shows one row per unit slot of a report, with the unit icon, its original count and its lost
 * count. It reads two unit-id maps and a tribe id, all set together by setTroops. Row i stands for
 * unit id i+1. The lost map also serves as the send-amount store: setUnitSendAmount writes into it
 * capped at the original count, and getUnitSendAmount and getAllLostUnitsAmount read it back,
 * re-capping entries. Each change calls notifyDataSetChanged so the rows are rebuilt.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Iterator;

public class ReportTroopsAdapter extends BaseAdapter{

    private LayoutInflater mInflater;

    private long mTribeId;

    private java.util.Map<Integer, Integer> mOriginalTroops = new Collections.IntIntMap();
    private java.util.Map<Integer, Integer> mLostTroops = new Collections.IntIntMap();

    @Override
    public int getCount() {
        // Natars and Nature tribes get 10 rows; any other tribe id, including the default 0, gets
        // 11.
        if(mTribeId == TravianConstants.TribeId.NATARS.type || mTribeId == TravianConstants.TribeId.NATURE.type)
            return 10;
        return 11;
    }

    @Override
    public Troops getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public ReportTroopsAdapter(Context context)
    {
        this.mInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // Unit ids start at 1, so row 0 shows unit 1.
        int unitIndex = i+1;
        View cell = view;

        if (cell == null) {
            cell = mInflater.inflate(R.layout.cell_reports_troops_unit, viewGroup, false);
        }

        ImageView troopImage = ButterKnife.findById(cell, R.id.inc_reports_unit_img);
        troopImage.setImageDrawable(UnitModelHelper.getUnitIconDrawable(mInflater.getContext(), (int) mTribeId, unitIndex));

        TextView unitNameTxtView = ButterKnife.findById(cell, R.id.inc_reports_unit_amount);
        // A missing or zero count keeps the Undefined text; a positive count is formatted, and a
        // negative one shows the Unknown text.
        String unitAmountText = Loca.getString(R.string.Undefined);

        if(mOriginalTroops!=null && mOriginalTroops.keySet().contains(unitIndex)){
            if(mOriginalTroops.get(unitIndex) > 0)
            {
                unitAmountText = TravianNumberFormat.Format.format(mOriginalTroops.get(unitIndex));
            }else if(mOriginalTroops.get(unitIndex) < 0){
                unitAmountText = Loca.getString(R.string.Unknown);
            }
        }
        unitNameTxtView.setText(unitAmountText);

        TextView unitLostTxtView = ButterKnife.findById(cell, R.id.inc_reports_unit_lost);
        if(mLostTroops != null && mLostTroops.keySet().contains(unitIndex))
        {
            String unitLostAmount="";

            Integer lost = mLostTroops.get(unitIndex);
            if (lost > 0)
            {
                // The loss is formatted negated, so 5 lost shows as -5; a loss of zero or less
                // leaves an empty string.
                unitLostAmount = TravianNumberFormat.Format.format(-lost);
            }
            unitLostTxtView.setText(unitLostAmount);

            // The column is shown only once the summed losses across all units exceed zero.
            unitLostTxtView.setVisibility(getAllLostUnitsAmount()>0 ? View.VISIBLE : View.GONE);
        }else if(mLostTroops == null || mLostTroops.size()==0)
        {
            // With no lost data at all, the column is removed from the layout.
            unitLostTxtView.setVisibility(View.GONE);
        }else{
            // Lost data exists but not for this unit, so the text is hidden while its space is
            // kept and the columns stay aligned.
            unitLostTxtView.setVisibility(View.INVISIBLE);
        }

        // Rows that isEnabled rejects are drawn at half opacity.
        cell.setAlpha(isEnabled(i)?1f:0.5f);

        return cell;
    }

    public int getUnitTotalAmount(int unitId)
    {
        if(mOriginalTroops.keySet().contains(unitId))
        {
            return mOriginalTroops.get(unitId);
        }

        return 0;
    }

    public void setUnitSendAmount(int unitId, int amount)
    {
        // Caps the amount at the original count: with 20 units, an amount of 25 stores 20. Amounts
        // below zero are stored as given.
        int maxAmount = getUnitTotalAmount(unitId);
        int enteredAmount = amount;
        if (enteredAmount > maxAmount) {
            enteredAmount = maxAmount;
        }

        // This writes into the lost map passed to setTroops, because the adapter holds that map's
        // reference.
        mLostTroops.put(unitId, enteredAmount);
        notifyDataSetChanged();
    }

    public Integer getUnitSendAmount(int unitId)
    {
        if(mLostTroops.keySet().contains(unitId))
        {
            //make sure that the entered amount is correct
            int unitAmount = mLostTroops.get(unitId);
            int maxAmount = getUnitTotalAmount(unitId);
            // An entry above the original count, for instance after setTroops swaps in new maps,
            // is cut down and written back, which also triggers a refresh.
            if (unitAmount > maxAmount)
            {
                unitAmount = maxAmount;
                setUnitSendAmount(unitId, unitAmount);
            }

            return unitAmount;
        }

        return 0;
    }

    public Integer getAllLostUnitsAmount()
    {
        int amount = 0;
        Iterator<Integer> unitIds = mLostTroops.keySet().iterator();
        while(unitIds.hasNext())
        {
            Integer unitId = unitIds.next();
            // Each entry goes through getUnitSendAmount, so summing also clamps the stored values.
            amount+=getUnitSendAmount(unitId);
        }

        return amount;
    }

    @Override
    public boolean isEnabled(int i) {
        // A row is enabled only when its unit id i+1 has a positive original count.
        return (mOriginalTroops != null && mOriginalTroops.keySet().contains(i+1) && mOriginalTroops.get(i+1) > 0);
    }

    public void setTroops(java.util.Map<Integer, Integer> originalTroops, java.util.Map<Integer, Integer> lostTroops, Integer tribeId)
    {
        mOriginalTroops = originalTroops;
        mLostTroops = lostTroops;
        // A null tribe id becomes 0, which getCount treats like any ordinary tribe, giving 11
        // rows.
        mTribeId = tribeId != null ? tribeId : 0;
        notifyDataSetChanged();
    }
}
