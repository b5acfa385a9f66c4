/*
 * Derives whole coronation hours from a player's duration, treating null as zero.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import com.telvinex.traviankingdoms.model.gen.Player

val Player.coronationHours get(): Int = (this.coronationDuration ?: 0f).toHours()

/**
 * Truncates toward zero, so 5400 seconds gives 1 hour.
 */
private fun Float.toHours(): Int = (this / (60 * 60)).toInt()
