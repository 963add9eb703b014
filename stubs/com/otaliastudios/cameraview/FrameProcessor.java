// Stand-in for CameraView 1.x's FrameProcessor: gets each preview frame.
package com.otaliastudios.cameraview;

public interface FrameProcessor {

    void process(Frame frame);
}
