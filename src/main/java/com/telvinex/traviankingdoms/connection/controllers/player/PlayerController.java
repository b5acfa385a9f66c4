/*
 * Builds and sends requests for player actions. Each public method creates a PlayerRequest tagged
 * with one ActionMethod constant, copies its arguments into the request through setters, calls
 * execute with the caller's listener, and returns the request so the caller keeps a handle to it.
 * The JSON body is not assembled here. PlayerRequest.buildParameters chooses which stored fields
 * to send from the same ActionMethod constant. An argument therefore only reaches the body if that
 * constant's branch reads the field the argument was stored in.
 */
package com.telvinex.traviankingdoms.connection.controllers.player;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.PlayerInfluenceResponse;
import com.telvinex.traviankingdoms.model.responses.PlayerKingdomStats;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;
import com.telvinex.traviankingdoms.model.responses.PrimitiveIntegerResponse;

public class PlayerController extends BaseController {

    /**
     * Each constant carries an integer code: 0 for UNSET, 1 for MALE and 2 for FEMALE.
     * PlayerRequest keeps a Gender field that its EDIT_PROFILE branch puts into the body.
     */
    public enum Gender {
        UNSET(0),
        MALE(1),
        FEMALE(2);

        private final Integer gender;

        Gender(Integer gender) {
            this.gender = gender;
        }
    }

