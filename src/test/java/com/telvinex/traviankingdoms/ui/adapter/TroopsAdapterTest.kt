package com.telvinex.traviankingdoms.ui.adapter

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The unit grid of the map's troop cards (job 65: the robber hideout's and camp's troops): without
 * dimming, which is the default, every unit cell takes taps, with or without units.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TroopsAdapterTest {

    @Test
    fun withoutDimmingEveryUnitCellIsEnabled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = TroopsAdapter(activity)
        adapter.setUnitCounts(mapOf(1 to 20, 2 to 10), 5)

        assertTrue(adapter.isEnabled(0))
        assertTrue(adapter.isEnabled(2))
    }
}
