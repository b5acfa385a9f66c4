package com.telvinex.traviankingdoms.ui.adapter

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The kingdom info's stats rows (job 54): a row view the list recycles for another position shows
 * that position's label, not the one it was first made for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KAMKingdomInfoAdapterTest {

    @Test
    fun aRecycledRowShowsItsNewPositionsLabel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = KAMKingdomInfoAdapter(activity)
        val parent = FrameLayout(activity)

        val row = adapter.getView(1, adapter.getView(0, null, parent), parent)

        assertEquals(activity.getString(R.string.Tab_VictoryPoints), row.findViewById<TextView>(R.id.textView1).text.toString())
    }
}
