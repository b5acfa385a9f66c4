/*
 * Keeps hero faces in a ModelSet where two faces count as the same entry when their player ids
 * match, by passing isSamePlayer; contains and remove only forward to the base class.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.util.ModelSet

class HeroFaceSet : ModelSet<HeroFace>(::isSamePlayer) {
    override fun contains(element: HeroFace): Boolean =
        super.contains(element)

    override fun remove(element: HeroFace): Boolean =
        super.remove(element)

    companion object {

        // Faces are treated as the same entry when they belong to the same player
        private fun isSamePlayer(first: HeroFace, second: HeroFace): Boolean =
            first.playerId == second.playerId
    }
}
