/*
 * Maps each ignorable global error to its string code, currently only worldEnded.
 */
package com.telvinex.traviankingdoms.connection

internal enum class IgnorableGlobalErrors(val error: String) {
    WORLD_ENDED("worldEnded")
}
