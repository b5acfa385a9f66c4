/*
 * Builds the map-cell detail card for an NPC village. fillMergeAdapter creates an
 * NPCVillageCardHelper and hands it each content view as the view is added; a charge filter bar is
 * added only when the NPC type is ROBBER_CAMP. onInflateView then sets the header, registers the
 * spinner actions, preselects the first charge and asks the helper to update its NPC infos, then
 * tints each charge button by its state. OnAction turns the chosen spinner action into a card
 * switch: send troops, reports search or mark field.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType;
import com.telvinex.traviankingdoms.card.type.RallypointCardType;
import com.telvinex.traviankingdoms.card.type.ReportsCardType;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.ReportsSearchCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.SendTroopsCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMapDetailCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper.NPCVillageCardHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

import org.json.JSONException;
import org.json.JSONObject;

public class MapCellDetailNPCVillageCardFragment extends BaseMapDetailCardFragment {

	ContentBoxView mChargeDescriptionView;
	/**
	 * Inflated filter bar, non-null only for robber camps; onInflateView and updateFilterViews use
	 * its nullness to decide whether charge handling applies.
	 */
	View mChargesView;

	@Override
	public void onInflateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onInflateView(inflater, container, savedInstanceState);

		if (mVillage != null) {
			// The header shows the village name plus the coordinate, and is set only when a
			// village is known.
			setHeaderText(mVillage.getName() + " " + mCoordinate.toString());
		}
		addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS, true);
		addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD, true);

		// The reports action is offered only for governor NPC villages, so a robber camp gets just
		// send troops and mark field.
		if (mDetails != null && mDetails.getNpcInfo() != null && mDetails.getNpcInfo().getType() == Village.VillageType.GOVERNOR_NPC_VILLAGE) {
			addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_SHOW_REPORTS, true);
		}

		if (mChargesView != null) {
			RadioGroup radioGroup = ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharges_radioGroup);
			// initFilterButtons has already installed the listener, so checking the first button
			// here fires it and hands charge index 0 to the helper.
			radioGroup.check(R.id.DetailNPCVillageCharge1_radioButton);
		}
		((NPCVillageCardHelper) getCardHelper()).updateNPCInfos();

		// Button tints are applied last, after the helper has refreshed its NPC infos.
		updateFilterViews();
	}

	@Override
	protected void fillMergeAdapter() {
		super.fillMergeAdapter();

		// A new helper is created on every fill, so the view setters below must run after it and
		// in this order to reach the current helper.
		setCardHelper(new NPCVillageCardHelper(this, mDetails, mVillage, mCoordinate));
		((NPCVillageCardHelper) getCardHelper()).setHeaderView(mHeaderView);
		// Only robber camps get the charge filter bar; it is inflated with no parent and added as
		// its own row.
		if (mDetails != null && mDetails.getNpcInfo() != null && mDetails.getNpcInfo().getType() == Village.VillageType.ROBBER_CAMP) {
			mChargesView = mInflater.inflate(R.layout.merge_cell_npcvillage_filters, null, false);
			addView(mChargesView);
			initFilterButtons();
		}
		((NPCVillageCardHelper) getCardHelper()).setDetailsView(addCustomView(R.layout.merge_cell_npcvillage_village));
		((NPCVillageCardHelper) getCardHelper()).setDescriptionView(addDescriptionBlock("", ""));
		((NPCVillageCardHelper) getCardHelper()).setChargeClearedView(addCustomView(R.layout.merge_cell_npcvillage_cleared));
		((NPCVillageCardHelper) getCardHelper()).setLootView(addCustomView(R.layout.merge_cell_npcvillage_loot));
		((NPCVillageCardHelper) getCardHelper()).setTroopsView(addCustomView(R.layout.merge_cell_npcvillage_troops));
		((NPCVillageCardHelper) getCardHelper()).setLandDistributionView(addLandDistributionBlock());
		((NPCVillageCardHelper) getCardHelper()).setTributeInfosView(addCustomView(R.layout.merge_cell_info_tributes));
		// The action block is added after all info blocks, so it sits at the bottom of the card.
		addActionBlock();
	}

	private void initFilterButtons() {
		RadioGroup radioGroup = ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharges_radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button n selects charges entry n-1; for example the third button passes
				// getCharges().get(2) to the helper.
				switch (checkedId) {
					case R.id.DetailNPCVillageCharge1_radioButton:
						((NPCVillageCardHelper) getCardHelper()).setCharge(mDetails.getNpcInfo().getCharges().get(0));
						break;
					case R.id.DetailNPCVillageCharge2_radioButton:
						((NPCVillageCardHelper) getCardHelper()).setCharge(mDetails.getNpcInfo().getCharges().get(1));
						break;
					case R.id.DetailNPCVillageCharge3_radioButton:
						((NPCVillageCardHelper) getCardHelper()).setCharge(mDetails.getNpcInfo().getCharges().get(2));
						break;
					case R.id.DetailNPCVillageCharge4_radioButton:
						((NPCVillageCardHelper) getCardHelper()).setCharge(mDetails.getNpcInfo().getCharges().get(3));
						break;
					case R.id.DetailNPCVillageCharge5_radioButton:
						((NPCVillageCardHelper) getCardHelper()).setCharge(mDetails.getNpcInfo().getCharges().get(4));
						break;
					default:
						break;
				}
			}
		});

		// All five buttons are hidden first, then the first chargeCount are shown again; with 3
		// charges buttons 1 to 3 are visible, and with more than 5 only five buttons exist to
		// show.
		ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge1_radioButton).setVisibility(View.GONE);
		ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge2_radioButton).setVisibility(View.GONE);
		ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge3_radioButton).setVisibility(View.GONE);
		ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge4_radioButton).setVisibility(View.GONE);
		ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge5_radioButton).setVisibility(View.GONE);

		int chargeCount = mDetails.getNpcInfo().getCharges().size();
		if (chargeCount >= 1) {
			ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge1_radioButton).setVisibility(View.VISIBLE);
		}
		if (chargeCount >= 2) {
			ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge2_radioButton).setVisibility(View.VISIBLE);
		}
		if (chargeCount >= 3) {
			ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge3_radioButton).setVisibility(View.VISIBLE);
		}
		if (chargeCount >= 4) {
			ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge4_radioButton).setVisibility(View.VISIBLE);
		}
		if (chargeCount >= 5) {
			ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge5_radioButton).setVisibility(View.VISIBLE);
		}

	}

	private void updateFilterViews() {
		// The charge filter buttons only exist for kingdom robbers
		if (mChargesView == null) {
			return;
		}

		// Each visible button is paired with the charge at the same index, matching the mapping in
		// the checked-change listener.
		int chargeCount = mDetails.getNpcInfo().getCharges().size();
		if (chargeCount >= 1) {
			updateChargeFilterView(mDetails.getNpcInfo().getCharges().get(0), ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge1_radioButton));
		}
		if (chargeCount >= 2) {
			updateChargeFilterView(mDetails.getNpcInfo().getCharges().get(1), ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge2_radioButton));
		}
		if (chargeCount >= 3) {
			updateChargeFilterView(mDetails.getNpcInfo().getCharges().get(2), ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge3_radioButton));
		}
		if (chargeCount >= 4) {
			updateChargeFilterView(mDetails.getNpcInfo().getCharges().get(3), ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge4_radioButton));
		}
		if (chargeCount >= 5) {
			updateChargeFilterView(mDetails.getNpcInfo().getCharges().get(4), ButterKnife.findById(mChargesView, R.id.DetailNPCVillageCharge5_radioButton));
		}
	}

	/**
	 * Cleared wins over locked: a cleared charge gets the failed drawable when getClearedBy() is 0
	 * and the cleared drawable otherwise; locked is tested only for uncleared charges, and
	 * anything else is active.
	 */
	private void updateChargeFilterView(MapDetails.NpcInfo.Charges charge, View filterView) {

		if (charge.getCleared()) {
			if (charge.getClearedBy() == 0) {
				filterView.setBackgroundResource(R.drawable.sel_btn_filter_robber_failed);
			} else {
				filterView.setBackgroundResource(R.drawable.sel_btn_filter_robber_cleared);
			}
		} else if (charge.getLocked()) {
			filterView.setBackgroundResource(R.drawable.sel_btn_filter_robber_locked);
		} else {
			filterView.setBackgroundResource(R.drawable.sel_btn_filter_robber_active);
		}
	}

	@Override
	protected void setContentDescription() {
		getView().setContentDescription("map cell detail village card");
	}

    @Override
    protected void OnAction(MapCellDetailActionAdapter.Action action) {
        switch (action) {
            case ACTION_SEND_TROOPS: {
                Bundle extraToSend = new Bundle();
                // Only a village whose player id is above 100 is passed as EXTRA_VILLAGE; any
                // other case, including no village, sends just the coordinate.
                if(mVillage != null && mVillage.getPlayerId() > 100) {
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
                    // otherwise the cell id from the coordinate.
                    if (mDetails.getHasNPC() != 0) {
                        jsonObject.put("villageId", mDetails.getNpcInfo().getVillageId());
                    } else {
                        jsonObject.put("villageId", mCoordinate.toId());
                    }
                    extraToSend.putSerializable("EXTRA_FILTER", jsonObject.toString());

                    if (mVillage != null) {
                        // Map details go along only when a village is known; the cell id is always
                        // added.
                        extraToSend.putSerializable("EXTRA_DETAILS", mDetails);
                    }
                    extraToSend.putLong("EXTRA_CELLID", mCoordinate.toId());

                    extraToSend.putString("EXTRA_TITLE", Loca.getString(R.string.ContextMenu_button_reports));

                    closeCardStackAndShowOnly(ReportsSearchCardFragment.class, extraToSend);

                } catch (JSONException e) {
                }
            }
            // If building the JSON filter throws, the exception is swallowed and no reports card
            // opens.
            break;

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
