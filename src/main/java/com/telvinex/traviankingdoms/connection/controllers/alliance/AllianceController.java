/*
 * Builds alliance requests for a controller named "alliance". Each public method creates an
 * AllianceRequest bound to this controller and one ActionMethod, then fills fields through chained
 * setters. It then calls execute with the caller's listener and returns that same request.
 * ActionMethod turns each action into its text through toString, and Rights decodes a numeric
 * rights mask into a set of flags.
 */
package com.telvinex.traviankingdoms.connection.controllers.alliance;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;

import java.util.EnumSet;
import java.util.List;

public class AllianceController extends BaseController
{
    /**
     * Each role holds a fixed Integer in a private field, and this enum defines no getter for it.
     */
    public enum Role
    {
        GOVERNOR(0),
        GENERAL(704),
        KING(1728),
        STEWARD(2020),
        LEADER(2047);

        private final Integer role;
        private Role(Integer pRole)
        {
            role = pRole;
        }
    }

    /**
     * Each right is one bit of the mask; the value 16 has no right, so a mask with that bit set
     * gains nothing from it.
     */
    public enum Rights
    {
        GRANT(1),
        KICK(2),
        EDIT_PROFILE(4),
        INVITE(8),
        DIPLOMACY(32),
        KING_CHAT(64),
        KING_REPORTS(128),
        FLAGS(256),
        VILLAGE_INFO_CROP(512),
        VILAGE_INFO_TROOPS(1024);

        private final int type;
        Rights(int pType)
        {
            type = pType;
        }

        /**
         * Builds the whole set and then checks membership, one pass over all ten rights; a null
         * mask throws NullPointerException when it is unboxed in toRights.
         */
        public static boolean hasRight(Long pRightMask, Rights pRightToCheck)
        {
            return toRights(pRightMask).contains(pRightToCheck);
        }

        /**
         * Tests each right's bit against the mask: 40 is 8 + 32, giving INVITE and DIPLOMACY, 0
         * gives an empty set, and bits above 1024 are ignored.
         */
        public static EnumSet<Rights> toRights(Long pRightMask)
        {
            EnumSet<Rights> rights = EnumSet.noneOf(Rights.class);
            for (Rights currentRight : Rights.values())
            {
                if ((pRightMask & currentRight.type) == currentRight.type)
                {
                    rights.add(currentRight);
                }
            }
            return rights;
        }
    }

    /**
     * Each constant carries camel-case action text that toString returns in place of the constant
     * name, so GET_FIGHT_STRENGTH_RANK yields the plural getFightStrengthRanks.
     */
    public enum ActionMethod implements IRequestType
    {
        CREATE("create"),
        CHANGE_NAME("changeName"),
        CHANGE_FORUM_LINK("changeForumLink"),
        CHANGE_DESCRIPTION("changeDescription"),
        CHANGE_ROLE("changeRole"),
        OFFER_TREATY("offerTreaty"),
        ACCEPT_TREATY("acceptTreaty"),
        DENY_TREATY("denyTreaty"),
        CANCEL_TREATY("cancelTreaty"),
        GET_NEWS("getNews"),
        REPLY_TO_RIGHT_OFFER("replyToRightOffer"),
        ACCEPT_KINGDOM_INVITATION("acceptKingdomInvitation"),
        DECLINE_KINGDOM_INVITATION("declineKingdomInvitation"),
        INVITE("invite"),
        ACCEPT_INVITATION("acceptInvitation"),
        DECLINE_INVITATION("declineInvitation"),
        KICK("kick"),
        LEAVE("leave"),
        GET_FIGHT_STRENGTH_RANK("getFightStrengthRanks"),
        GET_MEMBER_VICTORY_POINTS("getMemberVictoryPoints");

        private final String action;

        ActionMethod(String pAction)
        {
            action = pAction;
        }

        @Override
        public String toString()
        {
            return action;
        }
    }
    @Override
    public String getControllerName()
    {
        return "alliance";
    }

    /**
     * Sets only the id before execute; denyTreaty and cancelTreaty follow the same steps and
     * differ only in the action constant. The caller gets the request back after execute has
     * already been called.
     */
    public AllianceRequest acceptTreaty(Long id, RequestListener listener)
    {
        AllianceRequest request = new AllianceRequest(this, ActionMethod.ACCEPT_TREATY);

        request.setId(id)
               .execute(listener);

        return request;
    }

    public AllianceRequest denyTreaty(Long id, RequestListener listener)
    {
        AllianceRequest request = new AllianceRequest(this, ActionMethod.DENY_TREATY);

        request.setId(id)
               .execute(listener);

        return request;
    }

    public AllianceRequest cancelTreaty(Long id, RequestListener listener)
    {
        AllianceRequest request = new AllianceRequest(this, ActionMethod.CANCEL_TREATY);

        request.setId(id)
               .execute(listener);

        return request;
    }

    /**
     * Uses the INVITE action with a single name through setPlayerName; arguments pass straight to
     * the setters with no null check here.
     */
    public AllianceRequest invitePlayer(Long clanOrKingdomId, Integer groupType, String playerName, String customText, RequestListener requestListener)
    {
        AllianceRequest request = new AllianceRequest(this, ActionMethod.INVITE);

        request.setGroupId(clanOrKingdomId)
               .setGroupType(groupType)
               .setPlayerName(playerName)
               .setCustomText(customText)
               .execute(requestListener);

        return request;
    }

    /**
     * Same INVITE action as invitePlayer, but the whole list goes to setPlayerNames, unchecked for
     * null or empty.
     */
    public AllianceRequest invitePlayers(Long clanOrKingdomId, Integer groupType, List<String> playerName, String customText, RequestListener requestListener)
    {
        AllianceRequest request = new AllianceRequest(this, ActionMethod.INVITE);

        request.setGroupId(clanOrKingdomId)
               .setGroupType(groupType)
               .setPlayerNames(playerName)
               .setCustomText(customText)
               .execute(requestListener);

        return request;
    }

    /**
     * The invitation is identified through setId, the same setter the treaty methods use;
     * declineInvitation differs only in using DECLINE_INVITATION.
     */
    public AllianceRequest acceptInvitation(Long allianceRequestId, RequestListener requestListener)
    {
        AllianceRequest request = new AllianceRequest(this, ActionMethod.ACCEPT_INVITATION);

        request.setId(allianceRequestId)
               .execute(requestListener);

        return request;
    }

    public AllianceRequest declineInvitation(Long allianceRequestId, RequestListener requestListener)
    {
        AllianceRequest request = new AllianceRequest(this, ActionMethod.DECLINE_INVITATION);

        request.setId(allianceRequestId)
               .execute(requestListener);

        return request;
    }
}
