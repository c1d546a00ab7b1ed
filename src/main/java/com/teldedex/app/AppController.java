/*
 * Stores itself in a static field during onCreate, so getInstance returns null until the
 * Application has been created. It seeds the Remote Config defaults that ForceUpdateChecker reads:
 * no update required, version "1.0" and the store page for this package. getApiEndpoint builds the
 * Retrofit client on the first call and returns the same endpoint afterwards.
 */
package com.teldedex.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.teldedex.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Application: holds the one ApiEndpoint, built against the base URL setting (R.string.base_url),
 * and sets the in-app defaults of the forced-update check.
 */
public class AppController extends Application {

    private static AppController instance;
    private ApiEndpoint apiEndpoint;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Map<String, Object> defaults = new HashMap<>();
        // These are the values Remote Config gives when it has nothing else, so by default the
        // update check asks for nothing.
        defaults.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, false);
        defaults.put(ForceUpdateChecker.KEY_CURRENT_VERSION, "1.0");
        defaults.put(ForceUpdateChecker.KEY_UPDATE_URL, "https://play.google.com/store/apps/details?id=" + getPackageName());
        FirebaseRemoteConfig.getInstance().setDefaults(defaults);
    }

    public ApiEndpoint getApiEndpoint() {
        // Built on the first call only; later calls reuse the same endpoint.
        if (apiEndpoint == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getString(R.string.base_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // Callbacks touch views, so they run on the main thread.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each Retrofit callback is posted to the main looper's queue instead
                            // of running on the network thread.
                            mainHandler.post(command);
                        }
                    })
                    .build();
            apiEndpoint = retrofit.create(ApiEndpoint.class);
        }
        return apiEndpoint;
    }
}
