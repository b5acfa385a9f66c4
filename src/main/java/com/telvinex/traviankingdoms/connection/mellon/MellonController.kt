package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.forEachChildNamed
import com.telvinex.traviankingdoms.connection.util.getChildElement
import com.telvinex.traviankingdoms.connection.util.mapChildren
import com.telvinex.traviankingdoms.util.TRLog
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.DOMException
import org.w3c.dom.Element
import java.util.Date

class MellonController private constructor(okHttpClient: OkHttpClient) {
    private val requestHandler: MellonRequestHandler = MellonRequestHandler(okHttpClient)

    /**
     * A result is one of four shapes: success with a value, an error with only a code, an error
     * with a code and a login timeout, or an error with no code at all.
     */
    sealed interface MellonResult<out T> {
        // Declared open so that ErrorWithCodeAndLoginTimeout can extend it. An `is ErrorWithCode`
        // check therefore also matches the timeout variant, so any `when` must test the subclass
        // first.
        open class ErrorWithCode(open val errorCode: Int) : MellonResult<Nothing>
        object ErrorWithoutCode: MellonResult<Nothing>
        data class ErrorWithCodeAndLoginTimeout(
            override val errorCode: Int,
            val loginTimeout: Int
        ) : ErrorWithCode(errorCode)
        data class Success<T>(val result: T) : MellonResult<T>
    }

    companion object {
        /**
         * A single instance is held in the companion. The client passed on the first creation is
         * the one used for every later request.
         */
        private var instance: MellonController? = null

        /**
         * Returns the controller, which has to be created with initInstance first
         */
        @JvmStatic
        fun getInstance(): MellonController {
            // Throws until initInstance has been called at least once.
            if(instance != null){
                return instance!!
            }
            else {
                throw RuntimeException("You have to initialize the MellonController with MellonController.initInstance() before calling MellonController.getInstance()!!")
            }
        }

        /**
         * @param okHttpClient The okhttp client to be used for making mellon requests
         * @return The existing instance, or a newly created one if there was none
         */
        @JvmStatic
        fun initInstance(okHttpClient: OkHttpClient): MellonController? {
            // When an instance already exists, the okHttpClient argument is ignored.
            if(instance == null){
                instance = MellonController(okHttpClient)
            }
            return instance
        }
    }

    /**
     * As a fun interface, a lambda implements only onError. onErrorWithLoginTimeout then keeps its
     * empty default body unless an object overrides it.
     */
    fun interface MellonErrorListener {
        /**
         * The callback used when the error is not a login timeout error
         *
         * @param errorCode The error code that was retrieved from the mellon response
         */
        fun onError(errorCode: Int)

        /**
         * The callback used when the error returned from mellon indicates that
         * the login has timed out.
         *
         * @param errorCode The error code that was retrieved from the mellon response
         * @param loginTimeout The login timeout that was retrieved from the mellon response
         */
        fun onErrorWithLoginTimeout(errorCode: Int, loginTimeout: Int) {}
    }

    @Suppress("SpellCheckingInspection")
    class V10 {
        class ChannelData {
            var channelId: Int = 0
            var name: String? = null
            var trackCode: String? = null
        }

        class Account {
            var accountId: Int? = null
            var email: String? = null
            var emailValidated: Boolean? = null
            var marketing: Boolean? = null
            var activated: Boolean? = null
            var platform: String? = null
            var deviceId: String? = null
            var nameFirst: String? = null
            var nameLast: String? = null
            var title: String? = null
            var fax: String? = null
            var mobile: String? = null
            var company: String? = null
            var country: String? = null
            var zipCode: String? = null
            var state: String? = null
            var county: String? = null
            var street: String? = null
            var newsletter: List<Number>? = null
            var tcAccepted: Boolean? = null
            var birthday: String? = null
            var maritalStatus: String? = null
            var facebookId: String? = null
            var gender: String? = null
            var active: Boolean? = null
            var hasPassword: Boolean? = null
            var isRegular: Boolean? = null
            var isInstant: Boolean? = null
            var preferredLanguage: String? = null

