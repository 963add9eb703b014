// Stand-in for Google Filament's gltfio MaterialProvider: there are no materials to compile here.
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;

public class MaterialProvider {

    public MaterialProvider(Engine engine) {
    }
}
