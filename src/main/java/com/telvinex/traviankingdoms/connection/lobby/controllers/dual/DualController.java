/*
 * Builds and at once sends lobby requests that add or remove a dual account for an avatar. Each
 * method creates a DualRequest for its action and sets only the fields that action's parameters
 * read. It then calls execute with the caller's listener, which receives a
 * PrimitiveBooleanResponse, and hands the request back.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.dual;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;

/**
 * Dual/Sitter controller
 */
public class DualController extends BaseController{

    public enum ActionMethod
            implements IRequestType {

        //our public enum actions
        ADD("add"),
        REMOVE("remove");

        private final String action;

        ActionMethod(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return action;
        }
    }

    /**
     * Sets exactly the four fields the ADD branch of buildParameters puts into the JSON, so
     * callers need no separate setter calls.
     */
    public DualRequest addDual(Long avatarIdentifier, Long consumersId, String avatarName, String email, RequestListenerBase<PrimitiveBooleanResponse> callback) {
        DualRequest req = new DualRequest(this, ActionMethod.ADD);
        req.setAvatarIdentifier(avatarIdentifier);
        req.setConsumersId(consumersId);
        req.setAvatarName(avatarName);
        req.setEmail(email);
        req.execute(callback);
        return req;
    }

    /**
     * Needs only the avatar id and the id of the dual account to drop, and sends no name or email.
     */
    public DualRequest removeDual(Long avatarIdentifier, Long dualAccountIdentifier, RequestListenerBase<PrimitiveBooleanResponse> callback) {
        DualRequest req = new DualRequest(this, ActionMethod.REMOVE);
        req.setAvatarIdentifier(avatarIdentifier);
        req.setDualAccountIdentifier(dualAccountIdentifier);
        req.execute(callback);
        return req;
    }

    @Override
    public String getControllerName() {
        return "dual";
    }

}
