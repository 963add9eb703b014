/*
 * Shows the camera preview with a 3D glasses model drawn on a transparent surface above it,
 * following the first tracked face. onCreate runs init, which builds the face tracker, the camera
 * frame processor and the Filament engine, renderer, scene, camera, lighting, asset loader and
 * view. It then calls goods(), which fetches the product list and either reuses a product's
 * unpacked model folder or downloads and unzips its archive. In both cases the four .glb assets
 * are loaded through switchGlassesModel. Each camera frame turns landmarks into an offset, scale
 * and rotation applied through doGlassesModelTrans, while a Choreographer callback renders the
 * view once per display frame between onResume and onPause; the object lock and
 * mGlassesModelLoaded keep those transforms away from a model that is being swapped or torn down.
 */
package com.bratabex.jby.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.filament.Camera;
import com.google.android.filament.Colors;
import com.google.android.filament.Engine;
import com.google.android.filament.EntityManager;
import com.google.android.filament.Fence;
import com.google.android.filament.IndirectLight;
import com.google.android.filament.LightManager;
import com.google.android.filament.Renderer;
import com.google.android.filament.Scene;
import com.google.android.filament.SwapChain;
import com.google.android.filament.TransformManager;
import com.google.android.filament.View;
import com.google.android.filament.Viewport;
import com.google.android.filament.android.UiHelper;
import com.google.android.filament.gltfio.AssetLoader;
import com.google.android.filament.gltfio.FilamentAsset;
import com.google.android.filament.gltfio.KtxLoader;
import com.google.android.filament.gltfio.MaterialProvider;
import com.google.android.filament.gltfio.ResourceLoader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Size;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.ArShopAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.GoodsDetailModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.FileDownloadUtils;
import com.bratabex.jby.tools.Utils;

import fun.bravelio.facetrack.hyperlandmark.FixedNormRelativeLayout;
import fun.bravelio.facetrack.hyperlandmark.HPEUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import retrofit2.Call;
import retrofit2.Response;

import zeusees.tracking.Face;
import zeusees.tracking.FaceTracking;

