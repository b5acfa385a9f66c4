/*
 * Classifies a group invitation by its invitedAs role, its cellId and its time fields. Each check
 * is a separate predicate, and more than one can hold at once: a KING invitation with a cell
 * counts as both union and relocation.
 */
package com.telvinex.traviankingdoms.model.helper

import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom

object InvitationHelper {
    fun isUnionInvitation(invitation: GroupInvitation): Boolean = invitation.invitedAs == Kingdom.KingdomRole.KING.role || invitation.invitedAs == Kingdom.KingdomRole.VICEKING.role

    fun isRelocationInvitation(invitation: GroupInvitation): Boolean {
        val cellId = invitation.cellId
        // A cellId of 0 counts the same as null, so it is not a relocation.
        return cellId != null && cellId != 0
    }

    fun isRelocationReserved(invitation: GroupInvitation): Boolean {
        val cellId = invitation.cellId
        // A reserved invitation is always also a relocation invitation. Both timestamps must exist
        // and be positive, so a zero time fails the check.
        return cellId != null && cellId != 0 &&
                invitation.relocationTime != null && invitation.relocationTime!!.serverTimeUTC > 0 &&
                invitation.reservationTime != null && invitation.reservationTime!!.serverTimeUTC > 0
    }

    fun isGovernorInvitation(invitation: GroupInvitation): Boolean {
        // A governor invitation that carries a cell is not counted here; it counts only as a
        // relocation.
        return invitation.invitedAs == Kingdom.KingdomRole.GOVERNOR.role && (invitation.cellId == null || invitation.cellId == 0)
    }

    fun isDukeInvitation(invitation: GroupInvitation): Boolean {
        return invitation.invitedAs == Kingdom.KingdomRole.DUKE.role
    }

}
