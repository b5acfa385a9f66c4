/*
 * Shows the entries of one farm list, sorted by a chosen option and direction, with per-entry
 * selection and an edit mode. setEntries sorts the given list in place with
 * FarmListEntryComparator and trims the selected ids to entries still present. setTroops replaces
 * the troop movements and re-sorts only for the ATTACKING option, the only order that depends on
 * troops. getView binds each entry with the current troops and, in edit mode, uses attack info to
 * change the state of some rows. With notifyOnChange off, setters update state without redrawing
 * until it is turned back on.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.databinding.CellFarmlistVillageBinding;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.extensions.FarmListEntryKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.farmlist.GetAttackInfoResponse;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.FarmListVillageViewHolder;
import com.telvinex.traviankingdoms.ui.fragment.content.FarmListVillagesContentFragment.SortingDirection;
import com.telvinex.traviankingdoms.ui.fragment.content.FarmListVillagesContentFragment.SortingOption;
import com.telvinex.traviankingdoms.util.MovementLimitationsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FarmListVillagesAdapter extends BaseAdapter {
	private final FarmListVillageViewHolder.FarmListVillageViewHolderListener listener;
	private final Context context;
	private final MovementLimitationsHelper movementHelper;
	private boolean editMode = false;
	/**
	 * Troop movements given to every row and read by the ATTACKING sort; starts empty until
	 * setTroops.
	 */
	private List<Troops> troops = new ArrayList<>();
	private SortingOption sortingOption;
	private SortingDirection sortingDirection;
	private List<FarmListEntry> entries = new ArrayList<>();
	/**
	 * Keyed by entry id; null until setAttackInfo, and read only in edit mode.
	 */
	private Map<Integer, GetAttackInfoResponse> attackInfo;
	private Set<Integer> selectedEntryIds = new HashSet<>();
	/**
	 * When false, setters still change state but skip notifyDataSetChanged.
	 */
	private boolean notifyOnChange = true;

	public FarmListVillagesAdapter(Context context, FarmListVillageViewHolder.FarmListVillageViewHolderListener listener, MovementLimitationsHelper movementHelper) {
		this.context = context;
		this.listener = listener;
		this.movementHelper = movementHelper;
	}

	@Override
	public View getView(int i, View convertView, final ViewGroup viewGroup) {
		FarmListVillageViewHolder farmListViewHolder = null;

		// Only a null convertView is inflated; a recycled view must already carry a
		// FarmListVillageViewHolder tag.
		if (convertView == null) {
			CellFarmlistVillageBinding binding = FarmListVillageViewHolder.inflate(context, viewGroup);
			convertView = binding.getRoot();

			farmListViewHolder = new FarmListVillageViewHolder(
				binding,
				this.listener,
				this.movementHelper
			);
			convertView.setTag(farmListViewHolder);
		}

		FarmListEntry farmList = getItem(i);

		if (farmListViewHolder == null) {
			farmListViewHolder = (FarmListVillageViewHolder) convertView.getTag();
		}

		farmListViewHolder.setVisible(editMode);
		farmListViewHolder.bind(farmList, troops);

		if (editMode) {
			// Clears any highlight left on a recycled row before the edit-mode state is applied.
			farmListViewHolder.setSelected(false);

			if (this.attackInfo != null) {
				GetAttackInfoResponse glanceResponse = this.attackInfo.get(farmList.getEntryId());

				// A row gets applyState(false, true) when its attack info has a relocation whose
				// server time equals 1, or reports the target on vacation; entries missing from
				// the map keep the state bind gave them.
				if (glanceResponse != null && ((glanceResponse.getRelocation() != null && glanceResponse.getRelocation().getServerTimeUTCSeconds() == 1)
					|| glanceResponse.getVacation() == FarmList.VacationInfo.TARGET_IS_ON_VACATION)) {
					farmListViewHolder.applyState(false, true);
				}
			}

			// The checkbox is checked exactly when the entry id is in the selected set.
			farmListViewHolder.setChecked(this.selectedEntryIds.contains(farmList.getEntryId()));
		} else {
			farmListViewHolder.setSelected(false);

			// Outside edit mode, selected ids mark the row as selected instead of checking a box.
			if (this.selectedEntryIds.contains(farmList.getEntryId())) {
				farmListViewHolder.setSelected(true);
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return this.entries.size();
	}

	@Override
	public FarmListEntry getItem(int i) {
		return this.entries.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Linear search by entry id that returns null when none matches; the id is unboxed, so it must
	 * not be null.
	 */
	public FarmListEntry getEntryById(Integer entryId) {
		for (FarmListEntry entry : this.entries) {
			if (entry.getEntryId() == entryId.intValue()) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * Position of the entry in the current sorted order, or -1.
	 */
	public int indexOfEntryId(Integer entryId) {
		int counter = 0;

		for (FarmListEntry entry : this.entries) {
			if (entry.getEntryId() == entryId.intValue()) {
				return counter;
			}
			counter++;
		}

		return -1;
	}

	/**
	 * Turning notification back on redraws at once, which picks up changes made while it was off.
	 */
	public void setNotifyOnChange(boolean notifyOnChange) {
		this.notifyOnChange = notifyOnChange;

		if (this.notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	/**
	 * The caller's list is kept by reference and reordered in place. It is sorted with the troops
	 * held at this moment, and a later setTroops re-sorts it only for ATTACKING.
	 */
	public synchronized void setEntries(List<FarmListEntry> entries, SortingOption sortingOption, SortingDirection sortingDirection) {
		this.entries = entries;

		this.sortingOption = sortingOption;
		this.sortingDirection = sortingDirection;

		Collections.sort(entries, new FarmListEntryComparator(this.troops, sortingOption, sortingDirection));

		Set<Integer> availableEntryIds = new HashSet<>();

		for (FarmListEntry entry : entries) {
			availableEntryIds.add(entry.getEntryId());
		}

		// Selected ids with no matching entry are removed from the selected set object itself.
		this.selectedEntryIds.retainAll(availableEntryIds);

		if (this.notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public synchronized void setTroops(List<Troops> troops) {
		this.troops = troops;

		// Other sort options do not read troops, so their order stays as it is.
		if (this.sortingOption == SortingOption.ATTACKING) {
			Collections.sort(this.entries, new FarmListEntryComparator(troops, this.sortingOption, this.sortingDirection));
		}

		if (this.notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void setEditMode(boolean editMode) {
		if (this.editMode == editMode) {
			return;
		}

		this.editMode = editMode;

		if (this.notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void setSelectedEntryIds(Set<Integer> selectedEntryIds) {
		// The caller's set is stored without copying, so a later setEntries trims that same set
		// object.
		this.selectedEntryIds = selectedEntryIds;

		if (this.notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	/**
	 * No redraw happens here; the new info shows at the next getView.
	 */
	public void setAttackInfo(Map<Integer, GetAttackInfoResponse> attackInfo) {
		this.attackInfo = attackInfo;
	}

	/**
	 * Orders entries ascending by one option; the direction is applied afterwards by negating the
	 * result.
	 */
	private class FarmListEntryComparator implements Comparator<FarmListEntry> {
		private final SortingOption sortingOption;
		private final SortingDirection sortingDirection;
		private final List troops;

		FarmListEntryComparator(List troops, SortingOption sortingOption, SortingDirection sortingDirection) {
			this.troops = troops;
			this.sortingOption = sortingOption;
			this.sortingDirection = sortingDirection;
		}

		@Override
		public int compare(FarmListEntry lhs, FarmListEntry rhs) {
			int result = 0;
			// Example: populations 100 and 250 compare as -1, and DESC turns that into 1, so 250
			// sorts first.
			int multiplier = this.sortingDirection == SortingDirection.DESC ? -1 : 1;

			switch (this.sortingOption) {
				case VILLAGE:
					// Names are compared after lower-casing in the default locale, so differences
					// in letter case alone tie.
					result = lhs.getVillageName().toLowerCase().compareTo(rhs.getVillageName().toLowerCase());
					break;

				case POPULATION:
					result = Integer.compare(
						lhs.getPopulation(),
						rhs.getPopulation()
					);

					break;

				case DISTANCE:
					result = compareByDistance(lhs, rhs);
					break;

				case TROOPS:
					result = compareByTroops(lhs, rhs);
					break;

				case LOST_TROOPS:
					result = compareByLostTroops(lhs, rhs);
					break;

				case LAST_ATTACK:
					result = compareByLastAttackTime(lhs, rhs);
					break;

				case BOUNTY:
					result = compareByBounty(lhs, rhs);
					break;

				case ATTACKING:
					// Null troops make every pair tie, and Collections.sort is stable, so the list
					// keeps its previous order.
					if (this.troops == null) {
						break;
					}

					result = compareByAttacking(lhs, rhs);

					break;
			}

			return result * multiplier;
		}

		private int compareByTroops(FarmListEntry lhs, FarmListEntry rhs) {
			// Compares the summed units of each entry's target troops.
			if (FarmListEntryKt.getSum(lhs.getUnits()) < FarmListEntryKt.getSum(rhs.getUnits())) {
				return -1;
			} else if (FarmListEntryKt.getSum(lhs.getUnits()) > FarmListEntryKt.getSum(rhs.getUnits())) {
				return 1;
			} else {
				return 0;
			}
		}

		private int compareByDistance(FarmListEntry lhs, FarmListEntry rhs) {
			// Distances are measured from the current village and rounded to whole numbers, so 4.4
			// and 3.6 both become 4 and tie.
			Coordinates currentVillageCoordinates = CoordinatesKt.id2Coord(VillageModelHelper.getCurrentVillageId());
			int lhsDistance = Math.round(
				CoordinatesKt.calcDistance(
					lhs.getCoords(),
					currentVillageCoordinates
				));
			int rhsDistance = Math.round(
				CoordinatesKt.calcDistance(
					rhs.getCoords(),
					currentVillageCoordinates
				));

			if (lhsDistance < rhsDistance) {
				return -1;
			} else if (lhsDistance > rhsDistance) {
				return 1;
			} else {
				return 0;
			}
		}

		private int compareByLastAttackTime(FarmListEntry lhs, FarmListEntry rhs) {
			// Entries without a last report go after those with one in ascending order; DESC
			// negates this and puts them first.
			if (lhs.getLastReport() == null && rhs.getLastReport() == null) {
				return 0;
			} else if (lhs.getLastReport() == null) {
				return 1;
			} else if (rhs.getLastReport() == null) {
				return -1;
			}

			// When both entries have a report, the times are compared in their natural order.
			return lhs.getLastReport().getTime().compareTo(
				rhs.getLastReport().getTime()
			);
		}

		private int compareByLostTroops(FarmListEntry lhs, FarmListEntry rhs) {
			if (lhs.getLastReport() == null && rhs.getLastReport() == null) {
				return 0;
			} else if (lhs.getLastReport() == null) {
				return 1;
			} else if (rhs.getLastReport() == null) {
				return -1;
			}

			// Compares the numeric notification type of each last report.
			return Integer.compare(
				lhs.getLastReport().getNotificationType(),
				rhs.getLastReport().getNotificationType()
			);
		}

		private int compareByBounty(FarmListEntry lhs, FarmListEntry rhs) {
			if (lhs.getLastReport() == null && rhs.getLastReport() == null) {
				return 0;
			} else if (lhs.getLastReport() == null) {
				return 1;
			} else if (rhs.getLastReport() == null) {
				return -1;
			}

			// Compares the summed raided resources of each last report.
			return Integer.compare(
				lhs.getLastReport().getRaidedResSum(),
				rhs.getLastReport().getRaidedResSum()
			);
		}

		private int compareByAttacking(FarmListEntry lhs, FarmListEntry rhs) {
			MovementType lhsMovementType = null;
			MovementType rhsMovementType = null;

			// Scans the adapter's troop list for movements aimed at either village and stops once
			// both types are found; a later movement to the same village overwrites an earlier one
			// until then.
			for (Troops troops : FarmListVillagesAdapter.this.troops) {
				if (lhsMovementType != null && rhsMovementType != null) {
					break;
				}

				if (troops.getMovement() == null) {
					continue;
				}

				Integer targetVillageId = troops.getMovement().getVillageIdTarget();

				if (targetVillageId.equals(lhs.getVillageId())) {
					lhsMovementType = troops.getMovement().getMovementType();
				}

				if (targetVillageId.equals(rhs.getVillageId())) {
					rhsMovementType = troops.getMovement().getMovementType();
				}
			}

			// Equal types tie, including when neither village has a movement.
			if (lhsMovementType == rhsMovementType) {
				return 0;
			}

			// entries without a movement towards them go last
			if (lhsMovementType == null) {
				return 1;
			}

			if (rhsMovementType == null) {
				return -1;
			}

			// A higher type number sorts first; for example, types 3 and 5 return 1, so the entry
			// with 5 comes before the one with 3.
			if (lhsMovementType.getType() < rhsMovementType.getType()) {
				return 1;
			}

			return -1;
		}
	}
}
