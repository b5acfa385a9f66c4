/*
 * Wraps a response holding either Unit or an ErrorKingdom, built from JSON by its own Jackson
 * deserializer. The deserializer binds any JSON object to ErrorKingdom and rejects everything else
 * with an IOException. Callers check isUnit or isErrorKingdom before calling the matching getter,
 * because each getter is a bare cast that throws ClassCastException on the other type.
 */
package com.telvinex.traviankingdoms.model.responses.kingdomtreaty

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.gen.ErrorKingdom
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

/**
 * Holds either a Unit or an ErrorKingdom result.
 */
@JsonDeserialize(using = OfferResponse.Deserializer::class)
public class OfferResponse : Serializable, CanBeUnit {

    fun getAsUnit(): Unit {
        return value as Unit
    }

    fun isUnit(): Boolean {
        return value is Unit
    }
    /**
     * Casting to Any selects the general constructor; without the cast the call would resolve back
     * to this Unit overload.
     */
    public constructor(value: Unit) : this(value as Any)

    public constructor(value: ErrorKingdom) : this(value as Any) {

    }

    public fun getAsErrorKingdom(): ErrorKingdom {
        return value as ErrorKingdom
    }

    public fun isErrorKingdom(): Boolean {
        return value is ErrorKingdom
    }

    private val value: Any

    public constructor(value: Any) {
        this.value = value
    }

    class Deserializer : JsonDeserializer<OfferResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): OfferResponse {
            // Reading into a tree first lets the node type be tested before binding; traverse then
            // replays the tree to the mapper.
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)

            if (node.isObject) {
                val value = DatabaseUtils.getObjectMapper().readValue(node.traverse(), ErrorKingdom::class.java)
                return OfferResponse(value)
            }

            throw IOException("Couldn't create OfferResponse from " + node)
        }
    }
}
