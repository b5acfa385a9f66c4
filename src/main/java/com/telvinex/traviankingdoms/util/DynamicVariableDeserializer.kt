/*
 * Turns any JSON value into a DynamicVariable for Jackson. The current value is read as a tree,
 * and its node type picks which DynamicVariable constructor is used. Arrays and objects are then
 * re-read into org.json types.
 */
package com.telvinex.traviankingdoms.util

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

class DynamicVariableDeserializer : StdDeserializer<DynamicVariable>(DynamicVariable::class.java) {

    @Throws(IOException::class)
    override fun deserialize(jp: JsonParser,
                             ctxt: DeserializationContext): DynamicVariable {
        // Reading the tree consumes the whole value from the parser, so nested arrays and objects
        // are fully buffered before conversion.
        val code = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)
        val dynamicVar: DynamicVariable
        if (code.isNull)
            dynamicVar = DynamicVariable(null as Any?)
        else if (code.isBoolean)
            dynamicVar = DynamicVariable(code.asBoolean())
        else if (code.isInt)
            dynamicVar = DynamicVariable(code.asInt())
        else if (code.isLong)
            dynamicVar = DynamicVariable(code.asLong())
        else if (code.isDouble)
            dynamicVar = DynamicVariable(code.asDouble())
        else if (code.isTextual)
            dynamicVar = DynamicVariable(code.asText())
        else if (code.isArray)
            // The buffered node is traversed again and mapped by the same object mapper into a
            // JSONArray, or a JSONObject below.
            dynamicVar = DynamicVariable(DatabaseUtils.getObjectMapper().readValue(code.traverse(), JSONArray::class.java))
        else if(code.isObject)
            dynamicVar = DynamicVariable(DatabaseUtils.getObjectMapper().readValue(code.traverse(), JSONObject::class.java))
        else {
            throw IOException("Couldn't create DynamicVariable from $code")
        }
        return dynamicVar
    }


}
