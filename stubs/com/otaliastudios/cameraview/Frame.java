// Stand-in for CameraView 1.x's Frame: one preview frame (NV21 bytes, its size and its rotation
// in degrees) as the device's camera delivers it.
package com.otaliastudios.cameraview;

public class Frame {

    private final byte[] data;
    private final Size size;
    private final int rotation;

    public Frame(byte[] data, Size size, int rotation) {
        this.data = data;
        this.size = size;
        this.rotation = rotation;
    }

    public byte[] getData() {
        return data;
    }

    public Size getSize() {
        return size;
    }

    public int getRotation() {
        return rotation;
    }
}
