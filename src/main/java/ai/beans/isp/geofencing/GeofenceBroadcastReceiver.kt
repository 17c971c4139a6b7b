/*
 * Receives geofence broadcasts and, on an enter or exit transition, posts a high-priority
 * notification that opens DummyLaunchActivity. onReceive filters the event and hands the first
 * triggering fence's request id to sendNotification. On Android O and later, sendNotification
 * first creates a notification channel through createNotificationChannel.
 */
package ai.beans.isp.geofencing

import ai.beans.common.location.DummyLaunchActivity
import ai.beans.isp.R
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    private val GEOFENCE_CHANNEL_ID: String = "GEOFENCE_CHANNEL_ID"

    /**
     * A fixed id, so each new notification replaces the previous one instead of stacking.
     */
    private val NOTIFICATION_ID: Int = 4321

    override fun onReceive(context: Context?, intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // Only an event that reports an error stops here. A null event gives a null transition
        // below, so it matches neither case.
        if (geofencingEvent?.hasError() == true) {
            return
        }

        val geofenceTransition = geofencingEvent?.geofenceTransition

        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
            || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT
        ) {
            // Only the first triggering fence is used, even when several fire together. context
            // must be non-null or the !! throws.
            geofencingEvent?.triggeringGeofences?.get(0)?.requestId?.let { sendNotification(it, context!!)  }
        }
    }

    fun sendNotification(locationId:String, context: Context) {
        // Channels exist only from O on. Below O, the channel id passed to the builder has no
        // effect.
        val notificationChannelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel("geofence", "geofence", context)
            } else {
                GEOFENCE_CHANNEL_ID
            }

        val intent = Intent(context, DummyLaunchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // FLAG_ACTIVITY_SINGLE_TOP avoids a second instance if DummyLaunchActivity is already on
        // top.
        val pendingIntent = PendingIntent.getActivity(
                context, 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notificationBuilder =
            NotificationCompat.Builder(context, notificationChannelId)
                .setColor(ContextCompat.getColor(context,R.color.colorBlue))
                .setContentTitle("You have reached!!")
                .setContentText("Click to go back to App")
                .setSmallIcon(R.drawable.abc_ratingbar_small_material)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder)
    }


    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String, context: Context): String {
        // Returns the id it was given, so the caller can pass it straight to the builder. Here
        // both the id and the name are "geofence".
        val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
}
