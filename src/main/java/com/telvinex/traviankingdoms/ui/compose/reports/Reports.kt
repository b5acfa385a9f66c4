/*
 * Shows a list of reports that can be filtered and scrolled, where each report is a card that
 * opens to show its body, plus a view of one report that is always open. Reports draws the filter
 * row and then a LazyColumn of ReportLine cards. Whether a card is open comes from the caller's
 * expandedReports list, and header taps go back out through onReportToggled, so the caller owns
 * that state. While showLoadingIndicator is true, InfiniteListHandler watches the shared scroll
 * state and calls onLastReportShown when the list nears its end. ReportLine builds its subject
 * with buildReportSubject and shows a progress indicator until a body is present.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.extensions.id
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.extensions.notificationIcon
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.LoadingIndeterminateProgress
import com.telvinex.traviankingdoms.ui.compose.composables.OneLineText
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.flow.filter

@Composable
fun Reports(
    filters: List<ReportFilterType>,
    activeFilters: List<ReportFilterType>,
    reports: List<Report>,
    playerId: Int,
    playerNames: Map<Int, NameService.Name.Player>,
    villageNames: Map<Int, NameService.Name.Village>,
    heroFaces: Map<Int, HeroFace>,
    expandedReports: List<String>,
    isLoading: Boolean,
    showLoadingIndicator: Boolean,
    onReportToggled: (ReportHeader) -> Unit,
    onLastReportShown: () -> Unit,
    onMarkAsFavoriteButtonClicked: (ReportHeader, ReportBody) -> Unit,
    onCopyReportLinkButtonClicked: (String) -> Unit,
    onReportFilterToggled: (ReportFilterType) -> Unit,
    onVillageNameClicked: (IBaseReportViewModel.Village) -> Unit,
    onPlayerNameClicked: (PlayerId) -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // The list state is created once here and passed to both the LazyColumn and
    // InfiniteListHandler, so the load-more check reads the same scroll position the user sees.
    val lazyListState = rememberLazyListState()
    Column(
        modifier = modifier,
    ) {
        Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
        ReportFilters(
            filters = filters,
            activeFilters = activeFilters,
            onFilterTypeToggled = onReportFilterToggled,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
        // weight(1f) gives the list all the height left after the filter row and the two spacers.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = lazyListState,
        ) {
            items(reports) { report ->
                val reportHeader = report.reportHeader
                val reportBody = report.reportBody
                // Expansion is rebuilt on every recomposition from expandedReports, so a card only
                // opens or closes when the caller adds or removes its header id after
                // onReportToggled.
                val expansionState =
                    ReportExpansionState.Default(expandedReports.contains(report.reportHeader.id))
                // The favorite callback asserts that reportBody is non-null. ReportLine only
                // renders ReportItemBody, which receives this callback, in the branch where the
                // body is not null.
                ReportLine(
                    reportHeader,
                    reportBody,
                    report.isFavorite,
                    playerId,
                    playerNames,
                    villageNames,
                    heroFaces,
                    expansionState,
                    onMarkAsFavoriteButtonClicked = {
                        onMarkAsFavoriteButtonClicked(
                            report.reportHeader, report.reportBody!!
                        )
                    },
                    onCopyReportLinkButtonClicked = { onCopyReportLinkButtonClicked(it) },
                    onVillageNameClicked = onVillageNameClicked,
                    onPlayerNameClicked = onPlayerNameClicked,
                    onHeaderClicked = { onReportToggled(report.reportHeader) },
                    loca = loca,
                )
                Spacer(Modifier.height(LayoutValues.smallSpacing))
            }
            // The progress row is added as one extra list item after all reports, so it is counted
            // in layoutInfo.totalItemsCount when isLoadMoreNeeded runs.
            if (isLoading) {
                item {
                    LoadingIndeterminateProgress(
                        listOf(
                            stringResource(R.string.GLOBAL_Loading_Text),
                            stringResource(R.string.GLOBAL_Loading_Reports_Text),
                            stringResource(R.string.GLOBAL_Loading_Reports_Text2),
                        ),
                        Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
    // InfiniteListHandler is composed only while this flag is true. When the flag turns false, its
    // LaunchedEffect leaves the composition and its collection is cancelled, so no more load
    // requests are sent.
    if (showLoadingIndicator) {
        InfiniteListHandler(listState = lazyListState) {
            onLastReportShown()
        }
    }

}

// Calls onLoadMore whenever the last visible item comes within buffer items of the list end.
@Composable
fun InfiniteListHandler(
    listState: LazyListState,
    buffer: Int = 2,
    onLoadMore: () -> Unit,
) {
    // derivedStateOf re-reads layoutInfo as the list scrolls, but it only notifies readers when
    // the boolean result actually changes. remember has no keys, so the first listState and buffer
    // are kept.
    val loadMore = remember {
        derivedStateOf {
            listState.isLoadMoreNeeded(buffer)
        }
    }

    // snapshotFlow drops repeated equal values. Together with the filter, onLoadMore therefore
    // runs once for each change from false to true, not on every scroll frame. The key is the
    // remembered state object, so the effect is launched only once.
    LaunchedEffect(loadMore) {
        snapshotFlow { loadMore.value }
            .filter { it == true }
            .collect {
                onLoadMore()
            }
    }
}

/**
 * The visible index is zero-based, so adding 1 turns it into a count of items shown so far. With
 * 10 items and buffer 2, a last visible index of 7 gives 8 > 8, which is false, and an index of 8
 * gives 9 > 8, which is true. An empty list gives 1 > -2, which is true, so loading is requested
 * at once.
 */
