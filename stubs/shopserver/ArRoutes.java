package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's AR try-on screens.
 * ArActivity reads the goods through api/goods/detail (DetailRoutes), whose products name their
 * AR model by "model" (a path on this server, e.g. ar/models/10131.zip). This serves that path: a
 * zip with the four parts of the glasses at its root (mirr.glb, lens.glb, left.glb, right.glb),
 * each a plain placeholder binary glTF holding one node named after the part and the product.
 * Each download is written to data "ar_model_downloads" (the path).
 */
class ArRoutes {

    static final String[] PARTS = {"mirr", "lens", "left", "right"};

    static void register(ShopServer s) {
        s.raw("ar/models/", ex -> serve(s, ex));
    }

    private static void serve(ShopServer s, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        JsonObject product;
        synchronized (s) {
            product = s.find("products", "model", path);
            if (product != null && ex.getRequestMethod().equals("GET")) {
                s.list("ar_model_downloads").add(path);
            }
        }
        if (product == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] zip = zip(product.get("id").getAsString());
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(zip.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, zip.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(zip);
        }
    }

    private static byte[] zip(String productId) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            for (String part : PARTS) {
                zip.putNextEntry(new ZipEntry(part + ".glb"));
                zip.write(glb(part + " " + productId));
                zip.closeEntry();
            }
        }
        return buf.toByteArray();
    }

    /** A binary glTF 2.0: header, then a JSON chunk (padded with spaces) with one node. */
    static byte[] glb(String nodeName) {
        JsonObject gltf = new JsonObject();
        JsonObject asset = new JsonObject();
        asset.addProperty("version", "2.0");
        gltf.add("asset", asset);
        JsonObject node = new JsonObject();
        node.addProperty("name", nodeName);
        JsonArray nodes = new JsonArray();
        nodes.add(node);
        gltf.add("nodes", nodes);
        JsonObject scene = new JsonObject();
        JsonArray roots = new JsonArray();
        roots.add(0);
        scene.add("nodes", roots);
        JsonArray scenes = new JsonArray();
        scenes.add(scene);
        gltf.add("scenes", scenes);
        StringBuilder json = new StringBuilder(ShopServer.GSON.toJson(gltf));
        while (json.toString().getBytes(StandardCharsets.UTF_8).length % 4 != 0) {
            json.append(' ');
        }
        byte[] chunk = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(20 + chunk.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46546C67).putInt(2).putInt(20 + chunk.length); // "glTF", version, length
        b.putInt(chunk.length).putInt(0x4E4F534A).put(chunk); // chunk length, "JSON", data
        return b.array();
    }
}
