/*
 * Configures the shared unit-research card for the academy by setting the cost overlay to its
 * academy state, showing a localized "all researched" message when no unit is listed, and listing
 * units through a UnitArrayAdapter with level numbers hidden.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.ui.adapter.UnitArrayAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseUnitResearchCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.UnitResearchOverlayFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class AcademyCardFragment extends BaseUnitResearchCardFragment
{

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("academy card");
    }

    @Override
    public void onInflateView(final LayoutInflater layoutInflater, final ViewGroup parent, final Bundle savedInstanceState) {
        super.onInflateView(layoutInflater, parent, savedInstanceState);
        // The overlay is reached through the base class accessor, so this runs after
        // super.onInflateView has finished its own setup.
        getResourceOverlayFragment().setState(UnitResearchOverlayFragment.State.ACADEMY);
        setEmptyTextViewMessage(Loca.getString(R.string.Units_Research_AllResearched));
    }

    @Override
    protected BaseConstructTrainResearchAdapter createAdapter() {
        return new UnitArrayAdapter(getActivity(), getList());
    }

    @Override
    protected void onGridViewAdapterSet(UnitArrayAdapter adapter) {
        // Level numbers are hidden because every unit that passes isUnitRelevant has the same
        // level of -2.
        adapter.setShowLevels(false);
    }

    @Override
    protected boolean isUnitRelevant(Research.Units unit) {
        // Only units whose level is exactly -2 are listed.
        return unit.getUnitLevel() == -2;
    }
}
