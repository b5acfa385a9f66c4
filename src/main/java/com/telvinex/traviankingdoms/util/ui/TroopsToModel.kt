/*
 * Function object wrapping troopsToModel, which returns null for troops that have no movement.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.Troops

object TroopsToModel : (Troops) -> TroopsModel? {
    override fun invoke(troops: Troops): TroopsModel? {
        return troopsToModel(troops)
    }
}
