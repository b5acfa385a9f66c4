/*
 * Builds the requests for the server's "group" actions: inviting, accepting or declining
 * invitations, asking to join, kicking and leaving. Each method puts its arguments into a fresh JSONObject and
 * returns the Request from createRequest for the named action with the reply type. The methods
 * share no state and need no order. Group.GroupType is never sent as the enum itself, only as the
 * value of its getType().
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.responses.group.AcceptInvitationResponse
import com.telvinex.traviankingdoms.model.responses.group.InviteResponse
import org.json.JSONObject

class GroupController : BaseController("group") {

    /**
     * acceptInvitation and declineInvitation send the same "id" key, so one invitation id serves
     * either answer.
     */
    fun acceptInvitation(id: Int): Request<AcceptInvitationResponse> {
        val args = JSONObject()
        
        args.put("id", id)

        return createRequest("acceptInvitation", args, AcceptInvitationResponse::class.java)
    }

    fun declineInvitation(id: Int): Request<Unit> {
        val args = JSONObject()
        
        args.put("id", id)

        return createRequest("declineInvitation", args, Unit::class.java)
    }

    fun invite(groupId: Int, groupType: Group.GroupType, playerName: String, customText: String): Request<InviteResponse> {
        val args = JSONObject()
        
        args.put("groupId", groupId)
        // getType() gives the value org.json stores here, instead of the enum object.
        args.put("groupType", groupType.type)
        args.put("playerName", playerName)
        // customText is always put, so an empty string is sent as the key's value rather than
        // leaving it out.
        args.put("customText", customText)

        return createRequest("invite", args, InviteResponse::class.java)
    }

    fun joinGroup(groupId: Int): Request<Unit> {
        val args = JSONObject()

        args.put("groupId", groupId)

        return createRequest("join", args, Unit::class.java)
    }

    fun kick(groupId: Int, groupType: Group.GroupType, playerId: Int): Request<Unit> {
        val args = JSONObject()
        
        args.put("groupId", groupId)
        args.put("groupType", groupType.type)
        args.put("playerId", playerId)

        return createRequest("kick", args, Unit::class.java)
    }

    fun leave(groupId: Int, groupType: Group.GroupType): Request<Unit> {
        val args = JSONObject()
        
        args.put("groupId", groupId)
        args.put("groupType", groupType.type)

        return createRequest("leave", args, Unit::class.java)
    }
}
