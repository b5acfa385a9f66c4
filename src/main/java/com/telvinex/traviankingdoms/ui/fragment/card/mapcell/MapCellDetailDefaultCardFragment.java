/*
 * Detail card for a map cell that cannot be settled. It titles the card with the cell coordinate
 * and offers a single spinner action, marking the field. When the cell details flag a wonder it
 * also shows the ancient ruin header and description. Choosing the mark action closes the card
 * stack and opens the mark-fields card for the same cell.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMapDetailCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * @class MapCellDetailDefaultCardFragment
 * <p/>
 * The Fragment which should show the map details
 */
public class MapCellDetailDefaultCardFragment extends BaseMapDetailCardFragment {


    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Title
        setHeaderText(Loca.getString(R.string.UnhabitableField) + " " + mCoordinate.toString());

        // Mark field is the only action offered, and OnAction below handles only that case.
        addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD, true);
    }

    @Override
    protected void fillMergeAdapter() {
        // The parent fills the common blocks first; the header box is then hidden unless the ruin
        // check below turns it back on.
        super.fillMergeAdapter();

        ((ContentBoxView) mHeaderView).setShowHeader(false);

        // Ancient ruin
        if (mDetails.isWonder() != null && mDetails.isWonder()) {
            ((ContentBoxView) mHeaderView).setShowHeader(true);
            ((ContentBoxView) mHeaderView).setHeader(R.string.Map_Details_AncientRuin);
            ((ContentBoxView) addDescriptionBlock("", Loca.getString(R.string.Map_Details_AncientRuinDescription))).setShowHeader(false);
        }

        // Added after the optional ruin description, so the action block follows it in the
        // adapter.
        addActionBlock();
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("map cell detail default card");
    }

    @Override
    protected void OnAction(MapCellDetailActionAdapter.Action action) {
        switch (action) {
            case ACTION_MARK_FIELD: {
                // The cell id is narrowed to int for the card type, and the current stack is
                // closed before the mark-fields card is shown.
                MapMarkFieldsCardType markFieldCardType = new MapMarkFieldsCardType(mCoordinate.toId().intValue(), mDetails);
                CardManager.closeCardStack();
                markFieldCardType.showMarkFieldsCard((AbstractTravianActivity) getActivity());
                break;
            }
        }
    }
}
