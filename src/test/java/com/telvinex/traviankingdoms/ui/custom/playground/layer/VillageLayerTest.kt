package com.telvinex.traviankingdoms.ui.custom.playground.layer

import android.app.Application
import android.graphics.Canvas
import android.view.View
import com.telvinex.traviankingdoms.config.TravianConstants
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The tutorial's quests bind no village, so the village layer draws before it has a base sprite;
 * during an event (Halloween's night) that draw still goes through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VillageLayerTest {

    @Test
    fun drawsWithoutABaseSpriteDuringAnEvent() {
        val context = RuntimeEnvironment.getApplication()
        val rules = TravianConstants.specialRuleConfig
        TravianConstants.applyConfig(context, JSONObject("""{"specialRules":{"halloween":true}}"""), false)
        try {
            val layer = VillageLayer(context, BaseNativePlaygroundLayer.LayoutParams(720, 1280, 0, null), null)

            layer.draw(Canvas(), View(context))
        } finally {
            TravianConstants.specialRuleConfig = rules
        }
    }
}
