/*
 * Builds the prestige adapter on a bare activity with Loca initialized, sets the cell size, the
 * column count and the list width, then feeds it PlayerPrestige entries. One test renders a single
 * row and reads its name, bonus and rank fields. The other gives a width of 50 against a cell size
 * of 100 and expects all three entries to be counted. Each test makes its own activity and
 * adapter, so nothing carries over between them.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.fragment.content.EofGWPrestigeFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The end statistics' prestige tab (job 60): each category's cell shows its name, its bonus and its
 * rank in their own fields, and a list narrower than one cell still lays them out in one column.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EoGwPrestigeAdapterTest {

    @Test
    fun aCellShowsItsCategoryBonusAndRank() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Loca.init(activity)
        val adapter = EoGwPrestigeAdapter(activity).apply { setItemSize(100); setColumns(2); onWidthChanged(400) }
        adapter.setPrestiges(listOf(EofGWPrestigeFragment.PlayerPrestige(R.string.WorldEndPrestige_RankingName_Kingdom, 7, 3)))

        val row = adapter.getView(0, null, FrameLayout(activity))

        assertEquals(activity.getString(R.string.WorldEndPrestige_RankingName_Kingdom), row.findViewById<TextView>(R.id.tv_prestige_type).text.toString())
        // endsWith leaves any text before the 7 unchecked; the bonus only has to be the last
        // characters of the field.
        assertTrue(row.findViewById<TextView>(R.id.tv_lbl_bonus).text.endsWith("7"))
        assertEquals("3", row.findViewById<TextView>(R.id.tv_prestige_rank).text.toString())
    }

    @Test
    fun aWidthBelowOneCellStillGivesOneColumn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Loca.init(activity)
        val adapter = EoGwPrestigeAdapter(activity).apply { setItemSize(100); setColumns(2); onWidthChanged(50) }
        adapter.setPrestiges(List(3) { EofGWPrestigeFragment.PlayerPrestige(R.string.WorldEndPrestige_RankingName_Kingdom, it, it + 1) })

        // At a width of 50, no whole cell of 100 fits, yet the count still equals the three
        // entries given, so no entry is dropped.
        assertEquals(3, adapter.count)
    }
}
