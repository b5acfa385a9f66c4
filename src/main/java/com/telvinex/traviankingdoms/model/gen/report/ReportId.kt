/*
 * Wraps a report identifier read from the JSON key "$id", for deserialization only.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class ReportId(@JsonProperty("\$id", access = JsonProperty.Access.WRITE_ONLY) val `$id`: String) : Serializable {

    override fun toString(): String {
        // The escaped dollar keeps "$id" as literal text instead of a string template.
        return "ReportId(\$id=${`$id`})"
    }
}
