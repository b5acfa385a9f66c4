package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.config.TravianConstants

/**
 * Each getter reads the clock anew, so successive reads can describe different night-peace
 * windows.
 */
internal val fireworksStartTime: Long
    get() = TravianConstants.nightPeaceConfig.startTime(System.currentTimeMillis())

internal val fireworksEndTime: Long
    get() = TravianConstants.nightPeaceConfig.endTime(System.currentTimeMillis())

internal val isFireworksActive: Boolean
    get() = TravianConstants.nightPeaceConfig.isActive(System.currentTimeMillis())
