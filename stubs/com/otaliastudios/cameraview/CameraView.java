// Stand-in for CameraView 1.x (com.otaliastudios.cameraview; the device camera can't be had
// here): a plain view that opens its "camera" when its lifecycle owner resumes and closes it when
// it pauses. Frames come from the device through dispatchFrame and go to every frame processor
// while the camera is open.
package com.otaliastudios.cameraview;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout {

    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final List<FrameProcessor> processors = new CopyOnWriteArrayList<>();
    private boolean started;

    private final GenericLifecycleObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            start();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stop();
        }
    };

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(observer);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void addFrameProcessor(FrameProcessor processor) {
        processors.add(processor);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            CameraOptions options = new CameraOptions();
            for (CameraListener l : listeners) {
                l.onCameraOpened(options);
            }
        }
    }

    public void stop() {
        started = false;
    }

    /** The device's preview hands a frame over: each processor gets it while the camera is open. */
    public void dispatchFrame(Frame frame) {
        if (started) {
            for (FrameProcessor p : processors) {
                p.process(frame);
            }
        }
    }
}
