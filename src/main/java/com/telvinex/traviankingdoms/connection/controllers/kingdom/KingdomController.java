/*
 * Builds and runs kingdom actions. Each public method creates a KingdomRequest tagged with one
 * ActionMethod, fills in the fields that action needs, calls execute with the caller's listener
 * and returns the request. The request reads those fields back in buildParameters by matching on
 * the same ActionMethod, so a value set here reaches the parameters only if that branch puts it.
 * getControllerName supplies the controller part of the call, and each constant's string names the
 * action.
 */
package com.telvinex.traviankingdoms.connection.controllers.kingdom;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;

public class KingdomController extends BaseController {

    /**
     * Each constant pairs with a branch of KingdomRequest.buildParameters. toString returns the
     * action string given here, not the constant's name: PROMOTE_DUKE gives promoteToDuke.
     */
    public enum ActionMethod implements IRequestType {
        START_CORONATION_CEREMONY("startCoronationCeremony"),
        CANCEL_KINGDOM("cancelKingdom"),
        ACCEPT_INVITATION("acceptInvitation"),
        DECLINE_INVITATION("declineInvitation"),
        PROMOTE_DUKE("promoteToDuke"),
        GET_DUKE_SLOTS("getAvailableDukeSlots"),
        CANCEL_DUKE("cancelDuke");

        private final String action;

        ActionMethod(final String action) {
            this.action = action;
        }

        public String toString() {
            return action;
        }
    }

    public KingdomRequest startCoronationCeremonyWithTag(Long villageId, String tag, RequestListener requestListener) {
        KingdomRequest request = new KingdomRequest(this, ActionMethod.START_CORONATION_CEREMONY);
        request.setVillageId(villageId);
        request.setKingdomTag(tag);
        request.execute(requestListener);
        return request;
    }

    public KingdomRequest cancelKingdom(RequestListener requestListener) {
        KingdomRequest request = new KingdomRequest(this, ActionMethod.CANCEL_KINGDOM);
        request.execute(requestListener);
        return request;
    }

    /**
     * The player id is stored with setId, not setPlayerId, so buildParameters writes it under the
     * key id.
     */
    public KingdomRequest acceptKingdomInvitation(Long playerId, RequestListener requestListener) {
        KingdomRequest request = new KingdomRequest(this, ActionMethod.ACCEPT_INVITATION);
        request.setId(playerId);
        request.execute(requestListener);
        return request;
    }

    public KingdomRequest declineKingdomInvitation(Long playerId, RequestListener requestListener) {
        KingdomRequest request = new KingdomRequest(this, ActionMethod.DECLINE_INVITATION);
        request.setId(playerId);
        request.execute(requestListener);
        return request;
    }

    /**
     * Here the id goes through setPlayerId, and the CANCEL_DUKE branch writes it as dukePlayerId.
     */
    public KingdomRequest cancelDuke(Long playerId, RequestListener requestListener) {
        KingdomRequest request = new KingdomRequest(this, ActionMethod.CANCEL_DUKE);
        request.setPlayerId(playerId);
        request.execute(requestListener);
        return request;
    }

    @Override
    public String getControllerName() {
        return "kingdom";
    }
}
