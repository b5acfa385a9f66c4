/*
 * Shows the smithy's unit research list with unit levels, and sets the shared resource overlay to
 * its smithy state. isUnitRelevant decides which units belong in the list. On each selection the
 * overlay either shows a max-level notice or refreshes its costs.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.ui.adapter.UnitArrayAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseUnitResearchCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.UnitResearchOverlayFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class SmithyCardFragment extends BaseUnitResearchCardFragment {

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("smithy card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Runs after super so the overlay created during base inflation exists before its state is
        // set.
        getResourceOverlayFragment().setState(UnitResearchOverlayFragment.State.SMITHY);
    }

    @Override
    protected BaseConstructTrainResearchAdapter createAdapter() {
        return new UnitArrayAdapter(getActivity(), getList());
    }

    @Override
    public void onGridViewAdapterSet(UnitArrayAdapter iAdapter) {
        // Level display is switched on for the grid adapter so each unit shows its research level.
        iAdapter.setShowLevels(true);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // super handles selection first, then the overlay is adjusted for this unit.
        super.onItemSelected(parent, view, position, id);

        // position indexes getList(), the same list given to the adapter in createAdapter.
        Research.Units unit = getList().get(position);
        // At max level, a notice takes the place of the cost fields. Below max, the notice is
        // hidden and the costs are refreshed.
        if (unit.getUnitLevel() == unit.getMaxLevel()) {
            getResourceOverlayFragment().setForcedHidden(true);
            getResourceOverlayFragment().setCaption(Loca.getString(R.string.Effect_BuildingMaxLvlReached));
        } else {
            getResourceOverlayFragment().setForcedHidden(false);
            getResourceOverlayFragment().refreshAvailability();
        }
    }

    @Override
    protected boolean isUnitRelevant(Research.Units unit) {
        // Admits a unit only if its level is not -2 and its max level is above 0. For example,
        // level 3 of 20 is shown, while a max level of 0 is left out.
        return unit.getUnitLevel() != -2 && unit.getMaxLevel() > 0;
    }
}