            /**
             * Only the fields listed below are written, so accountId, flags, platform, deviceId,
             * fax, mobile and company are never sent. newsletter must be non-null, because the
             * NullPointerException from `!!` is not caught by the JSONException handler. A null
             * string field is left out of the object, since org.json's put with a null value
             * removes the key.
             */
            fun toJson(): JSONObject {
                val json = JSONObject()
                try {
                    json.put("email", email)
                    json.put("nameFirst", nameFirst)
                    json.put("nameLast", nameLast)
                    json.put("country", country)
                    json.put("title", title)
                    json.put("zipCode", zipCode)
                    json.put("state", state)
                    json.put("county", county)
                    json.put("street", street)
                    // Each entry is narrowed with Number.toInt(), so a Double 3.7 is sent as 3.
                    // Only the ids in newsletter are copied.
                    val newsletter = JSONArray()
                    for (n in this.newsletter!!) {
                        newsletter.put(n.toInt())
                    }
                    json.put("newsletter", newsletter)
                } catch (e: JSONException) {
                }
                // If a put throws JSONException, the object built up to that point is returned.
                return json
            }
        }

        class Avatar {
            var betaCode: String? = null
            fun toJson(): JSONObject {
                val json = JSONObject()
                try {
                    // A null betaCode yields an empty object rather than a null value.
                    json.put("betaCode", betaCode)
                } catch (e: JSONException) {
                }
                return json
            }
        }

        /**
         * Base for parsed game world entries. Getters defined here return this class's private
         * fields. Subclasses supply the id, instance id, name, avatar id and maintenance flag.
         */
        abstract class GameWorldData(json: JSONObject?) : IGameWorld {
            final override var gameWorldUrl: String? = null
                private set
            private var worldName: String? = null
            final override var gameWorldCountry: String? = null
                private set
            final override var gameWorldStatus: String? = null
                private set
            private var startDate: Int? = null
            private var population: Int? = null
            final override var avatarName: String? = null
                private set
            private var avatarLastLogin: Date? = null

            /**
             * The overridable setters run here during construction, before a subclass's own
             * property initializers. Afterwards, a subclass field that has an initializer is reset
             * to that initial value. A null json sets nothing.
             */
            init {
                json?.let {
                    setAvatarIdentifier(json.optInt("avatarIdentifier"))
                    setAvatarName(json.optString("avatarName"))
                    // The camelCase key wins and the lower-case spelling is the fallback. If both
                    // are absent, optString yields an empty string, not null. The same holds for
                    // the id and url below.
                    setGameWorldCountry(json.optString("gameWorldCountry", json.optString("gameworldCountry")))
                    setGameWorldId(json.optString("gameWorldId", json.optString("gameworldId")))
                    setGameWorldUrl(json.optString("gameWorldUrl", json.optString("gameworldUrl")))
                    // For name and status, only the lower-case spelling is read.
                    setGameWorldName(json.optString("gameworldName"))
                    setGameWorldStatus(json.optString("gameworldStatus"))
                    // optInt yields 0 for a missing or non-numeric key, so a 0 and an absent key
                    // look the same.
                    startDate = json.optInt("gameworldStartDate")
                    population = json.optInt("gameworldAvatarCount")
                }
            }


            open fun setGameWorldUrl(value: String?) {
                this.gameWorldUrl = value
            }

            open fun setGameWorldCountry(value: String?) {
                this.gameWorldCountry = value
            }

            open fun setGameWorldName(value: String?) {
                this.worldName = value
            }

            open fun setGameWorldStatus(value: String?) {
                this.gameWorldStatus = value;
            }

            open fun setAvatarName(value: String?) {
                this.avatarName = value
            }

            fun setAvatarLastLogin(value: Date?) {
                this.avatarLastLogin = value
            }

