/*
 * Hosts a Compose report screen inside a classic Android view hierarchy. Callers assign the
 * report, player id, lookup maps and click callbacks as properties. Each property is Compose
 * state, so any assignment recomposes Content. Content passes everything to singleReport once
 * report and player id are both set, and shows a spinner until then.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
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

class SingleReportView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
): AbstractComposeView(context, attrs, defStyle), ReportView {

    /**
     * While this stays null, Content shows the spinner instead of the report.
     */
    var report: Report? by mutableStateOf<Report?>(null)

    var playerId: PlayerId? by mutableStateOf<PlayerId?>(null)
    /**
     * The lookup maps start empty, so singleReport gets empty maps rather than null until the
     * caller fills them.
     */
    var playerNames: Map<Int, NameService.Name.Player> by mutableStateOf(mapOf())
    var villageNames: Map<Int, NameService.Name.Village> by mutableStateOf(mapOf())
    var heroFaces: Map<Int, HeroFace> by mutableStateOf(mapOf())

    /**
     * Callbacks default to no-op lambdas, so clicks do nothing until a handler is assigned.
     * Replacing one recomposes the view and passes the new lambda down.
     */
    override var onMarkAsFavoriteButtonClicked: (ReportHeader, ReportBody) -> Unit by mutableStateOf<(ReportHeader, ReportBody) -> Unit>({ _, _ -> })
    override var onCopyReportLinkButtonClicked: (String) -> Unit by mutableStateOf<(String) -> Unit>({ })
    override var onVillageNameClicked: (IBaseReportViewModel.Village) -> Unit by mutableStateOf<(IBaseReportViewModel.Village) -> Unit>({ })
    override var onPlayerNameClicked: (PlayerId) -> Unit by mutableStateOf<(PlayerId) -> Unit>({ })

    @Composable
    override fun Content() {
        // remember keeps one localisation instance across recompositions instead of creating a new
        // one on every redraw.
        val locaInstance = remember { Loca.createLocaInstance(context) }
        // The elvis covers both null cases. If report is set but playerId is null, the inner let
        // yields null, so the outer let does too and the spinner is shown.
        report?.let { report ->
            playerId?.let { playerId ->
                SingleReport(
                    report = report,
                    playerId = playerId.playerId,
                    playerNames = playerNames,
                    villageNames = villageNames,
                    heroFaces = heroFaces,
                    onMarkAsFavoriteButtonClicked = onMarkAsFavoriteButtonClicked,
                    onCopyReportLinkButtonClicked = onCopyReportLinkButtonClicked,
                    onVillageNameClicked = onVillageNameClicked,
                    onPlayerNameClicked = onPlayerNameClicked,
                    loca = locaInstance
                )
            }
        } ?: Box (modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
            // The child's Center alignment overrides the Box's TopStart default.
            TravianCircularProgressBar(
                modifier = Modifier
                    .size(LayoutValues.buttonHeight)
                    .align(Alignment.Center)
            )
        }
    }
}
