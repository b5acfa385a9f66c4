/*
 * Lays out one cell per adventure type in rows of itemsPerRow cells, with an icon and click
 * handler only for types that have a quest. Each row view is inflated once with a cell for every
 * type, and getView shows only the cells that belong to row i. The same holder therefore fits any
 * row count. Cell clicks go to the OnItemClickListener with the cell's type, and the selected type
 * is drawn selected. Rows themselves report as disabled.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.Quest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroAdventureAdapter extends BaseAdapter {
	private Context context;
	private Map<AdventureType, Quest> quests = new HashMap<>();
	/**
	 * Cells per row; must be positive, because getCount and getView divide by it.
	 */
	private int itemsPerRow = 1;
	private LayoutInflater inflater;
	private AdventureType selectedType;
	private OnItemClickListener itemClickListener;
	/**
	 * Any non-zero value makes getCount return 0, which hides every row.
	 */
	private int loadingState;

	public HeroAdventureAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewGroup currentRowView = (ViewGroup) convertView;
		ViewHolder holder = null;

		if (currentRowView != null) {
			holder = (ViewHolder) currentRowView.getTag();
		}

		// A recycled view without a ViewHolder tag is inflated again rather than reused.
		if (currentRowView == null || holder == null) {
			currentRowView = (ViewGroup)inflater.inflate(R.layout.cell_hero_item_row, viewGroup, false);
			holder = new ViewHolder();

			ViewGroup rowContent = (ViewGroup) currentRowView.findViewById(R.id.row_content);

			// Every row gets one cell per type, added in enum order, so a position in cellViews
			// matches the type's ordinal.
			for (int x = 0; x < AdventureType.values().length; x++) {
				ViewGroup cell = (ViewGroup)inflater.inflate(R.layout.cell_adventure_item, viewGroup, false);
				rowContent.addView(cell);
				holder.addCell(cell);
				RowViewHolder cellHolder = new RowViewHolder();
				cellHolder.countdownView = (TextView) cell.findViewById(R.id.cell_adventure_countdown);
				cellHolder.imageView = (ImageView) cell.findViewById(R.id.cell_adventure_item_image);

				cell.setTag(cellHolder);
			}

			currentRowView.setTag(holder);
		}

		// Update the content of the row view
		ViewHolder rowViewHolder = (ViewHolder) currentRowView.getTag();

		for (int index = 0; index < AdventureType.values().length; index++) {
			final AdventureType type = AdventureType.values()[index];
			ViewGroup cell = rowViewHolder.cellViews.get(index);
			RowViewHolder rowHolder = (RowViewHolder) cell.getTag();
			// Index divided by itemsPerRow gives the cell's row; with itemsPerRow 1, SMALL shows
			// in row 0 and LARGE in row 1, and with 2 both show in row 0.
			cell.setVisibility(index / itemsPerRow == i ? View.VISIBLE : View.GONE);
			// Always reset the countdown
			rowHolder.countdownView.setVisibility(View.GONE);

			// Cells of types without a quest have their image, listener and selection cleared.
			if (getQuest(type) == null) {
				rowHolder.imageView.setImageDrawable(null);
				cell.setOnClickListener(null);
				cell.setSelected(false);
				continue;
			}

			// Only the image depends on the type; the listener and selection handling are shared.
			switch (type) {
				case SMALL:
					rowHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_adventure_small));
					break;
				case LARGE:
					rowHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_adventure_big));
					break;
			}

			// A new listener is attached on every bind and captures this cell's type.
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					notifyItemClick(type, v);
				}
			});

			// A cell is drawn selected only when its type equals the type passed to
			// setSelectedType.
			if (type.equals(this.selectedType)) {
				cell.setSelected(true);
			} else {
				cell.setSelected(false);
			}
		}

		return currentRowView;
	}

	private void notifyItemClick(AdventureType type, View v) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v, type);
		}
	}

	public Quest getQuest(AdventureType type) {
		// Types absent from the map give null, and those cells are cleared in getView.
		if (!quests.containsKey(type)) return null;

		return quests.get(type);
	}

	public void setItemsPerRow(int itemsPerRow) {
		this.itemsPerRow = itemsPerRow;
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public int getCount() {
		if (loadingState != 0) {
			return 0;
		}

		if (quests.size() == 0) return 0;

		// Row count is ceil(types / itemsPerRow): the two types with itemsPerRow 1 give 2 rows,
		// and with 2 or more give 1 row.
		return (int) Math.ceil((float) AdventureType.values().length / (float) itemsPerRow);
	}

	@Override
	public AdventureType getItem(int i) {
		return AdventureType.values()[i];
	}

	public void setQuests(Map<AdventureType, Quest> quests) {
		// The map is kept by reference and fully replaces the previous quests.
		this.quests = quests;

		notifyDataSetChanged();
	}

	public void setSelectedType(AdventureType selectedType) {
		this.selectedType = selectedType;
		notifyDataSetChanged();
	}

	public void onHeroUpdated(Hero hero) {
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * The order of the constants sets the order of cells in every row and the indexes used by
	 * getView and getItem.
	 */
	public static enum AdventureType {
		SMALL(991),
		LARGE(992);

		public Integer id;

		AdventureType(int id) {
			this.id = id;
		}
	}

	/**
	 * Cells of one row, kept in the order they were added.
	 */
	public static class ViewHolder {
		List<ViewGroup> cellViews = new ArrayList<>();

		public void addCell(ViewGroup cell) {
			this.cellViews.add(cell);
		}
	}

	/**
	 * Views of one cell, looked up once when the cell is inflated.
	 */
	public static class RowViewHolder {
		ImageView imageView;
		TextView countdownView;
	}

	public interface OnItemClickListener {
		void onItemClick(View v, AdventureType type);
	}
}
