/*
 * Inflates the village and tributes cell layouts into bindings, hands both to a map-village
 * helper, and has it show a village. The first test gives the village tributes of wood 180, clay
 * 120 and iron 120. It expects the tribute table's first cell to hold 180 as formatted by
 * TravianNumberFormat.Format_1. The second test builds the helper with details that carry no
 * player name and passes named details through showDetails. It then shows a village without
 * tributes and expects the player field to show the name from showDetails.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.MergeCellInfoTributesBinding
import com.telvinex.traviankingdoms.databinding.MergeCellInfoVillageBinding
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailVillageContentFragment
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The map's village card of a king's governor (job 53 (tributes collected)'s Wanderer village, its
 * tap on the map): the tribute cells keep the village's tributes once the details are drawn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapVillageFragmentHelperTest {

    @Test
    fun showVillageKeepsTheTributesItFills() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Loca.init(activity.applicationContext)
        val inflater = LayoutInflater.from(activity)
        // Inflating with a null parent gives a detached view, which bind can still map to its
        // fields.
        val tributesBinding = MergeCellInfoTributesBinding.bind(inflater.inflate(R.layout.merge_cell_info_tributes, null))
        val details = MapDetails(false, 0, true, 0, 3, 1, 0, playerId = 2, playerName = "Wanderer")
        val tributes = Resources().apply {
            put(Resources.ResourcesType.WOOD, 180)
            put(Resources.ResourcesType.CLAY, 120)
            put(Resources.ResourcesType.IRON, 120)
        }
        val village = Village(537, 2, "Wanderer village", 3, 1, 1, 1, 50, Coordinates(-2, 0), true, false, 0, 0, 1, 1, 1f,
            tributes = tributes, tributesCapacity = 1000, tributeTreasures = 0)

        // The fragment is created but never added to the activity. The helper draws into the
        // bindings that are set before showVillage.
        val helper = MapVillageFragmentHelper(MapCellDetailVillageContentFragment(), details, null, null)
        helper.setVillageBinding(MergeCellInfoVillageBinding.bind(inflater.inflate(R.layout.merge_cell_info_village, null)))
        helper.setTributesBinding(tributesBinding)
        helper.showVillage(village)

        // Comparing with Format_1's output keeps the check independent of number grouping. Cell 0
        // is expected to hold wood's 180.
        assertEquals(TravianNumberFormat.Format_1.format(180), tributesBinding.cellDetailTributeTable.getCellText(0)!!.text.toString())
    }

    /** A governor's village without tributes yet still shows the details that showDetails stored. */
    @Test
    fun showVillageWithoutTributesDrawsTheDetails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Loca.init(activity.applicationContext)
        val inflater = LayoutInflater.from(activity)
        val villageBinding = MergeCellInfoVillageBinding.bind(inflater.inflate(R.layout.merge_cell_info_village, null))
        val village = Village(537, 2, "Wanderer village", 3, 1, 1, 1, 50, Coordinates(-2, 0), true, false, 0, 0, 1, 1, 1f)

        // These constructor details have no player name, so any name that shows up later must come
        // from showDetails.
        val helper = MapVillageFragmentHelper(MapCellDetailVillageContentFragment(), MapDetails(false, 0, true, 0, 3, 1, 0), null, null)
        helper.setVillageBinding(villageBinding)
        helper.setTributesBinding(MergeCellInfoTributesBinding.bind(inflater.inflate(R.layout.merge_cell_info_tributes, null)))
        helper.showDetails(MapDetails(false, 0, true, 0, 3, 1, 0, playerId = 2, playerName = "Wanderer"))
        // Called after showDetails, so it must draw with the stored details even though this
        // village has no tributes.
        helper.showVillage(village)

        // Wanderer appears only in the showDetails argument. Neither the constructor's details nor
        // the village carry this name.
        assertEquals("Wanderer", villageBinding.playerValue.text.toString())
    }
}
