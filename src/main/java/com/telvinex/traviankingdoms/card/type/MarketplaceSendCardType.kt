/*
 * Shows the marketplace send page as a single content card, prefilled with either a village or a
 * set of coordinates.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSendContentFragment

/**
 * Each public constructor builds the Bundle once and puts exactly one key into it, EXTRA_VILLAGE
 * or EXTRA_COORDS, so the fragment receives one or the other and never both.
 */
class MarketplaceSendCardType private constructor(private val arguments: Bundle) : BaseCardType() {

    constructor(village: Village) : this(Bundle().apply { putSerializable("EXTRA_VILLAGE", village) })

    constructor(coordinate: Coordinates) : this(Bundle().apply { putSerializable("EXTRA_COORDS", coordinate) })

    fun showSendCard(activity: AbstractTravianActivity) {
        CardManager.showContentCard(singleContentFragmentDescription(MarketPlaceSendContentFragment::class.java) {
            setTextId { R.string.marketplace_send_route_label }
            // The lambda returns the same stored Bundle on every call rather than a fresh one.
            setBundle { arguments }
            setSkeleton { Skeleton.MARKETPLACE_SEND }
        }, this, activity)
    }
}
