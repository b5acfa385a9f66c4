/*
 * Builds request objects for the "society" controller, which covers kingdom and group membership:
 * answering and rechecking invitations, creating, describing and closing a kingdom, and inviting,
 * kicking or leaving a group. Every method fills a fresh JSONObject with its arguments and returns
 * the Request from the inherited createRequest, typed with Unit or a response class. No state is
 * kept between calls. Actions that act on a group send both groupId and the Group.GroupType's type
 * value, so one call serves any group type.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.responses.society.GetSharedInformationsResponse
import com.telvinex.traviankingdoms.model.responses.society.InviteResponse
import org.json.JSONObject

open class SocietyController() : BaseController("society") {

    /**
     * Accepts an invitation to a kingdom
     * @param id
     */
    open fun acceptInvitation(id: Int): Request<Unit> {
        val params = JSONObject()
        // The invitation is keyed as "id" here and in declineInvitation, but as "inviteId" in
        // recheckConditions, so the key must match the action being built.
        params.put("id", id)
        return createRequest("acceptInvitation", params, Unit::class.java)
    }

    /**
     * Changes the description of the kingdom
     * @param groupId
     * @param description
     */
    @JvmOverloads
    open fun changeDescription(groupId: Int, description: String = ""): Request<Unit> {
        val params = JSONObject()
        params.put("groupId", groupId)
        // description is always put, so the key is present even when the default is used.
        params.put("description", description)
        return createRequest("changeDescription", params, Unit::class.java)
    }

    /**
     * Closes a kingdom
     * @param groupId
     */
    open fun close(groupId: Int): Request<Unit> {
        val params = JSONObject()
        // close names the kingdom by groupId alone and sends no groupType, unlike kick and leave.
        params.put("groupId", groupId)
        return createRequest("close", params, Unit::class.java)
    }

    /**
     * Creates a new kingdom
     * @param name
     * @param attitude
     * @param target
     * @param targetId
     * @param sharedInformations
     * @param joinCondition
     * @param conditionValue
     */
    @JvmOverloads
    open fun create(name: String, attitude: Int, target: Int, targetId: Int,
               sharedInformations: Int, joinCondition: Int = 0, conditionValue: Int = 0): Request<Unit> {

        val params = JSONObject()
        params.put("name", name)
        params.put("attitude", attitude)
        params.put("target", target)
        params.put("targetId", targetId)
        params.put("sharedInformations", sharedInformations)
        // joinCondition and conditionValue default to 0 and are always put, so the request carries
        // all seven keys whichever overload is used. For example, create("A", 1, 2, 3, 4) sends
        // joinCondition 0 and conditionValue 0.
        params.put("joinCondition", joinCondition)
        params.put("conditionValue", conditionValue)

        return createRequest("create", params, Unit::class.java)
    }

    /**
     * Declines an invitation to a kingdom
     * @param id
     */
    open fun declineInvitation(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        return createRequest("declineInvitation", params, Unit::class.java)
    }

    /**
     * Gets the shared informations for a kingdom from the village
     * @param villageId
     */
    open fun getSharedInformations(villageId: Int): Request<GetSharedInformationsResponse> {
        val params = JSONObject()
        // The lookup is keyed by villageId, not by a group id.
        params.put("villageId", villageId)
        return createRequest("getSharedInformations", params, GetSharedInformationsResponse::class.java)
    }

    /**
     * Invites a player to a group
     * @param groupId
     * @param groupType
     * @param playerName
     * @param customText
     */
    open fun invite(groupId: Int, groupType: Group.GroupType, playerName: String, customText: String): Request<InviteResponse> {
        val params = JSONObject()
        params.put("groupId", groupId)
        // The enum is reduced to its type field before being put, so the request holds the plain
        // value rather than the enum object.
        params.put("groupType", groupType.type)
        params.put("playerName", playerName)
        params.put("customText", customText)
        return createRequest("invite", params, InviteResponse::class.java)
    }

    /**
     * Kicks a member from a group
     * @param groupId
     * @param groupType
     * @param playerId
     */
    open fun kick(groupId: Int, groupType: Group.GroupType, playerId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("groupId", groupId)
        params.put("groupType", groupType.type)
        // The member is named by playerId here, whereas invite names the player by playerName.
        params.put("playerId", playerId)
        return createRequest("kick", params, Unit::class.java)
    }

    /**
     * Leaves a group
     * @param groupId
     * @param groupType
     */
    open fun leave(groupId: Int, groupType: Group.GroupType): Request<Unit> {
        val params = JSONObject()
        params.put("groupId", groupId)
        params.put("groupType", groupType.type)
        return createRequest("leave", params, Unit::class.java)
    }

    /**
     * Rechecks if an invite matches the conditions required to join a group
     * @param inviteId
     */
    open fun recheckConditions(inviteId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("inviteId", inviteId)
        return createRequest("recheckConditions", params, Unit::class.java)
    }
}
