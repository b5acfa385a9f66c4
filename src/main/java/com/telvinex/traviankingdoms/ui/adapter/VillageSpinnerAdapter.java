/*
 * Spinner adapter over villages that binds each row through a VillageSelectionViewHolder and marks
 * villages against a separate selection list. It then hands the row on to the superclass getView.
 * updateVillages swaps both lists together and redraws.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.VillageSelectionViewHolder;

import java.util.List;

public class VillageSpinnerAdapter extends AbstractTravianSpinnerAdapter<Village> {
	public List selectionList;

	public VillageSpinnerAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		VillageSelectionViewHolder holder;
		// A recycled row reuses the holder in its tag; a new row is inflated against the parent
		// without attaching and gets a fresh holder.
		if (convertView != null) {
			holder = (VillageSelectionViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.cell_village, parent, false);
			convertView.setTag(new VillageSelectionViewHolder(convertView));
			holder = (VillageSelectionViewHolder) convertView.getTag();
		}
		Village village = (Village) getItem(position);
		holder.bindVillage(village, position);
		holder.markAttackedVillages(this.selectionList, village);
		// Set on every bind, so a recycled row always ends up with this background.
		convertView.setBackgroundResource(R.drawable.bg_card_frame_bottom);
		return super.getView(position, convertView, parent);
	}

	public void updateVillages(List villages, List selectionList) {
		// A null village list is ignored and leaves both lists unchanged; selectionList itself is
		// not checked for null.
		if (villages != null) {
			this.items = villages;
			this.selectionList = selectionList;
			notifyDataSetChanged();
		}
	}

	public Village getSelectedVillage() {
		return (Village) getItem(getSelectedPosition());
	}
}
