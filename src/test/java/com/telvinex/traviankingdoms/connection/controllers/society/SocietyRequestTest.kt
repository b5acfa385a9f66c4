package com.telvinex.traviankingdoms.connection.controllers.society

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A create request whose shared rights were never set leaves them out, as it does every unset field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocietyRequestTest {

    @Test
    fun createWithoutRightsLeavesThemOut() {
        val parameters = SocietyRequest(SocietyController(), SocietyController.ActionMethod.CREATE).buildParameters()

        assertEquals("{}", parameters.toString())
    }
}
