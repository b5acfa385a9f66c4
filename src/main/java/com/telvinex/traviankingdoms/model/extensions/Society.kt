/*
 * Read-only helpers over a society: finding the founding member, English labels for target and
 * attitude values, and checks of its shared-rights bitmask.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.SocietyRights
import com.telvinex.traviankingdoms.model.gen.GroupMember
import com.telvinex.traviankingdoms.model.gen.Society

val Society.founder: GroupMember?
    get() = members?.firstOrNull { it.isFounder }

val Society.SocietyTarget.loca: String
    get() = when (this) {
        Society.SocietyTarget.VILLAGE -> "Village"
        Society.SocietyTarget.PLAYER -> "Player"
        Society.SocietyTarget.KINGDOM -> "Kingdom"
        Society.SocietyTarget.SOCIETY -> "Society"
    }

/**
 * The right's bits are masked out of sharedInformations, and all of them must be set. For example,
 * 5 and 4 gives 4, so the result is true, while null information gives false.
 */
fun Society.hasRight(right: SocietyRights) = sharedInformations?.toInt()?.and(right.right) == right.right

val Society.SocietyAttitude.loca: String
    get() = when (this) {
        Society.SocietyAttitude.WHITE -> "White"
        Society.SocietyAttitude.BLACK -> "Black"
    }
