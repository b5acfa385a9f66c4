package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.VillageId

/**
 * Action that handles a village request.
 */
class VillageRequestAction(private val fragment: PlayerInfoContentFragment) {
    
    /**
     * Execute the action to request the village.
     * This hands the village to the fragment.
     */
    suspend operator fun invoke(villageId: VillageId) {
        // Inside with(fragment), requestVillage resolves against the fragment, so the call goes
        // through the fragment's own member.
        with(fragment) {
            requestVillage(villageId)
        }
    }
}
