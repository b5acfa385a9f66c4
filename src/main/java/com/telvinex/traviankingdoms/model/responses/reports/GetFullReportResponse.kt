/*
 * Holds a full report read from JSON: a ReportHeader under "header" and a ReportBody under "body",
 * both bound through the constructor.
 */
package com.telvinex.traviankingdoms.model.responses.reports

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import java.io.Serializable

/**
 * WRITE_ONLY access lets Jackson fill these fields when reading JSON but leaves them out when the
 * object is written back to JSON.
 */
data class GetFullReportResponse(@field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "header")
                                 @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "header") val header: ReportHeader,
                                 @field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "body")
                                 @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "body") val body: ReportBody) : Serializable
