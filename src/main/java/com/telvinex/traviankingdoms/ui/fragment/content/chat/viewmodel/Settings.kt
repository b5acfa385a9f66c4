package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

/**
 * The part of the player's settings the public chat overview needs.
 */
internal data class Settings(
    val language: String,
)
