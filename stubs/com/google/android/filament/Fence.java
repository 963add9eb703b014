// Stand-in for Google Filament's Fence: there is no GPU work to wait for.
package com.google.android.filament;

public class Fence {

    public enum Mode { FLUSH }

    Fence() {
    }

    public static void waitAndDestroy(Fence fence, Mode mode) {
    }
}