            fun setPopulation(value: Int?) {
                this.population = value
            }

            abstract fun setGameWorldId(value: String?)
            abstract fun setAvatarIdentifier(value: Int)
        }
    }

    class V12 {

        /**
         * Reads the newer key set, such as url, country, name and instanceId, from JSON here, or
         * member by member through the setters.
         */
        class GameWorldData(json: JSONObject?) : MellonController.V10.GameWorldData(json) {
            final override var gameWorldId: String? = null
                private set
            private var numericGameWorldId: Int? = null
            final override var gameWorldInstanceId: Int = 0
                private set
            final override var gameWorldName: String? = null
                private set

            final override var isInMaintenance: Boolean = false
                private set

            private var startDate: String? = null
            private var serverAge: Int? = null
            private var populationPercent: Double? = null
            private var playerOnline: Int? = null
            private var speed: Double? = null
            private var map: String? = null
            private var instanceId: String? = null
            private var mobile: Int? = null
            final override var avatarIdentifier: Int = 0
                private set

            init {
                // This runs after the base init and after this class's field initializers, so the
                // values set here are the ones that remain.
                this.applyJson(json)
            }

            fun applyJson(json: JSONObject?) {
                json?.let {
                    this.instanceId = json.optString("instanceId")
                    // getGameWorldId returns the string instanceId. The integer "gameworldId" key
                    // goes to the instance id field instead.
                    gameWorldId = this.instanceId
                    gameWorldInstanceId = json.optInt("gameworldId")
                    gameWorldName = json.optString("name")
                    setGameWorldUrl(json.optString("url"))
                    setGameWorldCountry(json.optString("country"))
                    setGameWorldStatus(json.optString("status"))
                    startDate = json.optString("startDate")
                    serverAge = json.optInt("serverAge")
                    setPopulation(json.optInt("population"))
                    // optDouble yields NaN, not null, for a missing or non-numeric key. The same
                    // applies to speed.
                    populationPercent = json.optDouble("populationPercent")
                    isInMaintenance = json.optBoolean("isInMaintenance")
                    playerOnline = json.optInt("playerOnline")
                    speed = json.optDouble("speed")
                    map = json.optString("map")
                    // Calling through super bypasses the override, so worldName lands in the base
                    // class's field. getGameWorldName still returns the value read from "name".
                    super.setGameWorldName(json.optString("worldName"))
                    mobile = json.optInt("mobile")
                    avatarIdentifier = json.optInt("avatarId")
                    super.setAvatarName(json.optString("avatarName"))
                }
            }

            /**
             * Only setNumericGameWorldId sets this. applyJson leaves it null.
             */
            fun getNumericGameWorldId(): Int? {
                return this.numericGameWorldId
            }

            override fun setAvatarIdentifier(value: Int) {
                this.avatarIdentifier = value;
            }

            override fun setGameWorldId(value: String?) {
                this.gameWorldId = value
            }

            override fun setGameWorldName(value: String?) {
                this.gameWorldName = value
            }

            fun setNumericGameWorldId(value: Int?) {
                this.numericGameWorldId = value
            }

            fun setGameWorldInstanceId(value: Int) {
                this.gameWorldInstanceId = value
            }

            fun setInMaintenance(value: Boolean) {
                this.isInMaintenance = value
            }

            fun setInstanceId(value: String?) {
                this.instanceId = value
            }

            fun setMap(value: String?) {
                this.map = value
            }

            fun setMobile(value: Int?) {
                this.mobile = value
            }

            /**
             * This writes the same field as the setGameWorldName override, so whichever runs last
             * decides what getGameWorldName returns.
             */
            fun setLocalGameWorldName(value: String?) {
                this.gameWorldName = value
            }

            fun setPlayerOnline(value: Int?) {
                this.playerOnline = value
            }

            fun setPopulationPercent(value: Double?) {
                this.populationPercent = value
            }

