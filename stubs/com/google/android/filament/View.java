// Stand-in for Google Filament's View: the scene, camera, viewport and rendering options it is
// given change nothing here.
package com.google.android.filament;

public class View {

    public enum Dithering { TEMPORAL }

    public enum ToneMapping { LINEAR }

    public enum DepthPrepass { ENABLED }

    public enum AntiAliasing { FXAA }

    public enum QualityLevel { ULTRA }

    public static class RenderQuality {
        /**
         * Defaults to null here; in Filament it defaults to HIGH.
         */
        public QualityLevel hdrColorBuffer;
    }

    View() {
    }

    public void setScene(Scene scene) {
    }

    public void setCamera(Camera camera) {
    }

    public void setViewport(Viewport viewport) {
    }

    public void setDithering(Dithering dithering) {
    }

    public void setToneMapping(ToneMapping type) {
    }

    public void setDepthPrepass(DepthPrepass depthPrepass) {
    }

    public void setAntiAliasing(AntiAliasing type) {
    }

    public void setRenderQuality(RenderQuality renderQuality) {
    }

    public void setShadowsEnabled(boolean enabled) {
    }

    public void setClearColor(float r, float g, float b, float a) {
    }
}
