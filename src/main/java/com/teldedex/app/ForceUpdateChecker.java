/*
 * Checks whether the app must be updated, set up in three steps: with(context) creates a checker,
 * onUpdateNeeded stores the listener and returns the same checker, and check() reads Remote
 * Config. Values missing from Remote Config fall back to AppController's defaults, which require
 * no update. The listener is called at most once per check and gets the store URL; call
 * onUpdateNeeded before check, or nothing is reported.
 */
package com.teldedex.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Asks the listener for an update when Remote Config requires one and the version it names differs
 * from the installed version name.
 */
public class ForceUpdateChecker {

    /**
     * The same three keys are given defaults in AppController.onCreate.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    private final Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    private ForceUpdateChecker(Context context) {
        this.context = context;
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker(context);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
            String appVersion = getAppVersion();
            // Any difference triggers the listener, not only a newer remote version: a remote
            // "1.0" against an installed "1.1" still asks for an update.
            if (!TextUtils.equals(currentVersion, appVersion) && onUpdateNeededListener != null) {
                onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL));
            }
        }
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name differs from any non-empty remote version, so a failed lookup still
            // leads to the update request.
            return "";
        }
    }
}
