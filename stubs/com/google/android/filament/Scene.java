// Stand-in for Google Filament's Scene: keeps the entities it is given; light and skybox change
// nothing here.
package com.google.android.filament;

import java.util.LinkedHashSet;
import java.util.Set;

public class Scene {

    private final Set<Integer> entities = new LinkedHashSet<>();

    Scene() {
    }

    public void setIndirectLight(IndirectLight light) {
    }

    public void setSkybox(Skybox skybox) {
    }

    public void addEntity(int entity) {
        entities.add(entity);
    }

    public void addEntities(int[] list) {
        for (int e : list) {
            entities.add(e);
        }
    }

    public void removeEntity(int entity) {
        entities.remove(entity);
    }

    public boolean hasEntity(int entity) {
        return entities.contains(entity);
    }
}
