/*
 * Fills the overlay with a unit's costs, localized name and time per unit. It does nothing when
 * the view does not exist yet or the object is null.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts;

import com.telvinex.traviankingdoms.model.responses.extensions.RecruitObject;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class RecruitOverlayFragment extends BaseResourceOverlayFragment {

    public void setRecruitObject(RecruitObject recruitObject, int unitType) {
        if (getView() != null) {
            if (recruitObject != null) {
                setCosts(recruitObject.getCosts());
                setTitle(Loca.getUnitNameForUnitId(unitType));
                setTimePerUnit(recruitObject.getTime() * 1000L);
            }
        }
    }

}
