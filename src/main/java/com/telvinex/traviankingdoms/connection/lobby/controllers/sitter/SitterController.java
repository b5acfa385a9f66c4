package com.telvinex.traviankingdoms.connection.lobby.controllers.sitter;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.gen.LobbySitter;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;

import java.util.Map;

/**
 * Controller for sitter actions on an avatar. Each method builds a SitterRequest, fills the fields
 * its action needs, runs it and returns it.
 */
public class SitterController extends BaseController {

    @Override
    public String getControllerName() {
        return "sitter";
    }

    public enum ActionMethod implements IRequestType {
        ADD("add"),
        REMOVE("remove"),
        SET_PERMISSIONS("setPermissions");

        private final String action;

        ActionMethod(final String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return action;
        }
    }

    /**
     * Adds a new sitter to the given avatar
     *
     * @param avatarIdentifier   The identifier of the avatar
     * @param consumersId        The consumers id of the sitter, may be null
     * @param sitterAccountName  the name of the sitter
     * @param sitterEmail        The email of the sitter
     * @param requestListener    a regular requestListener
     * @return the request; its response tells whether it was successful
     */
    public SitterRequest addSitter(final Long avatarIdentifier, final Long consumersId, final String sitterAccountName, final String sitterEmail, final RequestListenerBase<PrimitiveBooleanResponse> requestListener) {
        SitterRequest req = new SitterRequest(this, SitterController.ActionMethod.ADD);
        req.setAvatarIdentifier(avatarIdentifier);
        // consumersId may be null. SitterRequest then sends an empty string for it instead of
        // leaving the key out.
        req.setConsumersId(consumersId);
        // The sitter's account name is stored through setAvatarName, so it is sent under the key
        // "avatarName".
        req.setAvatarName(sitterAccountName);
        req.setEmail(sitterEmail);
        req.execute(requestListener);
        return req;
    }

    /**
     * Removes an existing sitter from an avatar
     *
     * @param avatarIdentifier        The identifier of the avatar
     * @param sitterAccountIdentifier The account id of the sitter
     * @param requestListener         a regular requestListener
     */
    public SitterRequest removeSitter(final Long avatarIdentifier, Long sitterAccountIdentifier, RequestListenerBase<PrimitiveBooleanResponse> requestListener) {
        // Removal needs only the avatar and the sitter's account id. No email, name or permissions
        // are sent.
        SitterRequest req = new SitterRequest(this, SitterController.ActionMethod.REMOVE);
        req.setAvatarIdentifier(avatarIdentifier);
        req.setSitterAccountIdentifier(sitterAccountIdentifier);
        req.execute(requestListener);
        return req;
    }

    /**
     * Sets the given permissions for the sitter
     *
     * @param avatarIdentifier        The identifier of the avatar
     * @param sitterAccountIdentifier The AccountId of the sitter
     * @param permissions             a map of permissions to their enabled state
     * @param requestListener         a regular requestListener
     */
    public SitterRequest setSitterPermissions(final Long avatarIdentifier, Long sitterAccountIdentifier, Map<LobbySitter.Permission, Boolean> permissions, final RequestListener requestListener) {
        // permissions must not be null, because SitterRequest iterates over it when building
        // parameters and would throw NullPointerException. An empty map sends an empty permissions
        // object.
        SitterRequest req = new SitterRequest(this, SitterController.ActionMethod.SET_PERMISSIONS);
        req.setAvatarIdentifier(avatarIdentifier);
        req.setSitterAccountIdentifier(sitterAccountIdentifier);
        req.setPermissions(permissions);
        req.execute(requestListener);
        return req;
    }
}
