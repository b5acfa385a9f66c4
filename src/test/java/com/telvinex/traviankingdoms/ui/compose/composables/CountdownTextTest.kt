package com.telvinex.traviankingdoms.ui.compose.composables

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The countdown on the global tick (the hero auctions' last minutes, job 50): it tells its caller
 * when its date is reached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountdownTextTest {

    @Test
    fun aNewDateIsFinishedToo() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val globalTick = GlobalTick()
        val now = TravianDate().serverTimeUTC
        val date = mutableStateOf(TravianDate(now - 1000L))
        var finished = 0
        activity.setContentView(ComposeView(activity).apply {
            setContent { rememberCountdownTimerState(date.value, globalTick, onFinished = { finished++ }) }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, finished)

        // the caller passes the next date once the first has been reached
        date.value = TravianDate(now - 500L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, finished)
    }
}
