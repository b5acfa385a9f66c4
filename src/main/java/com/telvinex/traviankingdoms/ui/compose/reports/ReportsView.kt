/*
 * Places a Compose report list inside an ordinary Android view hierarchy. The host assigns lists,
 * maps, flags and callback lambdas to properties backed by mutableStateOf, and each assignment
 * makes Compose recompose Content. Content shows a centered progress bar until playerId is set.
 * After that it passes every property, plus one remembered localization instance, to reports.
 * Every callback starts as a private no-op, so the view can render before the host wires real
 * handlers.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

class ReportsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AbstractComposeView(context, attrs, defStyle),
    ReportView {
    /**
     * filters and activeFilters are separate lists and are passed to reports as given; neither is
     * derived from the other here.
     */
    var filters by mutableStateOf(listOf<ReportFilterType>())
    var activeFilters by mutableStateOf(listOf<ReportFilterType>())
    var reports by mutableStateOf(listOf<Report>())
    var playerId by mutableStateOf<PlayerId?>(null)
    /**
     * playerNames, villageNames and heroFaces are keyed by Int, while playerId is a PlayerId whose
     * value is unwrapped only when passed to reports.
     */
    var playerNames by mutableStateOf(mapOf<Int, NameService.Name.Player>())
    var villageNames by mutableStateOf(mapOf<Int, NameService.Name.Village>())
    var heroFaces by mutableStateOf(mapOf<Int, HeroFace>())
    var expandedReports by mutableStateOf(listOf<String>())
    /**
     * isLoadingReports starts false and willLoadMoreReports starts true. Until the host changes
     * them, reports is told that no load is running but more reports remain.
     */
    var isLoadingReports by mutableStateOf(false)
    var willLoadMoreReports by mutableStateOf(true)
    /**
     * The callbacks are state too, so replacing a lambda after the first composition triggers a
     * recomposition with the new handler instead of keeping the old captured one.
     */
    var onReportToggled: (ReportHeader) -> Unit by mutableStateOf({ ignoreReportToggled(it) })
    var onLastReportShown: () -> Unit by mutableStateOf({ ignoreLastReportShown() })
    override var onMarkAsFavoriteButtonClicked: (ReportHeader, ReportBody) -> Unit by mutableStateOf(
        { reportHeader, reportBody -> ignoreMarkAsFavoriteClicked(reportHeader, reportBody) }
    )
    override var onCopyReportLinkButtonClicked: (String) -> Unit by mutableStateOf({ ignoreCopyReportLinkClicked(it) })
    var onReportFilterToggled: (ReportFilterType) -> Unit by mutableStateOf({ ignoreReportFilterToggled(it) })
    override var onVillageNameClicked: (IBaseReportViewModel.Village) -> Unit by mutableStateOf({
        ignoreVillageNameClicked(
            it
        )
    })
    override var onPlayerNameClicked: (PlayerId) -> Unit by mutableStateOf({ ignorePlayerNameClicked(it) })

    @Composable
    override fun Content() {
        // remember keeps the Loca instance across recompositions, so later state changes reuse it
        // rather than creating a new one.
        val instance = remember { Loca.createLocaInstance(context) }
        // Copying playerId into a local lets Kotlin smart-cast it to non-null. A delegated var
        // cannot be smart-cast, because each read goes through the getter again.
        val pId = playerId
        if (pId != null) {
            Reports(
                filters,
                activeFilters,
                reports,
                pId.playerId,
                playerNames,
                villageNames,
                heroFaces,
                expandedReports,
                isLoadingReports,
                willLoadMoreReports,
                onReportToggled,
                onLastReportShown,
                onMarkAsFavoriteButtonClicked,
                onCopyReportLinkButtonClicked,
                onReportFilterToggled,
                onVillageNameClicked,
                onPlayerNameClicked,
                instance
            )
        } else {
            // While playerId is null, only a progress bar is shown, centered in a full-size box
            // and sized to the layout's button height.
            Box(modifier = Modifier.fillMaxSize()) {
                TravianCircularProgressBar(
                    modifier = Modifier
                        .size(LayoutValues.buttonHeight)
                        .align(Alignment.Center)
                )
            }
        }
    }

    /**
     * These no-op methods are the initial handlers. Events that arrive before the host assigns its
     * own lambdas are simply dropped.
     */
    private fun ignoreReportToggled(reportHeader: ReportHeader) {
        // no-op
    }

    private fun ignoreLastReportShown() {
        // no-op
    }

    private fun ignoreMarkAsFavoriteClicked(reportHeader: ReportHeader, reportBody: ReportBody) {
        // no-op
    }

    private fun ignoreCopyReportLinkClicked(reportId: String) {
        // no-op
    }

    private fun ignoreReportFilterToggled(filterType: ReportFilterType) {
        // no-op
    }

    private fun ignoreVillageNameClicked(village: IBaseReportViewModel.Village) {
        // no-op
    }

    private fun ignorePlayerNameClicked(playerId: PlayerId) {
        // no-op
    }
}
