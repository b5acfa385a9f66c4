/*
 * Shows a precomputed single content description for a map cell. The public constructors build
 * that description either from map details, coordinates and an optional village, or from a bundle
 * holding the keys the helper functions write.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class MapCellDetailCardType private constructor(private val description: SingleContentFragmentDescription) : BaseCardType() {

    constructor(mapDetails: MapDetails, coordinates: Coordinates, village: Village? = null) : this(createDescription(mapDetails, coordinates, village))

    /**
     * The bundle constructor throws RuntimeException when the details or coordinates are missing
     * from the bundle.
     */
    constructor(arguments: Bundle) : this(fromBundleArguments(arguments))

    fun show(activity: AbstractTravianActivity) {
        CardManager.showContentCard(description, this, activity)
    }
}
