/*
 * Lists the player's farm lists, or a single description row when there are none. getView binds
 * each list through a FarmListViewHolder together with the separate lists data. Rows are enabled
 * only for a Plus account. Selection shows as checkboxes in edit mode and as a highlighted row
 * otherwise. The set of selected list ids is shared state that setFarmLists trims to the lists
 * still present, and every setter triggers a redraw.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.FarmListViewHolder;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FarmListFarmListAdapter extends BaseAdapter {
	private Context context;
	private FarmListViewHolder.FarmListViewHolderListener listener;
	private boolean editMode = false;
	private Player player;
	/**
	 * Raw list handed unchanged to every holder's bind; replaced by setLists.
	 */
	private List lists = new ArrayList<>();
	private List<FarmList> farmLists = new ArrayList<>();
	/**
	 * Ids of selected lists; setSelectedListIds stores a copy, so later changes to the caller's
	 * set do not reach it.
	 */
	private Set<Integer> selectedListIds = new HashSet<>();

	public FarmListFarmListAdapter(Context context, FarmListViewHolder.FarmListViewHolderListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// With no farm lists getCount reports one row, so position 0 gets a newly inflated
		// description view here and convertView is not reused for it.
		if (this.farmLists.size() == 0) {
			return createEmptyView(viewGroup);
		}

		// A recycled view with no tag, such as the description view, which is never given one
		// here, is replaced by a newly inflated row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = FarmListViewHolder.inflate(context, viewGroup);
			convertView.setTag(new FarmListViewHolder(convertView, this.listener));
		}


		FarmList farmList = getItem(i);
		FarmListViewHolder farmListViewHolder = ((FarmListViewHolder) convertView.getTag());
		// The Plus check uses the player passed to setPlayer, so enabled state follows the last
		// setPlayer call.
		farmListViewHolder.setEnabled(PlayerHelper.hasPlusAccount(player));
		farmListViewHolder.setCheckBoxVisible(editMode);

		farmListViewHolder.bind(farmList, this.lists);

		// Edit mode shows selection as checkbox state; otherwise the row is first reset, so a
		// recycled row loses an old highlight, and then selected if its id is in the set.
		if (editMode) {
			if (this.selectedListIds.contains(farmList.getListId())) {
				farmListViewHolder.setChecked(true);
			} else {
				farmListViewHolder.setChecked(false);
			}
		} else {
			farmListViewHolder.setSelected(false);

			if (this.selectedListIds.contains(farmList.getListId())) {
				farmListViewHolder.setSelected(true);
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		if (this.farmLists.size() == 0) {
			return 1;
		}

		return this.farmLists.size();
	}

	@Override
	public FarmList getItem(int i) {
		if (this.farmLists.size() == 0) {
			return null;
		}

		return this.farmLists.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Linear scan that returns the position of the matching list, or -1; the id is unboxed, so it
	 * must not be null.
	 */
	public int indexOfListId(Integer listId) {
		int counter = 0;

		for (FarmList farmList : this.farmLists) {
			if (farmList.getListId() == listId.intValue()) {
				return counter;
			}
			counter++;
		}

		return -1;
	}

	public synchronized void setFarmLists(List<FarmList> farmLists) {
		this.farmLists = farmLists;

		Set<Integer> availableIds = new HashSet<>();
		for (FarmList farmList : farmLists) {
			availableIds.add(farmList.getListId());
		}

		// Drops ids of lists that are gone; for example, selection {3, 7} with new lists 3 and 5
		// leaves {3}.
		selectedListIds.retainAll(availableIds);

		notifyDataSetChanged();
	}

	public synchronized void setLists(List lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

	public void setEditMode(boolean editMode) {
		// An unchanged mode returns early and skips the redraw.
		if (this.editMode == editMode) {
			return;
		}

		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public void setPlayer(Player player) {
		this.player = player;
		notifyDataSetChanged();
	}

	private ViewGroup createEmptyView(ViewGroup viewGroup) {
		LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ContentBoxView cellDescription = (ContentBoxView) layoutInflater.inflate(R.layout.merge_cell_description, viewGroup, false);
		cellDescription.setShowHeader(false);

		TextView cellDescriptionView = ((TextView) cellDescription.findViewById(R.id.cell_description));

		// This check uses the no-argument hasPlusAccount rather than the stored player.
		if (PlayerHelper.hasPlusAccount()) {
			cellDescriptionView.setText(Loca.getString(R.string.LT_FL_EMPTY_DESC_1));
		} else {
			cellDescriptionView.setText(Loca.getString(R.string.LT_FL_EMPTY_DESC));
		}

		return cellDescription;
	}

	public void setSelectedListIds(Set<Integer> selectedListIds) {
		this.selectedListIds = new HashSet<>(selectedListIds);
		notifyDataSetChanged();
	}
}
