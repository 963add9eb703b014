/*
 * Robolectric tests of the AR try-on screen for goods 1013, whose two specs 10131 and 10132 the
 * test server serves as zipped models. Frames are paused, so the screen renders only when
 * waitFrames advances the main looper's clock, and downloads run only once runDownloadService
 * brings up FileDownloader's service. Helpers read ArActivity's private fields by reflection
 * (m3dScene, m3dTransManager and the m3dGlasses parts) to check which model parts are in the scene
 * and where they sit. The tests cover the spec list and model loading, reuse of the cache, glasses
 * following a synthetic face, a cut-off download, a damaged model, a download that ends after the
 * screen closed, and the front camera's preview.
 */
package com.bratabex.jby.ar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.ArActivity;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.ProdPureDetauk;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.google.android.filament.gltfio.FilamentAsset;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Frame;
import com.otaliastudios.cameraview.Size;
import com.sun.net.httpserver.HttpExchange;

import fun.bravelio.facetrack.hyperlandmark.PhyCameraOverlap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

public class ArTryOnTest extends ShopTest {

    /**
     * Kept so a test can pause, stop and destroy the screen that openAr or openArFromHome built.
     */
    private ActivityController<ArActivity> controller;

    /** The screen renders on every vsync and posts the next frame: frames run only as time passes. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets frames (layout, rendering) and answers run until cond holds, at most 10 s. */
    private void waitFrames(BooleanSupplier cond) {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            // Checked on every round because the app may ask for the download service at any
            // point.
            runDownloadService();
            // idleFor moves the paused clock 20 ms so frame callbacks that fall due run; a plain
            // idle would not advance time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Real time for the server and download threads to make progress.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Unlike waitFor, there is no final idle; the condition is asserted as it stands.
        assertTrue("condition not reached in time", cond.getAsBoolean());
    }

