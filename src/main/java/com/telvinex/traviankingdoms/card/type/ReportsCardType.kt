/*
 * Shows the reports card on an activity as four tabs, in this order: own, kingdom, society and
 * favorites. The two constructor values pick the tab that starts selected and, optionally, a
 * report to open. showInActivity builds the description first and then passes it to CardManager
 * together with this card type. The report id is written only into the bundle of the tab that
 * matches initialFragment.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.ReportsCommunitiesContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.ReportsFavoritesContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.ReportsKingdomContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.ReportsOwnContentFragment

/**
 * Both parameters default to null. With no initialFragment, no position is set, so the builder's
 * default selection applies.
 */
class ReportsCardType(private val initialFragment: Fragments? = null,
                      private val reportId: String? = null) : BaseCardType() {

    /**
     * Describes what report pool the user wants to be shown.
     */
    enum class Fragments {
        /** The user's own reports. */
        OWN,

        /** The user's kingdom reports. */
        KINGDOM,

        /** The user's society reports. */
        SOCIETY,

        /** The user's favorite reports. */
        FAVORITES
    }

    init {

        // A report id has to be tied to one tab, because it is only ever written into the matching
        // tab's bundle. For example, ReportsCardType(null, "x") throws, while
        // ReportsCardType(Fragments.KINGDOM, null) is valid and only selects the kingdom tab.
        if (reportId != null && initialFragment == null) {
            throw IllegalArgumentException("If a reportId is given, an initial fragment must also be defined!")
        }
    }

    /**
     * Shows the Reports Card on the given activity.
     */
    fun showInActivity(activity: AbstractTravianActivity) {
        val description = tabbedCardDescription {
            setHeaderTextId { R.string.app_reports }

            addFragments {
                addSingleFragment(ReportsOwnContentFragment::class.java) {
                    setTextId { R.string.reports_detail_header_own }
                    // The same block is repeated for each tab. The "defaultReportIdKey" entry is
                    // written only when reportId is non-null and this tab's enum value equals
                    // initialFragment. Every other tab gets no such key.
                    reportId?.let {
                        if (initialFragment == Fragments.OWN) {
                            configureBundle {
                                putString("defaultReportIdKey", reportId)
                            }
                        }
                    }
                }

                addSingleFragment(ReportsKingdomContentFragment::class.java) {
                    setTextId { R.string.reports_detail_header_kingdom }
                    reportId?.let {
                        if (initialFragment == Fragments.KINGDOM) {
                            configureBundle {
                                putString("defaultReportIdKey", reportId)
                            }
                        }
                    }
                }

                addSingleFragment(ReportsCommunitiesContentFragment::class.java) {
                    setTextId { R.string.reports_detail_header_coalition }
                    reportId?.let {
                        if (initialFragment == Fragments.SOCIETY) {
                            configureBundle {
                                putString("defaultReportIdKey", reportId)
                            }
                        }
                    }
                }

                addSingleFragment(ReportsFavoritesContentFragment::class.java) {
                    setTextId { R.string.reports_detail_header_favorites }
                    reportId?.let {
                        if (initialFragment == Fragments.FAVORITES) {
                            configureBundle {
                                putString("defaultReportIdKey", reportId)
                            }
                        }
                    }
                }
            }

            // The positions follow the order of the addSingleFragment calls above. For example,
            // SOCIETY maps to 2, which is the third tab, ReportsCommunitiesContentFragment. If the
            // tabs are reordered, this mapping must change with them.
            if (initialFragment != null) {
                setSelectedFragmentPosition {
                    when (initialFragment) {
                        Fragments.OWN -> 0
                        Fragments.KINGDOM -> 1
                        Fragments.SOCIETY -> 2
                        Fragments.FAVORITES -> 3
                    }
                }
            }

            setSkeleton { Skeleton.LIST }
        }

        // The card type itself is passed along with the description and the activity.
        CardManager.showTabbedCard(description, this, activity)
    }
}
