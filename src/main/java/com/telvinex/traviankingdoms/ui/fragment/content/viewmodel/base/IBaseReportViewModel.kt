/*
 * Contract for a view model that shows one report. It publishes report state, players, share
 * events, hero faces, village events and errors as SharedFlows, and takes input through callbacks
 * for player, hero face, village and share code selection. onReportLoaded hands in the fetched
 * header and body, either of which may be null. ReportRequest identifies a report by id,
 * collection and security code.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader

import kotlin.jvm.JvmInline

import kotlinx.coroutines.flow.SharedFlow

interface IBaseReportViewModel {
    val observeReportState: SharedFlow<*>
    val observeReportPlayers: SharedFlow<List<Int?>?>

    fun onPlayerSelected(playerId: Int)

    fun onShareCodeEntered(shareCode: ShareCode)

    val observeShareEvents: SharedFlow<*>
    val observeHeroFaces: SharedFlow<Map<Int, HeroFace?>?>

    fun onHeroFaceSelected(
        playerId: Int,
        heroFace: HeroFace?,
    )

    /**
     * Emits the same Village type that onVillageSelected takes, pairing an id with its
     * coordinates.
     */
    val observeVillageEvents: SharedFlow<Village>
    val observeErrors: SharedFlow<*>

    fun onVillageSelected(villageId: Village)

    // ── Favorites ──────────────────────────────────────────────────
    fun onFavoritesChanged(favorites: List<*>)

    fun onReportLoaded(
        reportHeader: ReportHeader?,
        reportBody: ReportBody?,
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
