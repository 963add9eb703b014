// Stand-in for Google Filament's Engine (the renderer can't run here): creates the stand-in
// renderer objects that ArActivity uses and draws nothing.
package com.google.android.filament;

public class Engine {

    public enum Backend { OPENGL }

    private final TransformManager transformManager = new TransformManager();
    private Engine() {
    }

    public static Engine create(Backend backend) {
        return new Engine();
    }

    public SwapChain createSwapChain(Object surface, long flags) {
        return new SwapChain();
    }

    /**
     * Frees nothing here, unlike Filament, which releases the native object; the other destroy
     * methods do the same.
     */
    public void destroySwapChain(SwapChain swapChain) {
    }

    public void flushAndWait() {
    }

    public Renderer createRenderer() {
        return new Renderer();
    }

    public Scene createScene() {
        return new Scene();
    }

    public Camera createCamera() {
        return new Camera();
    }

    public View createView() {
        return new View();
    }

    public Fence createFence() {
        return new Fence();
    }

    public TransformManager getTransformManager() {
        return transformManager;
    }

    public void destroyRenderer(Renderer renderer) {
    }

    public void destroyView(View view) {
    }

    public void destroyScene(Scene scene) {
    }

    public void destroyCamera(Camera camera) {
    }

    /**
     * Only drops the stored transform.
     */
    public void destroyEntity(int entity) {
        transformManager.remove(entity);
    }

    public void destroy() {
    }
}