private fun LazyListState.isLoadMoreNeeded(buffer: Int): Boolean {
    val totalItemsNumber = layoutInfo.totalItemsCount
    val lastVisibleIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
    return lastVisibleIndex > (totalItemsNumber - buffer)
}

private fun buildReportSubject(
    reportHeader: ReportHeader,
    loca: Loca.LocaInstance,
): String {
    // The localization key is made from the display type's type value. The placeholders are passed
    // to getString as alternating name and value arguments.
    val key = "Report_Subject_${reportHeader.displayType.type}"
    // Any display type not listed below falls back to the invalid string resource, taken from the
    // static Loca rather than from the passed instance.
    return when (reportHeader.displayType) {
        DisplayType.SUPPORT,
        DisplayType.TRADE,
        DisplayType.FIGHT,
        DisplayType.SPY,
        DisplayType.PEACE,
        DisplayType.TROOP_RELEASE,
        DisplayType.FARMLIST_RAID_COMPLETE,
        DisplayType.FARMLIST_RAID,
        -> loca.getString(
            key,
            "srcVillName",
            reportHeader.sourceName,
            "dstVillName",
            reportHeader.destName,
        )

        // Subjects for adventure and animal-capture reports take no placeholders.
        DisplayType.ADVENTURE,
        DisplayType.ANIMALS_CAPTURE,
        -> loca.getString(key)

        // These subjects name only the destination village.
        DisplayType.SUPPORT_ATTACKED,
        DisplayType.ROBBER_CAMP,
        -> loca.getString(key, "dstVillName", reportHeader.destName)

        // Relocation subjects show the destination as map coordinates converted from destId. A
        // null destId is converted as 0.
        DisplayType.RELOCATION -> loca.getString(
            key,
            "dstVillId",
            id2Coord(reportHeader.destId ?: 0),
        )

        // Vacation subjects use the destination player's name instead of a village.
        DisplayType.VACATION -> loca.getString(
            key,
            "dstPlayerName",
            reportHeader.destPlayerName,
        )

        else -> Loca.getString(R.string.invalid)
    }
}

