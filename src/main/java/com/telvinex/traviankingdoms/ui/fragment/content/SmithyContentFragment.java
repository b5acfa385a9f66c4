/*
 * Smithy screen on top of the shared unit-research screen: it lists units with their levels and
 * drives the resource-cost overlay. Units that have reached their top level hide the cost overlay
 * and show a fixed caption instead. All other units show the overlay and refresh whether the
 * player can afford the upgrade.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.ui.adapter.UnitArrayAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.UnitResearchOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseUnitResearchContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class SmithyContentFragment extends BaseUnitResearchContentFragment {

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);

        Research.Units research = getList().get(position);

        // At the top level there is nothing left to pay for, so the overlay is forced hidden and
        // only the caption stays.
        if (research.getUnitLevel() == research.getMaxLevel()) {
            getResourceOverlayFragment().setForcedHidden(true);
            getResourceOverlayFragment().setCaption(Loca.getString(2131887635));

        }
        else {
            getResourceOverlayFragment().setForcedHidden(false);
            getResourceOverlayFragment().refreshAvailability();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The overlay is put into the smithy state once the view exists, before any item can be
        // selected.
        getResourceOverlayFragment().setState(UnitResearchOverlayFragment.State.SMITHY);
    }

    @Override
    protected boolean isUnitEligible(Research.Units unit) {
        // A unit is listed only if its level is not -2 and it has a positive top level.
        return unit.getUnitLevel() != -2 && unit.getMaxLevel() > 0;
    }

    @Override
    public void onAdapterBound(UnitArrayAdapter adapter) {
        adapter.setShowLevels(true);
    }

    @Override
    protected UnitArrayAdapter createAdapter() {
        return new UnitArrayAdapter(getActivity(), getList());
    }
}
