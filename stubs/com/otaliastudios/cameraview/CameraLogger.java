// Stand-in for CameraView 1.x's CameraLogger: the stand-in camera writes no log.
package com.otaliastudios.cameraview;

public class CameraLogger {

    private CameraLogger() {
    }

    public static void setLogLevel(int logLevel) {
    }
}