@Composable
fun ReportLine(
    reportHeader: ReportHeader,
    reportBody: ReportBody?,
    favorite: Boolean,
    playerId: Int,
    playerNames: Map<Int, NameService.Name.Player>,
    villageNames: Map<Int, NameService.Name.Village>,
    heroFaces: Map<Int, HeroFace>,
    expansionState: ReportExpansionState,
    onMarkAsFavoriteButtonClicked: () -> Unit,
    onCopyReportLinkButtonClicked: (String) -> Unit,
    onVillageNameClicked: (IBaseReportViewModel.Village) -> Unit,
    onPlayerNameClicked: (PlayerId) -> Unit,
    onHeaderClicked: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // The header icon comes from the report's numeric notification type, mapped through
    // NotificationType.
    val reportIcon =
        NotificationType.fromValue(reportHeader.notificationType).notificationIcon
    val reportSubject = buildReportSubject(reportHeader, loca)
    val expanded = expansionState.isExpanded
    // The transition state is remembered per header id. It starts at the current expansion value
    // with the target set to the opposite value, and it is rebuilt whenever the line shows a
    // different report.
    val transitionState =
        remember(reportHeader.id) {
            MutableTransitionState(expanded).apply {
                targetState = !expanded
            }
        }
    val transition = updateTransition(transitionState, label = "")
    val arrowRotationDegree by
    transition.animateFloat(
        transitionSpec = { tween(200) },
        label = "",
    ) {
        // The arrow angle is read from expanded: 180 degrees when the card is open and 0 when it
        // is closed. The 200 ms tween matches the body's enter and exit animations.
        if (expanded) 180f else 0f
    }
    // Enter and exit specs are remembered without keys, so the same animation objects are reused
    // across recompositions instead of being built again each time.
    val arrowEnter =
        remember {
            expandVertically(tween(200), expandFrom = Alignment.Top) +
                    fadeIn(tween(200), initialAlpha = 0.3f)
        }
    val arrowExit =
        remember {
            shrinkVertically(tween(200), shrinkTowards = Alignment.Top) +
                    fadeOut(tween(200))
        }

    // The footer fills the receive-date template's "date" placeholder with the header's time
    // value.
    val footer = loca.getString(
        R.string.external_Messages_reportMailbox_receiveDate,
        "date",
        reportHeader.time,
    )
    contentBoxWithHeaderText(
        modifier = modifier.fillMaxWidth(),
        shouldShowHeader = false,
    ) {
        Column(modifier = Modifier) {
            // The whole header row is the tap target for opening or closing the card.
            Row(
                modifier = Modifier.clickable { onHeaderClicked() }
            ) {
                StableImage(
                    resId = reportIcon,
                    modifier = Modifier
                        .padding(LayoutValues.tinySpacing)
                        .align(Alignment.CenterVertically),
                )
                OneLineText(
                    text = reportSubject,
                    textStyle =
                        TextStyle(fontWeight = FontWeight.Bold),
                    modifier = Modifier
                        .padding(LayoutValues.tinySpacing)
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                )
                // Only a Default expansion state shows the rotating arrow. For any other state,
                // alpha 0 hides the arrow but keeps its space, so the subject text keeps the same
                // width.
                StableImage(
                    resId = R.drawable.btn_cell_arrow,
                    modifier =
                        Modifier.then(
                            if (expansionState is ReportExpansionState.Default) {
                                Modifier
                                    .padding(LayoutValues.tinySpacing)
                                    .align(Alignment.CenterVertically)
                                    .rotate(arrowRotationDegree)
                            } else {
                                Modifier.alpha(0f)
                            }
                        ),
                )
            }
            AnimatedVisibility(
                visible = expanded,
                enter = arrowEnter,
                exit = arrowExit,
            ) {
                // AnimatedVisibility keeps its content composed while the exit animation plays.
                // Checking expanded here removes the body as soon as collapsing starts, so only an
                // empty area shrinks.
                if (expanded) {
                    // A null body gets the same three loading texts as the list footer until a
                    // body arrives.
                    when (reportBody) {
                        null ->
                            Box(Modifier.fillMaxWidth()) {
                                LoadingIndeterminateProgress(
                                    listOf(
                                        stringResource(R.string.GLOBAL_Loading_Text),
                                        stringResource(R.string.GLOBAL_Loading_Reports_Text),
                                        stringResource(R.string.GLOBAL_Loading_Reports_Text2),
                                    ),
                                    Modifier.fillMaxWidth(),
                                )
                            }

                        else ->
                            ReportItemBody(
                                reportHeader,
                                reportBody,
                                favorite,
                                playerId,
                                playerNames,
                                villageNames,
                                heroFaces,
                                loca,
                                onMarkAsFavoriteButtonClicked,
                                onCopyReportLinkButtonClicked,
                                onPlayerNameClicked,
                                onVillageNameClicked,
                                Modifier.fillMaxWidth(),
                            )
                    }
                }
            }
            // The footer line shows the receive date below the report.
            Text(text = footer)
        }
    }
}

/**
 * Shows one report through ReportLine with a permanently expanded state. Because of that state the
 * arrow is hidden, and the header click is a no-op, so the card cannot be closed. The favorite
 * callback asserts a non-null body, the same way the list does.
 */
@Composable
fun SingleReport(
    report: Report,
    playerId: Int,
    playerNames: Map<Int, NameService.Name.Player>,
    villageNames: Map<Int, NameService.Name.Village>,
    heroFaces: Map<Int, HeroFace>,
    onMarkAsFavoriteButtonClicked: (ReportHeader, ReportBody) -> Unit,
    onCopyReportLinkButtonClicked: (String) -> Unit,
    onVillageNameClicked: (IBaseReportViewModel.Village) -> Unit,
    onPlayerNameClicked: (PlayerId) -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    val reportHeader = report.reportHeader
    val reportBody = report.reportBody
    // After the named expansionState argument, the following positional lambdas still match
    // ReportLine's declared order: favorite, copy link, village name, then player name.
    ReportLine(
        reportHeader,
        reportBody,
        report.isFavorite,
        playerId,
        playerNames,
        villageNames,
        heroFaces,
        expansionState = ReportExpansionState.ExpandedPermanently,
        { onMarkAsFavoriteButtonClicked(report.reportHeader, report.reportBody!!) },
        { onCopyReportLinkButtonClicked(it) },
        onVillageNameClicked,
        onPlayerNameClicked,
        onHeaderClicked = {},
        loca = loca,
        modifier,
    )
}
