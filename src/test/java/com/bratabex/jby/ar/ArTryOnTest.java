package com.bratabex.jby.ar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.ArActivity;
import com.bumptech.glide.Glide;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.google.android.filament.gltfio.FilamentAsset;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Frame;
import com.otaliastudios.cameraview.Size;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public class ArTryOnTest extends ShopTest {

    private ActivityController<ArActivity> controller;

    /** The screen renders on every vsync and posts the next frame: frames run only as time passes. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets frames (layout, rendering) and answers run until cond holds, at most 10 s. */
    private void waitFrames(BooleanSupplier cond) {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            runDownloadService();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached in time", cond.getAsBoolean());
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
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
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
        }
    }

    private String modelUrl(String productId) {
        return server.getUrl() + "ar/models/" + productId + ".zip";
    }

    private File cacheDir(ArActivity ar, String productId) {
        return new File(ar.getExternalFilesDir("Download"), Utils.md5(modelUrl(productId)));
    }

    private FilamentAsset asset(ArActivity ar, String part) {
        return ReflectionHelpers.getField(ar, "m3dGlasses" + part);
    }

    private boolean inScene(ArActivity ar, FilamentAsset asset) {
        Scene scene = ReflectionHelpers.getField(ar, "m3dScene");
        return asset != null && scene.hasEntity(asset.getRoot());
    }

    private int downloads(String productId) {
        int n = 0;
        for (Object p : server.list("ar_model_downloads")) {
            n += p.toString().contains(productId) ? 1 : 0;
        }
        return n;
    }

    private void waitForModel(ArActivity ar, String productId) {
        waitFrames(() -> new File(cacheDir(ar, productId), "right.glb").isFile() && inScene(ar, asset(ar, "Right")));
    }

    private int background(RecyclerView list, int row) {
        return shadowOf(list.getChildAt(row).findViewById(R.id.item_ar).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsTheSpecsDownloadsAndLoadsTheChosenModel() {
        ArActivity ar = openAr();
        waitFrames(() -> ar.arRecycleview.getChildCount() > 0);
        RecyclerView list = ar.arRecycleview;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("银色", ((TextView) list.getChildAt(0).findViewById(R.id.goods)).getText().toString());
        assertEquals("¥899", ((TextView) list.getChildAt(1).findViewById(R.id.price_tv_ar)).getText().toString());
        waitForModel(ar, "10131");

        click(list.getChildAt(1));
        waitFrames(() -> background(list, 1) == R.drawable.ar_background_select);
        assertEquals(R.drawable.ar_background, background(list, 0));
        waitForModel(ar, "10132");
        for (String part : new String[]{"Lens", "Mirr", "Left", "Right"}) {
            assertTrue(part, inScene(ar, asset(ar, part)));
        }
        assertEquals(1, downloads("10132"));

        ar.onBackPressed();
        assertTrue(ar.isFinishing());
        controller.pause().stop().destroy();
    }
}
