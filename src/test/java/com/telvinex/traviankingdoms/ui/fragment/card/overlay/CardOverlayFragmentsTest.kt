/*
 * Each test adds an overlay fragment to a new Robolectric activity through shown. One test places
 * a player into PlayerHelper's private static field by reflection, flags the night-peace case on
 * the farm-list overlay, sets troops, and reads the warning text. The other test disables the
 * simple overlay's action before the fragment has a view, then checks the button once it is shown.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Stars
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The card overlays of job 41 (the farm list's) and job 51 (the exchange office's action button).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardOverlayFragmentsTest {

    private fun <T : Fragment> shown(fragment: T): T {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the fragment inflates, so its layout resolves the app's theme
        // attributes.
        activity.setTheme(R.style.Theme_Travian)
        Loca.init(activity.applicationContext)
        // commitNow runs the transaction immediately, so requireView and actionButton work as soon
        // as shown returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun farmListNightPeaceWarningNamesTheNightPeace() {
        // mPlayer is static, which is why get and set pass null in place of an instance.
        val player = PlayerHelper::class.java.getDeclaredField("mPlayer").apply { isAccessible = true }
        player.set(null, Player(107, "Stand-in", 3, 0, "", Kingdom.KingdomRole.NONE, false, 0, TravianDate(0), emptyList(), 40, 1, 0, 0,
            Stars(0, 0, 0), 0, false, false, TravianDate(0), Player.VacationState.INACTIVE))
        try {
            val overlay = shown(FarmListOverlayFragment())
            overlay.setNotAllVillagesReachedBeforeNightPeace(true)
            overlay.setTroops(Troops(1, 3, 107, null, 1, null, 1, "", 107, "", null, 0, Troops.TroopStatus.HOME, emptyMap(), 0, 0))
            assertEquals(Loca.getString(R.string.raidlist_villages_will_be_on_vacation_after_nightpeace),
                overlay.requireView().findViewById<TextView>(R.id.ov_warning_tv).text.toString())
        } finally {
            // Cleared in finally so this player does not leak into later tests running in the same
            // process.
            player.set(null, null)
        }
    }

    @Test
    fun actionDisabledBeforeTheViewStaysDisabled() {
        // The disabled state is set while there is no button yet, so the fragment has to keep it
        // and apply it when the view is created.
        val overlay = SimpleOverlayFragment().apply { setActionEnabled(false) }
        assertFalse(shown(overlay).actionButton!!.isEnabled)
    }
}
