/*
 * Gives card types a removeCard that closes this card through CardManager for the given activity.
 */
package com.telvinex.traviankingdoms.card.type.base

import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

abstract class RemovableCardType : BaseCardType() {

    /**
     * Removes this card.
     *
     * @param activity The TravianActivity.
     */
    fun removeCard(activity: AbstractTravianActivity) {
        CardManager.closeCardOfType(this, activity)
    }
}
