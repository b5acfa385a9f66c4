/*
 * Builds a key-value row from attributes with paddingStart 12px and paddingEnd 3px, attaches it to
 * an activity, and checks the resolved left and right padding.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.textview

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A key-value row's paddingStart and paddingEnd from its layout go to its start and end sides.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyValueViewTest {

    @Test
    fun putsPaddingStartAndEndOnTheirSides() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.paddingStart, "12px")
            .addAttribute(android.R.attr.paddingEnd, "3px")
            .build()
        val row = KeyValueView(activity, attrs)
        activity.setContentView(row)
        // Start and end padding resolve to sides once the view is attached. In the default
        // left-to-right direction, start becomes left.
        shadowOf(Looper.getMainLooper()).idle()

        // A px value is used unscaled, so 12px gives 12 whatever the screen density.
        assertEquals(12, row.paddingLeft)
        assertEquals(3, row.paddingRight)
    }
}
