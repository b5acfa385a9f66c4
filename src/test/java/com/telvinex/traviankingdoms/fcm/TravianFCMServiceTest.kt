package com.telvinex.traviankingdoms.fcm

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity
import com.telvinex.traviankingdoms.ui.activity.tutorial.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Push messages (jobs §2.12): TravianFCMService shows a message or holds it back by the screen the
 * app shows, and its notification's tap leads to the lobby's login into the message's world with
 * the message's tapAction and ids, which the playground's handleNotificationTap opens (the whole
 * way runs in tools/start.sh, README, Jobs).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.fcm.pushjobs"])
class TravianFCMServiceTest {

    @Test
    fun aPushIsShownOrHeldBackAndItsTapCarriesItsScreen() {
        val app = RuntimeEnvironment.getApplication() as TravianApplication
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val service = Robolectric.setupService(TravianFCMService::class.java)
        val report = Bundle().apply {
            putString("title", "New report")
            putString("body", "Your troops are back")
            putString("tapAction", "6")
            putString("gameworldId", "1")
            putString("reportId", "12")
        }

        // in the lobby the message shows; its tap logs into world 1 with the report to open
        app.currentActivity = Robolectric.buildActivity(MellonLoginActivity::class.java).get()
        service.onMessageReceived(RemoteMessage(report))
        val intent = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(MellonLoginActivity::class.java.name, intent.component!!.className)
        assertEquals(6, intent.getIntExtra("tapAction", -1))
        assertEquals("1", intent.getStringExtra("gameworldId"))
        assertEquals("12", intent.getStringExtra("reportId"))

        // on the start screen it is held back
        app.currentActivity = Robolectric.buildActivity(MainActivity::class.java).get()
        service.onMessageReceived(RemoteMessage(report))
        assertEquals(1, notifications.size())

        // the gold shop's message names its world too: its tap logs into that world
        app.currentActivity = Robolectric.buildActivity(MellonLoginActivity::class.java).get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Gold")
            putString("body", "Gold offer")
            putString("tapAction", "8")
            putString("gameworldId", "2")
        }))
        val gold = notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Gold" }
        assertEquals("2", shadowOf(gold.contentIntent).savedIntent.getStringExtra("gameworldId"))
    }
}