            fun setServerAge(value: Int?) {
                this.serverAge = value
            }

            fun setSpeed(value: Double?) {
                this.speed = value
            }

            fun setStartDate(value: String?) {
                this.startDate = value
            }
        }
    }

    /**
     * Holds the session id and the terms dates from a login response.
     */
    class LoginResponse {
        var sessionId: String? = null
            private set
        var termsAccepted: Date? = null
            private set
        var termsRequired: Date? = null
            private set

        fun setSessionId(value: String?) {
            this.sessionId = value
        }

        /**
         * Stores the value in termsRequired.
         */
        fun setLoginDate(value: Date?) {
            this.termsRequired = value
        }

        /**
         * Stores the value in termsAccepted.
         */
        fun setSessionExpiry(value: Date?) {
            this.termsAccepted = value
        }
    }

    /**
     * Each constant carries the exact status string used on the wire, for example
     * "endgame-finished".
     */
    @Suppress("SpellCheckingInspection", "unused")
    enum class GameWorldStatus(val value: String) {
        STATUS_SETUP("setup"),
        STATUS_ACTIVE("active"),
        STATUS_CLOSED("closed"),
        STATUS_ENDGAME_FINISHED("endgame-finished"),
        STATUS_FINISHED("finished");
    }

    /**
     * The world id is a String and the instance id is an Int. V12 fills them from different keys.
     */
    interface IGameWorld {
        val avatarIdentifier: Int
        val avatarName: String?
        val gameWorldCountry: String?
        val gameWorldId: String?
        val gameWorldInstanceId: Int
        val gameWorldName: String?
        val gameWorldStatus: String?
        val gameWorldUrl: String?
        val isInMaintenance: Boolean
    }

    /**
     * Subclasses implement only onError. The timeout callback is already an empty body here.
     */
    abstract class SimpleMellonErrorListener : MellonErrorListener {
        override fun onErrorWithLoginTimeout(errorCode: Int, loginTimeout: Int) {}
    }

    /**
     * Decides which error codes are treated as blocking.
     */
    object MellonErrorUtil {
        /**
         * Only these four codes count as blocking; every other code, including zero, gives false
         * from isBlockingErrorCode.
         */
        private val blockingErrorCodes = listOf(
            5100,
            5101,
            5102,
            5200
        )

        @JvmStatic
        fun isBlockingErrorCode(errorCode: Int): Boolean {
            return blockingErrorCodes.contains(errorCode)
        }
    }

    internal fun parseAccount(valueNode: Element): MellonResult<V10.Account> {
        val structNode = valueNode.getChildElement("struct");
        if (structNode == null) {
            return MellonResult.ErrorWithoutCode;
        }

        val account: V10.Account = V10.Account()
        try {
            // A DOMException stops the walk at the failing member. Members read before it stay on
            // the account, and the account is still returned as Success.
            structNode.forEachChildNamed("member", ParseAccountMemberAction(account))
        } catch (ex: DOMException){
            TRLog.e(MellonController::class.java, "Failed to parse account", ex);
        }
        // Only a missing struct gives an error. A partly filled account still counts as success.
        return MellonResult.Success(account)
    }

    internal fun elementToGameWorldDataList(valueNode: Element): MellonResult<List<V12.GameWorldData>> {
        // A DOMException anywhere, including inside GameWorldDataMapper, yields
        // ErrorWithoutCode instead of a partial list.
        try {
            // special case for an empty game world list: an array whose data element has no children
            if (valueNode.childNodes.length == 1 &&
                valueNode.firstChild is Element &&
                valueNode.firstChild.nodeName == "array" &&
                valueNode.firstChild.firstChild is Element &&
                valueNode.firstChild.firstChild.nodeName == "data" &&
                !valueNode.firstChild.firstChild.hasChildNodes()) {
                // no game worlds anyway
                return MellonResult.Success(emptyList());
            }

            // Any list other than the empty-array case must arrive as a struct; otherwise the
            // result is an error with no code.
            val structNode = valueNode.getChildElement("struct")
                ?: return MellonResult.ErrorWithoutCode

            // Each member element with a value struct becomes one item of the returned list.
            val res = structNode.mapChildren("member", GameWorldDataMapper).filterNotNull();

            return MellonResult.Success(res);
        } catch (ex: DOMException) {
            TRLog.e(MellonController::class.java, "Failed to parse GameWorldData list", ex);
        }
        // Reached only after a DOMException was logged.
        return MellonResult.ErrorWithoutCode
    }

