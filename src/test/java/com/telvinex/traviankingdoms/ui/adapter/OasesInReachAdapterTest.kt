package com.telvinex.traviankingdoms.ui.adapter

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import android.widget.ImageView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable
import com.telvinex.traviankingdoms.util.localization.Loca
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The embassy's oases in reach (job 34 (kingdom, oases)): a wood and crop oasis (type 11) shows the
 * wood icon beside the wood bonus in its first bonus cell and the crop icon beside the crop bonus.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OasesInReachAdapterTest {

    @Test
    fun aTwoResourceOasisPairsEachIconWithItsBonus() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Loca.init(activity)
        val adapter = OasesInReachAdapter()
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        val bonus = Resources().apply { this[Resources.ResourcesType.WOOD] = 25; this[Resources.ResourcesType.CROP] = 25 }
        holder.bind(OasesInReachAdapter.OasisViewModel(32770, 11, false, 200, 1, bonus, "NW", null))

        val table = holder.itemView.findViewById<TravianInfoTable>(R.id.embassyOasis_resourceTable)
        fun icon(cell: Int) = shadowOf((table.getChildAt(table.indexOfChild(table.getCellText(cell)) - 1) as ImageView).drawable).createdFromResId
        assertEquals(R.drawable.ic_wood, icon(0))
        assertEquals(R.drawable.ic_crop, icon(1))
    }
}
