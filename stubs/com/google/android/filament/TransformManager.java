// Stand-in for Google Filament's TransformManager: keeps each entity's 4x4 column-major transform.
package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

public class TransformManager {

    private final Map<Integer, float[]> transforms = new HashMap<>();

    TransformManager() {
    }

    /** The instance of an entity is the entity id itself here. */
    public int getInstance(int entity) {
        return entity;
    }

    public synchronized void setTransform(int instance, float[] localTransform) {
        transforms.put(instance, localTransform.clone());
    }

    public synchronized float[] getTransform(int instance, float[] outLocalTransform) {
        float[] t = transforms.get(instance);
        if (outLocalTransform == null) {
            outLocalTransform = new float[16];
        }
        if (t == null) {
            android.opengl.Matrix.setIdentityM(outLocalTransform, 0);
        } else {
            System.arraycopy(t, 0, outLocalTransform, 0, 16);
        }
        return outLocalTransform;
    }

    synchronized void remove(int entity) {
        transforms.remove(entity);
    }
}
