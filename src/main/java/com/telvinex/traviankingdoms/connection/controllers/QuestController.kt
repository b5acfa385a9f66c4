/*
 * Builds typed requests for the "quest" controller: reward checks and collection, daily quest
 * resets, the puzzle and quest dialogs. Each method fills a JSONObject with its arguments under
 * fixed keys, or passes null when there are none. It then hands that object, the action name and
 * the result class to createRequest from BaseController. Lists and DynamicVariable values are
 * first written to JSON text with the shared Jackson mapper and parsed back into org.json types,
 * so they nest as arrays or objects. No state is kept between calls.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.responses.quest.CollectRewardResponse
import com.telvinex.traviankingdoms.model.responses.quest.DialogActionResponse
import com.telvinex.traviankingdoms.model.responses.quest.GetPuzzleResponse
import com.telvinex.traviankingdoms.model.types.StringOrNull
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import org.json.JSONObject

/**
 * Class QuestController
 *
 * All functions of the QuestController
 */
open class QuestController : BaseController {

    /**
     * Initialize the controller instance
     */
    constructor() : super("quest") {
    }

    /**
     * Request: checkRewardCollectible
     *
     * @param questId   ID of the quest
     * @param villageId ID of the village
     * @return Request of type Boolean
     */
    open fun checkRewardCollectible(questId: Int, villageId: Int): Request<Boolean> {
        val jParams: JSONObject = JSONObject()
        // checkRewardCollectible and collectReward send the same questId and villageId pair, so a
        // check can be followed by a collect with the same values.
        jParams.put("questId", questId)
        jParams.put("villageId", villageId)
        return createRequest("checkRewardCollectible", jParams, Boolean::class.java)
    }

    /**
     * Request: collectReward
     *
     * @param questId   ID of the quest
     * @param villageId ID of the village
     * @return Request of type CollectRewardResponse
     */
    open fun collectReward(questId: Int, villageId: Int): Request<CollectRewardResponse> {
        val jParams: JSONObject = JSONObject()
        jParams.put("questId", questId)
        jParams.put("villageId", villageId)
        return createRequest("collectReward", jParams, CollectRewardResponse::class.java)
    }

    /**
     * Request: getPuzzle
     *
     * @return Request of type GetPuzzleResponse
     */
    open fun getPuzzle(): Request<GetPuzzleResponse> {
        // This request takes no arguments, so null is passed instead of a parameter object.
        return createRequest("getPuzzle", null, GetPuzzleResponse::class.java)
    }

    /**
     * Request: resetDailyQuest
     *
     * @param questId ID of the quest
     * @return Request of type Unit
     */
    open fun resetDailyQuest(questId: Int): Request<Unit> {
        val jParams: JSONObject = JSONObject()
        jParams.put("questId", questId)
        return createRequest("resetDailyQuest", jParams, Unit::class.java)
    }

    /**
     * Request: solvePuzzle
     *
     * @param moves List of the moves to solve the puzzle
     * @return Request of type StringOrNull
     */
    @Throws(JsonProcessingException::class)
    open fun solvePuzzle(moves: List<Int>): Request<StringOrNull> {
        val jParams: JSONObject = JSONObject()
        // The anonymous TypeReference keeps the List<Int> element type, which erasure would drop
        // from a plain class. For example, moves [3, 1, 2] become the text "[3,1,2]" and then a
        // JSONArray, so the move order is kept. Serialization can throw JsonProcessingException,
        // which the @Throws annotation exposes to Java callers.
        jParams.put("moves", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<List<Int>>() {

        }).writeValueAsString(moves)))
        return createRequest("solvePuzzle", jParams, StringOrNull::class.java)
    }

    /**
     * Request: dialogAction
     *
     * @param questId ID of the quest
     * @param command Command
     * @param input   Input parameters
     * @param addData Additional data
     * @return Request of type DialogActionResponse
     */
    @JvmOverloads
    open fun dialogAction(questId: Int, command: String, input: DynamicVariable? = null, addData: DynamicVariable? = null): Request<DialogActionResponse> {
        val jParams: JSONObject = JSONObject()
        jParams.put("questId", questId)
        jParams.put("command", command)
        // input and addData are each put even when left at their null defaults, so both keys are
        // always present. @JvmOverloads gives Java callers versions without the trailing optional
        // arguments.
        jParams.put("input", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(DynamicVariable::class.java).writeValueAsString(input)))
        jParams.put("addData", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(DynamicVariable::class.java).writeValueAsString(addData)))
        return createRequest("dialogAction", jParams, DialogActionResponse::class.java)
    }
}
