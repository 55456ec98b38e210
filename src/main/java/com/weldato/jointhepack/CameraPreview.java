/*
 * Shows the camera preview on a SurfaceView and passes every preview frame to
 * Join_The_Pack.onNewCameraFrame together with the current preview size. The surface callbacks
 * drive the camera in order: surfaceCreated opens it and attaches the holder, surfaceChanged picks
 * a preview size, registers this view for frames and restarts the preview, and surfaceDestroyed
 * stops and releases it. preview_width and preview_height are shared between surfaceChanged, which
 * sets them, and onPreviewFrame, which reports them.
 */
package com.weldato.jointhepack;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

class CameraPreview extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {
    Date start;
    int fcount = 0;

    SurfaceHolder mHolder;
    Method mAcb;
    Method mPCWB;
    boolean processing = false;

    Camera mCamera;
    private Join_The_Pack processor;
    /**
     * Keeps the width given to the constructor, so each surfaceChanged chooses from the original
     * request even after preview_width has been replaced by the camera's size.
     */
    private int requested_width;
    private int preview_width;
    private int preview_height;
    private int pixelformat;
    private PixelFormat pixelinfo;


    public CameraPreview(Join_The_Pack context, int preview_width, int preview_height) {
        super(context);

        mHolder = getHolder();
        // Registering as the holder's callback is what makes surface creation, resizing and
        // destruction open, configure and release the camera.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


        this.requested_width = preview_width;
        this.preview_width = preview_width;
        this.preview_height = preview_height;
        this.processor = context;
    }



    private void initForACB() {
        try {
            // Looks up addCallbackBuffer by reflection; if that fails the error is logged and mAcb
            // keeps its previous value.
            mAcb = Class.forName("android.hardware.Camera").getMethod("addCallbackBuffer", new Class[] { byte[].class });
        } catch (Exception e) {
            Log.e(Globals.TAG, "Problem setting up for addCallbackBuffer: " + e.toString());
        }
    }

    private void initForPCWB() {
    }

    private void addCallbackBuffer(byte[] b) {
    }

    private void listAllCameraMethods(){
        try {
            Class    c = Class.forName("android.hardware.Camera");
            Method[] m = c.getMethods();
            for (int i = 0; i < m.length; i++) {
                Log.d(Globals.TAG, "  method:" + m[i].toString());
            }
        } catch (Exception e) {
            Log.e(Globals.TAG, e.toString());
        }
    }

    private void listAllCameraSupportedPreviewSizes(){
        // Does nothing when no camera is open.
        if(mCamera != null){
            Log.d(Globals.TAG, "Camera supported preview sizes:");
            Camera.Parameters params = mCamera.getParameters();

            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                Log.d(Globals.TAG, String.format("    - %dx%d",size.width,size.height));
            }
        }
    }

    private void setPreviewCallbackWithBuffer() {
        // With this view as the preview callback, each frame reaches onPreviewFrame;
        // clearPreviewCallbackWithBuffer stops that by passing null.
        mCamera.setPreviewCallback(this);
    }

    protected void clearPreviewCallbackWithBuffer(){
        mCamera.setPreviewCallback(null);
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size sent is the one last read back in surfaceChanged.
        Join_The_Pack.onNewCameraFrame(data, preview_width, preview_height);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // mCamera is null when opening or attaching the display failed in surfaceCreated.
        if (mCamera == null) {
            return;
        }
        // The preview size may only change while the preview is stopped; it starts again below.
        mCamera.stopPreview();
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();

        // Smallest supported preview width that is larger than the requested one
        int chosenWidth = 1000000;
        int chosenHeight = 1000000;
        // Because of >=, a later entry of equal width replaces the first widest size. For a 640
        // request with widths 320, 640, 800 and 1280, 800 is chosen, since a width equal to the
        // request does not count; for a 1920 request none is wider, so 1280 is used.
        Camera.Size widest = sizes.get(0);

        for (Camera.Size size : sizes) {
            if (size.width >= widest.width) {
                widest = size;
            }

            if (size.width - requested_width > 0) {
                if (size.width <= chosenWidth) {
                    chosenWidth = size.width;
                    chosenHeight = size.height;
                }
            }
        }
        // No supported size is wider than the request: take the widest one.
        if (chosenWidth == 1000000) {
            chosenWidth = widest.width;
            chosenHeight = widest.height;
        }

        preview_width = chosenWidth;
        preview_height = chosenHeight;

        parameters.setPreviewSize(preview_width, preview_height);


        mCamera.setParameters(parameters);

        pixelinfo = new PixelFormat();
        pixelformat = mCamera.getParameters().getPreviewFormat();
        PixelFormat.getPixelFormatInfo(pixelformat, pixelinfo);
        // The size is read back from the camera rather than taken from the chosen values.
        Camera.Size p = mCamera.getParameters().getPreviewSize();
        preview_width = p.width;
        preview_height = p.height;
        // For example, 640x480 at 12 bits per pixel gives 460800 bytes.
        int bufferSize = preview_width * preview_height * pixelinfo.bitsPerPixel / 8;

        initForACB();
        initForPCWB();
        addCallbackBuffer(new byte[bufferSize]);
        setPreviewCallbackWithBuffer();

        mCamera.startPreview();

        Log.d(Globals.TAG, String.format("Preview started (%dx%d)", preview_width,preview_height));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCamera = Camera.open();

        try {
            listAllCameraSupportedPreviewSizes();

            mCamera.setPreviewDisplay(holder);


        } catch (IOException exception) {
            Log.e(Globals.TAG, "Problem setting the preview display: " + exception.toString());
            // Releasing and clearing mCamera makes surfaceChanged and surfaceDestroyed return
            // early.
            mCamera.release();
            mCamera = null;
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        // The preview is stopped before release, and the references are cleared so that a new
        // surface opens a fresh camera.
        mCamera.stopPreview();
        mCamera.release();
        processor = null;
        mCamera = null;
        mAcb = null;
        mPCWB = null;
    }
}
