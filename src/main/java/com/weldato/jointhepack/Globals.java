package com.weldato.jointhepack;

import android.content.pm.ActivityInfo;

/**
 * Holds app-wide settings read elsewhere, among them the log tag that CameraPreview uses for all
 * its messages.
 */
class Globals {
    public static final String TAG = "Join_The_Pack";
    public static String sPackageName = "com.weldato.jointhepack";
    public static String sApplicationName = "Join_The_Pack";
    public static boolean bUseGLES2 = true;
    public static int iNativeScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    static String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

}
