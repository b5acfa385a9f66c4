/*
 * Building card type adding a close method with an empty body.
 */
package com.telvinex.traviankingdoms.card.type.base

import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class BaseBuildingCardType : BaseCardType() {

    fun close(activity: AbstractTravianActivity) {
    }
}
