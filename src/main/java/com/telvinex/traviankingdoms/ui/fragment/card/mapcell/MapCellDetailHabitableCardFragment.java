/*
 * Detail card for a habitable map cell: titled with the coordinate, it lists a settle description,
 * a land distribution block and an action block, and offers settle and mark-field actions.
 * Settling sends a settle troop movement of three settlers from the current village to this cell
 * and closes the card stack once a response arrives; an error response leaves the card open and
 * does nothing. The pending request is kept in mTroopsRequest so stopDataLoading can clean it up.
 * Marking closes the stack and opens the mark-fields card for the cell.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.troops.TroopsController;
import com.telvinex.traviankingdoms.connection.controllers.troops.TroopsRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.enums.UnitTypes;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMapDetailCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

/**
 * @class MapCellDetailHabitableCardFragment
 * <p/>
 * The Fragment which should show the map details
 */
public class MapCellDetailHabitableCardFragment extends BaseMapDetailCardFragment {

    /**
     * Null until a settle is sent, which is why stopDataLoading checks it before cleanup.
     */
    private TroopsRequest mTroopsRequest;

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Title
        setHeaderText(Loca.getString(R.string.HabitableField) + " " + mCoordinate.toString());

        // Both actions added here are handled in OnAction below.
        addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_SETTLE, true);

        addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD, true);

    }

    @Override
    protected void fillMergeAdapter() {
        // The parent's blocks come first; the settle text, land distribution and actions follow in
        // that order.
        super.fillMergeAdapter();

        // Settle Description
        addDescriptionBlock(Loca.getString(R.string.CellDetails_SettleDetails), Loca.getString(R.string.CellDetails_SettleDescription));

        addLandDistributionBlock();

        addActionBlock();
    }

    @Override
    protected void stopDataLoading() {
        super.stopDataLoading();
        // Cleans up only a request this card sent; the parent handles its own loading first.
        if (mTroopsRequest != null) {
            mTroopsRequest.cleanup();
        }
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("map cell detail habitable card");
    }

    @Override
    protected void OnAction(MapCellDetailActionAdapter.Action action) {
        switch (action) {
            case ACTION_SETTLE:
                // Settling always sends exactly three settlers, keyed by the settler unit type id.
                Collections.IntIntMap settlers = new Collections.IntIntMap();
                settlers.put(UnitTypes.SETTLER.getType(), 3);
                // Origin is the current village and target is this cell's id; the returned request
                // is stored so stopDataLoading can clean it up if the card stops before a reply.
                mTroopsRequest = new TroopsController()
                .send((long) VillageModelHelper.getCurrentVillageId(), mCoordinate.toId(), settlers,
                        TroopsController.MovementType.SETTLE, new ArrayList<>(),
                        TroopsController.SpyMission.RESOURCES, false, new RequestListener() {

                            @Override
                            public void onResponse(BaseRequest request, _ResponseBase response) {
                                // Any successful response closes the whole card stack, this card
                                // included.
                                CardManager.closeCardStack();
                            }

                            @Override
                            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> error) {
                            }
                        });
                break;

            case ACTION_MARK_FIELD: {
                // Same flow as in the default cell card: build the mark-fields card from the int
                // cell id, close the stack, then show it.
                MapMarkFieldsCardType markFieldCardType = new MapMarkFieldsCardType(mCoordinate.toId().intValue(), mDetails);
                CardManager.closeCardStack();
                markFieldCardType.showMarkFieldsCard((AbstractTravianActivity) getActivity());
                break;
            }
        }
    }
}
