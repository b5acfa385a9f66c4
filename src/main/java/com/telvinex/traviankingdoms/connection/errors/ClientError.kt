/*
 * Turns a server error into a game event: the error's params are read once into nullable fields,
 * and handleError matches the error type, posts the matching event on the shared event bus with
 * this object attached, and reports whether the type was handled. Event subscribers read the
 * details back through the getters. dispatchError stores the response body first, so getJsonResult
 * already returns it when the event arrives.
 */
package com.telvinex.traviankingdoms.connection.errors

import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.TRLog
import org.json.JSONObject

/**
 * Received when the server responded with an error.
 */
class ClientError(error: GlobalError)
{
    private val errorType = error.errorMessage
    /**
     * Params that are not a JSON object become null, which leaves every field derived from them
     * null.
     */
    private val errorParams = error.errorParams?.let {
        if (it.isJSONObject) it.jsonObject else null
    }
    private val playerName = errorParams?.optString("playerName")
    /**
     * org.json optInt gives 0 for a missing key, so an absent "reason0" reads as 0, not null;
     * optLong does the same for suspensionTime.
     */
    private val reasonId = errorParams?.optInt("reason0")
    private val reasonsCount = errorParams?.optInt("reasonsCount")
    private val suspensionTime = errorParams?.optLong("suspensionTime")
    /**
     * A var because dispatchError may replace it; the secondary constructor starts it as an empty
     * JSONObject.
     */
    private var jsonResult = error.jsonResult

    /**
     * For the old request family (jni.ConnectionHandler); the body comes with dispatchError.
     */
    constructor(error: ResponseDirect.Error) : this(GlobalError(error.type, error.number, error.message, error.params, JSONObject()))

    /**
     * Keeps the whole body (read by the maintenance dialog) and hands on to handleError.
     */
    fun dispatchError(response: ConnectionResponse): Boolean {
        // A null body keeps the earlier value rather than clearing it.
        response.json?.let { jsonResult = it }
        return handleError()
    }

    fun handleError(): Boolean
    {
        if(errorType == null) return false

        // The match is exact and case-sensitive; any other string skips all branches and returns
        // false.
        when(errorType)
        {
            "playerLocked" ->
            {
                TRLog.e(ClientError::class.java, "PlayerLocked!")
                // Locked and suspended players raise the same event; reasonId and suspensionTime
                // are what set them apart.
                EventBusManager.eventBus.post(GameEvent(GameEvent.Types.PLAYER_BANNED, null, this))
                return true
            }

            "worldEnded" ->
            {
                TRLog.e(ClientError::class.java, "World ended!")
                EventBusManager.eventBus.post(GameEvent(GameEvent.Types.WORLD_ENDED, null, this))
                // The event is posted, yet false is returned, unlike the other handled types.
                return false
            }

            "playerSuspended" ->
            {
                TRLog.e(ClientError::class.java, "PlayerSuspended!")
                EventBusManager.eventBus.post(GameEvent(GameEvent.Types.PLAYER_BANNED, null, this))
                return true
            }

            "Authentication failed" ->
            {
                TRLog.e(ClientError::class.java, "Authentication failed!")
                EventBusManager.eventBus.post(GameEvent(GameEvent.Types.AUTHENTIFICATION_FAILED, null, this))
                return true
            }

            "Maintenance" ->
            {
                TRLog.e(ClientError::class.java, "Server Maintenance!")
                EventBusManager.eventBus.post(GameEvent(GameEvent.Types.SERVER_MAINTENANCE, null, this))
                return true
            }
        }
        return false
    }

    /**
     * True when the error announces server maintenance.
     */
    val isMaintenance: Boolean
        get() = errorType == "Maintenance"

    fun getReasonId() = reasonId

    fun getPlayerName() = playerName

    fun getSuspensionTime() = suspensionTime

    fun getJsonResult(): JSONObject = jsonResult
}