    /**
     * The CHOOSE_TRIBE branch sends tribeId under the key tribeId. A null tribeId leaves that key
     * out, because org.json's put removes the mapping when the value is null.
     */
    public PlayerRequest chooseTribe(Integer tribeId, RequestListener listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.CHOOSE_TRIBE);
        request.setTribeId(tribeId);
        request.execute(listener);
        return request;
    }

    public PlayerRequest getAll(RequestListener listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.GET_ALL);
        // getAll and finishTutorialAndPlaceOnMap are the only methods here that switch off the
        // crouton error display for their request. The other methods never touch that flag.
        request.setDisplayErrorInCrouton(false);
        request.execute(listener);
        return request;
    }

    /**
     * The PING branch sends data under the key cnt, not data, together with lastGlobalMessageTime
     * and lastId. The listener is typed to receive a PrimitiveIntegerResponse.
     */
    public PlayerRequest ping(String data, Long lastGlobalMessageTime, Integer lastId, RequestListenerBase<PrimitiveIntegerResponse> listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.PING);
        request.setStringData(data);
        request.setGlobalMessageTime(lastGlobalMessageTime);
        request.setLastId(lastId);
        request.execute(listener);
        return request;
    }

    public PlayerRequest deleteNotification(Integer id, NotificationDisplayType notificationType, RequestListener listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.DELETE_NOTIFICATION);
        // The notification id goes in through setType, so it is sent under the key type.
        // notificationType must not be null, because buildParameters calls toString on it and
        // would throw a NullPointerException.
        request.setType(id);
        request.setDisplayType(notificationType);
        request.execute(listener);
        return request;
    }

    public PlayerRequest getKingdomStats(Long kingId, RequestListenerBase<PlayerKingdomStats> listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.GET_KINGDOM_STATS);
        request.setKingId(kingId);
        request.execute(listener);
        return request;
    }

    public PlayerRequest inviteToKingdom(Long villageId, RequestListener listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.INVITE_TO_KINGDOM);
        request.setVillageId(villageId);
        request.execute(listener);
        return request;
    }

    public PlayerRequest offerPeaceTreaty(Long kingId, RequestListener listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.OFFER_PEACE_TREATY);
        // The king id goes into the player id field, because the OFFER_PEACE_TREATY branch of
        // buildParameters reads only mPlayerId and sends it as playerId.
        request.setPlayerId(kingId);
        request.execute(listener);
        return request;
    }

    /**
     * Uses GOVERNOR as the kingdom role when the caller gives none.
     */
    public PlayerRequest finishTutorialAndPlaceOnMap(Integer mapDirection, String avatarName, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        return finishTutorialAndPlaceOnMap(mapDirection, Kingdom.KingdomRole.GOVERNOR, avatarName, listener);
    }

    /**
     * kingdomRole must not be null. getRole() is called on it before the request runs, so a null
     * throws and the request is never executed.
     */
    public PlayerRequest finishTutorialAndPlaceOnMap(Integer mapDirection, Kingdom.KingdomRole kingdomRole, String avatarName, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.FINISH_TUTORIAL_AND_PLACE_ON_MAP);
        request.setMapDirection(mapDirection);
        // getRole turns the role into the Integer that buildParameters sends as kingdomRole.
        request.setKingdomRole(kingdomRole.getRole());
        request.setAvatarName(avatarName);
        request.setDisplayErrorInCrouton(false);
        request.execute(listener);
        return request;
    }

    public PlayerRequest getPlayerInfluence(Long villageId, SimpleRequestListener<PlayerInfluenceResponse> listener) {
        PlayerRequest request = new PlayerRequest(this, ActionMethod.GET_PLAYER_INFLUENCE);
        // The village id is sent as villageId, the same key and field that inviteToKingdom uses.
        request.setVillageId(villageId);
        request.execute(listener);
        return request;
    }

    @Override
    public String getControllerName() {
        // This is a fixed name returned for every request of this controller. Each single action
        // is told apart by its ActionMethod string instead.
        return "player";
    }

    /**
     * Lists every player action that PlayerRequest can encode. Each constant wraps an exact action
     * string, which toString returns in place of the constant name: PING gives ping, and
     * DELETE_ALL_NOTIFICATION gives deleteAllNotifications. buildParameters compares against these
     * constants one by one, so a new constant that carries fields also needs its own branch there;
     * without one it sends an empty object.
     */
    public enum ActionMethod implements IRequestType {
        CHOOSE_TRIBE("chooseTribe"),
        GET_ALL("getAll"),
        EDIT_PROFILE("editProfile"),
        SET_OPEN_CHAT_WINDOWS("setOpenChatWindows"),
        GET_OPEN_CHAT_WINDOWS("getOpenChatWindows"),
        SELECT_TRIBE("selectTribe"),
        GET_KINGDOM_ROBBER_VILLAGES("getKingdomRobberVillages"),
        GET_GOVERNOR_ROBBER_VILLAGES("geGovernorRobberVillages"),
        SELECT_VILLAGE_DIRECTION("selectVillageDirection"),
        SANITY_CHECK("sanityCheck"),
        PING("ping"),
        LOG_ERROR("logError"),
        REQUEST_VERIFICATION("requestVerification"),
        VERIFY_ACTION("verifyAction"),
        ABORT_DELETION("abortDeletion"),
        DELETE_NOTIFICATION("deleteNotification"),
        DELETE_ALL_NOTIFICATION("deleteAllNotifications"),
        SET_TAX_RATE("setTaxRate"),
        GET_KINGDOM_STATS("getKingdomStats"),
        CHANGE_SETTINGS("changeSettings"),
        CHECK_PLAYER_DELETION("checkPlayerDeletion"),
        INVITE_TO_KINGDOM("inviteToKingdom"),
        GET_MINIMUM_TRIBUTES_FOR_TODAY("getMinimumTributesForToday"),
        OFFER_PEACE_TREATY("offerPeaceTreaty"),
        GET_SYSTEM_MESSAGE("getSystemMessage"),
        GET_ALL_USED_OASES("getAllUsedOases"),
        SET_PLATFORM("setPlatform"),
        SEND_NEW_CHAT_MESSAGE_MOBILE("sendNewChatMessageMobilePushNotification"),
        FINISH_TUTORIAL_AND_PLACE_ON_MAP("finishTutorialAndPlaceOnMap"),
        REPORT_CONVERSATION("reportConversation"),
        REPORT_CONVERSATION_FINALIZE("reportConversationFinalize"),
        SELECT_CARDS("selectCards"),
        GET_CARDGAME_RESULT("getCardgameResult"),
        GET_INVITATION_REF_LINK("getInvitationRefLink"),
        SEND_INVITATION("sendInvitation"),
        GET_PRESTIGE_CONDITIONS("getPrestigeConditions"),
        GET_INVITATION_LIST("getInvitationList"),
        FETCH_REFERRAL_BONUS("fetchReferralBonus"),
        GET_REFERRAL_DIRECTION("getReferralDirection"),
        SEND_TRACKING_EVENT("sendTrackingEvent"),
        UPDATE_PLAYER_PROFILE("updatePlayerProfileContent"),
        DELETE_MULTIPLE_NOTIFICATIONS("deleteMultipleNotifications"),
        TRIGGER_INGAME_HELP("triggerInGameHelpNotice"),
        GET_ACHIEVEMENT_NOTIFICIATIONS("getAchievementNotifications"),
        GET_PLAYER_INFLUENCE("getPlayerInfluence");

        private final String action;


        ActionMethod(String action) {
            this.action = action;
        }

        /**
         * String conversion of a constant yields the action string rather than the enum name, so
         * callers get the wire form directly.
         */
        @Override
        public String toString() {
            return this.action;
        }
    }

}
