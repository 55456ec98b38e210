/*
 * Initialises the Parse SDK and then its Facebook support once at process start, before any
 * activity runs.
 */
package com.weldato.jointhepack;

import android.app.Application;
import android.content.res.Configuration;

import com.parse.Parse;
import com.parse.ParseFacebookUtils;

/**
 * Parse Application
 */
public class S3DEngine extends Application {
    //Events
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
    @Override
    public void onCreate() {
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        // The Facebook app id comes from a string resource.
        ParseFacebookUtils.initialize(getString(R.string.app_id));
        super.onCreate();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