    /** Opens the AR screen for goods 1013 as the detail page's AR button does. */
    private ArActivity openAr() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArActivity.class).putExtra("valueId", "1013");
        controller = Robolectric.buildActivity(ArActivity.class, intent).setup();
        return controller.get();
    }

    /** Brings up FileDownloader's service once the app has asked for it, as the system would. */
    private void runDownloadService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started != null) {
            // Builds the service from the app's intent and delivers one start command, with flags
            // 0 and startId 1.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
        }
    }

    private String modelUrl(String productId) {
        // For example, productId 10131 gives the server's URL followed by "ar/models/10131.zip".
        return server.getUrl() + "ar/models/" + productId + ".zip";
    }

    private File cacheDir(ArActivity ar, String productId) {
        // Models are expected under the app's external Download directory, in a folder named by
        // the md5 of the model's URL.
        return new File(ar.getExternalFilesDir("Download"), Utils.md5(modelUrl(productId)));
    }

    private FilamentAsset asset(ArActivity ar, String part) {
        // The part suffix picks the field, e.g. "Lens" reads m3dGlassesLens; null when that part
        // is not loaded.
        return ReflectionHelpers.getField(ar, "m3dGlasses" + part);
    }

    private boolean inScene(ArActivity ar, FilamentAsset asset) {
        Scene scene = ReflectionHelpers.getField(ar, "m3dScene");
        // A null asset counts as not in the scene.
        return asset != null && scene.hasEntity(asset.getRoot());
    }

    private int downloads(String productId) {
        int n = 0;
        // Counts the server's recorded downloads whose text contains productId, by substring
        // match.
        for (Object p : server.list("ar_model_downloads")) {
            n += p.toString().contains(productId) ? 1 : 0;
        }
        return n;
    }

    private void waitForModel(ArActivity ar, String productId) {
        // A model counts as loaded once its right.glb is extracted to the cache folder and the
        // right temple is in the scene.
        waitFrames(() -> new File(cacheDir(ar, productId), "right.glb").isFile() && inScene(ar, asset(ar, "Right")));
    }

    private int background(RecyclerView list, int row) {
        // The drawable resource that the row's AR item background was created from.
        return shadowOf(list.getChildAt(row).findViewById(R.id.item_ar).getBackground()).getCreatedFromResId();
    }

    /** Home, a search for the AR goods 1013 (its row shows the AR mark), its detail, its AR button. */
    private ArActivity openArFromHome() {
        // Frames run normally through home, search and detail so those screens lay out; they are
        // paused again before the AR button is pressed.
        ShadowChoreographer.setPaused(false);
        MainActivity main = startMain();
        // The query uses the name stored on the server so that the search finds exactly this
        // product.
        String name = server.find("goods", "id", "1013").get("name").getAsString();
        ((SearchView) main.findViewById(R.id.search_edittest)).setQuery(name, true);
        ProdPureDetauk found = next(main, ProdPureDetauk.class);
        waitFor(() -> found.recyclerView.getChildCount() == 1);
        View row = found.recyclerView.getChildAt(0);
        assertEquals(name, ((TextView) row.findViewById(R.id.prodouct_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageview_ar).getVisibility());
        click(row);
        CommodityDetailsActivity detail = next(found, CommodityDetailsActivity.class);
        waitFor(() -> detail.floatingActionButton.getVisibility() == View.VISIBLE);
        ShadowChoreographer.setPaused(true);
        click(detail.floatingActionButton);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArActivity.class.getName(), started.getComponent().getClassName());
        // Built here instead of through next() so that the controller field holds it for the later
        // pause and destroy.
        controller = Robolectric.buildActivity(ArActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void listsTheSpecsDownloadsAndLoadsTheChosenModel() {
        ArActivity ar = openArFromHome();
        waitFrames(() -> ar.arRecycleview.getChildCount() > 0);
        RecyclerView list = ar.arRecycleview;
        // Two specs: the first row shows 银色 and the second the price ¥899.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("银色", ((TextView) list.getChildAt(0).findViewById(R.id.goods)).getText().toString());
        assertEquals("¥899", ((TextView) list.getChildAt(1).findViewById(R.id.price_tv_ar)).getText().toString());
        // The first spec's model loads on opening, with no tap.
        waitForModel(ar, "10131");

        click(list.getChildAt(1));
        // The selection background moves to the tapped row, and the first row goes back to the
        // plain one.
        waitFrames(() -> background(list, 1) == R.drawable.ar_background_select);
        assertEquals(R.drawable.ar_background, background(list, 0));
        waitForModel(ar, "10132");
        for (String part : new String[]{"Lens", "Mirr", "Left", "Right"}) {
            assertTrue(part, inScene(ar, asset(ar, part)));
        }
        // The second spec's model had to be downloaded.
        assertTrue(downloads("10132") > 0);

        ar.onBackPressed();
        assertTrue(ar.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void choosingASpecAgainLoadsItFromTheCache() {
        ArActivity ar = openAr();
        waitForModel(ar, "10131");
        RecyclerView list = ar.arRecycleview;
        click(list.getChildAt(1));
        waitForModel(ar, "10132");
        // The first spec's download count before it is chosen again.
        int served = downloads("10131");
        FilamentAsset second = asset(ar, "Lens");

        click(list.getChildAt(0));
        assertTrue(inScene(ar, asset(ar, "Lens")));
        // Choosing it again makes new assets, and the second spec's lens leaves the scene.
        assertNotSame(second, asset(ar, "Lens"));
        assertFalse(inScene(ar, second));
        settle();
        // No new request for 10131, so the model was loaded from its cache folder.
        assertEquals(served, downloads("10131"));
    }

    /** A 480x640 NV21 frame, dark but where face says bright. */
    private static Frame frame(FacePixels face) {
        // NV21 holds 480*640 luma bytes plus half as many chroma bytes, 460800 in all; only the
        // luma plane is written, and chroma stays 0.
        byte[] nv21 = new byte[480 * 640 * 3 / 2];
        for (int y = 0; y < 640; y++) {
            for (int x = 0; x < 480; x++) {
                // Luma 220 marks the face and 20 the background.
                nv21[y * 480 + x] = (byte) (face.bright(x, y) ? 220 : 20);
            }
        }
        return new Frame(nv21, new Size(480, 640), 0);
    }

    private interface FacePixels {
        boolean bright(int x, int y);
    }

    private float[] transform(ArActivity ar, String part) {
        TransformManager tm = ReflectionHelpers.getField(ar, "m3dTransManager");
        // The part root's 16-float transform, column-major as Filament stores it.
        return tm.getTransform(asset(ar, part).getRoot(), null);
    }

    private static float dot(float[] m, int col1, int col2) {
        // Dot product of the first three entries of two columns; for a uniformly scaled rotation,
        // dot(c, c) is the scale squared and different columns give 0.
        return m[4 * col1] * m[4 * col2] + m[4 * col1 + 1] * m[4 * col2 + 1] + m[4 * col1 + 2] * m[4 * col2 + 2];
    }

    private static boolean zero(float[] m) {
        // True when all 16 entries are 0, which the test reads as a hidden part.
        return java.util.Arrays.equals(m, new float[16]);
    }

    @Test
    public void aFaceMovesTheGlassesAndWithNoFaceThePoseStays() {
        ArActivity ar = openAr();
        waitForModel(ar, "10131");
        CameraView camera = ar.findViewById(R.id.camera);

        // a frontal face (a bright 200x240 box), then the same face 100 px further right
        camera.dispatchFrame(frame((x, y) -> x >= 40 && x < 240 && y >= 200 && y < 440));
        float[] first = transform(ar, "Lens");
        camera.dispatchFrame(frame((x, y) -> x >= 140 && x < 340 && y >= 200 && y < 440));
        float[] moved = transform(ar, "Lens");
        // Moving a 240-px-high face 100 px right is expected to shift the lens x by -100/240,
        // about -0.4167 units.
        assertEquals(first[12] - 100 / 240f, moved[12], 1e-4);
        assertEquals(first[13], moved[13], 1e-4);
        // The face's size is unchanged, so the scale stays the same.
        assertEquals(dot(first, 0, 0), dot(moved, 0, 0), 1e-6);
        assertTrue(dot(moved, 0, 0) > 0);
        // The mirror part is expected to carry exactly the lens transform.
        assertArrayEquals(moved, transform(ar, "Mirr"), 0f);
        // For a frontal face both temples stay hidden.
        assertTrue(zero(transform(ar, "Left")) && zero(transform(ar, "Right")));

        // a face turned aside (wider on its left): the lens turns and the right temple shows
        camera.dispatchFrame(frame((x, y) -> y >= 200 && y < 440 && x >= 140 && x < 140 + (y - 199) * 200 / 240));
        float[] turned = transform(ar, "Lens");
        for (int i = 0; i < 3; i++) {
            // Equal column lengths and orthogonal columns: still a rotation with uniform scale.
            assertEquals(dot(turned, 0, 0), dot(turned, i, i), 1e-6);
            assertEquals(0, dot(turned, i, (i + 1) % 3), 1e-6);
        }
        // A non-zero x in the third column means the pose has turned.
        assertTrue(Math.abs(turned[8]) > 1e-4);
        assertTrue(zero(transform(ar, "Left")));
        // Only the right temple shows for this turn.
        assertTrue(!zero(transform(ar, "Right")));

        // no face: the glasses stay where they were
        camera.dispatchFrame(frame((x, y) -> false));
        // With no face found, the lens transform is left exactly as it was.
        assertArrayEquals(turned, transform(ar, "Lens"), 0f);
        assertTrue(!zero(transform(ar, "Right")));
    }

    /**
     * Answers the model of productId with length bytes announced and body written, then ends once
     * before is counted down; with fewer bytes than announced the connection drops.
     */
    private void serveModel(String productId, int length, byte[] body, CountDownLatch before) {
        server.raw("ar/models/" + productId + ".zip", (HttpExchange ex) -> {
            // A HEAD request gets -1, meaning no body; any other request is promised length bytes.
            ex.sendResponseHeaders(200, ex.getRequestMethod().equals("HEAD") ? -1 : length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(ex.getRequestMethod().equals("HEAD") ? new byte[0] : body);
                os.flush();
                // Holds the response open for up to 10 s until the latch is counted down; a latch
                // of 0 returns at once.
                before.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait is rethrown as an IOException.
                throw new IOException(e);
            }
        });
    }

    @Test
    public void aDownloadCutOffMidwayClosesTheProgressAndSaysSo() {
        CountDownLatch shown = new CountDownLatch(1);
        // 64 KiB announced but 32 KiB sent, held open until the progress dialog is seen.
        serveModel("10131", 65536, new byte[32768], shown);
        openAr();
        waitFrames(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The connection is released only after the dialog is showing, so the cut comes while
        // progress is on screen.
        shown.countDown();
        waitFrames(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Exactly one toast reports the failure.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aDamagedModelLeavesNoDestroyedPartsBehind() {
        // The announced length matches, so the download completes, but the bytes are not a zip.
        byte[] damaged = "no zip".getBytes();
        serveModel("10132", damaged.length, damaged, new CountDownLatch(0));
        ArActivity ar = openAr();
        waitForModel(ar, "10131");
        FilamentAsset first = asset(ar, "Lens");
        click(ar.arRecycleview.getChildAt(1));
        // Choosing the second spec takes the first spec's parts out of the scene.
        waitFrames(() -> !inScene(ar, first));
        for (String part : new String[]{"Lens", "Mirr", "Left", "Right"}) {
            // After the failed load, every part field is null rather than holding a destroyed
            // asset.
            assertNull(part, asset(ar, part));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aModelArrivingAfterTheScreenClosedIsNotLoaded() {
        AtomicBoolean over = new AtomicBoolean();
        FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
            public void onRequestStart(int count, boolean serial, FileDownloadListener listener) {
            }

            public void onRequestStart(BaseDownloadTask task) {
            }

            public void onTaskBegin(BaseDownloadTask task) {
            }

            public void onTaskStarted(BaseDownloadTask task) {
            }

            /** Comes just before the task's completion is posted to the main thread. */
            public void onTaskOver(BaseDownloadTask task) {
                // Called on a download thread; the AtomicBoolean makes the change visible to the
                // test thread.
                over.set(true);
            }
        });
        ArActivity ar = openAr();
        waitFrames(() -> ar.arRecycleview.getAdapter() != null);
        // The screen is destroyed before its download ends.
        controller.pause().stop().destroy();
        waitFrames(over::get);
        // Released so the monitor does not reach into later tests.
        FileDownloadMonitor.releaseGlobalMonitor();
        settle();
        // An extra second of looper time for the posted completion to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The completion after destroy must not set the lens.
        assertNull(asset(ar, "Lens"));
    }

    @Test
    public void theFrontCameraPreviewStartsWithNoPictureSize1280Wide() {
        // Robolectric's camera lists the picture sizes 320x240, 640x480 and 800x600.
        Camera.CameraInfo front = new Camera.CameraInfo();
        // Registers a front-facing camera 0 mounted at 270 degrees.
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        PhyCameraOverlap overlap = new PhyCameraOverlap(RuntimeEnvironment.getApplication());
        // Opening on texture 0 must start the preview even though no picture size is 1280 wide.
        overlap.openCamera(new SurfaceTexture(0));
        Camera camera = ReflectionHelpers.getField(overlap, "mPhyCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        overlap.release();
    }
}
