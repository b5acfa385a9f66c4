/*
 * Contract for a view model that shows one report. It publishes report state, players, share
 * events, hero faces, village events and errors as SharedFlows, and takes input through callbacks
 * for player, hero face, village and share code selection. onMarkAsFavoriteButtonClicked hands in
 * the header and body of the report to mark. ReportRequest identifies a report by id, collection
 * and security code.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.ReportFavorites
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader

import kotlin.jvm.JvmInline

import kotlinx.coroutines.flow.SharedFlow

interface IBaseReportViewModel {
    fun observeReportState(): SharedFlow<ShareCode>
    fun observeReportPlayers(): SharedFlow<PlayerId>

    fun onPlayerNameClicked(playerId: PlayerId)

    fun onCopyReportLinkButtonClicked(shareCode: ShareCode)

    fun observeShareEvents(): SharedFlow<Village>
    fun observeHeroFaces(): SharedFlow<ReportRequest>

    fun onLoadedHeroFace(
        playerId: PlayerId,
        heroFace: HeroFace,
    )

    /**
     * observeShareEvents emits the same Village type that onVillageNameClicked takes, pairing an
     * id with its coordinates.
     */
    fun observeVillageEvents(): SharedFlow<PlayerId>
    fun observeErrors(): SharedFlow<ReportId>

    fun onVillageNameClicked(villageId: Village)

    // ── Favorites ──────────────────────────────────────────────────
    fun onFavoritesChanged(favorites: List<ReportFavorites>)

    fun onMarkAsFavoriteButtonClicked(
        reportHeader: ReportHeader,
        reportBody: ReportBody,
    )

    // ── Nested types ────────────────────────────────────────────────

    data class ReportRequest(
        val id: ReportId,
        val collection: CollectionType,
        val securityCode: String,
    )

    data class Village(
        val villageId: Int,
        val coordinates: Coordinates,
    )

    /**
     * An inline value class wraps the string without a separate object where possible, yet keeps
     * report ids and share codes from being swapped at a call site.
     */
    @JvmInline
    value class ReportId(
        val value: String,
    )

    @JvmInline
    value class ShareCode(
        val value: String,
    )
}
