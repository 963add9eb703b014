// Stand-in for Google Filament's Viewport: a rectangle.
package com.google.android.filament;

public class Viewport {

    public Viewport(int left, int bottom, int width, int height) {
    }
}
