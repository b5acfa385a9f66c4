/*
 * Builds the requests for the server's "farmList" actions. Each method puts its arguments into a
 * fresh JSONObject under fixed key names. It then passes them to createRequest with the action
 * name and the type the reply should be read into. List and map arguments go through the
 * ObjectMapper from DatabaseUtils to a JSON string, then into org.json form. The methods share no
 * state, so they can be called in any order.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.responses.farmlist.CheckTargetResponse
import com.telvinex.traviankingdoms.model.responses.farmlist.GetAttackInfoResponse
import com.telvinex.traviankingdoms.model.types.BooleanOrNull
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.json.JSONObject

class FarmListController : BaseController("farmList") {

    /**
     * addEntry and toggleEntry send the same villageId and listId keys and differ only in action
     * name and reply type.
     */
    fun addEntry(villageId: Int, listId: Int): Request<Boolean> {
        val args = JSONObject()
        
        args.put("villageId", villageId)
        args.put("listId", listId)

        return createRequest("addEntry", args, Boolean::class.java)
    }

    @Throws(JsonProcessingException::class)
    fun changeListOrder(listIds: List<Int>): Request<Unit> {
        val args = JSONObject()
        // The anonymous TypeReference subclass keeps List<Int> past erasure, so the writer is
        // built for that exact type; for example, listOf(3, 1, 2) becomes "[3,1,2]".
        val listIdsReflectionType = object : TypeReference<List<Int>>() {}
        val listIdsObjectWriter = DatabaseUtils.getObjectMapper().writerFor(listIdsReflectionType)
        val listIdsString = listIdsObjectWriter.writeValueAsString(listIds)
        // The JSON text is turned back into an org.json array because args is an org.json object.
        // The element order is kept, and it is the order this request sends; an empty list gives
        // an empty array.
        val listIdsJsonArray = DatabaseUtils.convertToJSONArray(listIdsString)

        args.put("listIds", listIdsJsonArray)

        return createRequest("changeListOrder", args, Unit::class.java)
    }

    fun checkTarget(villageId: Int): Request<CheckTargetResponse> {
        val args = JSONObject()
        
        args.put("villageId", villageId)

        return createRequest("checkTarget", args, CheckTargetResponse::class.java)
    }

    fun copyEntry(villageId: Int, newListId: Int, entryId: Int): Request<BooleanOrNull> {
        val args = JSONObject()
        
        args.put("villageId", villageId)
        args.put("newListId", newListId)
        args.put("entryId", entryId)

        return createRequest("copyEntry", args, BooleanOrNull::class.java)
    }

    fun createList(name: String): Request<Unit> {
        val args = JSONObject()
        
        args.put("name", name)

        return createRequest("createList", args, Unit::class.java)
    }

    fun deleteEntry(entryId: Int): Request<Unit> {
        val args = JSONObject()
        
        args.put("entryId", entryId)

        return createRequest("deleteEntry", args, Unit::class.java)
    }

    fun deleteList(listId: Int): Request<Boolean> {
        val args = JSONObject()
        
        args.put("listId", listId)

        return createRequest("deleteList", args, Boolean::class.java)
    }

    fun editList(name: String, listId: Int): Request<Unit> {
        val args = JSONObject()
        
        args.put("name", name)
        args.put("listId", listId)

        return createRequest("editList", args, Unit::class.java)
    }

    /**
     * Both collections are serialized separately before going into args; an empty entryIds or
     * units yields "[]" or "{}" rather than leaving the key out.
     */
    fun editTroops(entryIds: List<Int>, units: Map<Int, Int>): Request<Unit> {
        val args = JSONObject()
        val entryIdsReflectionType = object : TypeReference<List<Int>>() {}
        val entryIdsObjectWriter = DatabaseUtils.getObjectMapper().writerFor(entryIdsReflectionType)
        val entryIdsString = entryIdsObjectWriter.writeValueAsString(entryIds)
        val entryIdsJsonArray = DatabaseUtils.convertToJSONArray(entryIdsString)

        args.put("entryIds", entryIdsJsonArray)

        // JSON object keys are strings, so Jackson writes the Int keys as text: mapOf(1 to 5, 4 to
        // 0) becomes {"1":5,"4":0}.
        val unitsReflectionType = object : TypeReference<Map<Int, Int>>() {}
        val unitsObjectWriter = DatabaseUtils.getObjectMapper().writerFor(unitsReflectionType)
        val unitsString = unitsObjectWriter.writeValueAsString(units)
        val unitsJsonObject = DatabaseUtils.convertToJSONObject(unitsString)

        args.put("units", unitsJsonObject)

        return createRequest("editTroops", args, Unit::class.java)
    }

    fun getAttackInfo(currentVillageId: Int, farmlistIds: List<Int>): Request<Map<Int, GetAttackInfoResponse>> {
        val args = JSONObject()
        
        args.put("currentVillageId", currentVillageId)
        // Same List<Int> round trip as in changeListOrder, put under the farmlistIds key.
        val farmlistIdsReflectionType = object : TypeReference<List<Int>>() {}
        val farmlistIdsObjectWriter = DatabaseUtils.getObjectMapper().writerFor(farmlistIdsReflectionType)
        val farmlistIdsString = farmlistIdsObjectWriter.writeValueAsString(farmlistIds)
        val farmlistIdsJsonArray = DatabaseUtils.convertToJSONArray(farmlistIdsString)

        args.put("farmlistIds", farmlistIdsJsonArray)

        // A TypeReference is passed instead of a Class because the reply type is a generic Map
        // that a Class object cannot describe.
        return createRequest("getAttackInfo", args, object: TypeReference<Map<Int, GetAttackInfoResponse>>() {})
    }

    fun toggleEntry(villageId: Int, listId: Int): Request<BooleanOrNull> {
        val args = JSONObject()
        
        args.put("villageId", villageId)
        args.put("listId", listId)

        return createRequest("toggleEntry", args, BooleanOrNull::class.java)
    }
}
