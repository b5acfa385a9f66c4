/*
 * Wraps the result of marking a report as a favorite, holding either Unit or a ReportHeader in one
 * untyped value. Callers test an is-property before reading the matching as-property. Jackson
 * builds it through the nested Deserializer, which only ever produces the ReportHeader form. The
 * Unit form comes only from the Unit constructor.
 */
package com.telvinex.traviankingdoms.model.responses.reports

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = MarkAsFavoriteResponse.Deserializer::class)
class MarkAsFavoriteResponse(private val value: Any) : Serializable, CanBeUnit {

    constructor(value: Unit) : this(value as Any)

    constructor(value: ReportHeader) : this(value as Any)

    val isUnit: Boolean
        get() = value is Unit

    /**
     * Casts without checking, so it throws ClassCastException when value holds a ReportHeader;
     * asReportHeader fails the same way on Unit.
     */
    val asUnit: Unit
        get() = value as Unit

    val isReportHeader: Boolean
        get() = value is ReportHeader

    val asReportHeader: ReportHeader
        get() = value as ReportHeader

    class Deserializer : JsonDeserializer<MarkAsFavoriteResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): MarkAsFavoriteResponse {
            // Reads the whole current JSON value into a tree and consumes it from the parser, so
            // its shape can be checked before it is mapped.
            val childObject = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            // Only a JSON object is accepted; an array such as [] or a string, number or boolean
            // ends in an IOException that quotes the value.
            if (!childObject.isObject) {
                throw IOException("Couldn't create MarkAsFavoriteResponse from $childObject")
            }

            // traverse() gives a fresh parser over the buffered tree, so the same mapper can bind
            // it as a ReportHeader.
            val header : ReportHeader = DatabaseUtils.getObjectMapper().readValue(childObject.traverse(), ReportHeader::class.java)
            return MarkAsFavoriteResponse(header)
        }
    }
}
