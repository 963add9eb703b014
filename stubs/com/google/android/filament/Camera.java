// Stand-in for Google Filament's Camera: projects nothing.
package com.google.android.filament;

public class Camera {

    public enum Fov { VERTICAL }

    Camera() {
    }

    public void setProjection(double fovInDegrees, double aspect, double near, double far, Fov direction) {
    }

    /**
     * Ignored here; Filament positions the camera.
     */
    public void lookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ,
                       double upX, double upY, double upZ) {
    }
}
