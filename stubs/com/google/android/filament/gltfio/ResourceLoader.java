// Stand-in for Google Filament's gltfio ResourceLoader: a .glb carries its own buffers, and there
// are no textures to upload here.
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;

public class ResourceLoader {

    public ResourceLoader(Engine engine) {
    }

    public void loadResources(FilamentAsset asset) {
    }

    public void destroy() {
    }
}
