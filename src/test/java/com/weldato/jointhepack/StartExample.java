/*
 * Runs one full start of the main screen and prints the chosen preview size and what the engine
 * last received. It sets the supported sizes, launches the activity, fires surface creation and
 * sizing by hand, feeds three frames through the camera shadow and then destroys the surface.
 */
package com.weldato.jointhepack;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.engine3d.Engine3D;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the app as its host would: Robolectric launches Join_The_Pack (S3DEngine first), this
 * example plays the camera and the window system, and prints what reached the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        ShadowCamera.ShadowParameters sizes = Shadow.extract(Camera.open(0).getParameters());
        sizes.initSupportedPreviewSizes();
        sizes.addSupportedPreviewSize(176, 144);
        sizes.addSupportedPreviewSize(320, 240);
        // With request width 320, the wider sizes are 800, 352 and 640; the narrowest, 352x288, is
        // chosen, so the first line reads Requested 320x240; CameraPreview chose 352x288.
        sizes.addSupportedPreviewSize(800, 600);
        sizes.addSupportedPreviewSize(352, 288);
        sizes.addSupportedPreviewSize(640, 480);

        Join_The_Pack activity = Robolectric.buildActivity(Join_The_Pack.class).setup().get();
        CameraPreview preview = (CameraPreview) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, 480, 800);
        }
        Camera.Size size = preview.mCamera.getParameters().getPreviewSize();
        System.out.printf("Requested %dx%d; CameraPreview chose %dx%d%n",
                Join_The_Pack.PREVIEW_WIDTH, Join_The_Pack.PREVIEW_HEIGHT, size.width, size.height);

        for (int i = 1; i <= 3; i++) {
            // Each frame is 352 * 288 * 3 / 2 = 152064 bytes, filled with its number, so the last
            // frame's bytes are all 3.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(frame, (byte) i);
            shadowOf(preview.mCamera).invokePreviewCallback(frame);
        }
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // The engine keeps its last frame after the surface is destroyed; the count prints 3 only
        // when it began at zero.
        System.out.printf("Engine got %d frames; last %dx%d, %d bytes, first byte %d%n", Engine3D.frameCount,
                Engine3D.lastWidth, Engine3D.lastHeight, Engine3D.lastFrame.length, Engine3D.lastFrame[0]);
    }
}
