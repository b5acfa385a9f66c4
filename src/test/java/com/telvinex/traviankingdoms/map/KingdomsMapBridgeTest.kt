/*
 * Drives the map bridge in the order a screen uses it: initialize from the app's assets, hand over
 * region data, scroll, draw one frame, then query cells by coordinates, by screen position and by
 * owner. The two readiness checks show that initialization alone leaves the map not ready, while
 * the data and a frame make it ready.
 */
package com.telvinex.traviankingdoms.map

import android.app.Application
import com.telvinex.traviankingdoms.map.util.Cell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The map bridge (its native library stood in by stubs/native) answers from the region data it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KingdomsMapBridgeTest {

    // region 0/0 as map/getByRegionIds answers it: cell (1, 0) held by player 7 of kingdom 3
    private val regionData = """{"1":{"region":{"536887296":[{"id":536887297,"playerId":"7","owner":"7"}]},
        "player":{"7":{"name":"robber","tribeId":1,"kingdomId":3}}}}"""

    @Test
    fun cellAndScreenQueriesAreAnsweredFromTheRegionDataGiven() {
        KingdomsMapBridge.initializeMap(RuntimeEnvironment.getApplication().assets)
        assertFalse(KingdomsMapBridge.isMapReady())

        // The length passed is the UTF-8 byte count, not the character count; for this ASCII data
        // the two are equal.
        KingdomsMapBridge.setMapRegionData(regionData, regionData.toByteArray().size)
        KingdomsMapBridge.scrollToMapCell(1, 0, false)
        KingdomsMapBridge.onDrawFrame(800f, 480f, 0f, 7, 3, false)

        assertTrue(KingdomsMapBridge.isMapReady())
        val cellId = KingdomsMapBridge.getCellIdForCoordinates(1, 0)
        assertEquals(Cell(cellId, 7, 3, 7, 3), KingdomsMapBridge.getCell(cellId))
        // On the 800 by 480 frame, screen point (240, 400) is expected to hit cell (1, 0), the
        // cell that was scrolled to.
        assertEquals(cellId, KingdomsMapBridge.getCellIdForScreenPosition(240f, 400f))
        assertEquals(7, KingdomsMapBridge.getCellOwner(cellId))
    }
}
