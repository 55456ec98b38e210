package com.weldato.jointhepack;

import android.app.Activity;
import android.os.Bundle;

import com.engine3d.Engine3D;

/**
 * Main activity: shows the camera preview and hands each of its frames to the 3D engine.
 */
public class Join_The_Pack extends Activity {
    // Preview size asked of CameraPreview; it takes the narrowest supported size wider than this,
    // or the widest when none is wider.
    static final int PREVIEW_WIDTH = 320;
    static final int PREVIEW_HEIGHT = 240;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Globals.iNativeScreenOrientation);
        setContentView(new CameraPreview(this, PREVIEW_WIDTH, PREVIEW_HEIGHT));
    }

    public static void onNewCameraFrame(byte[] data, int width, int height) {
        Engine3D.onCameraFrame(data, width, height);
    }
}
