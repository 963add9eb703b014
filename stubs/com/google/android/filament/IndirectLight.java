// Stand-in for Google Filament's IndirectLight (image-based light): lights nothing.
package com.google.android.filament;

public class IndirectLight {

    public void setIntensity(float intensity) {
    }
}
