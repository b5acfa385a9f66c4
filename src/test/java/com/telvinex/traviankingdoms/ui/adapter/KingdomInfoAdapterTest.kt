/*
 * Gives the adapter a row built by hand, with cellView, title and value children and a
 * KingdomInfoViewHolder as its tag, and passes it as the recycled view for position 1. No layout
 * is inflated. The title read afterwards must hold the villages label.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.adapter.viewholder.KingdomInfoViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The kingdom statistics rows: a row view the list recycles from the governors' position shows the
 * statistic of its new position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KingdomInfoAdapterTest {

    @Test
    fun aRecycledRowShowsItsNewPositionsStatistic() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = LinearLayout(activity).apply {
            addView(View(activity).apply { id = R.id.cellView })
            addView(TextView(activity).apply { id = R.id.title })
            addView(TextView(activity).apply { id = R.id.value })
        }
        // The holder is typed CELL_GOVERNORS, so the title read after getView shows whether
        // position 1 rebound the recycled row to its own statistic.
        row.tag = KingdomInfoViewHolder(row, KingdomInfoAdapter.KingdomInfoCellType.CELL_GOVERNORS)

        KingdomInfoAdapter(activity).getView(1, row, FrameLayout(activity))

        assertEquals(activity.getString(R.string.Apollo_CommonTerm_Villages), row.findViewById<TextView>(R.id.title).text.toString())
    }
}
