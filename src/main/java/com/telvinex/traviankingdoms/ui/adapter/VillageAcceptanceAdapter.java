/*
 * Shows a list of villages, each row giving the name, the formatted population and an acceptance
 * line. Callers hand over a list with setVillages, which triggers a redraw. getView recycles row
 * views through a ViewHolder stored as the view's tag, and the holder looks up each TextView on
 * first use and keeps it.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class VillageAcceptanceAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 before setVillages. After that it holds the caller's list
	 * itself, so later changes to that list appear at the next notifyDataSetChanged.
	 */
	private List villages;

	public VillageAcceptanceAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		villages = new ArrayList();
	}

	public void setVillages(List villages) {
		this.villages = villages;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_village_acceptance, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so its view lookups are not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bind((Village) villages.get(position));
		return convertView;
	}

	/**
	 * Narrows the element to Village, so a list holding another type fails here with a
	 * ClassCastException.
	 */
	public Village getItem(int position) {
		return (Village) villages.get(position);
	}

	public int getCount() {
		return villages.size();
	}

	/**
	 * The position doubles as the id, so ids shift when the list is reordered.
	 */
	public long getItemId(int position) {
		return (long) position;
	}

	public class ViewHolder {
		TextView acceptanceText;
		TextView nameText;
		TextView populationText;
		View rootView;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
		}

		public TextView getAcceptanceText() {
			if (acceptanceText == null) {
				acceptanceText = (TextView) rootView.findViewById(R.id.ca_residence_acceptance_village_acceptance_village_acceptance_and_village_acceptance_production);
			}
			return acceptanceText;
		}

		public TextView getNameText() {
			if (nameText == null) {
				nameText = (TextView) rootView.findViewById(R.id.ca_residence_acceptance_village_acceptance_village_name);
			}
			return nameText;
		}

		public TextView getPopulationText() {
			if (populationText == null) {
				populationText = (TextView) rootView.findViewById(R.id.ca_residence_acceptance_village_acceptance_village_population);
			}
			return populationText;
		}

		public void bind(Village village) {
			if (village.getName() != null) {
				getNameText().setText(village.getName());
			}
			getPopulationText().setText(TravianNumberFormat.Format_1.format(Integer.valueOf(village.getPopulation())));
			// The acceptance line needs both values. For example, acceptance 80 and production 3
			// give the formatted 80, then "% (", then the localized string filled with prod=3,
			// then ")".
			if (!(village.getAcceptance() == null || village.getAcceptanceProduction() == null)) {
				TextView acceptance = getAcceptanceText();
				StringBuilder text = new StringBuilder();
				text.append(TravianNumberFormat.Format_1.format(village.getAcceptance()));
				text.append("% (");
				text.append(Loca.getString(2131889772, new Object[]{"prod", Integer.valueOf(village.getAcceptanceProduction().intValue())}));
				text.append(")");
				acceptance.setText(text.toString());
			} else {
				// Cleared rather than skipped, so a recycled row does not keep the previous
				// village's acceptance text.
				getAcceptanceText().setText("");
			}
		}
	}
}
