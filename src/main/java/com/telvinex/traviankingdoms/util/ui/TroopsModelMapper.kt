/*
 * Wraps troopsToModel as a function object whose nullable result is returned unchanged.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.Troops

object TroopsModelMapper : Function1<Troops, TroopsModel?> {
    override fun invoke(troops: Troops): TroopsModel? {
        return troopsToModel(troops)
    }
}
