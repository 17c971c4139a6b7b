/*
 * Turns push messages into notifications and in-app navigation on top of
 * BeansPushMessagingService. sendNotification posts a system notification whose tap opens
 * HomeActivityV2 with the payload under BEANS_DATA_KEY and the action BEANS_PUSH_ACTION.
 * postPushIntent builds the same intent but starts it straight away, and only when the
 * application's current activity is a HomeActivityV2.
 */
package ai.beans.isp.push_notifications

import ai.beans.common.push_notifications.BEANS_DATA_KEY
import ai.beans.common.push_notifications.BEANS_PUSH_ACTION
import ai.beans.common.push_notifications.BeansPushMessagingService
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.IspApplication

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage

class IspPushMessagingService : BeansPushMessagingService() {
    /**
     * Passes everything to the base class and adds no behaviour of its own.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }

    override fun sendNotification(title: String, content: String, data: String?) {
        val intent = Intent(this, HomeActivityV2::class.java)
        intent.putExtra(BEANS_DATA_KEY, data)
        // CLEAR_TOP finishes any activities above an existing HomeActivityV2 in the task before
        // delivering the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.action = BEANS_PUSH_ACTION
        // FLAG_ONE_SHOT lets the tap fire only once, and FLAG_IMMUTABLE stops the receiver from
        // altering the intent, which Android 12 and later require a mutability flag for.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // This must match the id of the channel created below, because on Android O and later a
        // notification posted to a channel that does not exist is not shown.
        val channelId = "1"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(resources.getColor(R.color.entrance))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is harmless, so this runs on every
            // notification.
            val channel = NotificationChannel(channelId,
                    "Beans Route Primary Channel",
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // With the fixed id 0, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    override fun postPushIntent(data: String) {
        val intent = Intent(this, HomeActivityV2::class.java)
        intent.putExtra(BEANS_DATA_KEY, data)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.action = BEANS_PUSH_ACTION
        // instance and currentActivity are both nullable, so nothing starts when no activity is
        // tracked or the current one is another screen.
        val beansApp = IspApplication.instance
        val currentActivity = beansApp?.currentActivity
        if (currentActivity != null && currentActivity is HomeActivityV2) {
            (currentActivity as HomeActivityV2).startActivity(intent)
        }
    }

    companion object
}
