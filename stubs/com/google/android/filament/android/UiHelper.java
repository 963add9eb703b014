// Stand-in for Google Filament's android.UiHelper: follows a SurfaceView's holder and tells the
// renderer callback when its surface comes, changes size and goes.
package com.google.android.filament.android;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class UiHelper {

    public enum ContextErrorPolicy { CHECK }

    public interface RendererCallback {
        void onNativeWindowChanged(android.view.Surface surface);

        void onDetachedFromSurface();

        void onResized(int width, int height);
    }

    private RendererCallback callback;
    private SurfaceView view;
    private boolean hasSurface;

    private final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            hasSurface = true;
            callback.onNativeWindowChanged(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            callback.onResized(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            detachSurface();
        }
    };

    /**
     * The policy is ignored.
     */
    public UiHelper(ContextErrorPolicy policy) {
    }

    /**
     * Ignored here; Filament makes the surface translucent when false.
     */
    public void setOpaque(boolean opaque) {
    }

    public void setRenderCallback(RendererCallback renderCallback) {
        callback = renderCallback;
    }

    public long getSwapChainFlags() {
        // Always 0 here, even after setOpaque(false), where Filament asks for a transparent swap
        // chain.
        return 0;
    }

    public boolean isReadyToRender() {
        return hasSurface;
    }

    public void attachTo(SurfaceView surfaceView) {
        view = surfaceView;
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(holderCallback);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            holderCallback.surfaceCreated(holder);
        }
    }

    public void detach() {
        detachSurface();
        if (view != null) {
            view.getHolder().removeCallback(holderCallback);
            view = null;
        }
    }

    private void detachSurface() {
        if (hasSurface) {
            hasSurface = false;
            callback.onDetachedFromSurface();
        }
    }
}
