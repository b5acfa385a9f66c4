/*
 * Builds a cached response by hand with its class name and JSON body, and turns it into
 * RankingWorldStats through DatabaseUtils. The body has players, tribes, troops and world sections
 * but no kingdom. The test reads values from two of the sections present and expects the kingdom
 * to be null.
 */
package com.telvinex.traviankingdoms.model.responses

import android.app.Application
import com.telvinex.traviankingdoms.model.gen.CachedResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The old request layer's world statistics: a reply that lacks a section still gives the others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RankingWorldStatsTest {

    @Test
    fun keepsTheSectionsOfAReplyThatLacksOne() {
        val reply = CachedResponse()
        reply.classname = "RankingWorldStats"
        reply.data = """{"players":{"registered":6,"active":6,"online":1},"tribes":{"3":6},""" +
            """"troops":{"3":{"1":40}},"world":{"startTime":1765000000,"speed":1,"speedTroops":1}}"""

        val stats = DatabaseUtils.createResponseFromCachedResponse(reply, RankingWorldStats::class.java)

        assertEquals(6, stats.players.registered)
        // troops.stats is keyed twice: outer key 3, then inner key 1, which gives the 40 from the
        // JSON.
        assertEquals(40, stats.troops.stats[3]!![1])
        assertNull(stats.kingdom)
    }
}
