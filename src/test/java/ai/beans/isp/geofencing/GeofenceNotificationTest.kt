/*
 * Calls the geofence receiver's notification method directly with a stop id and checks three
 * things in order. The "geofence" channel must be high importance. Exactly one notification must
 * be posted, with a tap intent aimed at DummyLaunchActivity. Launching that activity with the same
 * intent must finish it at once and start SplashActivity, so the tap returns to the app through
 * the splash screen.
 */
package ai.beans.isp.geofencing

import ai.beans.common.location.DummyLaunchActivity
import ai.beans.isp.activity.SplashActivity
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeofenceNotificationTest {
    @Test
    fun reachingAGeofenceNotifiesAndTheTapBringsTheAppBack() {
        val app = RuntimeEnvironment.getApplication()
        GeofenceBroadcastReceiver().sendNotification("stop-101", app)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A channel of importance NONE is blocked: the notification would never show.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("geofence").importance)
        val manager = shadowOf(notifications)
        // savedIntent is the Intent wrapped inside the PendingIntent, read through Robolectric's
        // shadow without sending it.
        val tap = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        assertEquals(DummyLaunchActivity::class.java.name, tap.component!!.className)

        val trampoline = Robolectric.buildActivity(DummyLaunchActivity::class.java, tap).setup().get()
        assertTrue(trampoline.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(trampoline).nextStartedActivity.component!!.className)
    }
}
