// Stand-in for Google Filament's gltfio AssetLoader (the native glTF loader can't run here):
// accepts a binary glTF 2.0 (.glb) buffer and makes an asset with a root entity and one entity
// per node of its JSON chunk.
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;
import com.google.android.filament.EntityManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class AssetLoader {

    private static final int GLB_MAGIC = 0x46546C67; // "glTF"
    private static final int CHUNK_JSON = 0x4E4F534A; // "JSON"

    private final EntityManager entities;

    /** Loads the loader's native code on a device; there is none here. */
    public static void init() {
    }

    public AssetLoader(Engine engine, MaterialProvider provider, EntityManager entities) {
        this.entities = entities;
    }

    /** The asset, or null when the buffer is no binary glTF 2.0. */
    public FilamentAsset createAssetFromBinary(Buffer buffer) {
        ByteBuffer b = ((ByteBuffer) buffer).duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int start = b.position();
        if (b.remaining() < 20 || b.getInt() != GLB_MAGIC || b.getInt() != 2 || b.getInt() != b.limit() - start) {
            return null;
        }
        int jsonLength = b.getInt();
        if (b.getInt() != CHUNK_JSON || jsonLength > b.remaining()) {
            return null;
        }
        byte[] json = new byte[jsonLength];
        b.get(json);
        JsonObject gltf;
        try {
            gltf = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        int nodes = gltf.has("nodes") ? gltf.getAsJsonArray("nodes").size() : 0;
        int[] ids = new int[nodes + 1];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = entities.create();
        }
        return new FilamentAsset(ids);
    }

    public void destroyAsset(FilamentAsset asset) {
        for (int e : asset.getEntities()) {
            entities.destroy(e);
        }
    }

    public void destroy() {
    }
}
