// Stand-in for Google Filament's KtxLoader: checks that the buffer is a KTX 1 texture and gives the
// stand-in light or skybox, which draw nothing.
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;
import com.google.android.filament.IndirectLight;
import com.google.android.filament.Skybox;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class KtxLoader {

    private static final byte[] KTX1 = {(byte) 0xAB, 'K', 'T', 'X', ' ', '1', '1', (byte) 0xBB, '\r', '\n', 0x1A, '\n'};

    public static class Options {
        public boolean srgb;
    }

    private KtxLoader() {
    }

    public static IndirectLight createIndirectLight(Engine engine, Buffer buffer, Options options) {
        check(buffer);
        return new IndirectLight();
    }

    public static Skybox createSkybox(Engine engine, Buffer buffer, Options options) {
        check(buffer);
        return new Skybox();
    }

    private static void check(Buffer buffer) {
        ByteBuffer b = ((ByteBuffer) buffer).duplicate();
        for (byte k : KTX1) {
            if (!b.hasRemaining() || b.get() != k) {
                throw new IllegalArgumentException("not a KTX 1 texture");
            }
        }
    }
}
