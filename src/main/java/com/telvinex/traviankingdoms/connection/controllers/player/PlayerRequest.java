/*
 * Holds the parameters of one player action and turns them into that action's JSON body. A
 * PlayerController method constructs the request with an ActionMethod, fills only the fields that
 * action uses through the chained setters, and executes it. buildParameters then walks a chain of
 * comparisons on the inherited mMethod and puts just the matching action's fields into a fresh
 * JSONObject. Fields are shared across actions, so one field such as mStringData or mPlayerId can
 * feed different keys depending on the action. Actions whose branch is empty produce an empty
 * object.
 */
package com.telvinex.traviankingdoms.connection.controllers.player;

import android.content.res.Resources;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRequest extends BaseRequest {

    private String mRequestAction;
    private String mURL;
    private List<?> mArrayData;
    private String mToken;
    /**
     * Holds the notification id that PlayerController.deleteNotification passes in. It is sent
     * under the key type.
     */
    private Integer mType;
    /**
     * Both notification-deletion branches call toString on this field, so it must be set before
     * either of those actions builds its parameters.
     */
    private NotificationDisplayType mNotificationDisplayType;
    private Integer mDay;
    private Integer mMonth;
    private Integer mYear;
    private PlayerController.Gender mGender;
    private String mLocation;
    private String mDescription;
    private List<Integer> mWindowIds;
    private Integer mTribeId;
    private Long mKingId;
    private Integer mDirection;
    private String mStringData;
    private Long mGlobalMessageTime;
    private Integer mLastId;
    private Long mVillageId;
    private String mEventType;
    private Long mEventId;
    private String mEventData;
    private Integer mRate;
    /**
     * offerPeaceTreaty also stores a king id here. The field is sent as playerId for the governor
     * robber villages, peace treaty and used oases actions.
     */
    private Long mPlayerId;
    private Integer mLogErrorType;
    private Map<String, String> mNewSettings;
    private String mPassword;
    private Integer mPlatform;
    private Integer mMapDirection;
    /**
     * Holds the Integer form of a Kingdom.KingdomRole, as produced by getRole in the controller.
     */
    private Integer mKingdomRole;
    private String mAvatarName;
    private String mRoomId;
    private String mComment;
    private List<Boolean> mSelectedCards;
    private String mFriendName;
    private String mEmail;
    private String mOwnName;
    private String mMessage;
    private List<Long> mBonudIds;
    private Long mAccountId;
    private String mEventName;
    private JSONObject mEventDataObject;
    private List<Integer> mTypes;
    private String mHelpType;
    /**
     * Optional: it is only written to the body when it is non-null.
     */
    private Integer mAdditionalCheck;

    /**
     * The action is forwarded to BaseRequest. buildParameters later picks its branch by comparing
     * the inherited mMethod with the ActionMethod constants.
     */
    public PlayerRequest(BaseController controller, PlayerController.ActionMethod action) {
        super(controller, action);
    }

    /**
     * Each setter stores its argument as given, null included, and returns this so that calls can
     * be chained before execute.
     */
    public PlayerRequest setVillageId(Long id) {
        this.mVillageId = id;
        return this;
    }

    public PlayerRequest setPlayerId(Long id) {
        this.mPlayerId = id;
        return this;
    }

    public PlayerRequest setTribeId(Integer id) {
        this.mTribeId = id;
        return this;
    }

    public PlayerRequest setStringData(String data) {
        this.mStringData = data;
        return this;
    }

    public PlayerRequest setGlobalMessageTime(Long globalMessageTime) {
        this.mGlobalMessageTime = globalMessageTime;
        return this;
    }

    public PlayerRequest setLastId(Integer lastId) {
        this.mLastId = lastId;
        return this;
    }

    public PlayerRequest setType(Integer type) {
        this.mType = type;
        return this;
    }

    public PlayerRequest setKingId(Long kingId) {
        this.mKingId = kingId;
        return this;
    }

    public PlayerRequest setMapDirection(Integer mapDirection) {
        this.mMapDirection = mapDirection;
        return this;
    }

    public PlayerRequest setKingdomRole(Integer kingdomRole) {
        this.mKingdomRole = kingdomRole;
        return this;
    }

    public PlayerRequest setAvatarName(String avatarName) {
        this.mAvatarName = avatarName;
        return this;
    }

    public PlayerRequest setDisplayType(NotificationDisplayType notificationType) {
        this.mNotificationDisplayType = notificationType;
        return this;
    }

    /**
     * Reads the width and then the height in pixels from the system Resources' display metrics and
     * joins them with an x. A display 1080 pixels wide and 1920 high becomes 1080x1920.
     */
    private String getDeviceDimension() {
        return Resources.getSystem().getDisplayMetrics().widthPixels + "x" + Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject data = new JSONObject();
        if(mMethod.equals(PlayerController.ActionMethod.CHOOSE_TRIBE)) {
            data.put("tribeId", mTribeId);
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_ALL)) {
            data.put("deviceDimension", getDeviceDimension());
            // GET_ALL sends the screen size together with the fixed platform value 3. It does not
            // read mPlatform; only SET_PLATFORM reads that field.
            data.put("platform", 3);
        } else if(mMethod.equals(PlayerController.ActionMethod.EDIT_PROFILE)) {
            data.put("day", mDay);
            data.put("month", mMonth);
            data.put("year", mYear);
            data.put("gender", mGender);
            data.put("location", mLocation);
            data.put("description", mDescription);
        } else if(mMethod.equals(PlayerController.ActionMethod.SET_OPEN_CHAT_WINDOWS)) {
            data.put("windows", new JSONArray(mWindowIds));
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_OPEN_CHAT_WINDOWS)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.SELECT_TRIBE)) {
            data.put("tribeId", mTribeId);
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_KINGDOM_ROBBER_VILLAGES)) {
            data.put("kingId", mKingId);
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_GOVERNOR_ROBBER_VILLAGES)) {
            data.put("playerId", mPlayerId);
            data.put("kingId", mKingId);
        } else if(mMethod.equals(PlayerController.ActionMethod.SELECT_VILLAGE_DIRECTION)) {
            data.put("direction", mDirection);
        } else if(mMethod.equals(PlayerController.ActionMethod.SANITY_CHECK)) {
            data.put("villageId", mVillageId);
            data.put("eventType", mEventType);
            data.put("eventId", mEventId);
            data.put("data", mStringData);
            data.put("eventData", mEventData);
        } else if(mMethod.equals(PlayerController.ActionMethod.PING)) {
            // PING sends mStringData under the key cnt, while SANITY_CHECK sends the same field
            // under the key data.
            data.put("cnt", mStringData);
            data.put("lastGlobalMessageTime", mGlobalMessageTime);
            data.put("lastId", mLastId);
        } else if(mMethod.equals(PlayerController.ActionMethod.LOG_ERROR)) {
            data.put("data", new JSONArray(mArrayData));
            data.put("type", mLogErrorType);
        } else if(mMethod.equals(PlayerController.ActionMethod.REQUEST_VERIFICATION)) {
            data.put("requestAction", mRequestAction);
            data.put("url", mURL);
            // When mArrayData is null, the data key is left out entirely, because putting null
            // removes the mapping.
            data.put("data", mArrayData != null ? new JSONArray(mArrayData) : null);
        } else if(mMethod.equals(PlayerController.ActionMethod.VERIFY_ACTION)) {
            data.put("token", mToken);
        } else if(mMethod.equals(PlayerController.ActionMethod.ABORT_DELETION)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.DELETE_NOTIFICATION)) {
            data.put("type", mType);
            // Throws a NullPointerException if no display type was set, so deleteNotification must
            // always pass one.
            data.put("notificationType", mNotificationDisplayType.toString());
        } else if(mMethod.equals(PlayerController.ActionMethod.DELETE_ALL_NOTIFICATION)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.SET_TAX_RATE)) {
            data.put("rate", mRate);
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_KINGDOM_STATS)) {
            data.put("kingId", mKingId);
        } else if(mMethod.equals(PlayerController.ActionMethod.CHANGE_SETTINGS)) {
            // The settings map becomes a nested JSON object with one string entry per setting.
            data.put("newSettings", new JSONObject(mNewSettings));
        } else if(mMethod.equals(PlayerController.ActionMethod.CHECK_PLAYER_DELETION)) {
            data.put("password", mPassword);
        } else if(mMethod.equals(PlayerController.ActionMethod.INVITE_TO_KINGDOM)) {
            data.put("villageId", mVillageId);
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_MINIMUM_TRIBUTES_FOR_TODAY)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.OFFER_PEACE_TREATY)) {
            data.put("playerId", mPlayerId);
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_SYSTEM_MESSAGE)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.GET_ALL_USED_OASES)) {
            data.put("playerId", mPlayerId);
        } else if(mMethod.equals(PlayerController.ActionMethod.SET_PLATFORM)) {
            data.put("platform", mPlatform);
        } else if(mMethod.equals(PlayerController.ActionMethod.SEND_NEW_CHAT_MESSAGE_MOBILE)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.FINISH_TUTORIAL_AND_PLACE_ON_MAP)) {
            data.put("mapDirection", mMapDirection);
            // Sends the integer role code, not the enum, because setKingdomRole takes the result
            // of getRole.
            data.put("kingdomRole", mKingdomRole);
            data.put("avatarName", mAvatarName);
        } else if(mMethod.equals(PlayerController.ActionMethod.REPORT_CONVERSATION)) {
            data.put("roomId", mRoomId);
        } else if(mMethod.equals(PlayerController.ActionMethod.REPORT_CONVERSATION_FINALIZE)) {
            data.put("roomId", mRoomId);
            data.put("comment", mComment);
        } else if(mMethod.equals(PlayerController.ActionMethod.SELECT_CARDS)) {
            data.put("selectedCards", new JSONArray(mSelectedCards));
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_CARDGAME_RESULT)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.GET_INVITATION_REF_LINK)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.SEND_INVITATION)) {
            data.put("friendName", mFriendName);
            data.put("email", mEmail);
            data.put("ownName", mOwnName);
            data.put("message", mMessage);
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_PRESTIGE_CONDITIONS)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.GET_INVITATION_LIST)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.FETCH_REFERRAL_BONUS)) {
            data.put("mAccountId", mAccountId);
            data.put("bonusIds", new JSONArray(mBonudIds));
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_REFERRAL_DIRECTION)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.SEND_TRACKING_EVENT)) {
            data.put("eventName", mEventName);
            // The tracking payload goes in as a nested object. A null mEventDataObject drops the
            // data key.
            data.put("data", mEventDataObject);
        } else if(mMethod.equals(PlayerController.ActionMethod.UPDATE_PLAYER_PROFILE)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.DELETE_MULTIPLE_NOTIFICATIONS)) {
            data.put("types", new JSONArray(mTypes));
            // Needs a non-null display type, like the single-deletion branch, and sends the list
            // of notification types as a JSON array.
            data.put("notificationType", mNotificationDisplayType.toString());
        } else if(mMethod.equals(PlayerController.ActionMethod.TRIGGER_INGAME_HELP)) {
            data.put("helpType", mHelpType);
            // The explicit null check means additionalCheck appears only when a value was set.
            if(mAdditionalCheck != null) data.put("additionalCheck", mAdditionalCheck);
        } else if(mMethod.equals(PlayerController.ActionMethod.GET_ACHIEVEMENT_NOTIFICIATIONS)) {

        } else if(mMethod.equals(PlayerController.ActionMethod.GET_PLAYER_INFLUENCE)) {
            data.put("villageId", mVillageId);
        }

        // Returns the object for this action alone. Each call starts from a new JSONObject, so
        // fields that other actions would use never leak in, even when they hold values.
        return data;
    }
}
