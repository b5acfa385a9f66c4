/*
 * Converts a map report detail into a MapReport, throwing a NullPointerException when reportId is
 * null.
 */
package com.telvinex.traviankingdoms.ui.fragment.playground

import com.telvinex.traviankingdoms.map.util.MapReport
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds

fun MapByRegionIds.MapReportsDataDetail.toMapReport() : MapReport {
    return MapReport(
        reportId!!,
        collectionType
    )
}
