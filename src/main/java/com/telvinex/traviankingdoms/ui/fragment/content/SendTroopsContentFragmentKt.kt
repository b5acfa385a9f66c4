/*
 * Decides whether a checked target is hostile to the current player, based on the target check
 * response and the player's own kingdom.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.extensions.OasisStatus
import com.telvinex.traviankingdoms.model.extensions.integerValue
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.KingdomTreaty
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse

internal fun isHostileTarget(response: CheckTargetResponse, kingdom: Kingdom?): Boolean {
    val playerId = PlayerHelper.getPlayer().playerId
    val kingdomId = PlayerHelper.getPlayer().kingdomId

    // Governor NPC villages, Natar villages and the player's own villages are never hostile, and
    // this check comes before any kingdom rule.
    if (response.isGovernorNPCVillage || response.villageTribe == TravianConstants.TribeId.NATARS.type || response.destPlayerId == playerId) {
        return false
    } else if (kingdomId == 0 || kingdom == null) {
        return true
    } else {
        // For an occupied oasis, the holder is friendly if it is in the own kingdom, or in the
        // first BND partner kingdom while the own kingdom is NORMAL.
        if (response.isOasis.integerValue == OasisStatus.OASIS_STATUS_OCUPIED.type) {
            if (response.villageKingdomId != null && response.villageKingdomId == kingdomId) {
                return false
            }
            if (response.villageKingdomId != null && response.villageKingdomId == kingdom.diplomacy.treaties
                    .firstOrNull { it.type == KingdomTreaty.TreatyType.BND }?.otherKingdomId && kingdom.kingdomType == Kingdom.KingdomType.NORMAL
            ) {
                return false
            }
        }
        if (response.destPlayerKingdomId != null && response.destPlayerKingdomId == kingdomId) {
            return false
        }
        // A target owned by the first BND partner is hostile only when the own kingdom is not
        // NORMAL and the target is not a world wonder village.
        if (response.destPlayerKingdomId != null && response.destPlayerKingdomId == kingdom.diplomacy.treaties
                .firstOrNull { it.type == KingdomTreaty.TreatyType.BND }?.otherKingdomId
        ) {
            return kingdom.kingdomType != Kingdom.KingdomType.NORMAL && !response.isWorldWonderVillage
        }
        return true
    }
}