    internal fun elementToLoginResponse(valueNode: Element): MellonResult<LoginResponse> {
        try {
            val structNode = valueNode.getChildElement("struct")
                ?: return MellonResult.ErrorWithoutCode

            // Starts with every field null. Each member element is given to the handler returned
            // by LoginResponseMemberHandler for this object.
            val loginResponse = LoginResponse()
            // Unlike parseAccount, a DOMException here discards the partial response and the
            // method returns ErrorWithoutCode.
            structNode.forEachChildNamed("member", LoginResponseMemberHandler(loginResponse))
            return MellonResult.Success(loginResponse)
        } catch (ex: DOMException) {
            TRLog.e(MellonController::class.java, "Failed to parse login response", ex);
        }
        return MellonResult.ErrorWithoutCode
    }

    suspend fun loginGoogle(
        accessToken: String,
        platform: String,
        deviceId: String,
        betaCode: String = ""
    ) = requestHandler.executeForResult(
        "loginGoogle",
        MellonVersion.V_14,
        ResponseType.Object(GoogleLoginResponseParser(this)),
        GoogleLoginV14Payload(accessToken, platform, deviceId, betaCode)
    )

    /**
     * Uses V_10 and returns the raw string response, while loginInstantBlocking uses V_14 with an
     * object parser.
     */
    suspend fun loginInstant(
        authToken: String,
        platform: String,
        deviceId: String,
        listener: MellonErrorListener
    ) = requestHandler.executeForResult(
        "loginInstant",
        MellonVersion.V_10,
        ResponseType.String,
        InstantLoginV10Payload(authToken, platform, deviceId)
    )

    /**
     * Logs in with an instant account then waits to return the response
     */
    fun loginInstantBlocking(
        authToken: String,
        platform: String,
        deviceId: String,
        listener: MellonErrorListener
    ) = requestHandler.execute(
        "loginInstant",
        MellonVersion.V_14,
        ResponseType.Object(InstantLoginResponseParser(this)),
        listener,
        InstantLoginV14Payload(authToken, platform, deviceId)
    )!!

    /**
     * The game world instance id is sent as a String here, while IGameWorld exposes it as an Int.
     */
    suspend fun loginToGameWorld(
        gameWorldInstanceId: String,
        sessionId: String
    ) = requestHandler.executeForResult(
        "loginToGameWorld",
        MellonVersion.V_10,
        ResponseType.String,
        GameWorldLoginV10Payload(gameWorldInstanceId, sessionId)
    ).also {
        // Logs only the simple class name of the result, or "null", never its content.
        TRLog.e(MellonController::class.java, "Response::${it?.javaClass?.simpleName}")
    }

    /**
     * Attempts login with credentials then waits until it gets a result back
     */
    fun loginBlocking(
        email: String,
        password: String,
        platform: String,
        deviceId: String,
        listener: MellonErrorListener
    ) = requestHandler.execute(
        "login",
        MellonVersion.V_14,
        ResponseType.Object(LoginResponseParser(this)),
        listener,
        LoginV14Payload(email, password, platform, deviceId)
    )

    /**
     * Same V_14 "login" method as loginBlocking, but suspending and without an error listener.
     */
    suspend fun login(
        email: String,
        password: String,
        platform: String,
        deviceId: String
    ) = requestHandler.executeForResult(
        "login",
        MellonVersion.V_14,
        ResponseType.Object(LoginV14ResponseMapper(this)),
        LoginV14PayloadFields(email, password, platform, deviceId)
    )

