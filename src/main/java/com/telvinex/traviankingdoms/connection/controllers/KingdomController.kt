/*
 * Builds typed request objects for kingdom actions such as invitations, roles, relocation,
 * treasury slots, unions, news and descriptions. Each method copies its arguments into a fresh
 * JSONObject, using the parameter names as keys. It then hands the action name, those params (or
 * null) and the expected result type to the inherited createRequest. Nothing is sent or checked
 * here, and no state is shared between calls. Running each returned Request and reading its typed
 * result is left to the caller.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.responses.kingdom.CheckRelocationResponse
import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeCandidateResponse
import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeDismissalInformationResponse
import com.telvinex.traviankingdoms.model.responses.kingdom.GetFightStrengthRanksResponse
import com.telvinex.traviankingdoms.model.responses.kingdom.GetNewsResponse
import com.telvinex.traviankingdoms.model.responses.kingdom.GetPlayersForInvitationResponse
import com.telvinex.traviankingdoms.model.responses.kingdom.GetTop3NearbyKingsResponse
import com.telvinex.traviankingdoms.model.responses.kingdom.InviteResponse
import com.telvinex.traviankingdoms.model.responses.kingdom.OfferRelocationResponse
import com.telvinex.traviankingdoms.model.types.Null
import org.json.JSONObject

/**
 * Every method is open, so a subclass can replace any single request builder; the "kingdom" string
 * goes to the base constructor once, so each method passes only its action name.
 */
