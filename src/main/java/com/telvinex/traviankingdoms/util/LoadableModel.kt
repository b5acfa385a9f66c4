/*
 * Wraps either a loaded value (Model) or no value (None).
 */
package com.telvinex.traviankingdoms.util

sealed interface LoadableModel<out T> {
    data class Model<out T>(val model: T) : LoadableModel<T>
    object None : LoadableModel<Nothing>
}