public class ArActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Set by unZipFile to the absolute path of the folder it makes for a directory entry in the
     * archive; here it is only logged.
     */
    public String Arurl;
    /**
     * MD5 of the selected product's model URL, set by goods() and by the item click listener; it
     * names the archive, both marker files and the extraction folder, so the same URL always maps
     * to the same files.
     */
    private String Md5Name;
    @BindView(R.id.fixedNormRelativeLayout)
    FixedNormRelativeLayout fixedNormRelativeLayout;
    @BindView(R.id.ar_recycleview)
    public RecyclerView arRecycleview;
    private GoodsDetailModel model;
    private ArShopAdapter arShopAdapter;
    private String goodsId;
    private String token;
    private ProgressDialog progressDialog;
    /**
     * Extraction folder of the selected product, the Download folder plus Md5Name; deleteDir also
     * works on this folder.
     */
    private String path;
    /**
     * Local archive path, the extraction folder name plus .zip; a sibling file with .downloaded
     * appended marks a download that has not finished.
     */
    private String path2;
    private String JDPath;
    private String path1;

    private File fileL;
    private File fileLS;
    private File fileUn;

    static {
        // AssetLoader.init loads the native glTF code, which must happen before init builds any
        // AssetLoader or ResourceLoader; HPEUtils is set up once per process before any pose is
        // computed.
        AssetLoader.init();
        HPEUtils.init(
                2,
                new float[]{0.0f, 0.0f, 0.0f, 0.0f},
                new float[]{0.0f, 0.0f, 0.0f, 0.0f, 5.0f});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_ar);
        ButterKnife.bind(this);
        // Read from shared preferences under the key token and sent with the product request in
        // goods().
        token = Utils.getShared2(getApplicationContext(), "token");
        // 实现异步下载；
        FileDownloader.setupOnApplicationOnCreate(this.getApplication());
        iv_back.setOnClickListener(view ->{
                finish();
        });

        // init must run before goods(), because the response handler calls switchGlassesModel,
        // which needs the engine, scene and asset loader that init creates.
        init();
        initRecyclerView();
        // The product id must be read before goods() is called, since the request sends it.
        goodsId = getIntent().getStringExtra("valueId");
        goods();
    }

    private void initRecyclerView() {
        arRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // D3FrameCallback reposts itself on every frame, so posting it here starts the render loop
        // and removing it in onPause stops it.
        m3dUiViewChoreographer.postFrameCallback(m3dUiViewFrameCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        m3dUiViewChoreographer.removeFrameCallback(m3dUiViewFrameCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown order: detach the surface, then wait on a flushed fence so the GPU is done with
        // every resource. Assets are destroyed before their loader, then the objects created by
        // the engine, and the engine itself last.
        // Camera frames still in flight skip the transforms from here on.
        synchronized (this) {
            mGlassesModelLoaded = false;
        }
        m3dUiHelper.detach();
        Fence.waitAndDestroy(m3dEngine.createFence(), Fence.Mode.FLUSH);
        if (m3dGlassesLens != null) {
            m3dAssetLoader.destroyAsset(m3dGlassesLens);
        }
        if (m3dGlassesMirr != null) {
            m3dAssetLoader.destroyAsset(m3dGlassesMirr);
        }
        if (m3dGlassesLeft != null) {
            m3dAssetLoader.destroyAsset(m3dGlassesLeft);
        }
        if (m3dGlassesRight != null) {
            m3dAssetLoader.destroyAsset(m3dGlassesRight);
        }
        m3dAssetLoader.destroy();

        m3dEngine.destroyRenderer(m3dRenderer);
        m3dEngine.destroyView(m3dView);
        m3dEngine.destroyScene(m3dScene);
        m3dEngine.destroyCamera(m3dCamera);
        if (mGlassesModelLightUsed) {
            m3dEngine.destroyEntity(mGlassesModelLight);
            EntityManager.get().destroy(mGlassesModelLight);
        }

        m3dEngine.destroy();
    }

    /**
     * Copies an asset path to newPath recursively. A non-empty listing is treated as a directory,
     * created with mkdir (so its parent must already exist) and walked entry by entry; an empty
     * listing is treated as a file and copied in 1 KB chunks. Any exception is printed and ends
     * that branch.
     */
    public void copyFilesFromAssets(Context context, String oldpath, String newPath) {
        try {
            // 获取assets目录下的所有文件及目录名
            String fileNames[] = context.getAssets().list(oldpath);
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                if (!file.mkdir()) {
                    Log.d("mkdir", "can't make folder");
                }
                for (String fileName : fileNames) {
                    copyFilesFromAssets(context, oldpath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(oldpath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The face tracker reads its model files from the file system, so the asset folder is mirrored
     * to the same relative path on external storage, where initFaceTrack points FaceTracking.
     */
    private void initFaceTrackModelFiles() {
        String assetPath = mFaceTrackAssetPath;
        String sdcardPath = Environment.getExternalStorageDirectory() + File.separator + assetPath;
        copyFilesFromAssets(this, assetPath, sdcardPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera starts only if every entry in grantResults is PERMISSION_GRANTED and it is
        // not already running; an empty result array counts as granted because the loop starts
        // from true.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionGranted = true;
        for (int grantResult : grantResults) {
            permissionGranted = permissionGranted && (grantResult == PackageManager.PERMISSION_GRANTED);
        }

        if (permissionGranted && !mCameraView.isStarted()) {
            mCameraView.start();
        }
    }

    /**
     * Builds everything in one pass and attaches the UiHelper last. An IOException from reading
     * the environment assets is printed, and every step after the failing read is then skipped.
     */
    private void init() {
        try {

            m3dUiView = (SurfaceView) findViewById(R.id.surfaceViewOverlap);

            // The tracker must exist before the frame processor is added, because the processor
            // uses mFaceTracking on every frame.
            initFaceTrack();

            CameraLogger.setLogLevel(0);

            fixedNormRelativeLayout = (FixedNormRelativeLayout) findViewById(R.id.fixedNormRelativeLayout);
            mCameraView = (CameraView) findViewById(R.id.camera);
            // With a lifecycle owner the camera library opens and closes the camera along with the
            // activity.
            mCameraView.setLifecycleOwner(this);

            mCameraView.addCameraListener(new CameraListener() {
                @Override
                public void onCameraOpened(CameraOptions options) {
                    Log.d("image format:", Integer.toString(options.hashCode()));
                }
            });

            // Runs for each preview frame on the camera library's own thread. The first frame with
            // a size initialises the tracker and every later one updates it; both calls pass the
            // height before the width.
            mCameraView.addFrameProcessor(frame -> {
                if (frame.getSize() == null) {
                    return;
                }

                // Kept for calcFaceOffset and calcFaceScale, which mirror landmark x against the
                // frame width.
                mCameraFrameSize = frame.getSize();

                if (!mFaceTrackingInited) {
                    mFaceTracking.FaceTrackingInit(frame.getData(), frame.getSize().getHeight(), frame.getSize().getWidth());
                    // Flips from false to true exactly once, so initialisation happens only on the
                    // first frame.
                    mFaceTrackingInited = !mFaceTrackingInited;
                } else {
                    mFaceTracking.Update(frame.getData(), frame.getSize().getHeight(), frame.getSize().getWidth());
                }

                // Only a rotation of exactly 270 counts; any other value, including 90, makes the
                // offset and scale math mirror x.
                boolean rot_ccw = (frame.getRotation() == 270);

                List<Face> faceActions = mFaceTracking.getTrackingInfo();
                // Only the first tracked face places the glasses; with no face the last transforms
                // stay as they were.
                if (faceActions.size() > 0) {
                    Face faceAction = faceActions.get(0);
                    float scale = calcFaceScale(faceAction, rot_ccw);
                    float[] offset = calcFaceOffset(faceAction, rot_ccw);
                    calcGlassesModelTrans(faceAction, offset, scale);
                }

            });

            // Choreographer.getInstance returns the instance for the calling thread, here the main
            // thread, so doFrame runs on the UI thread.
            m3dUiViewChoreographer = Choreographer.getInstance();

            m3dEngine = Engine.create(Engine.Backend.OPENGL);

            m3dUiHelper = new UiHelper(UiHelper.ContextErrorPolicy.CHECK);
            // A non-opaque surface lets the camera preview below show through wherever the
            // transparent clear colour set later is left untouched.
            m3dUiHelper.setOpaque(false);
            m3dUiHelper.setRenderCallback(new UiHelper.RendererCallback() {
                @Override
                public void onNativeWindowChanged(Surface surface) {
                    // A new native window replaces the swap chain, and the old one is destroyed
                    // first so only one exists at a time.
                    if (m3dSwapChain != null) {
                        m3dEngine.destroySwapChain(m3dSwapChain);
                    }
                    m3dSwapChain = m3dEngine.createSwapChain(surface, m3dUiHelper.getSwapChainFlags());
                }

                @Override
                public void onDetachedFromSurface() {
                    if (m3dSwapChain != null) {
                        m3dEngine.destroySwapChain(m3dSwapChain);
                        // flushAndWait blocks until the engine has finished with the destroyed
                        // swap chain, before the surface goes away.
                        m3dEngine.flushAndWait();
                        m3dSwapChain = null;
                    }
                }

                @Override
                public void onResized(int width, int height) {
                    // Example: a 1080 x 1920 surface gives an aspect of 0.5625 with a 90 degree
                    // vertical field of view, near plane 0.1 and far plane 1000.
                    final double fov = 90.0;
                    double aspect = (double) width / (double) height;
                    Log.i("persp", "fov= " + fov + "aspect=" + aspect + "   " + width + " x " + height + ".");
                    m3dCamera.setProjection(fov, aspect, 0.1, 1000.0, Camera.Fov.VERTICAL);
                    m3dView.setViewport(new Viewport(0, 0, width, height));
                }
            });

            m3dRenderer = m3dEngine.createRenderer();

            m3dScene = m3dEngine.createScene();
            m3dCamera = m3dEngine.createCamera();
            // The camera sits at z = 1 looking at the origin with y up, which is where the face
            // offsets in roughly the -1 to 1 range place the glasses.
            m3dCamera.lookAt(0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0);

            KtxLoader.Options options = new KtxLoader.Options();
            options.srgb = true;

            // Reads envs/<name>/<name>_ibl.ktx from the app assets; readUncompressedAsset uses
            // openFd, which only works on assets stored uncompressed in the package.
            Buffer buf = readUncompressedAsset("envs/" + m3dEnvIBL + "/" + m3dEnvIBL + "_ibl.ktx");
            IndirectLight m3dInIndirectLight = KtxLoader.createIndirectLight(m3dEngine, buf, options);
            m3dInIndirectLight.setIntensity(m3dEnvIBLIntensity);
            m3dScene.setIndirectLight(m3dInIndirectLight);
            // The skybox flag is false, so no skybox is drawn and the transparent clear colour
            // fills the background.
            if (m3dEnvIBLSkyboxUsed) {
                buf = readUncompressedAsset("envs/" + m3dEnvIBL + "/" + m3dEnvIBL + "_skybox.ktx");
                m3dScene.setSkybox(KtxLoader.createSkybox(m3dEngine, buf, options));
            }

            // Optional directional light: Colors.cct(6500) gives the linear RGB of a 6500 K white,
            // aimed mostly along -z with no shadows.
            if (mGlassesModelLightUsed) {
                int lightEntity = EntityManager.get().create();
                float[] lightColor = Colors.cct(6500.0f);
                LightManager.Builder light_builder = new LightManager.Builder(LightManager.Type.DIRECTIONAL);
                light_builder.color(lightColor[0], lightColor[1], lightColor[2]);
                light_builder.intensity(50000.0f);
                light_builder.direction(0, -0.1f, -1.0f);
                light_builder.castShadows(false);
                light_builder.build(m3dEngine, lightEntity);
                m3dScene.addEntity(lightEntity);
            }

            m3dMaterialProvider = new MaterialProvider(m3dEngine);

            // Assets created by this loader must be destroyed through it before it is destroyed,
            // which is the order onDestroy keeps.
            m3dAssetLoader = new AssetLoader(m3dEngine, m3dMaterialProvider, EntityManager.get());


            m3dView = m3dEngine.createView();
            m3dView.setScene(m3dScene);
            m3dView.setCamera(m3dCamera);
            m3dView.setDithering(View.Dithering.TEMPORAL);
            m3dView.setToneMapping(View.ToneMapping.LINEAR);
            m3dView.setDepthPrepass(View.DepthPrepass.ENABLED);
            // The view may not be laid out yet, so this size can be zero; onResized later sets the
            // viewport to the real surface size.
            m3dView.setViewport(new Viewport(0, 0, m3dUiView.getWidth(), m3dUiView.getHeight()));
            m3dView.setAntiAliasing(View.AntiAliasing.FXAA);
            View.RenderQuality renderQuality = new View.RenderQuality();
            renderQuality.hdrColorBuffer = View.QualityLevel.ULTRA;
            m3dView.setRenderQuality(renderQuality);

            m3dView.setShadowsEnabled(true);
            // Alpha 0 in the clear colour is what makes the overlay transparent where nothing is
            // drawn.
            m3dView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);


            init3dTransform();

            // Attaching last means the UiHelper callbacks, which use the engine, camera and view,
            // only fire once all of them exist.
            m3dUiHelper.attachTo(m3dUiView);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the entities of all four assets to the scene; the asset fields themselves must be
     * non-null, as a successful loadGlassesModelFiles leaves them.
     */
    private void loadGlassesModelEntities() {
        if (m3dGlassesLens.getEntities() != null)
            m3dScene.addEntities(m3dGlassesLens.getEntities());
        if (m3dGlassesMirr.getEntities() != null)
            m3dScene.addEntities(m3dGlassesMirr.getEntities());
        if (m3dGlassesLeft.getEntities() != null)
            m3dScene.addEntities(m3dGlassesLeft.getEntities());
        if (m3dGlassesRight.getEntities() != null)
            m3dScene.addEntities(m3dGlassesRight.getEntities());
    }

    /**
     * Takes every entity of each loaded asset out of the scene, skipping fields that are already
     * null.
     */
    private void unloadGlassesModelEntities() {
        if (m3dGlassesLens != null)
            removeGlassesModelEntities(m3dGlassesLens);
        if (m3dGlassesMirr != null)
            removeGlassesModelEntities(m3dGlassesMirr);
        if (m3dGlassesLeft != null)
            removeGlassesModelEntities(m3dGlassesLeft);
        if (m3dGlassesRight != null)
            removeGlassesModelEntities(m3dGlassesRight);
    }

    private void removeGlassesModelEntities(FilamentAsset asset) {
        for (int ent : asset.getEntities()) {
            m3dScene.removeEntity(ent);
        }

    }

    /**
     * One ResourceLoader fills the buffers and textures of all four assets in turn and is
     * destroyed right after the last call.
     */
    private void loadGlassesModelResources() {
        ResourceLoader m3dResourceLoader = new ResourceLoader(m3dEngine);
        m3dResourceLoader.loadResources(m3dGlassesLens);
        m3dResourceLoader.loadResources(m3dGlassesMirr);
        m3dResourceLoader.loadResources(m3dGlassesLeft);
        m3dResourceLoader.loadResources(m3dGlassesRight);
        m3dResourceLoader.destroy();
    }

    private void unloadGlassesModelResources() {
    }

    private void init3dTransform() {
        m3dTransManager = m3dEngine.getTransformManager();
    }


    /**
     * Reads mirr.glb, lens.glb, left.glb and right.glb from the given folder, e.g.
     * <Download>/<Md5Name>/lens.glb. If one read fails, the assets read before it stay in their
     * fields and the exception goes to loadGlassesModel.
     */
    private void loadGlassesModelFiles(String OssDrividerPath) throws IOException {
        m3dGlassesMirr = loadFilamentAsset(OssDrividerPath + File.separator + "mirr" + ".glb");
        m3dGlassesLens = loadFilamentAsset(OssDrividerPath + File.separator + "lens" + ".glb");
        m3dGlassesLeft = loadFilamentAsset(OssDrividerPath + File.separator + "left" + ".glb");
        m3dGlassesRight = loadFilamentAsset(OssDrividerPath + File.separator + "right" + ".glb");
    }

    /**
     * Unload must come first because loading overwrites the four asset fields. It holds the same
     * lock as doGlassesModelTrans, which camera frames call from their own thread.
     */
    private synchronized void switchGlassesModel(String Ossurl) {
        unloadGlassesModel();
        loadGlassesModel(Ossurl);
    }

    /**
     * The loaded flag is set only after files, resources and scene entities are all in place, so
     * doGlassesModelTrans never works on a partial set. The final call applies the latest face
     * transforms at once instead of waiting for the next camera frame.
     */
    private void loadGlassesModel(String Ossurl) {
        try {
            mGlassesModelLoaded = false;
            loadGlassesModelFiles(Ossurl);
            loadGlassesModelResources();
            loadGlassesModelEntities();
            mGlassesModelLoaded = true;
            doGlassesModelTrans();
        } catch (IOException e) {
            mGlassesModelLoaded = false;
        }
    }

    /**
     * Does nothing unless a full set is loaded. The flag drops first, so transforms stop before
     * entities are removed and assets destroyed.
     */
    private void unloadGlassesModel() {
        if (mGlassesModelLoaded) {
            mGlassesModelLoaded = false;
            unloadGlassesModelEntities();
            unloadGlassesModelResources();
            unloadGlassesModelFiles();
        }
    }

    /**
     * FaceTracking is given the models subfolder of the copy that initFaceTrackModelFiles makes,
     * so the copy must come first.
     */
    private void initFaceTrack() {

        initFaceTrackModelFiles();

        mFaceTracking = new FaceTracking(Environment.getExternalStorageDirectory() + "/" + mFaceTrackAssetPath + "/models");

    }

    private void unloadGlassesModelFiles() {
        // The fields are cleared so that a failed next load leaves no destroyed asset for
        // onDestroy to destroy again.
        if (m3dGlassesLens != null) {
            m3dAssetLoader.destroyAsset(m3dGlassesLens);
            m3dGlassesLens = null;
        }
        if (m3dGlassesMirr != null) {
            m3dAssetLoader.destroyAsset(m3dGlassesMirr);
            m3dGlassesMirr = null;
        }
        if (m3dGlassesLeft != null) {
            m3dAssetLoader.destroyAsset(m3dGlassesLeft);
            m3dGlassesLeft = null;
        }
        if (m3dGlassesRight != null) {
            m3dAssetLoader.destroyAsset(m3dGlassesRight);
            m3dGlassesRight = null;
        }

    }

    //rot_ccw: 帧旋转为270度时不做水平镜像
    private float[] calcFaceOffset(Face face, boolean rot_ccw) {
        // Landmarks hold x,y pairs, so landmark 21 has its x at index 42 and its y at index 43,
        // the two values the log line prints.
        int c_x = face.landmarks[2 * 21 + 0];
        int c_y = face.landmarks[2 * 21 + 1];
        int x, y;
        if (rot_ccw) {
            x = c_x;
            y = c_y;
        } else {
            x = mCameraFrameSize.getWidth() - c_x;
            y = c_y;
        }

        Log.d("offset", face.landmarks[42] + "," + face.landmarks[43]);

        // Example with a 640 x 480 frame, landmark at (200, 240) and no 270 rotation: x becomes
        // 640-200 = 440, normalised (440-320)/320 = 0.375, plus 0.25 gives 0.625; y normalises to
        // 0, so the second value is (0+0.32)*0.75 = 0.24.
        return new float[]{
                img2NorX(x, mCameraFrameSize.getWidth()) + 0.25f,
                (img2NorY(y, mCameraFrameSize.getHeight()) + 0.32f) * 0.75f
        };
    }

    //以第20与第94个关键点的水平距离估算缩放
    private float calcFaceScale(Face face, boolean rot_ccw) {
        // Scale is the horizontal gap between landmarks 20 and 94 (both x mirrored like the
        // offset), divided by 100 and doubled, e.g. 300 and 200 give (300-200)/100*2 = 2.0.
        float landmark20_x = rot_ccw ? face.landmarks[2 * 20] : mCameraFrameSize.getWidth() - (float) face.landmarks[2 * 20];

        float scale = landmark20_x;
        scale -= rot_ccw ? face.landmarks[2 * 94] : mCameraFrameSize.getWidth() - face.landmarks[2 * 94];
        scale /= 100;
        scale *= 2.0f;

        return scale;
    }

    /**
     * Maps pixel x from 0..width to -1..1 with the centre at 0; for width 640, 0 gives -1, 320
     * gives 0 and 640 gives 1.
     */
    private float img2NorX(int x, int width) {
        float hw = width / 2.0f;
        return (x - hw) / hw;
    }

    /**
     * Same as img2NorX but flipped so row 0 maps to 1; for height 480, 0 gives 1 and 480 gives -1.
     */
    private float img2NorY(int y, int height) {
        float hh = height / 2.0f;
        return (hh - y) / hh;
    }

    private void calcGlassesModelTrans(Face face, float[] offset, float scale) {
        // 0.02 is the base scale that the face scale multiplies; a face scale of 2.0 gives a
        // uniform scale of 0.04.
        calcGlassesModelTrans(face, offset[0], offset[1], scale, 0.02f);
    }


    /**
     * All sixteen entries are zero, including w, so a piece given this matrix collapses to a point
     * and is not visible. The three transform fields start with it, so nothing shows before the
     * first face; the array is only ever assigned, never written.
     */
    private static final float[] m3dTransValZero = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    private float[] m3dTransLens = m3dTransValZero, m3dTransLeft = m3dTransValZero, m3dTransRight = m3dTransValZero;

    /**
     * Builds world matrices for the lens group and the two side pieces. Each starts from a base
     * matrix, is multiplied by a uniform scale and then by the rotation from calcTransByRvec, and
     * finally has its translation set to the face offset. In column-major order, index 8 adds that
     * multiple of z to x: -0.2 for left, 0.4 for right.
     */
    private void calcGlassesModelTrans(Face face, float face_offset_x, float face_offset_y, float scale, float scale_base) {
        float[] trans_matrix_lens = {1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f};
        float[] trans_matrix_left = {1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                -0.2f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f};
        float[] trans_matrix_right = {1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.4f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f};
        float[] hpe_matrix = new float[16];
        float[] rvec = new float[3];
        float[] tvec = new float[3];
        // HPEUtils fills the pose matrix and the translation and rotation vectors from the
        // landmarks; only rvec is used below.
        HPEUtils.getHPE(face.landmarks, hpe_matrix, tvec, rvec);


        scale_base *= scale;
        float[] mat_scale = new float[16];
        mat_scale[0] = scale_base;
        mat_scale[1] = 0.0f;
        mat_scale[2] = 0.0f;
        mat_scale[3] = 0.0f;
        mat_scale[4] = 0.0f;
        mat_scale[5] = scale_base;
        mat_scale[6] = 0.0f;
        mat_scale[7] = 0.0f;
        mat_scale[8] = 0.0f;
        mat_scale[9] = 0.0f;
        mat_scale[10] = scale_base;
        mat_scale[11] = 0.0f;
        mat_scale[12] = 0.0f;
        mat_scale[13] = 0.0f;
        mat_scale[14] = 0.0f;
        mat_scale[15] = 1.0f;
        Matrix.multiplyMM(trans_matrix_lens, 0, trans_matrix_lens, 0, mat_scale, 0);
        Matrix.multiplyMM(trans_matrix_left, 0, trans_matrix_left, 0, mat_scale, 0);
        Matrix.multiplyMM(trans_matrix_right, 0, trans_matrix_right, 0, mat_scale, 0);


        // The product is base times scale times rotation, so for a column vector the rotation acts
        // on the model first, then the scale, then the base matrix.
        Matrix.multiplyMM(trans_matrix_lens, 0, trans_matrix_lens, 0, calcTransByRvec(rvec), 0);
        Matrix.multiplyMM(trans_matrix_left, 0, trans_matrix_left, 0, calcTransByRvec(rvec), 0);
        Matrix.multiplyMM(trans_matrix_right, 0, trans_matrix_right, 0, calcTransByRvec(rvec), 0);


        // Indices 12 to 14 form the translation column in column-major order, so writing them
        // places the piece at the face offset without scaling or rotating the offset; the lens
        // gets z = 0 and every matrix keeps w = 1.
        trans_matrix_lens[12] = face_offset_x;
        trans_matrix_lens[13] = face_offset_y;
        trans_matrix_lens[14] = 0.0f;
        trans_matrix_lens[15] = 1.0f;

        trans_matrix_left[12] = face_offset_x;
        trans_matrix_left[13] = face_offset_y;
        trans_matrix_left[15] = 1.0f;

        trans_matrix_right[12] = face_offset_x;
        trans_matrix_right[13] = face_offset_y;
        trans_matrix_right[15] = 1.0f;


        // The lens matrix is applied to both the lens and mirr assets in doGlassesModelTrans.
        m3dTransLens = trans_matrix_lens;

        Log.i("rvec.y", "rvec.y =  " + rvec[1] + ".");
        // rvec[1] picks which side piece shows: above 0.25 only the left, below -0.15 only the
        // right, and between them neither; e.g. 0.3 shows the left, -0.2 the right and 0.0 hides
        // both.
        if (rvec[1] > 0.25f) {
            m3dTransLeft = trans_matrix_left;
            m3dTransRight = m3dTransValZero;
        } else if (rvec[1] < -0.15f) {
            m3dTransLeft = m3dTransValZero;
            m3dTransRight = trans_matrix_right;
        } else {
            m3dTransLeft = m3dTransValZero;
            m3dTransRight = m3dTransValZero;
        }
        // Applied at once from the camera frame thread; doGlassesModelTrans takes the lock and
        // checks the loaded flag itself.
        doGlassesModelTrans();
    }

    /**
     * Holds the same object lock as switchGlassesModel, so a model swap never runs while
     * transforms are being written, and does nothing until all four assets are loaded.
     */
    private synchronized void doGlassesModelTrans() {
        if (mGlassesModelLoaded) {
            m3dTransManager.setTransform(m3dTransManager.getInstance(m3dGlassesLens.getRoot()), m3dTransLens);
            m3dTransManager.setTransform(m3dTransManager.getInstance(m3dGlassesMirr.getRoot()), m3dTransLens);
            m3dTransManager.setTransform(m3dTransManager.getInstance(m3dGlassesLeft.getRoot()), m3dTransLeft);
            m3dTransManager.setTransform(m3dTransManager.getInstance(m3dGlassesRight.getRoot()), m3dTransRight);
        }
    }

    /**
     * Treats each rvec component as an angle in radians about its own axis and returns identity
     * times Rx times Ry times Rz in column-major layout, so Rz acts on a vertex first. Example:
     * rvec (0, pi/2, 0) makes Ry's first column (0, 0, 1), turning the x axis (1,0,0) into
     * (0,0,1).
     */
    private float[] calcTransByRvec(float[] rvec) {
        float[] trans_matrix = {1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f};
        float vx = rvec[0];
        float vy = rvec[1];
        float vz = rvec[2];

        float[] mat_rx = new float[16];
        mat_rx[0] = 1.0f;
        mat_rx[1] = 0.0f;
        mat_rx[2] = 0.0f;
        mat_rx[3] = 0.0f;
        mat_rx[4] = 0.0f;
        mat_rx[5] = (float) Math.cos(vx);
        mat_rx[6] = (float) Math.sin(vx);
        mat_rx[7] = 0.0f;
        mat_rx[8] = 0.0f;
        mat_rx[9] = (float) (-Math.sin(vx));
        mat_rx[10] = (float) Math.cos(vx);
        mat_rx[11] = 0.0f;
        mat_rx[12] = 0.0f;
        mat_rx[13] = 0.0f;
        mat_rx[14] = 0.0f;
        mat_rx[15] = 1.0f;

        float[] mat_ry = new float[16];
        mat_ry[0] = (float) Math.cos(vy);
        mat_ry[1] = 0.0f;
        mat_ry[2] = (float) Math.sin(vy);
        mat_ry[3] = 0.0f;
        mat_ry[4] = 0.0f;
        mat_ry[5] = 1.0f;
        mat_ry[6] = 0.0f;
        mat_ry[7] = 0.0f;
        mat_ry[8] = (float) (-Math.sin(vy));
        mat_ry[9] = 0.0f;
        mat_ry[10] = (float) Math.cos(vy);
        mat_ry[11] = 0.0f;
        mat_ry[12] = 0.0f;
        mat_ry[13] = 0.0f;
        mat_ry[14] = 0.0f;
        mat_ry[15] = 1.0f;

        float[] mat_rz = new float[16];
        mat_rz[0] = (float) Math.cos(vz);
        mat_rz[1] = (float) (-Math.sin(vz));
        mat_rz[2] = 0.0f;
        mat_rz[3] = 0.0f;
        mat_rz[4] = (float) Math.sin(vz);
        mat_rz[5] = (float) Math.cos(vz);
        mat_rz[6] = 0.0f;
        mat_rz[7] = 0.0f;
        mat_rz[8] = 0.0f;
        mat_rz[9] = 0.0f;
        mat_rz[10] = 1.0f;
        mat_rz[11] = 0.0f;
        mat_rz[12] = 0.0f;
        mat_rz[13] = 0.0f;
        mat_rz[14] = 0.0f;
        mat_rz[15] = 1.0f;

        Matrix.multiplyMM(trans_matrix, 0, trans_matrix, 0, mat_rx, 0);
        Matrix.multiplyMM(trans_matrix, 0, trans_matrix, 0, mat_ry, 0);
        Matrix.multiplyMM(trans_matrix, 0, trans_matrix, 0, mat_rz, 0);

        return trans_matrix;
    }

    /**
     * Reads a .glb file into memory and lets the loader build its entities; buffers and textures
     * are added later by loadGlassesModelResources.
     */
    private FilamentAsset loadFilamentAsset(String assetPath) throws IOException {
        return loadFilamentAsset(assetPath, m3dAssetLoader);
    }

    private FilamentAsset loadFilamentAsset(String assetPath, AssetLoader loader) throws IOException {
        File file = new File(assetPath);
        InputStream fileInputStream = new FileInputStream(file);
        int size = fileInputStream.available();
        byte[] bytebuf = new byte[size];
        fileInputStream.read(bytebuf);
        FilamentAsset asset = loader.createAssetFromBinary(ByteBuffer.wrap(bytebuf));
        return asset;
    }

    /**
     * Reads the whole asset through its file descriptor into a heap buffer of the descriptor's
     * length, then rewinds it so KtxLoader reads from the start.
     */
    private Buffer readUncompressedAsset(String assetName) throws IOException {
        AssetFileDescriptor fd = getAssets().openFd(assetName);
        FileInputStream input = fd.createInputStream();
        ByteBuffer buffer = ByteBuffer.allocate((int) fd.getLength());
        ReadableByteChannel src = Channels.newChannel(input);
        src.read(buffer);
        src.close();
        return ((Buffer) buffer).rewind();
    }

    /**
     * The target is path2 as set by the latest goods() call or item click. Md5Name must still
     * match it when the download completes, since the extraction folder is derived from it.
     * Callbacks that come after the screen is destroyed do nothing, since its window and 3D engine
     * are gone; the .downloaded marker then stays, so the next visit downloads again.
     */
    private void download(String url) {
        // A new dialog for each download; every progress update configures and shows it, and
        // completion or error dismisses it.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        FileDownloadUtils.getInstance().startDownLoadFileSingle(url, path2, new FileDownloadUtils.FileDownLoaderCallBack() {




            @Override
            public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (isDestroyed()) {
                    return;
                }
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setIndeterminate(false);
                progressDialog.setMessage("加载中....");
                progressDialog.setCancelable(false);
                progressDialog.show();
                Log.d("--finish--", "paused taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + (soFarBytes * 1.0 / totalBytes));
            }

            @Override
            public void downLoadCompleted(BaseDownloadTask task) {
                if (isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                //下载完成后删除下载中的标记文件
                File fileDownloaded = new File(path2 + ".downloaded");
                if (fileDownloaded.exists()) {
                    fileDownloaded.delete();
                }
                File fileUn = new File(task.getPath());
                path = getExternalFilesDir("Download").getAbsolutePath();
                Log.d("----", "path");
                // path is rebuilt from the current Md5Name, so the archive is unpacked into the
                // folder of the product selected last.
                path = getExternalFilesDir("Download").getAbsolutePath() + File.separator + Md5Name;
                unZipFile(fileUn, path);
                // switchGlassesModel reads the four .glb files straight from this folder, so the
                // archive must hold them at its root.
                switchGlassesModel(path);
            }

            // On error the progress closes and the error shows. The .downloaded marker stays, so
            // the next visit downloads again.
            @Override
            public void downLoadError(BaseDownloadTask task, Throwable e) {
                if (isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Unpacks the archive into outpath. A .unziped marker next to the folder is created first and
     * deleted only after every entry has been written, so on the next visit goods() can tell that
     * extraction stopped part way. Entry names are read as GBK, and deleteDir runs afterwards even
     * when an IOException ended the loop.
     */
    private void unZipFile(File file, String outpath) {
        try {
            ZipFile zipFile;
            File mFILE = new File(outpath + ".unziped");
            if (!mFILE.exists()) {
                try {
                    mFILE.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            zipFile = new ZipFile(file, Charset.forName("gbk"));
            Enumeration emu = zipFile.entries();

            while (emu.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) emu.nextElement();
                // A directory entry only creates outpath/Md5Name and records it in Arurl; the
                // folders that file entries need are made by getRealFileName.
                if (entry.isDirectory()) {
                    String dirstr = outpath + File.separator + Md5Name;
                    String dirstr1 = new String(dirstr.getBytes("8859_1"), "GB2312");
                    File decompressDirFile = new File(dirstr1);

                    decompressDirFile.mkdir();
                    Arurl = decompressDirFile.getAbsolutePath();
                    Log.d("此处的地址是", Arurl);
                    
                    continue;
                }

                File entryFile = getRealFileName(outpath, entry.getName());
                // Canonical paths resolve any .. segments, so an entry name such as ../x ends up
                // outside outpath and is skipped.
                String outDirPath = new File(outpath).getCanonicalPath() + File.separator;
                if (!entryFile.getCanonicalPath().startsWith(outDirPath)) {
                    Log.e("zipfile", "entry outside target folder: " + entry.getName());
                    continue;
                }

                Log.e("zipfile", "---->getRealFileName(folderPath,ze.getName()): " + entryFile.getPath() + "  name:" + entryFile.getName());

                OutputStream outputStream = null;
                outputStream = new BufferedOutputStream(new FileOutputStream(entryFile));
                InputStream inputStream = new BufferedInputStream(zipFile.getInputStream(entry));

                int count = -1;
                byte readContext[] = new byte[1024];
                while ((count = inputStream.read(readContext, 0, 1024)) != -1) {
                    outputStream.write(readContext, 0, count);
                }
                inputStream.close();
                outputStream.close();
            }
            zipFile.close();
            // Reached only when every entry was written, so a leftover marker means the last
            // extraction did not finish.
            mFILE.delete();

        } catch (IOException e) {
            e.printStackTrace();
        }



            deleteDir(file);

    }

    /**
     * Works on the folder in the path field: deletes each file directly inside it whose name ends
     * in .zip and keeps all other files and subfolders, logging whether each delete succeeded.
     */
    private void deleteDir(File dir) {
        File dirt = new File(path);
        if (dirt.isDirectory()) {
            File[] files = dirt.listFiles(); //列出所有的文件以及文件夹
            for (File child : files) {
                String strZipName = child.getName();
                if (strZipName.endsWith(".zip")) {
                    boolean deleted = child.delete();
                    if (deleted) {
                        Log.d("----", "文件已被删除");
                    } else {
                        Log.d("-----", "zip文件删除失败");
                    }
                }

            }
        }
    }

    /**
     * Rebuilds baseDir one slash-separated segment at a time from the root, creating every missing
     * folder including the last, then appends the entry name. Example: /a/b/c with lens.glb gives
     * /a/b/c/lens.glb, creating /a, /a/b and /a/b/c if absent.
     */
    public File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = baseDir.split("/");
        File ret = new File("/");
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                String dir = dirs[i];
                try {
                    dir = new String(dir.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ret = new File(ret, dir);
                if (!ret.exists()) {
                    ret.mkdirs();
                }

            }
            String filePath = dirs[dirs.length - 1];
            try {
                filePath = new String(filePath.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, filePath);
            if (!ret.exists())
                ret.mkdirs();
        }

        ret = new File(ret, absFileName);
        return ret;
    }



    /**
     * Requests the product details with the token and goodsId. A usable answer (body and data
     * present, errno 0) builds the product strip and selects the first product's model; any other
     * answer, or a failure, leaves the strip empty and no model loaded.
     */
    private void goods() {
        HttpHelper.getInstance().create(JBYService.class).detail(token, goodsId).enqueue(new retrofit2.Callback<GoodsDetailModel>() {
            @Override
            public void onResponse(Call<GoodsDetailModel> call, Response<GoodsDetailModel> response) {
                // An answer after the screen is destroyed is dropped: its 3D engine is gone.
                if (isDestroyed()) {
                    return;
                }
                if (response.body() == null || response.body().getData() == null || response.body().getErrno() != 0) {

                } else {

                    model = new GoodsDetailModel();
                    model.setData(response.body().getData());
                    arShopAdapter = new ArShopAdapter(ArActivity.this, model.getData().getProductList());
                    // Hashing the model URL gives a stable name, so a product already downloaded
                    // is found again on later visits.
                    Md5Name = Utils.md5(model.getData().getProductList().get(0).getModel());
                    path2 = getExternalFilesDir("Download").getAbsolutePath() + File.separator + Md5Name + ".zip";
                    //压缩文件解压之后的路径；
                    path = getExternalFilesDir("Download").getAbsolutePath() + File.separator + Md5Name;
                    File fileDown = new File(path2);
                    File fileDwonIsOK = new File(path2 + ".downloaded");
                    File fileUnZip = new File(path + ".unziped");
                    boolean isDownIsOK = fileDwonIsOK.exists();
                    boolean isUnZip = fileUnZip.exists();
                    // A zip without a .downloaded marker is a finished download. If the .unziped
                    // marker is present, extraction had stopped part way, so the archive is
                    // unpacked again before loading; otherwise the folder is loaded as is. When
                    // the zip is missing or the marker exists, the marker is created if needed and
                    // the model is downloaded.
                    if (fileDown.exists() && !isDownIsOK) {
                        if (isUnZip) {
                            // ZipFile with a Charset argument, which unZipFile uses, exists from
                            // API 24 (N), so re-extraction is only tried there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                unZipFile(fileDown, path);
                                switchGlassesModel(path);
                            }
                        } else {
                            switchGlassesModel(path);
                        }

                    } else {
                        if (!isDownIsOK) {
                            try {
                                fileDwonIsOK.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        download(model.getData().getProductList().get(0).getModel());
                    }
                    // Marks the first product as selected in the strip, matching the model chosen
                    // above.
                    arShopAdapter.setThisPosition(0);
                    arShopAdapter.notifyDataSetChanged();
                    arShopAdapter.setThisPosition(0);
                    arShopAdapter.notifyDataSetChanged();
                    // Repeats the selection logic above for the tapped product: the name and both
                    // paths are recomputed, then the model is loaded from disk, re-extracted or
                    // downloaded by the same marker rules.
                    arShopAdapter.setOnitemClickListener((v, position) ->{
                            Md5Name = Utils.md5(model.getData().getProductList().get(position).getModel());
                            path2 = getExternalFilesDir("Download").getAbsolutePath() + File.separator + Md5Name + ".zip";
                            path = getExternalFilesDir("Download").getAbsolutePath() + File.separator + Md5Name;

                            File fileDown1 = new File(path2);
                            File fileDwonIsOK1 = new File(path2 + ".downloaded");
                            File fileUnZip1 = new File(path+ ".unziped");
                            boolean isDownIsOK1 = fileDwonIsOK1.exists();
                            boolean isUnZip1 = fileUnZip1.exists();
                            if (fileDown1.exists() && !isDownIsOK1) {
                                if (isUnZip1) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        unZipFile(fileDown1, path);
                                        switchGlassesModel(path);
                                    }
                                } else {
                                    switchGlassesModel(path);
                                }

                            } else {
                                if (!isDownIsOK1) {
                                    try {
                                        fileDwonIsOK1.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                download(model.getData().getProductList().get(position).getModel());
                            }
                            arShopAdapter.setThisPosition(position);
                            arShopAdapter.notifyDataSetChanged();
                            arShopAdapter.setThisPosition(position);
                            arShopAdapter.notifyDataSetChanged();

                    });
                    // The adapter is set only after its click listener is in place.
                    arRecycleview.setAdapter(arShopAdapter);
                }


            }

            @Override
            public void onFailure(Call<GoodsDetailModel> call, Throwable t) {

            }
        });

    }

    /**
     * Posts itself again before rendering, so the loop keeps running even when a frame is skipped.
     * It draws only when UiHelper reports a ready surface and beginFrame accepts the swap chain;
     * beginFrame returns false when the frame should be skipped.
     */
    class D3FrameCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            m3dUiViewChoreographer.postFrameCallback(this);
            if (m3dUiHelper.isReadyToRender()) {
                if (m3dRenderer.beginFrame(m3dSwapChain)) {
                    m3dRenderer.render(m3dView);
                    m3dRenderer.endFrame();
                }
            }
        }
    }

    private D3FrameCallback m3dUiViewFrameCallback = new D3FrameCallback();

    private SurfaceView m3dUiView;
    private UiHelper m3dUiHelper;

    private Choreographer m3dUiViewChoreographer;

    private Engine m3dEngine;

    private Renderer m3dRenderer;
    private Scene m3dScene;
    private Camera m3dCamera;
    private MaterialProvider m3dMaterialProvider;
    private AssetLoader m3dAssetLoader;
    private View m3dView;
    private SwapChain m3dSwapChain;
    private TransformManager m3dTransManager;

    /**
     * The lens and mirr assets share the lens matrix, while left and right each show only when
     * rvec[1] passes its threshold.
     */
    private FilamentAsset m3dGlassesLens;
    private FilamentAsset m3dGlassesMirr;
    private FilamentAsset m3dGlassesLeft;
    private FilamentAsset m3dGlassesRight;

    private CameraView mCameraView;
    /**
     * Updated on every camera frame that has a size, and read by the offset and scale math.
     */
    private Size mCameraFrameSize;
    private FaceTracking mFaceTracking = null;
    private boolean mFaceTrackingInited = false;
    /**
     * Name of the asset folder that is copied, under the same relative path, to external storage
     * for the face tracker.
     */
    private String mFaceTrackAssetPath = "FaceTrack";

    /**
     * Environment name used to build the asset paths envs/<name>/<name>_ibl.ktx and, when the
     * skybox is on, envs/<name>/<name>_skybox.ktx.
     */
    private String m3dEnvIBL = "jby2_2k";
    private float m3dEnvIBLIntensity = 240000.0f;
    private boolean m3dEnvIBLSkyboxUsed = false;
    private boolean mGlassesModelLightUsed = false;
    private int mGlassesModelLight = 0;
    /**
     * True only while all four assets are loaded and in the scene; it is written inside
     * switchGlassesModel and onDestroy's synchronized block and read by doGlassesModelTrans under
     * the same lock.
     */
    private boolean mGlassesModelLoaded = false;


}
