/*
 * Opens a single-fragment report search card. The filter object is turned into a JSON string once,
 * at construction. showSearchCard then puts that string, the optional map details and the cell id
 * into the fragment's arguments, and hands the description to CardManager.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.ReportsSearchContentFragment
import org.json.JSONException
import org.json.JSONObject

class ReportsSearchCardType(filter: JSONObject,
                            private val mapDetails: MapDetails?,
                            private val cellId: Int) : BaseCardType() {

    private val filterJson: String

    init {

        // Serializing here means a filter that cannot be turned into a string fails when the card
        // type is created, not when it is shown. Any JSONException is rethrown as
        // IllegalArgumentException with the original as its cause.
        try {
            this.filterJson = filter.toString()
        } catch (e: JSONException) {
            throw IllegalArgumentException("could't marshall filters", e)
        }

    }

    fun showSearchCard(activity: AbstractTravianActivity) {
        val description = singleContentFragmentDescription(ReportsSearchContentFragment::class.java) {
            setTextId { R.string.Reportsearch }
            configureBundle {
                putString("EXTRA_FILTER", filterJson)

                // When mapDetails is null, the "EXTRA_DETAILS" key is simply absent from the
                // bundle.
                mapDetails?.let {
                    putSerializable("EXTRA_DETAILS", mapDetails)
                }

                // The cell id is always written, even when there are no map details.
                putInt("EXTRA_CELLID", cellId)
            }
            setSkeleton { Skeleton.LIST }
        }

        CardManager.showContentCard(description, this, activity)
    }
}
