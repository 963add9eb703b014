// Stand-in for CameraView 1.x's CameraOptions: what the opened stand-in camera offers (nothing
// that the app reads).
package com.otaliastudios.cameraview;

public class CameraOptions {

    CameraOptions() {
    }
}
