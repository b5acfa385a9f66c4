/*
 * Popup whose only state is a kings container ContentBoxView, which
 * EoGWAllianceKingsPopup_ViewBinding fills from pu_kings_container.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class EoGWAllianceKingsPopup extends AbstractPopup {

    /**
     * Package-private so the binding class in this package can assign it.
     */
    ContentBoxView mKingsContainer;

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void populateContent() {
        throw new AbstractMethodError();
    }

    protected EoGWAllianceKingsPopup() {
        super(null);
    }
}
