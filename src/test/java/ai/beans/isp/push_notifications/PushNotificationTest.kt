/*
 * Feeds RemoteMessages straight to IspPushMessagingService while a signed-in home activity runs. A
 * message whose data key carries a link must become one notification on channel "1". Sending its
 * content intent must start an activity with BEANS_PUSH_ACTION. Handing that intent to the running
 * activity through newIntent must switch the root tab to timesheets. A second message with only a
 * title must give a tap intent with no data extra.
 */
package ai.beans.isp.push_notifications

import ai.beans.common.push_notifications.BEANS_DATA_KEY
import ai.beans.common.push_notifications.BEANS_PUSH_ACTION
import ai.beans.isp.R
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun pushShowsANotificationWhoseTapRunsTheLinkAndAMessageWithoutDataHasNoLink() {
        val server = startServer()
        try {
            val controller = startSignedIn()
            val service = Robolectric.setupService(IspPushMessagingService::class.java)
            val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

            service.onMessageReceived(RemoteMessage.Builder("driver@push").addData("title", "Timesheets")
                .addData("body", "Check your hours").addData(BEANS_DATA_KEY, """{"link":"https://www.routeapp.example/timesheets"}""").build())
            val notification = manager.allNotifications.single()
            assertEquals("1", notification.channelId)
            // Sending the PendingIntent records the started activity, which nextStartedActivity
            // then returns.
            notification.contentIntent.send()
            val tap = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(BEANS_PUSH_ACTION, tap.action)
            // The activity is already running, so the link goes through newIntent rather than a
            // fresh launch.
            controller.newIntent(tap)
            waitUntil { controller.get().currentSelectedRootFragmentId == R.id.tab_timesheets }

            service.onMessageReceived(RemoteMessage.Builder("driver@push").addData("title", "Hello").build())
            // single() holds only if just one notification is listed after the second message, and
            // its intent is the one read.
            assertNull(shadowOf(manager.allNotifications.single().contentIntent).savedIntent.getStringExtra(BEANS_DATA_KEY))
        } finally {
            server.stop()
        }
    }
}
