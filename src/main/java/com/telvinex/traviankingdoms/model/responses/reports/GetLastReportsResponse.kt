/*
 * Holds a list of report headers read from the "reports" JSON field, with an optional
 * "totalNumberOfReports" count.
 */
package com.telvinex.traviankingdoms.model.responses.reports

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import java.io.Serializable

data class GetLastReportsResponse @JvmOverloads constructor(@field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reports")
                              @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reports") val reports: List<ReportHeader>,
                              @field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "totalNumberOfReports")
                              @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "totalNumberOfReports") val totalNumberOfReports : Int? = null) : Serializable
