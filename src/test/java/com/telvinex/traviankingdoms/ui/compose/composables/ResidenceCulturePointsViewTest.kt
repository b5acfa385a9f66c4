/*
 * Sets four different per-day values on the culture-points view, shows it in a Robolectric
 * activity and idles the main looper so the composition lays out. It then walks the view tree,
 * collects the text of every semantics node from each Compose root it finds, and keeps the texts
 * in tree order. The text just before each value is taken as that value's label. The test passes
 * when the active-village value and the other-villages value are not preceded by the same text.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The residence's culture points tab (job 33): each row of the points per day names what its value
 * counts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResidenceCulturePointsViewTest {

    @Test
    fun theOtherVillagesRowIsNotLabelledAsTheActiveVillage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The four values all differ, so indexOf, which returns the first match, finds each
        // value's own node.
        val view = ResidenceCulturePointsView(activity).apply {
            pointsPerDayActiveVillage = "5"
            pointsPerDayOtherVillages = "7"
            pointsPerDayHero = "0"
            pointsPerDayTotal = "12"
        }
        activity.setContentView(view)
        // Idling runs the pending composition and layout, so the semantics nodes exist before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        // getAllSemanticsNodes(true) reads the merged tree. A node without a Text property is
        // dropped, and a text with several parts is joined with spaces.
        val texts = all(view).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } }

        // each value follows its label
        assertNotEquals(texts[texts.indexOf("5") - 1], texts[texts.indexOf("7") - 1])
    }

    /**
     * Walks depth-first with each parent before its children, so a Compose root nested at any
     * depth is found.
     */
    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)
}
