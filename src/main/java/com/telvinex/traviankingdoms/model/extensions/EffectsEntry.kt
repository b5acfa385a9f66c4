/*
 * Parses a building effect from a DynamicVariable into a tree: a leaf holds an integer in val, and
 * an inner node holds child entries. getValues flattens single-child wrappers so callers get the
 * useful level.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable
import org.json.JSONArray

class EffectsEntry : Serializable {

    private val _values = ArrayList<EffectsEntry>()
    var `val`: Int? = null

    /**
     * A null input leaves an empty entry, with val null and no children.
     */
    constructor(dyVar: DynamicVariable?) {

        if (dyVar == null) return

        if (dyVar.isInteger) {
            `val` = dyVar.integer
        } else if (dyVar.isString) {
            // A numeric string is parsed to an integer, and a non-numeric string throws
            // NumberFormatException.
            `val` = dyVar.string!!.toInt()
        } else if (dyVar.isJSONArray) {
            val jsonArray = dyVar.jsonArray
            // Nested arrays recurse into child nodes and integers become leaves; any other element
            // type is dropped without notice.
            for (i in 0 until jsonArray!!.length()) {
                val element = jsonArray[i]
                if (element is JSONArray) {
                    _values.add(EffectsEntry(DynamicVariable(element)))
                } else if (element is Int) {
                    _values.add(EffectsEntry(DynamicVariable(element)))
                }
            }
        }
    }

    /**
     * A leaf returns a list holding only itself, and a valueless node with one child unwraps
     * recursively, so [[5]] yields [leaf 5].
     */
    fun getValues(): List<EffectsEntry> {
        if (_values.size == 0) {
            if (`val` != null) {
                val list = ArrayList<EffectsEntry>()
                list.add(this)
                return list
            }
        } else if (_values.size == 1 && `val` == null) {
            return _values[0].getValues()
        }
        return _values
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (javaClass != other?.javaClass)
            return false

        other as EffectsEntry

        if (_values != other._values)
            return false
        if (`val` != other.`val`)
            return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, and a null val adds 0.
     */
    override fun hashCode(): Int {
        var result = _values.hashCode()
        result = 31 * result + (`val` ?: 0)
        return result
    }
}
