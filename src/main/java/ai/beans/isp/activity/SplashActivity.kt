/*
 * Shows a full-screen splash layout on a fresh launch. A main-thread coroutine then sets up
 * Firebase with Play Integrity App Check and initializes feature flags before opening
 * HomeActivityV2. Any push payload held under BEANS_DATA_KEY on the launching intent is passed on
 * to the home screen, tagged with BEANS_PUSH_ACTION. The splash then finishes itself.
 */
package ai.beans.isp.activity

import ai.beans.common.featureflags.FeatureFlagsManager
import ai.beans.common.push_notifications.BEANS_DATA_KEY
import ai.beans.common.push_notifications.BEANS_PUSH_ACTION
import ai.beans.isp.R
import ai.beans.isp.featureflags.IspFeatureList
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.Firebase
import com.google.firebase.appcheck.appCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.initialize
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("In Splash Acivity", "onCreate")
        // Setup and navigation run only when there is no saved state, so a recreated splash only
        // logs and does not start the home screen again.
        if (savedInstanceState == null) {
            Log.d("In Splash Acivity", "new launch")
            // Window features must be requested before setContentView, or Android throws when
            // content already exists.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.activity_splash)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            // Firebase and App Check are set up before the feature flags, and the home screen
            // opens only after both steps are done.
            MainScope().launch {
                Firebase.initialize(applicationContext)
                Firebase.appCheck.installAppCheckProviderFactory(
                    PlayIntegrityAppCheckProviderFactory.getInstance()
                )

                FeatureFlagsManager.initialize(IspFeatureList)

                // ftrManager is nullable, so init is skipped if initialize left it unset.
                FeatureFlagsManager.ftrManager?.init()

                val intent = Intent(applicationContext, HomeActivityV2::class.java)

                // Only a non-null payload switches the intent to the push action, so a normal
                // launch reaches home with no action and no extra.
                val data = getIntent().getStringExtra(BEANS_DATA_KEY)
                if (data != null) {
                    intent.action = BEANS_PUSH_ACTION
                    intent.putExtra(BEANS_DATA_KEY, data)
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(intent);
                // Finishing takes the splash off the back stack, so pressing back on the home
                // screen does not return here.
                finish()
            }
        } else {
            Log.d("In Splash Acivity", "old launch")
        }
    }
}
