/*
 * Wraps a native networking library, loaded once in a static initializer, behind static Java
 * methods grouped into nested classes V10 to V14. Each wrapper calls one native method and parses
 * the returned text as a JSON object. It passes any non-zero "errorCode" to an optional
 * OnErrorListener, then still reads the "response" member, and falls back to "", false, null or an
 * empty list when parsing fails. Game world lists become GameworldData objects that implement
 * Gameworld; the V12 variant extends the V10 one and overwrites its fields from other key names. A
 * lazily created singleton holds an Android Context, and initInstance must run before getInstance.
 */
package com.telvinex.traviankingdoms.jni;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telvinex.traviankingdoms.model.responses.LobbyMobileGetRecommendedWorld;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MellonController {

    /**
     * String key names exposed as constants for other code; nothing in this class reads them.
     */
    public static final String KEY_CHAIN_TC_SHOWPOPUP     = "TC_SHOWPOPUP";
    public static final String KEY_CHAIN_PUSH_CHANNELS    = "TC_PUSH_CHANNELS";
    public static final String KEY_CHAIN_MELLON_SESSIONID = "MELLON_SESSIONID";

    public static final String KEY_CHAIN_MELLON_AUTH_TOKEN = "MELLON_AUTH_TOKEN";

    static {
        // A load failure is caught and dropped, so a missing library does not stop this class from
        // initializing; the problem only surfaces later, when one of the native methods below is
        // called.
        try {
            System.loadLibrary("travianconnection");
        }
        catch (UnsatisfiedLinkError e) {
            // native library not available
        }
    }

    /* statuses for the gameworld */
    public enum GameworldStatus {
        /**
         * Each constant carries its lowercase text form in value, e.g.
         * STATUS_ENDGAME_FINISHED.value is "endgame-finished". Gameworld.getGameworldStatus
         * returns a plain String, so matching a world against these constants goes through value;
         * nothing in this class converts between the two.
         */
        STATUS_SETUP("setup"),
        STATUS_BETA("beta"),
        STATUS_ACTIVE("active"),
        STATUS_CLOSED("closed"),
        STATUS_ENDGAME_FINISHED("endgame-finished"),
        STATUS_FINISHED("finished");

        /**
         * Set once by the constructor; the only state a constant holds.
         */
        public final String value;

        GameworldStatus(String s) {
            value = s;
        }
    }

    /**
     * Error listener interface
     */
    public interface OnErrorListener {

        /**
         * Error occurred
         * @param errorCode Error code
         */
        void onError(int errorCode);
    }

    /**
     * A game world as the game world lists describe it
     */
    public interface Gameworld {
        /**
         * Numeric instance id. V10.GameworldData always answers 0 here, while V12.GameworldData
         * answers the number parsed from its "gameworldId" member.
         */
        int getGameworldInstanceId();

        /**
         * String id. V12 data fills it from "instanceId", and V10 data from "gameWorldId" or else
         * "gameworldId".
         */
        String getGameworldId();

        /**
         * V10 data always reports false; only V12 data reads a flag from the JSON.
         */
        boolean isInMaintenance();

        String getGameworldUrl();

        String getGameworldCountry();

        String getAvatarName();

        /**
         * V12 data reads "avatarId", V10 data reads "avatarIdentifier", and each class returns its
         * own field.
         */
        int getAvatarIdentifier();

        /**
         * Raw status text as received, comparable against GameworldStatus.value.
         */
        String getGameworldStatus();
    }

    /**
     * Returns whichever Context was stored last: the one passed through initInstance to the
     * constructor, or the application context stored by setContext.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Stores the argument's application context rather than the argument itself, so a long-lived
     * singleton does not keep a short-lived context such as an Activity reachable. A null argument
     * throws NullPointerException here.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The single shared instance. Only the first initInstance call creates it, and nothing in this
     * class replaces or clears it.
     */
    private static MellonController _instance;

    /**
     * Creates the instance only when none exists. Later calls ignore their context argument and
     * return the existing instance, so use setContext to change the context afterwards.
     */
    public static final MellonController initInstance(Context context) {
        if (_instance == null) {
            _instance = new MellonController(context);
        }
        // Logs the runtime class name at debug level on every call, including calls that create
        // nothing.
        Log.d("MellonController", _instance.getClass().toString());
        return _instance;
    }

    /**
     * Never creates the instance. Calling it before initInstance throws a RuntimeException instead
     * of returning null, so start-up code must call initInstance first.
     */
    public static final MellonController getInstance() {
        if (_instance == null) {
            throw new RuntimeException("You have to initialize the MellonController with MellonController.initInstance() before calling MellonController.getInstance()!!");
        }
        Log.d("MellonController", _instance.getClass().toString());
        return _instance;
    }

    private Context context;

    /**
     * Private, so instances only come from initInstance. Unlike setContext, it keeps the context
     * exactly as passed.
     */
    private MellonController(Context context) {
        this.context = context;
    }

    /*
     * DEFAULT LISTENERS
     */

    public static OnErrorListener getDefaultErrorListener() {
        // Builds a new listener object on every call. It only logs the code through TRLog, so
        // callers that must react to an error, for example by checking MellonErrorUtil.isFatal,
        // need to pass their own listener.
        return new OnErrorListener() {
            @Override
            public void onError(int errorCode) {
                TRLog.e(MellonController.class, "MellonController: ErrorCode "+errorCode);
            }
        };
    }

    /*
     * API WRAPPERS
     */

    static native String login(String accountName, String password, String deviceId, String langId);
    /**
     * Native entry points provided by the loaded library. Each returns JSON text that the wrappers
     * parse as an object with an optional integer "errorCode" and a "response" member; "response"
     * is a string, boolean, object or array depending on the call.
     */
    static native String getGameworlds();
    static native String getAvailableGameworlds(String sessionId);
    static native String getGameworldToken(String sessionId, String gameworldId);
    static native String loginToGameWorld(String sessionId, String gameworldId);
    static native String logout(String sessionId, String gameworldId, String channelList);
    static native String isEmailValidV11(String email);
    static native String getAccountData(String sessionId);
    static native String setAccountData(String accountJsonString, String sessionId);
    static native String createInstantAccount(String sessionId);
    static native String loginInstant(String deviceId, String pushToken, String langId);
    static native String createAvatar(String sessionId, String avatarJson, String betaCode, String worldId, String worldName);
    static native String getAvailableSubscriptionChannels(String sessionId, String gameWorldId, String serverLang);
    static native String passwordVerification(String sessionId, String newEmail);
    static native String upgradeAccount(String sessionId, String newEmail, String password, String title, String nameFirst, String nameLast, String country, String newslettersStatus);
    static native String upgradeAccountV11(String sessionId, String newEmail, String password, String title, String nameFirst, String nameLast);
    static native String upgradeAccountV13(String sessionId, String newEmail, String password, String newslettersStatus);
    static native String upgradeFacebook(String sessionId, String facebookToken, String facebookId, String country, String newslettersStatus);
    static native String upgradeFacebookV11(String sessionId, String facebookToken, String facebookId, String country, String newslettersStatus);
    static native String upgradeFacebookV13(String sessionId, String facebookToken, String facebookId);
    static native String upgradeVkontakte(String sessionId, String vkontakteToken, int vkontakteId, String returnSignature, String title, String country, String newslettersStatus);
    static native String upgradeVkontakteV11(String sessionId, String vkontakteToken, int vkontakteId, String returnSignature, String title, String country, String newslettersStatus);
    static native String upgradeVkontakteV13(String sessionId, String vkontakteToken, int vkontakteId, String returnSignature, String newslettersStatus);
    static native String upgradeGoogle(String sessionId, String googleAccessToken, String googleId, String country, String newslettersStatus);
    static native String upgradeGoogleV11(String sessionId, String googleAccessToken, String googleId, String country, String newslettersStatus);
    static native String upgradeGoogleV13(String sessionId, String googleAccessToken, String googleId);
    static native String loginGoogle(String sessionId, String googleAccessToken, String deviceId, String langId);
    static native String loginFacebook(String sessionId, String facebookAccessToken, String deviceId, String langId);
    static native String changePassword(String sessionId, String oldPassword, String newPassword);
    static native String getAvailableGameworldsV12(String sessionId);
    /**
     * The last argument is serialized JSON array text, which V12.doGetGameworlds builds from a
     * Java list; it is "[]" when the caller passes null.
     */
    static native String getGameworldsV12(String sessionId, String mello_locale, String optaMode, String blacklistedRTGWs);
    static native String loginVkontakte(String sessionId, int vkontakteExpires, String vkontakteAccessToken, String vkontakteUserId, String deviceId, String langId);
    static native String loginGoogleV14(String sessionId, String googleAccessToken, String deviceId, String langId);
    static native String loginFacebookV14(String sessionId, String facebookAccessToken, String deviceId, String langId);
    static native String loginVkontakteV14(String sessionId, int vkontakteExpires, String vkontakteAccessToken, String vkontakteUserId, String deviceId, String langId);
    static native String loginInstantV14(String sessionId, String deviceId, String langId);
    static native String loginAsGuestToGameWorldV13(String sessionId, String gameworldId);
    static native String loginV14(String sessionId, String email, String password, String deviceId);
    static native String validateAvatarName(String sessionId, String avatarName);
    static native String verifySidV13(String sessionId, String gameworldId, String locale); // Verify SID
    static native String changeEmail(String sessionId, String newEmail, String confirmationHash, String locale);

    /*
     * MELLON CONTROLLER V14 IMPLEMENTATIONS
     */

    public static class V14 {

        /**
         * V14 methods return the whole parsed reply re-serialized, "errorCode" included, rather
         * than only the "response" member, so callers inspect the JSON themselves. The listener is
         * still told about a non-zero code first. An empty string comes back only when the native
         * text is not a JSON object.
         */
        public static String doLogin(String sessionId, String email, String password, String deviceId, OnErrorListener errorListener) {
            try {
                // Parsing comes first, so a reply that is not a JSON object goes straight to the
                // catch and the listener is never called.
                JSONObject response = new JSONObject(loginV14(sessionId, email, password, deviceId));

                // optInt with a default of 0 treats a missing "errorCode" the same as 0, so only
                // an explicit non-zero code reaches the listener. getInt on the next line cannot
                // fail, because the key is known to exist.
                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                // Returned even when an error code was reported, so a non-empty result does not by
                // itself mean the login succeeded.
                return response.toString();
            }
            catch (JSONException e) {
                // ignore
            }

            // Reached only through the JSONException path.
            return "";
        }

        /**
         * Same flow as doLogin around loginInstantV14: the listener is told about a non-zero code,
         * then the full reply JSON is returned, or "" if the native text cannot be parsed.
         */
        public static String doLoginInstant(String sessionId, String deviceId, String langId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginInstantV14(sessionId, deviceId, langId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.toString();
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * Same notify-then-return flow around the loginGoogle native method, returning the full
         * reply JSON or "".
         */
        public static String doLoginGoogle(String sessionId, String googleToken, String deviceId, String langId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginGoogle(sessionId, googleToken, deviceId, langId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.toString();
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * Same notify-then-return flow around the loginVkontakte native method, returning the full
         * reply JSON, or "" when the reply cannot be parsed.
         */
        public static String doLoginVkontakte(String sessionId, int vkontakteId, String vkontakteToken, String mid, String deviceId, String langId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginVkontakte(sessionId, vkontakteId, vkontakteToken, mid, deviceId, langId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.toString();
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * Same notify-then-return flow around the loginFacebook native method, returning the full
         * reply JSON or "".
         */
        public static String doLoginFacebook(String sessionId, String facebookToken, String deviceId, String langId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginFacebook(sessionId, facebookToken, deviceId, langId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.toString();
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }
    }

    /*
     * MELLON CONTROLLER V13 IMPLEMENTATIONS
     */

    public static class V13 {

        /**
         * Check validity of a sub-session id against the active gameworld.
         * @param auth_token Mellon auth token
         * @param gameworldId Active Game World Id
         * @param serverMode Server mode
         * @param errorListener Error listener
         * @return the boolean result of the response
         */
        public static boolean doVerifySid(String auth_token, String gameworldId, String serverMode, OnErrorListener errorListener)
        {
            // Boolean wrappers read "response" with getBoolean. A reply that has an error code but
            // no boolean "response" ends in the catch and yields false. A reply that carries both
            // still returns the boolean after the listener has been notified.
            try
            {
                JSONObject response = new JSONObject(verifySidV13(auth_token, gameworldId, serverMode));
                if (response.optInt("errorCode", 0) != 0)
                {
                    if (errorListener!= null)
                    {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }
                // A missing or non-boolean "response" throws here and the method falls through to
                // false. That is the same value as a negative answer, so callers cannot tell the
                // two cases apart from the result alone.
                return response.getBoolean("response");
            }
            catch (JSONException e)
            {
                // ignore
            }

            return false;
        }

        /**
         * Boolean wrapper around upgradeAccountV13: the listener hears any non-zero code and the
         * boolean "response" is returned. False covers both a negative reply and an unparseable
         * one.
         */
        public static boolean doUpgradeAccount(String auth_token, String mail, String newsletterStatus, String password, OnErrorListener errorListener)
        {
            try {
                JSONObject response = new JSONObject(upgradeAccountV13(auth_token, mail, newsletterStatus, password));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Same boolean pattern around upgradeFacebookV13; false also stands for a reply with no
         * boolean "response".
         */
        public static boolean doUpgradeFacebook(String auth_token, String userId, String accessToken, OnErrorListener errorListener)
        {
            try {
                JSONObject response = new JSONObject(upgradeFacebookV13(auth_token, userId, accessToken));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Same boolean pattern around upgradeGoogleV13.
         */
        public static boolean doUpgradeGoogle(String auth_token, String userId, String accessToken, OnErrorListener errorListener)
        {
            try {
                JSONObject response = new JSONObject(upgradeGoogleV13(auth_token, userId, accessToken));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Same boolean pattern around upgradeVkontakteV13, forwarding the int expires value
         * unchanged.
         */
        public static boolean doUpgradeVkontakte(String auth_token, String accessToken, int expires, String userId, String newsletterStatus, OnErrorListener errorListener)
        {
            try {
                JSONObject response = new JSONObject(upgradeVkontakteV13(auth_token, accessToken, expires, userId, newsletterStatus));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Returns the "response" member as a string rather than the whole reply as the V14 methods
         * do. A reply without "response" ends in the catch and yields "", even after the listener
         * has been told about an error.
         */
        public static String doLoginAsGuestToGameWorld(String auth_token, String gameworldId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginAsGuestToGameWorldV13(auth_token, gameworldId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

    }


    /*
     * MELLON CONTROLLER V12 IMPLEMENTATIONS
     */

    public static class V12 {

        /**
         * Declared to return the Gameworld interface type, unlike doGetGameworlds which returns
         * the concrete class; each element is still a V12.GameworldData.
         */
        public static List<Gameworld> doGetAvailableGameworlds(String sessionId, OnErrorListener errorListener) {
            List<Gameworld> gameworlds = new ArrayList<Gameworld>();

            // TextUtils.isEmpty treats null and "" alike. Either one short-circuits before any
            // native call: the listener receives code 1000 and an empty list is returned.
            if (TextUtils.isEmpty(sessionId)) {
                if (errorListener != null) {
                    errorListener.onError(1000); // missing session id
                }

                return gameworlds;
            }

            try {
                JSONObject response = new JSONObject(getAvailableGameworldsV12(sessionId));
                // A non-zero code is reported but parsing continues, so a reply carrying both an
                // error and a "response" array still yields worlds.
                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener != null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                // A missing or non-array "response" throws before the loop, and nothing inside the
                // loop can throw. The result is therefore either the complete list or empty, never
                // partial.
                JSONArray jsonGameworlds = response.getJSONArray("response");
                for (int idx = 0; idx < jsonGameworlds.length(); idx++) {
                    // Entries that are not JSON objects come back as null and are skipped, so the
                    // list can be shorter than the array; e.g. [{...}, 5, {...}] yields two
                    // worlds.
                    JSONObject gameworldData = jsonGameworlds.optJSONObject(idx);

                    if (gameworldData != null) {
                        gameworlds.add(new GameworldData(gameworldData));
                    }
                }
            }
            catch (JSONException e) {
                // ignore
            }

            return gameworlds;
        }

        /**
         * Unlike doGetAvailableGameworlds, this method does no session id check, logs error codes
         * and parse failures, and does not filter entries. When "response" parses, the list length
         * equals the array length.
         */
        public static List<GameworldData> doGetGameworlds(String sessionId, String mello_locale, String optaMode, List<String> blacklistedRTGWs, OnErrorListener errorListener) {
            List<GameworldData> gameworlds = new ArrayList<GameworldData>();

            try {
                JSONArray jsonBlacklistedRTGWs = null;
                // A null blacklist is sent as an empty array. Otherwise each list element becomes
                // one array element, so a list of two ids is sent as a two-element JSON array of
                // those strings.
                if (blacklistedRTGWs == null) {
                    jsonBlacklistedRTGWs = new JSONArray("[]");
                } else {
                    jsonBlacklistedRTGWs = new JSONArray(blacklistedRTGWs);
                }

                // The blacklist reaches native code as serialized JSON text, not as a Java list.
                JSONObject response = new JSONObject(getGameworldsV12(sessionId,mello_locale,optaMode, jsonBlacklistedRTGWs.toString()));
                if (response.optInt("errorCode", 0) != 0) {
                    // The code is logged at debug level before the listener runs, so it is
                    // recorded even when errorListener is null.
                    TRLog.d("MellonController", Integer.valueOf(response.getInt("errorCode")).toString());
                    if (errorListener != null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                JSONArray jsonGameworlds = response.getJSONArray("response");
                for (int idx = 0; idx < jsonGameworlds.length(); idx++) {
                    // No null check here: a non-object entry gives null from optJSONObject, and
                    // the GameworldData built from it keeps only its field initializers and
                    // defaults.
                    gameworlds.add(new GameworldData(jsonGameworlds.optJSONObject(idx)));
                }
            }
            catch (JSONException e) {
                // Logs the parse message. The returned list is then empty, because every call that
                // can throw comes before the loop adds anything.
                TRLog.e("MellonController", e.getMessage());
            }

            return gameworlds;
        }

        /**
         * Describes a game world
         */
        public static class GameworldData extends V10.GameworldData {
            /**
             * Hides the int avatarIdentifier inherited from V10.GameworldData. The overridden
             * getAvatarIdentifier returns this field, filled from "avatarId", while the inherited
             * one keeps whatever the super constructor read from "avatarIdentifier".
             */
            public Integer avatarIdentifier;
            /**
             * Also hides the inherited double of the same name. This one holds the member as text;
             * the inherited one holds the same member read as a number, which is NaN when the text
             * is not numeric.
             */
            public String avatarLastLogin; //Time stamp of last login

            /**
             * Numeric id from "gameworldId". It is distinct from the inherited String gameworldId
             * (lowercase w), which this class sets from "instanceId".
             */
            public Integer gameWorldId;
            public String instanceId;
            public String name;
            public String startDate;
            public Integer populationPercent;
            public Boolean isInMaintenance;
            public Integer playerOnline;
            public Integer era;
            public Integer eraDay;
            public Integer serverAge;
            /**
             * Initialized here so the list is non-null even when data is null or lacks a
             * "supportedLanguages" array.
             */
            public List<String> supportedLanguages = new ArrayList<String>();
            public Double speed;
            public String map;
            public Integer mobile;
            public List<Sitter> avatarSitters = new ArrayList<Sitter>();
            public List<Dual> avatarDuals = new ArrayList<Dual>();

            public GameworldData(JSONObject data) {
                // The V10 constructor runs first and fills the inherited fields from V10 key
                // names. Several assignments below then overwrite those fields with values read
                // from V12 key names.
                super(data);

                if (data != null) {
                    // optInt returns 0 for a missing or non-numeric member, so these Integer
                    // fields are never null after construction from a non-null object.
                    gameWorldId = data.optInt("gameworldId");
                    instanceId = data.optString("instanceId");
                    name = data.optString("name");
                    // The inherited string id takes the instance id, so getGameworldId returns the
                    // "instanceId" text while getGameworldInstanceId returns the numeric
                    // "gameworldId"; e.g. {"gameworldId":7,"instanceId":"w7"} gives "w7" and 7.
                    gameworldId = instanceId;
                    // These overwrite the V10 values unconditionally. optString yields "" for a
                    // missing key, so an object without "url" ends with an empty URL even if the
                    // super constructor found "gameworldUrl".
                    gameworldUrl = data.optString("url");
                    gameworldCountry = data.optString("country");
                    gameworldStatus = data.optString("status");
                    startDate = data.optString("startDate");
                    serverAge = data.optInt("serverAge");
                    // The inherited avatar count comes from "population" here, replacing the
                    // "gameworldAvatarCount" value read by the super constructor.
                    gameworldAvatarCount = data.optInt("population");
                    populationPercent = data.optInt("populationPercent");
                    isInMaintenance = data.optBoolean("isInMaintenance");
                    playerOnline = data.optInt("playerOnline");
                    era = data.optInt("era");
                    eraDay = data.optInt("eraDay");
                    // Each element is added as text through optString. A missing or non-array
                    // member leaves the list empty rather than null.
                    JSONArray arr = data.optJSONArray("supportedLanguages");
                    if (arr != null){
                        for (int i=0;i<arr.length();i++){
                            supportedLanguages.add(arr.optString(i));
                        }
                    }
                    // optDouble yields NaN when "speed" is missing or not numeric, so the field is
                    // never null but may be NaN.
                    speed = data.optDouble("speed");
                    map = data.optString("map");
                    // The inherited name comes from "worldName", overwriting the "gameworldName"
                    // value set by the super constructor.
                    gameworldName = data.optString("worldName");
                    mobile = data.optInt("mobile");
                    // Fills this class's Integer field, not the hidden inherited int, so the two
                    // can hold different values for the same object.
                    avatarIdentifier = data.optInt("avatarId");
                    avatarName = data.optString("avatarName");
                    avatarLastLogin = data.optString("avatarLastLogin");
                }
            }

            @Override
            public int getGameworldInstanceId(){
                // Unboxes gameWorldId. After construction from a non-null object it holds the
                // optInt value, which is 0 when the member is absent.
                return gameWorldId;
            }

            @Override
            public int getAvatarIdentifier(){
                // Returns the hiding Integer field, i.e. the "avatarId" value, unboxed.
                return avatarIdentifier;
            }

            @Override
            public boolean isInMaintenance(){
                // Replaces the V10 answer, which is always false, with the parsed flag; optBoolean
                // gives false when the member is missing.
                return isInMaintenance;
            }
        }

        public static class Dual {
            public Integer accountId;
            public String accountEmail;
        }

        public static class Sitter {
            public Integer accountId;
            public String accountEmail;
            public List<String> permissions;

            /**
             * permissions starts as an empty list, so callers can add to it without a null check.
             */
            public Sitter() { permissions = new ArrayList<String>(); }
        }
    }


    /*
     * MELLON CONTROLLER V11 IMPLEMENTATIONS
     */

    public static class V11 {

        /**
         * Boolean wrapper around upgradeAccountV11: the listener hears any non-zero code, then the
         * boolean "response" is returned. False also stands for an unparseable reply or a missing
         * "response".
         */
        public static boolean doUpgradeAccount(
                String sessionId, String newEmail, String password, String title, String nameFirst, String nameLast, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(upgradeAccountV11(sessionId, newEmail, password, title, nameFirst, nameLast));
                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Same boolean pattern around upgradeFacebookV11.
         */
        public static boolean doUpgradeFacebook(String sessionId, String facebookToken, String facebookId, String country, String newslettersStatus, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(upgradeFacebookV11(sessionId, facebookToken, facebookId, country, newslettersStatus));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Same boolean pattern around upgradeGoogleV11.
         */
        public static boolean doUpgradeGoogle(String sessionId, String googleAccessToken, String googleId, String country, String newslettersStatus, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(upgradeGoogleV11(sessionId, googleAccessToken, googleId, country, newslettersStatus));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Same boolean pattern around upgradeVkontakteV11, forwarding the int id unchanged.
         */
        public static boolean doUpgradeVkontakte(String sessionId, String vkontakteToken, int vkontakteId, String returnSignature, String title, String country, String newslettersStatus, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(upgradeVkontakteV11(sessionId, vkontakteToken, vkontakteId, returnSignature, title, country, newslettersStatus));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }


        /**
         * Checks whether the email is valid.
         */
        public static boolean doIsEmailValid(String email, OnErrorListener errorListener) {
            // The listener can fire and this can still return true, when a reply carries a
            // non-zero code together with "response": true. Only a missing or non-boolean
            // "response" forces false.
            try {
                JSONObject response = new JSONObject(isEmailValidV11(email));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         *
         * @param email
         * @param errorListener
         * @return An Integer
         *         1 = no error code was passed to a listener.
         *         0 = the response could not be parsed.
         *         Otherwise = the error code, if a listener is set.
         */
        public static int doIsEmailValidV2(String email, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(isEmailValidV11(email));

                // Traced outcomes: code 5 with a listener gives a listener call and returns 5;
                // code 5 without a listener returns 1; no code returns 1; text that is not a JSON
                // object returns 0.
                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                        // Returns early only when a listener is set. Without one, a non-zero code
                        // falls through to 1, the same value as success.
                        return response.getInt("errorCode");
                    }
                }

                // Unlike doIsEmailValid, the "response" member is never read here; the result
                // depends only on "errorCode" and the listener.
                return 1;
            }
            catch (JSONException e) {
                // ignore
            }

            return 0;
        }
    }


    /*
     * MELLON CONTROLLER V10 IMPLEMENTATIONS
     */

    public static class V10 {

        /**
         * Returns only the "response" member as a string, not the whole reply as V14.doLogin does.
         * An empty string stands both for a parse failure and for a missing "response".
         */
        public static String doLogin(String sessionId, String email, String password, String deviceId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(login(sessionId, email, password, deviceId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }
                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * Same flow as V12.doGetAvailableGameworlds, but it calls the older native method and
         * builds V10.GameworldData objects, which read only the V10 key names.
         */
        public static List<GameworldData> doGetAvailableGameworlds(String sessionId, OnErrorListener errorListener) {
            List<GameworldData> gameworlds = new ArrayList<GameworldData>();

            // Covers both null and "", and returns before any native call.
            if (TextUtils.isEmpty(sessionId)) {
                if (errorListener != null) {
                    errorListener.onError(1000); // missing session id
                }

                return gameworlds;
            }

            try {
                JSONObject response = new JSONObject(getAvailableGameworlds(sessionId));
                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener != null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                // A missing or non-array "response" throws before any element is added, so the
                // list is complete or empty.
                JSONArray jsonGameworlds = response.getJSONArray("response");
                for (int idx = 0; idx < jsonGameworlds.length(); idx++) {
                    JSONObject gameworldData = jsonGameworlds.optJSONObject(idx);

                    if (gameworldData != null) {
                        gameworlds.add(new GameworldData(gameworldData));
                    }
                }
            }
            catch (JSONException e) {
                // ignore
            }

            return gameworlds;
        }

        /**
         * Returns the token text from "response". An empty string comes back when the reply cannot
         * be parsed or lacks "response", even after the listener has been told about an error.
         */
        public static String doGetGameworldToken(String sessionId, String gameworldId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(getGameworldToken(sessionId, gameworldId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * Same string pattern around loginToGameWorld: "response" on success, "" when parsing or
         * the lookup fails.
         */
        public static String doLoginToGameWorld(String sessionId, String gameworldId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginToGameWorld(sessionId, gameworldId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }
                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * Boolean result of logout; the channels string is forwarded to the native method as
         * given.
         */
        public static boolean doLogout(String sessionId, String gameworldId, String channels, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(logout(sessionId, gameworldId, channels));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Returns null, not an empty Account, when the reply cannot be parsed or "response" is not
         * an object, so callers must check for null. The listener may already have fired in that
         * case.
         */
        public static Account doGetAccountData(String sessionId, OnErrorListener listener) {
            // Verbose log entry on every call, written before any native work.
            TRLog.v("MellonController.doGetAccountData");
            try {
                JSONObject response = new JSONObject(getAccountData(sessionId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (listener != null) {
                        listener.onError(response.getInt("errorCode"));
                    }
                }

                return new Account(response.getJSONObject("response"));
            }
            catch (JSONException e) {
                // ignore
            }

            return null;
        }

        public static boolean doSetAccountData(Account accountData, String password, String sessionId, OnErrorListener listener) {
            // Runs outside the try, so a null accountData throws NullPointerException to the
            // caller instead of yielding false.
            JSONObject payload = accountData.prepareJSON();

            try {
                // The password is added only when non-null, so passing null leaves the key out of
                // the payload entirely.
                if (password != null) {
                    payload.put("password", password);
                }

                // The serialized payload goes first and the session id second, matching the order
                // of the native signature.
                JSONObject response = new JSONObject(setAccountData(payload.toString(), sessionId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (listener != null) {
                        listener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }


        /**
         * String wrapper: returns the "response" text of createInstantAccount, or "" when parsing
         * fails.
         */
        public static String doCreateInstantAccount(String sessionId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(createInstantAccount(sessionId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * String wrapper for instant login, which takes no session id: the device id, push token
         * and language go to the native method as given.
         */
        public static String doLoginInstant(String deviceId, String pushToken, String langVersion, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginInstant(deviceId, pushToken, langVersion));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        public static boolean doCreateAvatar(String sessionId, Avatar avatar, String betaCode, String worldId, String worldName, OnErrorListener errorListener) {
            try {
                // The avatar is serialized through Avatar.toJson, which writes only betaCode;
                // betaCode is also passed as its own argument. A null avatar throws
                // NullPointerException, which the JSONException catch does not handle.
                JSONObject response = new JSONObject(createAvatar(sessionId, avatar.toJson().toString(), betaCode, worldId, worldName));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Sends no session id. As in V12.doGetGameworlds, non-object entries are not skipped, so
         * each array entry becomes one element.
         */
        public static List<GameworldData> doGetGameworlds(OnErrorListener errorListener) {
            List<GameworldData> gameworlds = new ArrayList<GameworldData>();

            try {
                JSONObject response = new JSONObject(getGameworlds());
                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener != null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                JSONArray jsonGameworlds = response.getJSONArray("response");
                for (int idx = 0; idx < jsonGameworlds.length(); idx++) {
                    gameworlds.add(new GameworldData(jsonGameworlds.optJSONObject(idx)));
                }
            }
            catch (JSONException e) {
                // ignore
            }

            return gameworlds;
        }

        /**
         * Boolean wrapper around upgradeAccount, which takes the longest argument list, including
         * country and newsletter status.
         */
        public static boolean doUpgradeAccount(String sessionId, String newEmail, String password, String title, String nameFirst, String nameLast, String country, String newslettersStatus, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(upgradeAccount(sessionId, newEmail, password, title, nameFirst, nameLast, country, newslettersStatus));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * String wrapper around loginFacebook: returns only "response", unlike V14.doLoginFacebook
         * which returns the whole reply.
         */
        public static String doLoginFacebook(String sessionId, String facebookToken, String deviceId, String langId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginFacebook(sessionId, facebookToken, deviceId, langId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * Returns the "response" text, whereas the V11 and V13 upgrade wrappers return a boolean.
         */
        public static String doUpgradeFacebook(String sessionId, String facebookToken, String facebookId, String country, String newslettersStatus, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(upgradeFacebook(sessionId, facebookToken, facebookId, country, newslettersStatus));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * String wrapper around loginGoogle: returns only "response", or "" when it is missing or
         * the reply does not parse.
         */
        public static String doLoginGoogle(String sessionId, String googleAccessToken, String deviceId, String langId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginGoogle(sessionId, googleAccessToken, deviceId, langId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * String wrapper around upgradeGoogle, returning "response" as text.
         */
        public static String doUpgradeGoogle(String sessionId, String googleAccessToken, String googleId, String country, String newslettersStatus, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(upgradeGoogle(sessionId, googleAccessToken, googleId, country, newslettersStatus));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * String wrapper around loginVkontakte, returning "response" as text or "".
         */
        public static String doLoginVkontakte(String sessionId, int vkontakteId, String vkontakteToken, String returnSignature, String deviceId, String langId, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(loginVkontakte(sessionId, vkontakteId, vkontakteToken, returnSignature, deviceId, langId));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * String wrapper around upgradeVkontakte, returning "response" as text or "".
         */
        public static String doUpgradeVkontakte(String sessionId, String vkontakteToken, int vkontakteId, String returnSignature, String title, String country, String newslettersStatus, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(upgradeVkontakte(sessionId, vkontakteToken, vkontakteId, returnSignature, title, country, newslettersStatus));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getString("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return "";
        }

        /**
         * Boolean wrapper around changePassword; false covers both a negative reply and one that
         * cannot be parsed.
         */
        public static boolean doChangePassword(String sessionId, String oldPassword, String newPassword, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(changePassword(sessionId, oldPassword, newPassword));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Boolean wrapper around passwordVerification; both arguments go to the native method as
         * given.
         */
        public static boolean doPasswordVerification(String auth_token, String currentPassword, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(passwordVerification(auth_token, currentPassword));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Boolean wrapper around changeEmail; the four strings go to the native method in the
         * order they are received.
         */
        public static boolean doChangeEmail(String serverLang, String auth_token, String newEmail, String profileFetchPWHash, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(changeEmail(serverLang, auth_token, newEmail, profileFetchPWHash));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                return response.getBoolean("response");
            }
            catch (JSONException e) {
                // ignore
            }

            return false;
        }

        /**
         * Non-object entries are skipped, and a missing "response" array leaves the list empty,
         * since the exception occurs before the loop.
         */
        public static List<ChannelData> doGetAvailableSubscriptionChannels(String auth_token, String worldId, String serverLang, OnErrorListener errorListener) {
            List<ChannelData> channels = new ArrayList<ChannelData>();

            try {
                JSONObject response = new JSONObject(getAvailableSubscriptionChannels(auth_token, worldId, serverLang));
                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener != null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                }

                JSONArray jsonChannels = response.getJSONArray("response");
                for (int idx = 0; idx < jsonChannels.length(); idx++) {
                    JSONObject channelData = jsonChannels.optJSONObject(idx);

                    if (channelData != null) {
                        channels.add(new ChannelData(channelData));
                    }
                }
            }
            catch (JSONException e) {
                // ignore
            }

            return channels;
        }

        /**
         * Unlike the other boolean wrappers, the result depends only on "errorCode": any non-zero
         * code gives false, and a reply without one gives true whatever "response" holds.
         */
        public static boolean doValidateAvatarName(String auth_token, String avatarName, OnErrorListener errorListener) {
            try {
                JSONObject response = new JSONObject(validateAvatarName(auth_token, avatarName));

                if (response.optInt("errorCode", 0) != 0) {
                    if (errorListener!= null) {
                        errorListener.onError(response.getInt("errorCode"));
                    }
                    // Returns false even when no listener is set, so the caller sees the rejection
                    // either way.
                    return false;
                }

                return true;
            }
            catch (JSONException e) {
                // ignore
            }

            // Reached only when the native reply is not a JSON object.
            return false;
        }


        /**
         * Carries the fields serialized by toJson for createAvatar; betaCode is currently the only
         * one.
         */
        public static class Avatar {
            public String betaCode;

            public JSONObject toJson() {
                JSONObject arguments = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key, so an unset betaCode
                    // produces an empty object rather than a null entry.
                    arguments.put("betaCode", betaCode);
                }
                catch (JSONException e) {
                    // ignore
                }
                return arguments;
            }
        }

        public static class ChannelData {
            public int channelId;
            public String name;
            public String terms;

            /**
             * Built from one entry of the subscription channel list. A null object leaves
             * channelId 0 and both strings null; missing keys give 0 and "".
             */
            public ChannelData(JSONObject data) {
                if (data != null) {
                    channelId = data.optInt("channelId");
                    name = data.optString("name");
                    terms = data.optString("terms");
                }
            }
        }

        /**
         * Describes a game world
         */
        public static class GameworldData implements Gameworld {
            public int avatarIdentifier;
            public String avatarName;
            /**
             * A double because it is read with optDouble: NaN when the member is missing or not
             * numeric, and 0.0 when built from a server entry.
             */
            public double avatarLastLogin;

            public String gameworldId;
            public String gameworldName;
            /**
             * Declared Integer but never null after either constructor runs on non-null input:
             * optInt gives 0, and the server constructor substitutes 0 for null.
             */
            public Integer gameworldStartDate;
            public Integer gameworldAvatarCount;
            public String gameworldUrl;
            public String gameworldStatus;
            public String gameworldCountry;

            public GameworldData(JSONObject data) {
                if (data != null) {
                    // V10 key names; missing members become 0, "" or NaN depending on the field
                    // type.
                    avatarIdentifier          = data.optInt("avatarIdentifier");
                    avatarName                = data.optString("avatarName");
                    avatarLastLogin           = data.optDouble("avatarLastLogin");

                    // Prefers the "gameWorld..." spelling, then falls back to "gameworld...", then
                    // to ""; e.g. {"gameworldId":"a"} gives "a", and
                    // {"gameWorldId":"b","gameworldId":"a"} gives "b".
                    gameworldCountry          = data.optString("gameWorldCountry", data.optString("gameworldCountry"));
                    gameworldId               = data.optString("gameWorldId", data.optString("gameworldId"));
                    gameworldUrl              = data.optString("gameWorldUrl", data.optString("gameworldUrl"));
                    gameworldName             = data.optString("gameworldName");
                    gameworldStatus           = data.optString("gameworldStatus");
                    gameworldStartDate        = data.optInt("gameworldStartDate");
                    gameworldAvatarCount      = data.optInt("gameworldAvatarCount");
                }
            }

            public GameworldData(LobbyMobileGetRecommendedWorld.Server server) {
                // Each null getter result becomes "" or 0, so no field set here is null. The
                // avatar fields are not touched and keep their defaults (0, null and 0.0).
                gameworldCountry     = server.getCountry() != null ? server.getCountry() : "";
                gameworldId          = server.getApplicationInstanceId() != null ? server.getApplicationInstanceId() : "";
                gameworldUrl         = server.getUrl() != null ? server.getUrl() : "";
                gameworldName        = server.getWorldName() != null ? server.getWorldName() : "";
                gameworldStatus      = server.getStatus() != null ? server.getStatus() : "";
                gameworldStartDate   = server.getWorldStartTime() != null ? server.getWorldStartTime().intValue() : 0;
                gameworldAvatarCount = server.getPlayersActive() != null ? server.getPlayersActive().intValue() : 0;
            }

            @Override
            public int getGameworldInstanceId(){
                // Always 0 for this class; V12.GameworldData overrides it with the parsed number.
                return 0;
            }

            @Override
            public String getGameworldId(){
                return gameworldId;
            }

            @Override
            public boolean isInMaintenance(){
                // Always false for this class; V12.GameworldData overrides it with the parsed
                // flag.
                return false;
            }

            @Override
            public String getGameworldUrl() {
                return gameworldUrl;
            }

            @Override
            public String getGameworldCountry() {
                return gameworldCountry;
            }

            @Override
            public String getAvatarName() {
                return avatarName;
            }

            @Override
            public int getAvatarIdentifier() {
                return avatarIdentifier;
            }

            @Override
            public String getGameworldStatus() {
                return gameworldStatus;
            }
        }

        /**
         * Parsed from the "response" object of getAccountData and written back through prepareJSON
         * for setAccountData; only a subset of the parsed fields is sent back.
         */
        public static class Account {
            public List<Sitter> sitter;

            public Integer identifier;
            public String email;
            public Boolean active;
            public Boolean isInstant;
            public Boolean isRegular;
            public String birthday;
            public String facebookId;
            public String nameFirst;
            public String nameLast;
            public String country;
            public String title;
            public String gender;
            public String maritalStatus;
            public String preferredLanguage;
            public String zipCode;
            public String state;
            public String county;
            public String street;
            public Boolean hasPassword;
            public List<Integer> newsletter;

            public Account(JSONObject data) {
                if (data != null) {
                    // Integer, Boolean and String fields get 0, false or "" from the opt calls, so
                    // none is null after a non-null data object. A null data object leaves every
                    // field null, newsletter included.
                    identifier = data.optInt("id");
                    email = data.optString("email");
                    active = data.optBoolean("active");
                    isInstant = data.optBoolean("is_instant");
                    isRegular = data.optBoolean("is_regular");
                    birthday = data.optString("birthday");
                    facebookId = data.optString("facebookId");
                    nameFirst = data.optString("nameFirst");
                    nameLast = data.optString("nameLast");
                    country = data.optString("country");
                    title = data.optString("title");
                    gender = data.optString("gender");
                    maritalStatus = data.optString("maritalStatus");
                    preferredLanguage = data.optString("preferredLanguage");
                    country = data.optString("country");
                    zipCode = data.optString("zipCode");
                    state = data.optString("state");
                    county = data.optString("county");
                    street = data.optString("street");
                    hasPassword = data.optBoolean("hasPassword");

                    // newsletters
                    newsletter = new ArrayList<Integer>();
                    // Each element is read with optInt and a default of 0, so a non-numeric entry
                    // becomes 0 rather than being dropped; e.g. [3,"x",5] gives [3,0,5].
                    JSONArray newsletterArray = data.optJSONArray("newsletter");
                    if (newsletterArray != null) {
                        for (int idx = 0; idx < newsletterArray.length(); idx++) {
                            newsletter.add(newsletterArray.optInt(idx, 0));
                        }
                    }
                }
            }

            /**
             * Writes only the name, email, country, title and address fields plus the newsletter
             * ids; identity, flags, birthday, gender and preferred language are not sent. Expects
             * newsletter to be non-null, as it is after construction from a non-null object.
             */
            public JSONObject prepareJSON() {
                JSONObject account = new JSONObject();
                try {
                    // put with a null value removes the key, so unset fields are left out of the
                    // payload rather than sent as JSON null.
                    account.put("email", email);
                    account.put("nameFirst", nameFirst);
                    account.put("nameLast", nameLast);
                    account.put("country", country);
                    account.put("title", title);
                    account.put("zipCode", zipCode);
                    account.put("state", state);
                    account.put("county", county);
                    account.put("street", street);

                    // Copies the ids into a fresh JSON array, so the payload does not share the
                    // Java list.
                    JSONArray newsletterIds = new JSONArray();
                    for (Integer id : newsletter) {
                        newsletterIds.put(id.intValue());
                    }
                    account.put("newsletter", newsletterIds);

                }
                catch (JSONException e) {
                    // ignore
                }

                // Returned even if a put failed partway through, in which case the object holds
                // only the keys written before the failure.
                return account;
            }
        }

        /**
         * Distinct from V12.Sitter: it holds one integer permission rather than a list of
         * permission strings.
         */
        public static class Sitter {
            public Integer identifier;
            public String name;
            public Integer permission;
        }
    }

    public static class MellonErrorUtil {

        /**
         * Fixed list of codes treated as fatal, built once at class load.
         */
        private static ArrayList<Integer> fatalCodes = new ArrayList<>(Arrays.asList(5100, 5101, 5102, 5200));

        public static boolean isFatal(int code) {
            // Linear membership check using Integer equality after autoboxing; e.g. isFatal(5101)
            // is true, while isFatal(1000), the missing-session code the wrappers send to
            // listeners, is false.
            return fatalCodes.contains(code);
        }
    }
}
