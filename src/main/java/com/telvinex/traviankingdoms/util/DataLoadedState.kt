package com.telvinex.traviankingdoms.util

/**
 * Represents the loading state of some data
 */
sealed interface DataLoadedState<out T> {
    /**
     * The data is successfully loaded
     */
    data class Loaded<out T>(val data: T) : DataLoadedState<T>

    /**
     * The data is not loaded
     */
    object NotLoaded : DataLoadedState<Nothing>

    /**
     * The data is not found
     */
    object NotFound : DataLoadedState<Nothing>
}
