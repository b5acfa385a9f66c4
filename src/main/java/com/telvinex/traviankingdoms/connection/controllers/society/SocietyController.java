/*
 * Exposes the society actions as methods that each build one SocietyRequest tagged with an
 * ActionMethod. Each method fills in the fields that action needs, starts the request with the
 * caller's listener and returns it. The nested enums hold the codes that SocietyRequest writes
 * into JSON: Attitude, Target and Condition carry an integer type, Rights carries bit flags folded
 * into one number, and ActionMethod carries the action string. The setters called here must match
 * the keys SocietyRequest.buildParameters reads for the same action, because that method picks its
 * fields by action alone.
 */
package com.telvinex.traviankingdoms.connection.controllers.society;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;

import java.util.EnumSet;
import java.util.List;

public class SocietyController extends BaseController {

    /**
     * The type field is package-private so SocietyRequest, in the same package, can put the code
     * straight into the create parameters.
     */
    public enum Attitude {

        WHITE(1),
        BLACK(2);

        final int type;

        Attitude(int type) {

            this.type = type;
        }

    }

    public enum Target {

        VILLAGE(1),
        PLAYER(2),
        KINGDOM(3),
        ALLIANCE(4);

        final int type;

        Target(int type) {
            this.type = type;
        }

    }

    /**
     * UNUSED holds code 0. Every other constant holds a positive code from 1 to 6.
     */
    public enum Condition {

        UNUSED(0),
        WHITE_SEND_RESOURCES(1),
        WHITE_LOST_UNITS(2),
        WHITE_PROVIDED_UNITS(3),
        BLACK_STOLE_RESOURCES(4),
        BLACK_DEFEAT_UNITS(5),
        BLACK_STOLE_TREASURE(6);

        final int type;

        Condition(int type) {
            this.type = type;
        }

    }

    /**
     * Each code is a distinct power of two, so any combination of rights packs into one number
     * with no overlap between flags.
     */
    public enum Rights {

        SHARED_CHAT(1),
        SHARED_REPORTS(2),
        SHARED_NEXT_ATTACKS(4),
        SHARED_VILLAGE_DETAILS(8);

        private final int type;

        Rights(int type) {
            this.type = type;
        }

        /**
         * This overload takes an EnumSet and is separate from the enum's own valueOf(String). It
         * ORs the flags together: SHARED_CHAT and SHARED_NEXT_ATTACKS give 1 | 4 = 5, and an empty
         * set gives 0. A null set throws when the loop iterates it, which is why SocietyRequest
         * checks for null before calling.
         */
        public static Long valueOf(EnumSet<Rights> types) {

            Long total = 0l;

            for (Rights type : types) {

                total |= type.type;

            }

            return total;
        }

    }

    public enum ActionMethod implements IRequestType {

        CREATE("create"),
        CHANGE_DESCRIPTION("changeDescription"),
        SET_JOINING_CONDITIONS("setJoiningConditions"),

        GET_SHARED_INFORMATIONS("getSharedInformations"),
        CLOSE("close"),

        RECHECK_CONDITIONS("recheckConditions"),

        INVITE("invite"),
        ACCEPT_INVITATION("acceptInvitation"),
        DECLINE_INVITATION("declineInvitation"),
        KICK("kick"),
        LEAVE("leave");

        private final String action;

        ActionMethod(String action) {

            this.action = action;

        }

        /**
         * The returned string is the action name for the request, so ACCEPT_INVITATION yields
         * "acceptInvitation".
         */
        @Override
        public String toString() {
            return action;
        }

    }

    @Override
    public String getControllerName() {

        return "society";

    }

    /**
     * Sets only the group id, the single key the CLOSE branch of buildParameters sends.
     */
    public SocietyRequest close(final Long groupId, RequestListener listener) {
        SocietyRequest request = new SocietyRequest(this, ActionMethod.CLOSE);
        request.setGroupId(groupId);
        request.execute(listener);
        return request;
    }

    /**
     * All player names go into one JSON array under the key playerName, so one request can invite
     * several players.
     */
    public SocietyRequest invite(final Long groupId, final Integer groupType, List<String> playerNames, String customText, RequestListener listener) {
        SocietyRequest request = new SocietyRequest(this, ActionMethod.INVITE);
        request.setGroupId(groupId);
        request.setGroupType(groupType);
        request.setPlayerNames(playerNames);
        request.setCustomText(customText);
        request.execute(listener);
        return request;
    }

    /**
     * Invitations are addressed by the generic id field, not by groupId. acceptInvitation and
     * declineInvitation send the same key and differ only in their action.
     */
    public SocietyRequest acceptInvitation(final Long id, RequestListener listener) {

        SocietyRequest request = new SocietyRequest(this, ActionMethod.ACCEPT_INVITATION);
        request.setId(id);
        request.execute(listener);

        return request;
    }

    public SocietyRequest declineInvitation(final Long id, RequestListener listener) {

        SocietyRequest request = new SocietyRequest(this, ActionMethod.DECLINE_INVITATION);
        request.setId(id);
        request.execute(listener);

        return request;

    }

    /**
     * Sets the three values the KICK branch reads, so the player, the group and its type all reach
     * the request body.
     */
    public SocietyRequest kick(Long groupId, Integer groupType, Long playerId, RequestListener listener) {
        SocietyRequest request = new SocietyRequest(this, ActionMethod.KICK);
        request.setGroupId(groupId);
        request.setGroupType(groupType);
        request.setPlayerId(playerId);
        request.execute(listener);
        return request;
    }

    /**
     * Leaving needs the group type as well as its id, matching the keys the LEAVE branch sends.
     */
    public SocietyRequest leave(final Long groupId, final Integer groupType, RequestListener listener) {
        SocietyRequest request = new SocietyRequest(this, ActionMethod.LEAVE);
        request.setGroupId(groupId);
        request.setGroupType(groupType);
        request.execute(listener);
        return request;
    }

}
