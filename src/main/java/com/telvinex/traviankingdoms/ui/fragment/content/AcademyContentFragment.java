/*
 * Lists the units an academy can still research, reusing the shared unit-research grid. The base
 * class filters units through isUnitEligible, builds the adapter with createAdapter and passes it
 * to onAdapterBound for tweaks.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.ui.adapter.UnitArrayAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.UnitResearchOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseUnitResearchContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class AcademyContentFragment extends BaseUnitResearchContentFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Switches the shared overlay to its academy mode; the empty-list message says no troops
        // are left to research.
        getResourceOverlayFragment().setState(UnitResearchOverlayFragment.State.ACADEMY);
        setEmptyTextViewMessage(Loca.getString(R.string.ACADEMY_Research_NoRemaingTroops));
    }

    @Override
    protected boolean isUnitEligible(Research.Units units) {
        // Only units whose level is exactly -2 pass; any other level, including 0 or positive
        // ones, is excluded.
        return units.getUnitLevel() == -2;
    }

    @Override
    protected void onAdapterBound(UnitArrayAdapter adapter) {
        adapter.setShowLevels(false);
    }

    @Override
    protected UnitArrayAdapter createAdapter() {
        return new UnitArrayAdapter(getActivity(), getList());
    }
}
