/*
 * Builds placeholder report models and reads or changes report ids and roles. The create functions
 * nest: createReport falls back to the empty header and the empty body, and the empty targets use
 * empty resources. Ids are stored as ReportId wrappers, and both id properties unwrap the `$id`
 * field of that wrapper.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.enums.ReportRole
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.gen.report.ReportId
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate

/*
--------------------------------------------------------------------------------------
 EMPTY MODEL CREATION
--------------------------------------------------------------------------------------
 */
fun createEmptyReportHeader(): ReportHeader {
    // Both dates are TravianDate(0), and the id wraps an empty string. Because the id is present,
    // id on this header is a non-null value.
    return ReportHeader(displayType = DisplayType.SUPPORT, notificationType = NotificationType.REPORT_NONE.type,
            time = TravianDate(0), collection = CollectionType.PERSONAL, neededRights = 0, dontDelete = 0, bodyId = ReportId(""), _id = ReportId(
            ""))
}

fun createEmptyReportBody(): ReportBody {
    // Uses a zero time and player and sets no id.
    return ReportBody(time = TravianDate(0), playerId = 0, _id = null)
}

fun createEmptyReportTargets(): ReportBody.Targets {
    // Every troop map is empty and collected resources come from the empty resource factory, so
    // sums over this object come out as zero.
    return ReportBody.Targets(destVillageId = 0, sentTroops = emptyMap(), diedTroops = emptyMap(), capturedTroops = null, enemyTroops = emptyMap(),
            diedEnemyTroops = null, arrivalTime = TravianDate(0), lootedRes = Resources.createEmptyResources(), lootedResSum = 0, carryCapacity = 0, farmListEntryId = 0)
}

/**
 * JvmOverloads gives Java callers overloads that take zero, one or two arguments. Any argument
 * left out is filled by the matching empty factory.
 */
@JvmOverloads
fun createReport(header: ReportHeader = createEmptyReportHeader(), body: ReportBody = createEmptyReportBody()): GetFullReportResponse {
    return GetFullReportResponse(header, body)
}

/*
--------------------------------------------------------------------------------------
 Helper
--------------------------------------------------------------------------------------
 */

val ReportHeader.id: String?
    get() = _id?.`$id`

fun IntegerOrString?.isRole(role: ReportRole): Boolean {
    // A null receiver or a numeric value gives false. Otherwise the string must exactly equal
    // role.role.
    return this != null && isString && asString == role.role
}

fun ReportBody.withId(_id: String?): ReportBody {
    // A null argument clears the id. Since the result is a copy, the receiver keeps its old id.
    return copy(_id = if (_id != null) ReportId(_id) else null)
}

val ReportBody.id: String?
    get() = _id?.`$id`
