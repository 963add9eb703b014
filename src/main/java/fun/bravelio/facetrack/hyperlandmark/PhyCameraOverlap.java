/*
 * Drives one physical camera through the legacy android.hardware.Camera API for a face-tracking
 * preview. openCamera first releases any open camera, opens the first camera of the chosen facing
 * (front by default) and binds its preview to the given SurfaceTexture. initCamera then applies
 * flash, preview size, picture size, orientation and focus settings through one Parameters object
 * and starts the preview. Preview frames go to the callback set through
 * setPhyCameraPreviewCallback, which may be set before or after opening. The preview getters
 * report the size chosen at the last open, and the R variants swap it when the display is
 * portrait.
 */
package fun.bravelio.facetrack.hyperlandmark;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.List;

public class PhyCameraOverlap {

    /**
     * 物理相机硬件对象
     */
    protected Camera mPhyCamera = null;

    /**
     * 默认使用前置摄像头
     */
    private int mPhyCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    static CameraCharacteristics mCameraCharacteristics;
    static float[] mCameraIntrinsics = new float[5];
    static float[] mCameraDistortions = new float[5];

    /**
     * 设置摄像头照片分辨率的最小宽度为1280
     */
    private int mPictureWidthMin = 1280;

    /**
     * Written by initCameraDirection; decides whether the R getters swap width and height.
     */
    private boolean  mIsCameraPreviewPortrait= true;

    private Context context;
    /**
     * Starts at 640x480 but is overwritten with the size chosen at each open, so a later open
     * searches near the previous choice.
     */
    private int mCameraPreviewWidth = CAMERA_PREVIEW_WIDTH_DEFAULT;
    private int mCameraPreviewHeight = CAMERA_PREVIEW_HEIGHT_DEFAULT;
    public static final int CAMERA_PREVIEW_WIDTH_DEFAULT = 640;
    public static final int CAMERA_PREVIEW_HEIGHT_DEFAULT = 480;

    /**
     * context is only read for the screen configuration's orientation.
     */
    public PhyCameraOverlap(Context context){
        this.context = context;
    }

    /**
     * 物理相机硬件信息
     */
    protected Camera.CameraInfo mPhyCameraInfo = null;

