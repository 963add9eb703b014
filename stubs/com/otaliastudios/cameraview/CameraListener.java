// Stand-in for CameraView 1.x's CameraListener: the camera's events, each empty by default.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }
}
