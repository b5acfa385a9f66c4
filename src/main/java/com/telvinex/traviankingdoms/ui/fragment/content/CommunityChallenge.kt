/*
 * Holds a challenge name together with its State, both fixed at construction.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class CommunityChallenge(val name: String, val state: State)
