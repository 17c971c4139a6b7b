/*
 * Reads the app's own PackageInfo once, at construction, and answers version and User-Agent
 * questions from it.
 */
package ai.beans.common.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The installed app's version, and the User-Agent the network calls send.
 */
public class AppInfo {
    private final Context context;
    private final PackageInfo packageInfo;

    public AppInfo(Context context) {
        this.context = context;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name is expected to succeed, so a miss is turned
            // into an unchecked IllegalStateException rather than returned.
            throw new IllegalStateException(e);
        }
    }

    public String getVersionName() {
        return packageInfo.versionName;
    }

    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        return packageInfo.versionCode;
    }

    public String getUserAgent() {
        // Built as the package name, a slash and the version name, followed by the Android release
        // in parentheses.
        return context.getPackageName() + "/" + getVersionName() + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
