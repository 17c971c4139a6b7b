/*
 * Shows a login screen that signs the user in through either a multi-provider sign-in flow or
 * Google Sign-In, as chosen by the "firebase_login" argument, and then authenticates with the
 * backend. onCreate reads the arguments and builds the Google client only in Google mode.
 * onCreateView and onViewCreated reveal and wire only the button for that mode. Sign-in results
 * return through onActivityResult to one of two handlers, which store the ID token and call
 * doBeansAuth. doBeansAuth saves the session and posts LoginEvent on success, and it logs a
 * SIGN_IN analytics event.
 */
package ai.beans.common.login

import ai.beans.common.LoginEvent
import ai.beans.common.R
import ai.beans.common.UserSession.AuthResponse
import ai.beans.common.UserSession.UserSession
import ai.beans.common.analytics.AnalyticsEvents
import ai.beans.common.analytics.fireEvent
import ai.beans.common.application.BeansApplication
import ai.beans.common.location.LocationHolder
import ai.beans.common.networking.BeansCommonNetworkService
import ai.beans.common.networking.Envelope
import ai.beans.common.ui.core.BeansFragment

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.firebase.ui.auth.AuthUI
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginFragment : BeansFragment() {
    //UI Elements
    var googleLoginBtn: ImageButton? = null

    /**
     * Set once in onCreate, this flag decides which flow, button and result handler are used for
     * the rest of the fragment's life.
     */
    var doFirebaseLogin: Boolean = false
    /**
     * Read from arguments in onCreate, before onCreateView uses it to fill the logo view.
     */
    var logo_drawable_id: Int? = null

    //Variables
    internal val GOOGLE_SIGN_IN = 25
    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult, so
     * they must differ for each result to reach the right handler.
     */
    internal val FIREBASE_SIGN_IN = 26
    /**
     * Starts empty and is overwritten by whichever sign-in handler succeeds before doBeansAuth
     * runs.
     */
    var token: String? = ""
    var emailId: String? = ""
    /**
     * Built only in Google mode. googleSignIn dereferences it with !!, which is safe to reach only
     * because onViewCreated wires the Google button just in that mode.
     */
    var mGoogleSignInClient: GoogleSignInClient? = null

    /**
     * Taken from an activity-scoped ViewModel, so it is the same instance other fragments of this
     * activity see. Only doBeansAuth reads it.
     */
    private lateinit var locationHolder: LocationHolder


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment requires arguments; without them the !! throws here.
        doFirebaseLogin = arguments!!.getBoolean("firebase_login", false)
        if (!doFirebaseLogin) {
            // Required in Google mode: requestIdToken uses it so the signed-in account carries an
            // ID token.
            val googleClientId = arguments!!.get("oauth_client_id") as String
            //Configure Google Sign In
            val gso : GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(googleClientId)
                .build()

            mGoogleSignInClient = GoogleSignIn.getClient(getMainActivity()!! as Activity, gso)
        }
        logo_drawable_id = arguments!!.get("logo_drawable_id") as Int
        locationHolder = ViewModelProviders.of(requireActivity(), ViewModelProvider.AndroidViewModelFactory(BeansApplication.instance!! as Application)).get(LocationHolder::class.java)
    }

    /**
     * Left empty so the base class does not set a title for this screen.
     */
    override fun setTitle() {
        //Nothing, we don't want this
    }

    override fun setScreenName() {
        setScreenName("login")
    }

    /**
     * The bottom bar stays hidden while this screen shows; onStop brings it back.
     */
    override fun hideBottomBar(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_login, container, false)

        val logoImageView = v.findViewById<ImageView>(R.id.logo)
        if(logo_drawable_id != null)
            // Runs only when an id was supplied, so a missing id leaves the layout's default logo.
            logoImageView.setImageDrawable(context !! .getDrawable(logo_drawable_id!!))

        // Only the button for the active mode is made visible; the other keeps its layout
        // visibility.
        if(doFirebaseLogin) {
            v.findViewById<Button>(R.id.firebase_login_btn).visibility = View.VISIBLE
        } else {
            v.findViewById<ImageButton>(R.id.google_login_btn).visibility = View.VISIBLE
        }

        return v
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //check if intent is coming from google
        if (requestCode == GOOGLE_SIGN_IN) {
            Log.d("LoginFragment","Google SignIn results")
            //handle if sign in with google successful of not
            val task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task)
        } else if (requestCode == FIREBASE_SIGN_IN) {
            // Only a successful result goes on; a cancelled or failed flow does nothing here.
            if (resultCode == Activity.RESULT_OK) {
                // Successfully signed in
                val user = FirebaseAuth.getInstance().currentUser

                if (user != null) {
                    // Passing false asks for the current token without forcing a refresh.
                    val task = user.getIdToken(false)
                    handleFirebaseSignInResult(task)
                }

                if(user != null) {
                    user.getIdToken(false)?.let {
                        it.addOnCompleteListener {
                        }
                    }

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(doFirebaseLogin) {
            view.findViewById<Button>(R.id.firebase_login_btn)?.setOnClickListener {
                firebaseSignIn()
            }
        }else {
            view.findViewById<ImageButton>(R.id.google_login_btn)?.setOnClickListener {
                googleSignIn()
            }
        }
    }

    /**
     * Offers email, Google and phone providers. The result comes back through onActivityResult
     * under FIREBASE_SIGN_IN.
     */
    private fun firebaseSignIn() {
        val providers = arrayListOf(
            AuthUI.IdpConfig.EmailBuilder().build(),
            AuthUI.IdpConfig.GoogleBuilder().build(),
            AuthUI.IdpConfig.PhoneBuilder().build())

        // Create and launch sign-in intent
        startActivityForResult(
            AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .build(),
            FIREBASE_SIGN_IN)
    }

    private fun googleSignIn() {
        // The code tries silent sign-in first. If that task has already succeeded,
        // handleSignInResult authenticates at once and returns true. If it failed or is still
        // pending, it returns false and the interactive picker launches instead.
        mGoogleSignInClient!!.silentSignIn().let {
            if (handleSignInResult(it) == false) {
                mGoogleSignInClient!!.signInIntent.let {
                    it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivityForResult(it, GOOGLE_SIGN_IN)
                }
            }
        }
    }

    /**
     * Returns true only when the task has succeeded and yields an account, and only then calls
     * doBeansAuth(false). Any other case logs the error and returns false.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) :Boolean{
        Log.d("LoginFragment","handleSignInResult 1")
        if(completedTask.isSuccessful) {
            try {
                Log.d("LoginFragment", "handleSignInResult")
                // getResult rethrows any ApiException, which the catch below turns into a false
                // return.
                val account = completedTask.getResult(ApiException::class.java)!!
                //get id token here
                token = account.idToken
                emailId = account.email
                // Signed in successfully, authenticate with the backend.
                doBeansAuth(false)
                return true
            } catch (e: ApiException) {
                e.printStackTrace()

                return false
            }
        } else {
            if(completedTask.exception != null) {
                val exception = completedTask.exception!!
                Log.d("LoginFragment", exception.localizedMessage)
            }
        }
        return false
    }

    /**
     * The result is always true; the caller ignores it.
     */
    private fun handleFirebaseSignInResult(completedTask: Task<GetTokenResult>) :Boolean{
        Log.d("LoginFragment","handleFirebaseSignInResult 1")
        // A pending task is accepted too. The success listener fires both for a task that is
        // already complete and for one that finishes later, so doBeansAuth(true) runs once the
        // token exists.
        if(completedTask.isSuccessful || !completedTask.isComplete) {
            // The task has succeeded or is still pending, so this listener gets the token
            // result once it succeeds.
            completedTask.addOnSuccessListener { result ->
                token = result.token
                doBeansAuth(true)
            }

        }else {
            if(completedTask.exception != null) {
                val exception = completedTask.exception!!
                Log.d("LoginFragment", exception.localizedMessage)
            }
        }
        return true
    }

    private fun doBeansAuth(isFirebaseAuth: Boolean) {
        // The progress HUD is hidden in both callbacks, so it never stays up after the call ends.
        showHUD()

        BeansCommonNetworkService.BEANS_API!!.auth()
            .enqueue(object : Callback<Envelope<AuthResponse>> {
                override fun onFailure(call: Call<Envelope<AuthResponse>>, t: Throwable) {
                    Log.d("LoginFragment", "googleLogInCall failed")
                    Log.d("LoginFragment", t.message ?: "")
                    hideHUD()
                }

                override fun onResponse(
                    call: Call<Envelope<AuthResponse>>,
                    response: Response<Envelope<AuthResponse>>
                ) {
                    Log.d("LoginFragment", "googleLogInCall onResponse")
                    Log.d("LoginFragment", response.message())
                    hideHUD()
                    if(response.isSuccessful) {
                        Log.d("LoginFragment", "googleLogInCall")
                        // The session is saved before LoginEvent is posted, so subscribers that
                        // react to the event already see the stored session.
                        UserSession.saveUserSession(response.body()!!.data!!)
                        EventBus.getDefault().post(LoginEvent)
                    } else {
                        // A refused sign-in shows the server's error message.
                        val error = Gson().fromJson(response.errorBody()?.string(), Envelope::class.java)?.error
                        Toast.makeText(context, error?.message ?: response.message(), Toast.LENGTH_LONG).show()
                    }
                }
            })

        // This runs right after enqueue and not in a callback, so the SIGN_IN event fires whatever
        // the backend answers.
        val params = Bundle()

        val location = locationHolder.currentLocation
        if(location != null) {
            // A fix at 37.4, -122.1 is stored as "37.4, -122.1". With no known location, the key
            // is omitted.
            params.putString("location", "${location.latitude}, ${location.longitude}")
        }
        fireEvent(
            AnalyticsEvents.SIGN_IN,
            params
        )



    }

    override fun onStop() {
        super.onStop()
        // Shows the bottom bar again, undoing hideBottomBar's true for the screens that follow.
        getMainActivity()?.hideBottomBar(false)
    }
}
