/*
 * Runs kingdom treaty actions. Each method builds a KingdomTreatyRequest for one ActionMethod,
 * sets either a kingdom id and treaty type or an existing offer's id, runs execute with the
 * listener and returns the request. offerTreaty is the only call that takes a kingdom id; accept,
 * deny and cancel all act on an offer id.
 */
package com.telvinex.traviankingdoms.connection.controllers.kingdomtreaty;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;

public class KingdomTreatyController extends BaseController {

    /**
     * The strings are the action names for each constant. DECLINE_TREATY maps to deny, matching
     * denyTreaty below rather than the constant's own name.
     */
    public enum ActionMethod implements IRequestType {
        OFFER_TREATY("offer"),
        ACCEPT_TREATY("accept"),
        DECLINE_TREATY("deny"),
        CANCEL_TREATY("cancel");

        private final String action;

        ActionMethod(final String action) {
            this.action = action;
        }

        public String toString() {
            return action;
        }
    }

    /**
     * treatyType is passed through as a plain int and written under the type key; no range is
     * checked here.
     */
    public KingdomTreatyRequest offerTreaty(Long kingdomId, int treatyType, RequestListener requestListener) {
        KingdomTreatyRequest request = new KingdomTreatyRequest(this, ActionMethod.OFFER_TREATY);
        request.setKingdomId(kingdomId);
        request.setType(treatyType);
        request.execute(requestListener);
        return request;
    }

    public KingdomTreatyRequest acceptTreaty(Long offerId, RequestListener requestListener) {
        KingdomTreatyRequest request = new KingdomTreatyRequest(this, ActionMethod.ACCEPT_TREATY);
        request.setId(offerId);
        request.execute(requestListener);
        return request;
    }

    public KingdomTreatyRequest denyTreaty(Long offerId, RequestListener requestListener) {
        KingdomTreatyRequest request = new KingdomTreatyRequest(this, ActionMethod.DECLINE_TREATY);
        request.setId(offerId);
        request.execute(requestListener);
        return request;
    }

    public KingdomTreatyRequest cancelTreaty(Long offerId, RequestListener requestListener) {
        KingdomTreatyRequest request = new KingdomTreatyRequest(this, ActionMethod.CANCEL_TREATY);
        request.setId(offerId);
        request.execute(requestListener);
        return request;
    }

    @Override
    public String getControllerName() {
        return "kingdomTreaty";
    }
}
