/*
 * Application subclass that acts as a process-wide access point. onCreate stores the instance in a
 * static field and opens the "LoginDetails" preferences file with one shared editor. The static
 * getters and setters then read and write sign-in, contact and deep-link values through that
 * editor. The class also lazily owns one Volley request queue, to which callers add tagged
 * requests and later cancel them by tag. Every static accessor depends on onCreate having run
 * first.
 */
package ai.beans.isp.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AIBEANS extends Application {

    /**
     * Default tag for requests queued with no tag or an empty one, so cancelPendingRequests(TAG)
     * reaches all of them.
     */
    public static final String TAG = AIBEANS.class
            .getSimpleName();

    /**
     * Stays null until the first getRequestQueue call creates it; it is not built in onCreate.
     */
    private RequestQueue mRequestQueue;

    private ImageLoader mImageLoader;

    private static AIBEANS mInstance;

    /**
     * Static so the static accessors can reach it without an instance; it and editor stay null
     * until onCreate assigns them, so any getter or setter called earlier fails.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences.Editor editor ;

    public void onCreate() {
        super.onCreate();
        mInstance = this;
        sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // One editor is reused by every setter; each setter puts a single value and applies at
        // once, so no edits wait between calls.
        editor =  sharedPreferences.edit();
    }
    /**
     * Key strings in the LoginDetails file; renaming one makes values already stored under the old
     * key unreachable.
     */
    public static final String LastSigninEpoch = "LAST_SIGNIN_EPOCH" ;
    public static final String Email = "EMAIL" ;
    public static final String Name = "NAME" ;
    public static final String Token = "TOKEN" ;
    public static final String ContentBox = "CBOX" ;
    public static final String Phone = "PHONE" ;
    public static final String ActivationCode = "ACTIVATION_CODE" ;
    public static final String IsWhitelisted = "IS_WHITELISTED" ;
    public static final String DeepLinkAddress = "DEEPLINK_ADDRESS" ;
    public static final String DeepLinkApt = "DEEPLINK_APT" ;




    /**
     * Returns 0 when no sign-in time has been stored yet.
     */
    public static Long getLastSigninEpoch() {
        return sharedPreferences.getLong(LastSigninEpoch, 0);
    }
    public static String getEmail() {
        // String getters return an empty string rather than null when the key was never written.
        return sharedPreferences.getString(Email, "");
    }
    public static String getToken() {
        return sharedPreferences.getString(Token, "");
    }
    public static String getName() {
        return sharedPreferences.getString(Name, "");
    }
    public static String getContentBox() {
        return sharedPreferences.getString(ContentBox, "");
    }
    public static String getPhone() {
        return sharedPreferences.getString(Phone, "");
    }
    public static String getActivationCode() {
        return sharedPreferences.getString(ActivationCode, "");
    }
    /**
     * Returns false until a whitelist flag has been stored.
     */
    public static Boolean getIsWhitelisted() {
        return sharedPreferences.getBoolean(IsWhitelisted, false);
    }
    public static String getDeepLinkAddress() {
        return sharedPreferences.getString(DeepLinkAddress, "");
    }
    public static String getDeepLinkApt() {
        return sharedPreferences.getString(DeepLinkApt, "");
    }

    /**
     * Reads any boolean key from the same LoginDetails file, so custom keys share a namespace with
     * the fixed keys above; the caller's default comes back when the key is absent.
     */
    public static Boolean getProfilePreferences(String key, boolean defaultValue) {
        Boolean profilePreferences ;
        profilePreferences = sharedPreferences.getBoolean(key,defaultValue);
        return profilePreferences;
    }


    public static void setLastSigninEpoch(Long lastSigninEpoch) {
        editor.putLong(LastSigninEpoch, lastSigninEpoch);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }

    public static void setEmail(String email) {
        editor.putString(Email, email);
        editor.apply();
    }

    public static void setContentBox(String contentBox) {
        editor.putString(ContentBox, contentBox);
        editor.apply();
    }

    public static void setToken(String token) {
        editor.putString(Token, token);
        editor.apply();
    }

    public static void setName(String name) {
        editor.putString(Name, name);
        editor.apply();
    }

    public static void setPhone(String phoneNumber) {
        editor.putString(Phone, phoneNumber);
        editor.apply();
    }

    public static void setActivationCode(String activationCode) {
        editor.putString(ActivationCode, activationCode);
        editor.apply();
    }

    public static void setIsWhitelisted(Boolean isWhitelisted) {
        editor.putBoolean(IsWhitelisted, isWhitelisted);
        editor.apply();
    }

    public static void setDeepLinkAddress(String deepLinkAddress) {
        editor.putString(DeepLinkAddress, deepLinkAddress);
        editor.apply();
    }
    public static void setDeepLinkApt(String deepLinkApt) {
        editor.putString(DeepLinkApt, deepLinkApt);
        editor.apply();
    }

    public static void setProfilePreferences(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns the instance saved in onCreate, or null if called before onCreate.
     */
    public static synchronized AIBEANS getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Uses the application context so the queue is tied to the process rather than to any
            // activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }


    /**
     * TextUtils.isEmpty treats null the same as "", so both fall back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }


    public void cancelPendingRequests(Object tag) {
        // When the queue was never created there is nothing to cancel, and the check avoids
        // building a queue only to cancel on it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
