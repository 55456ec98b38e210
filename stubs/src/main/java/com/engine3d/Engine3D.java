/*
 * Stand-in for the 3D engine that runs the game, which is not rebuilt here. It takes the camera
 * frames that the app hands it and keeps the last one, its size and a count, so that a run can
 * read what reached the engine.
 */
package com.engine3d;

public final class Engine3D {
    public static byte[] lastFrame;
    public static int lastWidth;
    public static int lastHeight;
    public static int frameCount;

    public static void onCameraFrame(byte[] data, int width, int height) {
        lastFrame = data;
        lastWidth = width;
        lastHeight = height;
        frameCount++;
    }
}
