// Stand-in for Google Filament's Renderer: a frame is begun only on a swap chain, and nothing is
// drawn.
package com.google.android.filament;

public class Renderer {

    Renderer() {
    }

    public boolean beginFrame(SwapChain swapChain) {
        return swapChain != null;
    }

    public void render(View view) {
    }

    public void endFrame() {
    }
}
