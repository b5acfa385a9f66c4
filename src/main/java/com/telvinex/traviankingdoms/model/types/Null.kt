/*
 * Represents a null value through the CanBeNull contract, with isNull true whatever value it
 * holds; instances come only from the constructor, since the bound deserializer never returns one.
 */
package com.telvinex.traviankingdoms.model.types

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.responses.base.CanBeNull
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException

@JsonDeserialize(using = Null.Deserializer::class)
data class Null(val value: Any?): CanBeNull {
    val isNull: Boolean get() = true

    class Deserializer : JsonDeserializer<Null>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): Null {
            // The node is read only so it can appear in the message; this deserializer throws
            // IOException for every input.
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)
            throw IOException("Couldn't create Null from ${node}")
        }
    }
}