open class KingdomController : BaseController("kingdom") {
    open fun cancelKingdom(): Request<Unit> {
        // Actions without arguments pass null instead of an empty JSONObject, and Unit as the
        // result type because no response body is read into a model.
        return createRequest("cancelKingdom", null, Unit::class.java)
    }
    open fun invite(groupId: Int, groupType: Group.GroupType, playerName: String, customText: String): Request<InviteResponse> {
        val params = JSONObject()
        params.put("groupId", groupId)
        // The enum's type property is sent rather than the enum itself, so the wire value is
        // whatever that property holds; kick and leave repeat the same groupId/groupType pair.
        params.put("groupType", groupType.type)
        params.put("playerName", playerName)
        params.put("customText", customText)
        return createRequest("invite", params, InviteResponse::class.java)
    }
    open fun getTop3NearbyKings(villageId: Int): Request<List<GetTop3NearbyKingsResponse>> {
        val params = JSONObject()
        params.put("villageId", villageId)
        // An anonymous TypeReference subclass keeps the List element type at runtime, which
        // List::class.java would lose to erasure; without it the elements could not be decoded as
        // GetTop3NearbyKingsResponse.
        return createRequest("getTop3NearbyKings", params, object : TypeReference<List<GetTop3NearbyKingsResponse>>() { })
    }
    open fun cancelGovernorNoKingdomSystemRemake(governorPlayerId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("governorPlayerId", governorPlayerId)
        // This uses the same action name as cancelGovernor but puts the id under
        // "governorPlayerId" instead of "playerId", so the two methods differ only in that key.
        return createRequest("cancelGovernor", params, Unit::class.java)
    }
    open fun getFightStrengthRanks(): Request<GetFightStrengthRanksResponse> {
        return createRequest("getFightStrengthRanks", null, GetFightStrengthRanksResponse::class.java)
    }
    open fun cancelInvitationReservation(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        return createRequest("cancelInvitationReservation", params, Unit::class.java)
    }
    open fun offerRelocation(playerId: Int, cellId: Int): Request<OfferRelocationResponse> {
        val params = JSONObject()
        params.put("playerId", playerId)
        params.put("cellId", cellId)
        return createRequest("offerRelocation", params, OfferRelocationResponse::class.java)
    }
    open fun getDukeDismissalInformation(dukePlayerId: Int): Request<GetDukeDismissalInformationResponse> {
        val params = JSONObject()
        params.put("dukePlayerId", dukePlayerId)
        return createRequest("getDukeDismissalInformation", params, GetDukeDismissalInformationResponse::class.java)
    }
    open fun cancelViceKing(): Request<Unit> {
        return createRequest("cancelViceKing", null, Unit::class.java)
    }
    open fun getNews(start: Int, count: Int): Request<GetNewsResponse> {
        val params = JSONObject()
        // start and count are forwarded unchecked; zero, negative or very large values reach the
        // server exactly as given.
        params.put("start", start)
        params.put("count", count)
        return createRequest("getNews", params, GetNewsResponse::class.java)
    }
    open fun acceptInvitation(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        return createRequest("acceptInvitation", params, Unit::class.java)
    }
    @JvmOverloads
    open fun getPlayersForInvitation(excludeAlreadyInvited: Boolean = false): Request<GetPlayersForInvitationResponse> {
        val params = JSONObject()
        params.put("excludeAlreadyInvited", excludeAlreadyInvited)
        return createRequest("getPlayersForInvitation", params, GetPlayersForInvitationResponse::class.java)
    }
    open fun cancelGovernor(playerId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("playerId", playerId)
        return createRequest("cancelGovernor", params, Unit::class.java)
    }
    open fun startCoronationCeremony(villageId: Int, tag: String): Request<Null> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("tag", tag)
        // The result is decoded into the Null model type, unlike the other no-result actions here,
        // which use Unit.
        return createRequest("startCoronationCeremony", params, Null::class.java)
    }
    open fun getDukeCandidate(kingdomId: Int): Request<GetDukeCandidateResponse> {
        val params = JSONObject()
        params.put("kingdomId", kingdomId)
        return createRequest("getDukeCandidate", params, GetDukeCandidateResponse::class.java)
    }
    open fun deleteTreasurySlotPermission(slotId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("slotId", slotId)
        return createRequest("deleteTreasurySlotPermission", params, Unit::class.java)
    }
    open fun changeTag(tag: String): Request<Unit> {
        val params = JSONObject()
        params.put("tag", tag)
        return createRequest("changeTag", params, Unit::class.java)
    }
    @JvmOverloads
    open fun offerPromotion(playerId: Int, kingdomRole: Int, customText: String = ""): Request<Unit> {
        val params = JSONObject()
        params.put("playerId", playerId)
        params.put("kingdomRole", kingdomRole)
        params.put("customText", customText)
        return createRequest("offerPromotion", params, Unit::class.java)
    }
    /**
     * Only the receiving player is sent, while deleteTreasurySlotPermission works by slotId, so
     * the two calls identify their target differently.
     */
    open fun assignTreasurySlot(playerId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("playerId", playerId)
        return createRequest("assignTreasurySlot", params, Unit::class.java)
    }
    open fun declineInvitation(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        return createRequest("declineInvitation", params, Unit::class.java)
    }
    open fun checkUnion(kingId: Int): Request<Boolean> {
        val params = JSONObject()
        params.put("kingId", kingId)
        // The response is decoded straight into a Boolean instead of a response model.
        return createRequest("checkUnion", params, Boolean::class.java)
    }
    open fun cancelDuke(playerId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("playerId", playerId)
        return createRequest("cancelDuke", params, Unit::class.java)
    }
    open fun offerUnion(kingId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("kingId", kingId)
        return createRequest("offerUnion", params, Unit::class.java)
    }
    open fun changeInternalDescription(internalDescription: String): Request<Unit> {
        val params = JSONObject()
        params.put("internalDescription", internalDescription)
        return createRequest("changeInternalDescription", params, Unit::class.java)
    }
    /**
     * Unlike leave, kick also names the player to remove from the group given by groupId and
     * groupType.
     */
    open fun kick(groupId: Int, groupType: Group.GroupType, playerId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("groupId", groupId)
        params.put("groupType", groupType.type)
        params.put("playerId", playerId)
        return createRequest("kick", params, Unit::class.java)
    }
    open fun leave(groupId: Int, groupType: Group.GroupType): Request<Unit> {
        val params = JSONObject()
        params.put("groupId", groupId)
        params.put("groupType", groupType.type)
        return createRequest("leave", params, Unit::class.java)
    }
    /**
     * This takes the same playerId and cellId keys as offerRelocation, so identical arguments can
     * be checked first and then offered.
     */
    open fun checkRelocation(playerId: Int, cellId: Int): Request<CheckRelocationResponse> {
        val params = JSONObject()
        params.put("playerId", playerId)
        params.put("cellId", cellId)
        return createRequest("checkRelocation", params, CheckRelocationResponse::class.java)
    }
    open fun cancelDukeNoKingdomSystemRemake(dukePlayerId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("dukePlayerId", dukePlayerId)
        // This mirrors cancelDuke with the same action name but sends the id under "dukePlayerId"
        // instead of "playerId".
        return createRequest("cancelDuke", params, Unit::class.java)
    }
    @JvmOverloads
    open fun changeDescription(publicDescription: String = ""): Request<Unit> {
        val params = JSONObject()
        params.put("publicDescription", publicDescription)
        return createRequest("changeDescription", params, Unit::class.java)
    }
}