    /**
     * Login with VK account data
     *
     * @param accessToken The oauth token
     * @param userId The user id returned from VK
     * @param platform The platform you're connecting from "android"
     * @param email The email associated with the VK account
     */
    suspend fun loginVkontakte(
        accessToken: String,
        userId: Long,
        platform: String,
        deviceId: String,
        email: String,
        betaCode: String = ""
    ) = requestHandler.executeForResult(
        "loginVkontakte",
        MellonVersion.V_14,
        ResponseType.Object(LoginVkontakteV14ResponseMapper(this)),
        LoginVkontaktePayloadFields(accessToken, userId, platform, deviceId, email, betaCode)
    )

    /**
     * The `!!` makes this throw NullPointerException whenever execute returns null, rather than
     * passing null to the caller.
     */
    fun logout(
        sessionId: String,
        platform: String,
        deviceId: String,
        listener: MellonErrorListener
    ) = requestHandler.execute(
        "logout",
        MellonVersion.V_10,
        ResponseType.Boolean,
        listener,
        Logout10PayloadFields(sessionId, platform, deviceId)
    )!!

    /**
     * Request resending the activation email
     *
     * @param email The registered email address
     */
    suspend fun resendActivationEmail(email: String) = requestHandler.executeForResult(
        "resendActivationEmail",
        MellonVersion.V_10,
        ResponseType.BooleanUnit,
        ResendActivationEmailPayloadFields(email)
    )

    /**
     * Change account data and password
     *
     * @param accountData The new account data
     * @param newPassword The new password for the account, or null to leave it unchanged
     * @param sessionId The active users session id
     * @param listener The error listener to be notified in case of an error
     */
    fun setAccountData(
        accountData: V10.Account,
        newPassword: String?,
        sessionId: String,
        listener: MellonErrorListener
    ) = requestHandler.execute(
        "setAccountData",
        MellonVersion.V_10,
        ResponseType.Boolean,
        listener,
        SetAccountDataPayloadFields(accountData.toJson().apply { put("password", newPassword) }, sessionId)
    )!!

    /**
     * Upgrades an instant account to a full account
     *
     * @param sessionId The active users session id
     * @param email The email of the new account
     * @param password The new password of the account
     * @param platform The platform you're connecting from "android"
     * @param betaCode The betaCode entered by the users
     * @param listener The error listener to be notified in case of an error
     */
    fun upgradeAccountBlocking(
        sessionId: String,
        email: String,
        password: String,
        platform: String,
        deviceId: String,
        betaCode: String,
        listener: MellonErrorListener
    ) = requestHandler.execute(
        "upgradeAccount",
        MellonVersion.V_11,
        ResponseType.Boolean,
        listener,
        UpgradeAccountV11PayloadFields(sessionId, password, platform, deviceId, email, betaCode)
    )!!

    /**
     * The V_13 call sends no platform or deviceId, unlike upgradeAccountBlocking, which uses V_11
     * and sends both.
     */
    suspend fun upgradeAccount(
        sessionId: String,
        password: String,
        email: String,
        betaCode: String
    ) = requestHandler.executeForResult(
        "upgradeAccount",
        MellonVersion.V_13,
        ResponseType.BooleanUnit,
        UpgradeAccountV13PayloadFields(sessionId, password, email, betaCode)
    )

    /**
     * @param sessionId The active users session id
     * @param accessToken The facebook access token
     * @param betaCode The betaCode entered by the users
     */
    suspend fun upgradeFacebook(
        sessionId: String,
        accessToken: String,
        betaCode: String = ""
    ) = requestHandler.executeForResult(
        "upgradeFacebook",
        MellonVersion.V_13,
        ResponseType.BooleanUnit,
        UpgradeFacebookPayloadFields(sessionId, accessToken, betaCode)
    )

