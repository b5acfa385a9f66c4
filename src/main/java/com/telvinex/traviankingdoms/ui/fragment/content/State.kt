/*
 * Closed set of four states; only Collectible carries data, an Int level.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal sealed class State {
    object Collected : State()
    object AlreadyAchieved : State()
    data class Collectible(val level: Int) : State()
    object NotAchievedYet : State()
}
