// Stand-in for Google Filament's gltfio FilamentAsset: the entities of a loaded model, the first
// being its root.
package com.google.android.filament.gltfio;

public class FilamentAsset {

    private final int[] entities;

    FilamentAsset(int[] entities) {
        this.entities = entities;
    }

    public int[] getEntities() {
        return entities;
    }

    public int getRoot() {
        return entities[0];
    }
}
