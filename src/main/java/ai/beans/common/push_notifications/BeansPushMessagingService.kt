package ai.beans.common.push_notifications

import ai.beans.common.application.BeansApplication
import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives push messages and the device's push token. A message is shown as a notification whose
 * tap carries its data (BEANS_DATA_KEY) into the app; while the app is in front the data is also
 * kept until a screen can act on it (fireDeferredNotification).
 */
open class BeansPushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data[BEANS_DATA_KEY]
        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"] ?: ""
        val content = remoteMessage.notification?.body ?: remoteMessage.data["body"] ?: ""
        sendNotification(title, content, data)
        if (data != null && BeansApplication.instance?.currentActivity != null) {
            setNotificationData(data)
            BeansApplication.instance?.fireDeferredNotification()
        }
    }

    override fun onNewToken(token: String) {
        prefs()?.edit()?.putString(BEANS_PUSH_TOKEN, token)?.commit()
        tokenSavedFlag = false
        BeansApplication.instance?.sendTokenToServer()
    }

    open fun sendNotification(title: String, content: String, data: String?) {}

    open fun postPushIntent(data: String) {}

    companion object {
        private const val NOTIFICATION_DATA = "notification_data"

        var tokenSavedFlag = false

        private fun prefs() =
            BeansApplication.Instance.context?.getSharedPreferences("BeansPush", Context.MODE_PRIVATE)

        @JvmStatic
        fun getToken(): String? = prefs()?.getString(BEANS_PUSH_TOKEN, null)

        @JvmStatic
        fun getNotificationData(): String? = prefs()?.getString(NOTIFICATION_DATA, null)

        @JvmStatic
        fun setNotificationData(data: String) {
            prefs()?.edit()?.putString(NOTIFICATION_DATA, data)?.commit()
        }

        @JvmStatic
        fun clearNotificationData() {
            prefs()?.edit()?.remove(NOTIFICATION_DATA)?.commit()
        }
    }
}