    /**
     * @param sessionId The active users session id
     * @param accessToken The google access token
     * @param betaCode The betaCode entered by the users
     */
    suspend fun upgradeGoogle(
        sessionId: String,
        accessToken: String,
        betaCode: String = ""
    ) = requestHandler.executeForResult(
        "upgradeGoogle",
        MellonVersion.V_13,
        ResponseType.BooleanUnit,
        UpgradeGooglePayloadFields(sessionId, accessToken, betaCode)
    )

    /**
     * @param sessionId The active users session id
     * @param accessToken The oauth token
     * @param email The active users email
     * @param betaCode The betaCode entered by the users
     */
    suspend fun upgradeVkontakte(
        sessionId: String,
        accessToken: String,
        userId: String,
        email: String,
        betaCode: String = ""
    ) = requestHandler.executeForResult(
        "upgradeVkontakte",
        MellonVersion.V_13,
        ResponseType.BooleanUnit,
        UpgradeVkontaktePayloadFields(sessionId, accessToken, userId, email, betaCode)
    )

    /**
     * Accepts the terms of the given date
     *
     * @param sessionId The active users session id
     * @param termsDate The date of the most recent terms
     */
    suspend fun acceptTerms(
        sessionId: String,
        termsDate: Date
    ) = requestHandler.executeForResult(
        "acceptTc",
        MellonVersion.V_14,
        ResponseType.Boolean,
        AcceptTermsParams(sessionId, termsDate)
    )

    /**
     * Try to activate the account with the activation code.
     *
     * @param activationCode The activation code from the email
     */
    suspend fun activateAccount(
        activationCode: String
    ) = requestHandler.executeForResult(
        "activate",
        MellonVersion.V_10,
        ResponseType.BooleanUnit,
        ActivationCodeParam(activationCode)
    )

    /**
     * Change email for the account associated with the session
     *
     * @param sessionId The active users session id
     * @param email The new email
     * @param password The current password
     * @param gameWorldInstanceId The game world instance id
     * @param listener The error listener to be notified in case of an error
     */
    fun changeEmail(
        sessionId: String,
        email: String,
        password: String,
        gameWorldInstanceId: String,
        listener: MellonErrorListener
    ) = requestHandler.execute(
        "changeEmail",
        MellonVersion.V_10,
        ResponseType.Boolean,
        listener,
        ChangeEmailParams(sessionId, email, password, gameWorldInstanceId)
    )!!

    /**
     * Change the password of the account
     *
     * @param sessionId The active users session id
     * @param oldPassword The current password
     * @param newPassword The new password that will be set
     */
    suspend fun changePassword(
        sessionId: String,
        oldPassword: String,
        newPassword: String
    ) = requestHandler.executeForResult(
        "changePassword",
        MellonVersion.V_10,
        ResponseType.Boolean,
        ChangePasswordParams(sessionId, oldPassword, newPassword)
    )

    /**
     * Creates a new avatar in the selected gameworld
     *
     * @param gameWorldInstanceId Gameworld that the new avatar will be created in
     * @param data The data used to create the avatar
     * @param sessionId The active users session id
     * @param name The name of the avatar
     * @param invitation The invitation code entered by the user
     */
    suspend fun createAvatar(
        gameWorldInstanceId: String,
        data: V10.Avatar,
        sessionId: String,
        name: String,
        invitation: String
    ) = requestHandler.executeForResult(
        "createAvatar",
        MellonVersion.V_10,
        ResponseType.Boolean,
        CreateAvatarParams(gameWorldInstanceId, data, sessionId, name, invitation)
    )

    /**
     * Request an instant account
     */
    suspend fun createInstantAccount(betaCode: String) = requestHandler.executeForResult(
        "createInstantAccount",
        MellonVersion.V_10,
        ResponseType.String,
        BetaCodeParam(betaCode)
    )

