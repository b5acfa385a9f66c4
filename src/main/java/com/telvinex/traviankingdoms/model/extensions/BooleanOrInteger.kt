/*
 * Reads a BooleanOrInteger as either type, whichever form it holds.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.asBoolean

val BooleanOrInteger.booleanValue: Boolean
    get() = when {
        // A stored boolean is returned directly; an integer goes through the util asBoolean
        // conversion.
        isBoolean -> asBoolean
        isInteger -> asInteger.asBoolean()
        else -> error("Must be either integer or boolean")
    }

/**
 * Throws via error() when the value is neither form, as booleanValue does.
 */
val BooleanOrInteger.integerValue: Int
    get() = when {
        isInteger -> asInteger
        // true maps to 1 and false to 0.
        isBoolean -> if (asBoolean) 1 else 0
        else -> error("Must be either integer or boolean")
    }
