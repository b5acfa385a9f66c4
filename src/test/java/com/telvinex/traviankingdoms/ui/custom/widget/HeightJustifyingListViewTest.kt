/*
 * Puts a height-justifying list with wrap-content height inside a frame and lays it out once while
 * its adapter is empty. It then adds two rows and idles the main looper again. The list must end
 * up with both rows as children and at least two rows tall.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The embassy's secret society list (job 34) is a height-justifying list whose rows arrive after its
 * first, empty layout: it must grow to them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeightJustifyingListViewTest {

    @Test
    fun growsToTheRowsThatArriveAfterAnEmptyLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without a divider, two rows need exactly twice one row's height, which makes the height
        // check tight.
        val list = HeightJustifyingListView(activity, null).apply { divider = null }
        val rows = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, ArrayList())
        list.adapter = rows
        activity.setContentView(FrameLayout(activity).apply { addView(list, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)) })
        // This idle runs the first layout, with zero rows.
        shadowOf(Looper.getMainLooper()).idle()

        // ArrayAdapter.addAll notifies the list of the change by default, which requests the
        // layout that the next idle runs.
        rows.addAll("Night watch", "Grain guild")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, list.childCount)
        assertTrue(list.height >= 2 * list.getChildAt(0).height)
    }
}