    /**
     * 打开并初始化设置摄像头
     *
     */
    public void openCamera(SurfaceTexture texture) {

        // 停止摄像头预览并释放摄像头资源
        closeCamera();

        // 找到前置或后置摄像头并打开
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // getCameraInfo refills the same CameraInfo each pass, and the break right after a
        // successful open keeps mPhyCameraInfo describing the opened camera. If opening throws,
        // the search moves on to the next camera of the same facing.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == this.mPhyCameraFacing) {
                try {
                    this.mPhyCamera = Camera.open(i);
                    this.mPhyCameraInfo = cameraInfo;
                    break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    this.mPhyCamera = null;
                }
            }
        }
        // With no camera opened, mPhyCamera is null and the NullPointerException is caught here;
        // if binding the texture fails, the camera is released. Either way initCamera finds null
        // and does nothing.
        try {
            mPhyCamera.setPreviewTexture(texture);
        } catch (Exception e) {
            closeCamera();
        }

        // 初始化摄像头的参数
        initCamera();
    }

    /**
     * 释放摄像头硬件的资源
     */
    private void closeCamera() {
        // 停止Camera预览。
        if (this.mPhyCamera != null) {
            // The callback is cleared before stopping so no frame reaches it while the camera is
            // being released.
            this.mPhyCamera.setPreviewCallback(null);
            this.mPhyCamera.stopPreview();
            this.mPhyCamera.release();
            this.mPhyCamera = null;
        }

    }

    /**
     * 设置摄像头的参数。
     *
     */
    private void initCamera() {
        // 初始化摄像头参数。
        if (this.mPhyCamera != null) {
            try {
                // Any exception in these steps skips the rest, including setParameters and
                // startPreview, and is only printed, leaving the camera open without a preview.
                Camera.Parameters params = this.mPhyCamera.getParameters();
                this.initCameraFlash(params);
                this.initCameraPreview(params);
                this.initCameraPicture(params);
                this.initCameraDirection(params);
                this.initCameraFocus(params);
                this.mPhyCamera.setParameters(params);
                this.mPhyCamera.setPreviewCallback(mPhyCameraPreviewCallback);
                this.mPhyCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initCameraFocus(Camera.Parameters params) {
        // With the default front camera no focus mode is set.
        if(this.mPhyCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK){
            List<String> focusModes = params.getSupportedFocusModes();
            // Falls back to "auto" without checking that it is listed.
            if (focusModes.contains("continuous-video")) {
                params.setFocusMode("continuous-video");//设置预览中的AF
            } else {
                params.setFocusMode("auto");
            }
        }

    }

    private void initCameraDirection(Camera.Parameters params) {
        // Any configuration other than landscape, including an undefined one, takes the portrait
        // path.
        if (this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            params.set("orientation", "portrait");
            params.set("rotation", 90);
            // A front sensor at 270 gives 360 - 270 = 90; a back sensor at 90 is used as is.
            int cameraDisplayOrientation = this.mPhyCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ?
                    360 - this.mPhyCameraInfo.orientation :
                    this.mPhyCameraInfo.orientation;
            this.mPhyCamera.setDisplayOrientation(cameraDisplayOrientation);

            mIsCameraPreviewPortrait = true;

        } else {
            params.set("orientation", "landscape");
            this.mPhyCamera.setDisplayOrientation(0);

            mIsCameraPreviewPortrait = false;
        }
    }

    /**
     * 设置闪光灯状态
     */
    private void initCameraFlash(Camera.Parameters params) {
        List<String> flashModes = params.getSupportedFlashModes();
        // A camera without flash reports null here, and its parameters are left as they are.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    /**
     * 设置摄像头照片分辨率
     */
    private void initCameraPicture(Camera.Parameters params) {
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        Camera.Size currentSize = null;
        // Keeps the first listed size whose width is at least mPictureWidthMin (1280). Later sizes
        // in the list are not considered, even if they are closer. With none that wide, the
        // camera keeps its own picture size.
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            Log.d("camera", "Supported Picture Size " + size.width + "x" + size.height + ".");
            if (currentSize == null) {
                if (size.width >= this.mPictureWidthMin) {
                    currentSize = size;
                }
            }
        }
        if (currentSize == null) {
            return;
        }
        Log.i("camera", "Final Supported Picture Size " + currentSize.width + "x" + currentSize.height + ".");
        params.setPictureSize(currentSize.width, currentSize.height);
    }

    /**
     * 设置预览尺寸
     */
    private void initCameraPreview(Camera.Parameters params) {
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        // Picks the size with the smallest sum of width and height differences from the target,
        // and strict < keeps the earlier one on ties. For a 640x480 target, 1280x720 scores 880,
        // 720x480 scores 80 and 640x360 scores 120, so 720x480 wins. An empty list throws, which
        // initCamera catches.
        Camera.Size nearest = previewSizes.get(0);
        for (int i = 0; i < previewSizes.size(); i++) {
            Camera.Size size = previewSizes.get(i);
            Log.d("camera preview size", "Supported Preview Size " + size.width + "x" + size.height + ".");
            if (Math.abs(size.width - mCameraPreviewWidth) + Math.abs(size.height - mCameraPreviewHeight)
                    < Math.abs(nearest.width - mCameraPreviewWidth) + Math.abs(nearest.height - mCameraPreviewHeight)) {
                nearest = size;
            }
        }
        // The preview uses the listed size nearest to mCameraPreviewWidth x mCameraPreviewHeight
        // (640x480 by default, kept when listed), and the getters report that size.
        mCameraPreviewWidth = nearest.width;
        mCameraPreviewHeight = nearest.height;
        params.setPreviewSize(mCameraPreviewWidth, mCameraPreviewHeight);
    }

    /**
     * Preview callback, passing preview image data
     */
    private Camera.PreviewCallback mPhyCameraPreviewCallback;

    /**
     * Set the Preview callback for Physical camera
     */
    public void setPhyCameraPreviewCallback(Camera.PreviewCallback cb) {
        this.mPhyCameraPreviewCallback = cb;
        // With a camera open the callback takes effect at once; otherwise initCamera attaches it
        // at the next open.
        if (this.mPhyCamera != null) {
            this.mPhyCamera.setPreviewCallback(mPhyCameraPreviewCallback);
        }
    }

    /**
     * 物理相机传感器的角度
     */
    public int getOrientation() {
        // Returns 0 until a camera has first been opened.
        if (this.mPhyCameraInfo != null) {
            return this.mPhyCameraInfo.orientation;
        } else {
            return 0;
        }
    }

    /**
     * 释放物理相机硬件资源
     */
    public void release() {
        this.closeCamera();
    }

    public int getCameraPreviewWidth(){
        return mCameraPreviewWidth;
    }

    public int getCameraPreviewHeight(){
        return mCameraPreviewHeight;
    }

    /**
     * In portrait a 640x480 preview reports 480 wide and 640 high here, matching the rotated
     * display.
     */
    public int getCameraPreviewWidthR(){
        if(mIsCameraPreviewPortrait) {
            return mCameraPreviewHeight;
        }else{
            return mCameraPreviewWidth;
        }
    }

    public int getCameraPreviewHeightR(){
        if(mIsCameraPreviewPortrait) {
            return mCameraPreviewWidth;
        }else{
            return mCameraPreviewHeight;
        }
    }
}
