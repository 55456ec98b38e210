/*
 * Drives the main activity under Robolectric, playing the window system through the preview's fake
 * surface holder and the camera through its shadow, then reads what reached Engine3D's static
 * fields. Each test calls launch() before touching the preview, because launch() creates the
 * activity and fires surface creation and sizing. The size tests set the camera's supported sizes
 * before launch, so CameraPreview chooses from them.
 */
package com.weldato.jointhepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.engine3d.Engine3D;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class JoinThePackTest {
    private Join_The_Pack activity;
    private CameraPreview preview;
    private ShadowSurfaceView.FakeSurfaceHolder holder;

    @After
    public void resetParse() {
        ParseReset.reset();
    }

    /** Launches the main screen and, as the window system would, creates and sizes its surface. */
    private void launch() {
        activity = Robolectric.buildActivity(Join_The_Pack.class).setup().get();
        preview = (CameraPreview) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks itself, so each is called here by hand,
        // created before changed as a real surface would be.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, 480, 800);
        }
    }

    @Test
    public void showsThePreviewAndHandsItsFramesToTheEngine() {
        launch();
        assertEquals(Globals.iNativeScreenOrientation, activity.getRequestedOrientation());
        // The count is static and can carry over from earlier tests, so the check compares with
        // this baseline rather than with zero.
        int frames = Engine3D.frameCount;
        // One 640x480 frame at 12 bits per pixel: 640 * 480 * 3 / 2 = 460800 bytes, at the size
        // chosen from the camera's default sizes.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        shadowOf(preview.mCamera).invokePreviewCallback(frame);
        assertEquals(frames + 1, Engine3D.frameCount);
        // The engine gets the very array the camera filled, not a copy.
        assertSame(frame, Engine3D.lastFrame);
        assertEquals(640, Engine3D.lastWidth);
        assertEquals(480, Engine3D.lastHeight);
    }

    @Test
    public void choosesTheNarrowestSizeWiderThanRequestedAndTheLaterOfEqualWidths() {
        ShadowCamera.ShadowParameters sizes = Shadow.extract(Camera.open(0).getParameters());
        sizes.initSupportedPreviewSizes();
        // With request width 320, the widths 1280, 640 and 640 are wider, 320 only equals it and
        // 176 is narrower, so the narrowest wider width is 640; of its two sizes the later added,
        // 640x360, wins over 640x480.
        sizes.addSupportedPreviewSize(1280, 720);
        sizes.addSupportedPreviewSize(320, 240); // as wide as the request, so not wider
        sizes.addSupportedPreviewSize(640, 480);
        sizes.addSupportedPreviewSize(176, 144);
        sizes.addSupportedPreviewSize(640, 360);
        launch();
        Camera.Size size = preview.mCamera.getParameters().getPreviewSize();
        assertEquals(640, size.width);
        assertEquals(360, size.height);

        // A second change, as on rotation, chooses for the request again, not for the last choice.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Choosing relative to the last choice, 640, would have given 1280x720.
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, 800, 480);
        }
        size = preview.mCamera.getParameters().getPreviewSize();
        assertEquals(640, size.width);
        assertEquals(360, size.height);
    }

    @Test
    public void takesTheWidestSizeWhenNoneIsWiderThanRequested() {
        ShadowCamera.ShadowParameters sizes = Shadow.extract(Camera.open(0).getParameters());
        sizes.initSupportedPreviewSizes();
        // Neither 176 nor 320 is wider than 320, so the widest, 320x240, is taken.
        sizes.addSupportedPreviewSize(176, 144);
        sizes.addSupportedPreviewSize(320, 240);
        launch();
        Camera.Size size = preview.mCamera.getParameters().getPreviewSize();
        assertEquals(320, size.width);
        assertEquals(240, size.height);
    }

    @Test
    public void clearingTheCallbackStopsFrames() {
        launch();
        preview.clearPreviewCallbackWithBuffer();
        int frames = Engine3D.frameCount;
        // Sixteen bytes are enough, since the frame must not reach the engine at all.
        shadowOf(preview.mCamera).invokePreviewCallback(new byte[16]);
        assertEquals(frames, Engine3D.frameCount);
    }

    @Test
    public void destroyingTheSurfaceStopsThePreviewAndReleasesTheCamera() {
        launch();
        // The shadow is fetched before the surface goes, so the camera's state can still be read
        // after release.
        ShadowCamera camera = shadowOf(preview.mCamera);
        assertTrue(camera.isPreviewing());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());
    }
}
