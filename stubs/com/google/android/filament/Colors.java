// Stand-in for Google Filament's Colors: every colour temperature gives plain white here.
package com.google.android.filament;

public class Colors {

    private Colors() {
    }

    public static float[] cct(float kelvin) {
        return new float[]{1.0f, 1.0f, 1.0f};
    }
}
