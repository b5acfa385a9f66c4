/*
 * Writes a DynamicVariable back to JSON, mirroring the deserializer. The first matching type check
 * decides whether null, a boolean, a number, a string or a delegated org.json container is
 * emitted.
 */
package com.telvinex.traviankingdoms.util

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import java.io.IOException

class DynamicVariableSerializer : StdSerializer<DynamicVariable>(DynamicVariable::class.java) {

    @Throws(IOException::class)
    override fun serialize(value: DynamicVariable?, gen: JsonGenerator?, provider: SerializerProvider?) {
        // With no generator or provider, nothing is written at all, not even a null.
        if (gen == null) {
            return
        }
        if (provider == null) {
            return
        }

        if (value == null) {
            gen.writeNull()
            return
        }

        // An empty variable is written as JSON null, matching how a null token is read back.
        if (value.isEmpty) {
            gen.writeNull()
        } else if (value.isBoolean) {
            gen.writeBoolean(value.boolean!!)
        } else if (value.isInteger) {
            gen.writeNumber(value.integer!!)
        } else if (value.isLong) {
            gen.writeNumber(value.long!!)
        } else if (value.isDouble) {
            gen.writeNumber(value.double!!)
        } else if(value.isJSONArray) {
            // Containers go through the provider, so any serializer registered for the org.json
            // types handles them.
            provider.defaultSerializeValue(value.jsonArray, gen)
        } else if(value.isJSONObject) {
            provider.defaultSerializeValue(value.jsonObject, gen)
        }
        else if (value.isString) {
            gen.writeString(value.string)
        }
    }
}
