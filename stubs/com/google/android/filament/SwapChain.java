// Stand-in for Google Filament's SwapChain: made for a surface, presents nothing.
package com.google.android.filament;

public class SwapChain {

    SwapChain() {
    }
}
