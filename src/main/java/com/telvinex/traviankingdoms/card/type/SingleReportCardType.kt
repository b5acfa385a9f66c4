/*
 * Opens one report in a content card. The three constructor values become string extras in the
 * bundle of a SingleReportContentFragment description, which also gets a title text and a list
 * skeleton. openReport passes that description, this instance and the activity to the CardManager
 * singleton. Callers create it through the public constructor, which takes the id wrapped in
 * IBaseReportViewModel.ReportId.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.SingleReportContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel

class SingleReportCardType private constructor(
    private val reportId: String,
    private val collectionType: CollectionType,
    private val securityCode: String,
) : BaseCardType() {

    /**
     * The form the map callers use. The last argument is passed as null by every caller and the
     * card reads nothing from it.
     */
    constructor(
        reportId: IBaseReportViewModel.ReportId,
        collectionType: CollectionType,
        securityCode: String,
        unused: Nothing?,
    ) : this(reportId.value, collectionType, securityCode)

    companion object {
        /**
         * Fills the content description's builder. The bundle lambda reads the fields of the given
         * instance when the builder runs it.
         */
        private fun SingleContentFragmentDescription.Builder.contentFragment(type: SingleReportCardType) {
            setTextId { R.string.card_single_report }
            configureBundle { putArguments(type, this) }
            setSkeleton { Skeleton.LIST }
        }

        private fun putArguments(type: SingleReportCardType, bundle: Bundle) {
            // These literal keys are the only link between this bundle and whatever reads it. A
            // key renamed here must be renamed wherever it is read.
            bundle.putString("extra_report_header_id", type.reportId)
            // Stores the enum's type string rather than the enum, so the reader gets a plain
            // String.
            bundle.putString("extra_collection_header", type.collectionType.type)
            bundle.putString("extra_security_code", type.securityCode)
        }
    }

    /**
     * Opens a new card with the [SingleReportContentFragment]
     */
    fun openReport(activity: AbstractTravianActivity) {
        // The description is built when this call is made. The current reportId, collectionType
        // and securityCode are copied into the bundle at that point.
        CardManager.showContentCard(
            singleContentFragmentDescription(SingleReportContentFragment::class.java) { contentFragment(this@SingleReportCardType) },
            this,
            activity
        )
    }
}