    /**
     * Deletes account
     *
     * @param sessionId The active users session id
     */
    suspend fun deleteAccount(sessionId: String) = requestHandler.executeForResult(
        "deleteAccount",
        MellonVersion.V_13,
        ResponseType.NoFaultUnit,
        DeleteAccountParams(sessionId)
    )

    /**
     * Get latest account data
     */
    fun getAccountDataBlocking(
        sessionId: String,
        listener: MellonErrorListener
    ) = requestHandler.execute(
        "getAccountData",
        MellonVersion.V_10,
        ResponseType.Object(AccountParser(this)),
        listener,
        GetAccountDataParams(sessionId)
    )
            
    /**
     * Get latest account data
     */
    suspend fun getAccountData(sessionId: String) =
    requestHandler.executeForResult(
    "getAccountData",
    MellonVersion.V_10,
    ResponseType.Object(AccountParserAlt(this)),
    GetAccountDataParamsAlt(sessionId)
    )      

/**
 * The parser is built with this controller, and each element of the list response is handed to it.
 */
suspend fun getAvailableGameWorlds(sessionId: String) =
    requestHandler.executeForResult(
        "getAvailableGameWorlds",
        MellonVersion.V_12,
        ResponseType.List(GameWorldListParser(this)),
        AvailableGameWorldsV12Payload(sessionId)
    )

    /**
     * Unlike the game world lists, this parser is a shared value and does not take the controller.
     */
    suspend fun getAvailableSubscriptionChannels(
        sessionId: String,
        countryId: String,
        trackCode: String
    ) = requestHandler.executeForResult(
        "getAvailableSubscriptionChannels",
        MellonVersion.V_10,
        ResponseType.List(ChannelsResultMapper),
        AvailableSubscriptionChannelsV10Payload(sessionId, countryId, trackCode)
    )

    /**
     * A null orders list is sent as an empty JSON array. Otherwise the elements are wrapped with
     * JSONArray(Collection).
     */
    suspend fun getGameWorlds(
        sessionId: String,
        countryId: String,
        language: String,
        orders: List<*>?
    ) = requestHandler.executeForResult(
        "getGameWorlds",
        MellonVersion.V_12,
        ResponseType.List(GameWorldListParser(this)),
        GameWorldsV12Payload(sessionId, countryId, language, if (orders == null) JSONArray("[]") else JSONArray(orders))
    )

    /**
     * @param email The email to check
     */
    suspend fun isEmailValid(email: String) = requestHandler.executeForResult(
        "isEmailValid",
        MellonVersion.V_11,
        ResponseType.BooleanUnit,
        IsEmailValidV11Payload(email)
    )

    /**
     * @param email The email to check
     * @param listener Listener for network error
     */
    fun isEmailValidBlocking(email: String, listener: MellonErrorListener) =
        requestHandler.execute(
            "isEmailValid",
            MellonVersion.V_11,
            ResponseType.Boolean,
            listener,
            IsEmailValidV11V2Payload(email)
        )!!

    /**
     * Logs in to a game world as guest
     * @param avatarId The id of the avatar
     * @param sessionId The active users session id
     */
    suspend fun loginAsGuestToGameWorld(avatarId: String, sessionId: String) =
        requestHandler.executeForResult(
            "loginAsGuestToGameWorld",
            MellonVersion.V_13,
            ResponseType.String,
            AsGuestToGameWorldV13Payload(avatarId, sessionId)
        )

    /**
     * @param accessToken The facebook access token
     * @param platform "android"
     * @param deviceId The deviceId
     * @param betaCode The betaCode entered by the users
     */
    suspend fun loginFacebook(
        accessToken: String,
        platform: String,
        deviceId: String,
        betaCode: String = ""
    ) = requestHandler.executeForResult(
        "loginFacebook",
        MellonVersion.V_14,
        ResponseType.Object(FacebookLoginResponseParser(this)),
        FacebookLoginV14Payload(accessToken, platform, deviceId, betaCode)
    )

}
