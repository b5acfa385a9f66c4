/*
 * Opens the treasury deactivate popup for a player whose kingdom role is duke, then compares its
 * whole warning text with one localized string. Any extra sentence added to the warning breaks the
 * equality.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Stars
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The treasury's deactivate warning for a duke with one treasury: the duke's sentence shows once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeactivateTreasuryPopupTest {

    @Test
    fun aDukeReadsTheWarningOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Loca has to be initialized before the popup builds its text and before the expected
        // string is looked up.
        Loca.init(activity.applicationContext)
        val duke = Player(107, "Stand-in", 3, 1, "ST", Kingdom.KingdomRole.DUKE, false, 111, TravianDate(), emptyList(), 40, 1, 0, 0,
            Stars(0, 0, 0), 0, false, false, TravianDate(), Player.VacationState.INACTIVE)

        // deactivateBuilding is given an empty body, so nothing runs if the popup calls it.
        // warning() reads the warning text view inside the popup's content view.
        val popup = object : DeactivateTreasuryPopup(1, duke, null, View(activity)) {
            override fun deactivateBuilding(building: Building?) {}
            fun warning() = contentView.findViewById<TextView>(R.id.warning_textview).text.toString()
        }

        // assertEquals checks the full text, so the warning must be this string and nothing more.
        assertEquals(Loca.getString(2131891602), popup.warning())
    }
}
