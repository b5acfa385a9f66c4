/*
 * Builds the oasis map-cell detail card. fillMergeAdapter starts a fresh content adapter and adds
 * details and production, a troops view for the oasis's own troops when it is wild, and one
 * expandable troops view per loaded troop group stationed at this cell; it then installs the
 * adapter and resets the action spinner. startDataLoading starts a loader for troops elsewhere
 * across all villages; when it finishes, the list is stored and the card is refilled.
 * mAllOasisTroops keeps the troop view holders so that expanding one collapses the rest.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType;
import com.telvinex.traviankingdoms.card.type.RallypointCardType;
import com.telvinex.traviankingdoms.card.type.ReportsCardType;
import com.telvinex.traviankingdoms.loader.base.MetaLoader;
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType;
import com.telvinex.traviankingdoms.model.extensions.OasisStatus;
import com.telvinex.traviankingdoms.model.extensions.TroopsKt;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter;
import com.telvinex.traviankingdoms.ui.adapter.TroopsAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.ReportsSearchCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.SendTroopsCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMapDetailCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellActionHelper;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper.OasisCardHelper;
import com.telvinex.traviankingdoms.util.TravianMergeAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapCellDetailOasisCardFragment extends BaseMapDetailCardFragment {
	/**
	 * Created once per fragment instance; a non-null value keeps startDataLoading from starting a
	 * second loader.
	 */
	private MetaLoader mAllTroopsLoader;
	/**
	 * Troop groups from the loader; empty until it finishes, so the first fill shows no stationed
	 * troops.
	 */
	private List<Troops> mAllTroops = new ArrayList<>();

	@Override
	public void onInflateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The list is emptied before super runs, so any fill during inflation sees no stale
		// troops.
		mAllTroops = new ArrayList<Troops>();
		super.onInflateView(inflater, container, savedInstanceState);
		setHeaderText(Loca.getString(R.string.Oasis) + " " + mCoordinate.toString());
	}

	@Override
	protected void fillMergeAdapter() {
		// A fresh adapter on every fill keeps a refill from appending to the previous content.
		mContentAdapter = new TravianMergeAdapter(getActivity());
		super.fillMergeAdapter();
		setCardHelper(new OasisCardHelper(this, mDetails, mCoordinate));
		((OasisCardHelper) getCardHelper()).setHeaderView(mHeaderView);
		((OasisCardHelper) getCardHelper()).setDetailsView(addCustomView(R.layout.merge_cell_oasis_details));
		((OasisCardHelper) getCardHelper()).setProductionView(addCustomView(R.layout.merge_cell_oasis_production));


		// The oasis's own troops are shown only when they exist, their sum is above zero and the
		// status equals the wild status type.
		if (mDetails.getTroops() != null
				&& TroopsKt.getTroopsSum(mDetails.getTroops()) > 0
				&& java.util.Objects.equals(mDetails.getOasisStatus(), OasisStatus.OASIS_STATUS_WILD.getType())) {
			((OasisCardHelper) getCardHelper()).addTroopsView(addCustomView(R.layout.merge_cell_oasis_troop), mDetails.getTroops());
		}

		for (Troops troops : mAllTroops) {
			// Only troop groups whose location is this cell get a view.
			if (troops.getVillageIdLocation() == mCoordinate.toId()) {
				final TroopsAdapter.TroopsViewHolder holder = ((OasisCardHelper) getCardHelper()).addTroopsView(addCustomView(R.layout.merge_cell_oasis_troop), troops);
				holder.setOnExpandedListener(new TroopsAdapter.OnTroopExpandedListener() {
					@Override
					public void onExpandedChanged(TroopsAdapter.TroopsViewHolder selectedHolder, boolean isExpanded) {
						// Expanding one holder collapses every other registered holder and scrolls
						// the list to the expanded view; collapsing does nothing.
						if (isExpanded) {
							for (TroopsAdapter.TroopsViewHolder troopsHolder : mAllOasisTroops) {
								if (selectedHolder != troopsHolder) {
									troopsHolder.setExpanded(false, false);
								}
							}
							mContentList.smoothScrollToPosition(mContentAdapter.getContentItemPosition(selectedHolder.view));
						}
					}
				});
				// Registering the holder lets later expansions collapse it; the loader callback
				// clears this list before refilling.
				mAllOasisTroops.add(holder);
			}
		}


		addActionBlock();


		// The adapter is attached only after all views are added, then the action spinner is reset
		// below.
		mContentList.setAdapter(mContentAdapter);

		if (mActionView != null) {
			MapCellActionHelper helper = (MapCellActionHelper) mActionView.getTag();
			helper.getHeaderBox().setHeader(R.string.MapCellDetails_ChooseAction);

			// The spinner gets an adapter with an empty action set and a no-op listener; the two
			// actions are added back right after.
			EnumSet<MapCellDetailActionAdapter.Action> noActions = EnumSet.noneOf(MapCellDetailActionAdapter.Action.class);
			helper.getActionSpinner().setAdapter(new MapCellDetailActionAdapter(getActivity(), noActions));
			helper.getActionSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {

				}

				@Override
				public void onNothingSelected(final AdapterView<?> adapterView) {

				}
			});
		}

		addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS, true);
		addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD, true);

		mContentAdapter.notifyDataSetChanged();
	}

	@Override
	protected void startDataLoading() {
		super.startDataLoading();

		// The loader is built and restarted only once; later calls to startDataLoading reuse it
		// without restarting.
		if (mAllTroopsLoader == null) {
			mAllTroopsLoader = TroopsModelHelper.getAllTroopsOnce(getLoaderManager(),
				TroopsCollectionType.COLLECTION_ELSEWHERE, VillageModelHelper.getAllVillages(),
				new TroopsModelHelper.TroopsLoaderListener() {
					@Override
					public void onLoaderFinished(List<Troops> item) {
						// When loading finishes, the loaded troops are kept and the card is refilled
						// once the cell details are known. The two spinner actions are added again.
						if (item != null) {
							// A null result keeps the previous list instead of clearing it.
							mAllTroops = item;
						}
						if (mDetails != null) {
							// Old holders are dropped because fillMergeAdapter registers a new
							// holder for each troops view it adds.
							mAllOasisTroops.clear();
							fillMergeAdapter();
						}
						addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS, true);
						addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD, true);
					}

					@Override
					public void onLoaderReset() {

					}
				});

			mAllTroopsLoader.restart();
		}
	}

	@Override
	protected void setContentDescription() {
		getView().setContentDescription("map cell detail oasis card");
	}

	/**
	 * View holders of the stationed-troop rows, used by the expand listener to collapse the
	 * others.
	 */
	List<TroopsAdapter.TroopsViewHolder> mAllOasisTroops = new ArrayList<>();

    @Override
    protected void OnAction(MapCellDetailActionAdapter.Action action) {
        // A null action is ignored.
        if (action != null) {
            switch (action) {

                case ACTION_SEND_TROOPS: {
                    Bundle extraToSend = new Bundle();
                    // Any known village is passed as EXTRA_VILLAGE, with no player id check;
                    // otherwise only the coordinate is sent.
                    if(mVillage != null) {
                        extraToSend.putSerializable("EXTRA_VILLAGE", mVillage);
                    } else {
                        extraToSend.putSerializable("EXTRA_COORDS", mCoordinate);
                    }
                    extraToSend.putSerializable("EXTRA_TITLE", Loca.getString(R.string.CellDetails_SendTroops));
                    closeCardStackAndShowOnly(SendTroopsCardFragment.class, extraToSend);
                    break;
                }
                case ACTION_SHOW_REPORTS: {
                    Bundle extraToSend = new Bundle();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject();
                        // The report filter uses the NPC village id when getHasNPC() is nonzero,
                        // else the cell id; a JSONException means no card opens.
                        if (mDetails.getHasNPC() != 0) {
                            jsonObject.put("villageId", mDetails.getNpcInfo().getVillageId());
                        } else {
                            jsonObject.put("villageId", mCoordinate.toId());
                        }
                        extraToSend.putSerializable("EXTRA_FILTER", jsonObject.toString());

                        if (mVillage != null) {
                            extraToSend.putSerializable("EXTRA_DETAILS", mDetails);
                        }
                        extraToSend.putLong("EXTRA_CELLID", mCoordinate.toId());

                        extraToSend.putString("EXTRA_TITLE", Loca.getString(R.string.ContextMenu_button_reports));

                        closeCardStackAndShowOnly(ReportsSearchCardFragment.class, extraToSend);

                    } catch (JSONException e) {
                    }
                    break;
                }

                case ACTION_MARK_FIELD: {
                    // The card stack is closed before the mark-fields card is shown for this cell,
                    // whose id is narrowed to int.
                    CardManager.closeCardStack();
                    new MapMarkFieldsCardType(mCoordinate.toId().intValue(), mDetails).showMarkFieldsCard((AbstractTravianActivity) getActivity());
                }
                    break;
            }
        }
    }
}
