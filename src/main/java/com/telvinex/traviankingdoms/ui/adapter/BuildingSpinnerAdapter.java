/*
 * Spinner adapter that shows buildings, binding each row through a BuildingViewHolder that is
 * cached in the view's tag. Final row handling is left to the AbstractTravianSpinnerAdapter base.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.BuildingViewHolder;

public class BuildingSpinnerAdapter extends AbstractTravianSpinnerAdapter<Building>
{
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BuildingViewHolder holder;
		// Recycled views already carry their holder in the tag; new views get one attached once,
		// at inflation.
		if (convertView != null) {
			holder = (BuildingViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.cell_demolish_building, null);

			holder = new BuildingViewHolder(convertView);
			convertView.setTag(holder);
			holder = (BuildingViewHolder) convertView.getTag();
        }

		final Building building = (Building) getItem(position);
		holder.bind(building);

		convertView.setBackgroundResource(R.drawable.bg_card_frame_bottom);
        return super.getView(position, convertView, parent);
	}

	public BuildingSpinnerAdapter(Context context)
	{
		super(context);
	}

	public Building getSelectedBuilding()
	{
		// Reads the item at the position the base records as selected, so the result follows the
		// spinner's current choice.
		return (Building) getItem(getSelectedPosition());
	}
}
