/*
 * Keeps a process-wide winter theme setting and reports the theme as active only when that setting
 * is on and TravianConstants.isWinterSeason() agrees.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.config.TravianConstants
import kotlin.jvm.JvmStatic

object WinterHelper {

    /**
     * Starts off, so the theme stays hidden until setWinterThemeSetting is called.
     */
    private var showWinterTheme = false

    @JvmStatic
    fun setWinterThemeSetting(showWinterTheme: Boolean) {
        WinterHelper.showWinterTheme = showWinterTheme
    }

    @JvmStatic
    fun shouldUseWinterTheme(): Boolean {
        return showWinterTheme && TravianConstants.isWinterSeason()
    }

}
