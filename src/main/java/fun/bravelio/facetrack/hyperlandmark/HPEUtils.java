/*
 * Java-side wrapper for the native "hpe" library, which estimates face pose from face pixel data.
 * The library is loaded once when the class initializes. init passes camera intrinsics and
 * distortion coefficients to jniInit as scalars, getHPE checks the output arrays and forwards to
 * jniHPE, and deInit releases the native state. The static initialized and initializing flags
 * record the outcome of these calls, and getHPE does not consult them.
 */
package fun.bravelio.facetrack.hyperlandmark;

public class HPEUtils {

    /** 标记是否已初始化 */
    protected static boolean initialized = false;

    /** 标记是否正在初始化 */
    protected static boolean initializing = false;

    private static final String TAG = "HPEUtils";

    //加载 C++ 库
    static {
        // A missing library is only logged, so the failure surfaces later as an
        // UnsatisfiedLinkError when a native method is first called.
        try {
            System.loadLibrary("hpe");
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.d(TAG, " ### Native library not found! ###");
        }
    }

    /**
     * Init HPE unless an initialization is already in progress.
     * @param embedding embedding网络输出的是什么，0--关键点，1--单应性矩阵
     * @param camera_intrinsics length 4, fx, fy, cx, cy
     * @param camera_distortions length 5, k1, k2, p1, p2, k3
     */
    public static void init(int embedding, float[] camera_intrinsics, float[] camera_distortions){
        int res;
        // Only calls arriving while the flag is set are skipped; a call after a finished init runs
        // jniInit again even when initialized is already true.
        if(!initializing){
            android.util.Log.d(TAG, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true;
            // camera_intrinsics must hold at least 4 values and camera_distortions at least 5, in
            // the order jniInit takes them.
            res = jniInit(embedding, camera_intrinsics[0], camera_intrinsics[1],
                    camera_intrinsics[2], camera_intrinsics[3],
                    camera_distortions[0], camera_distortions[1], camera_distortions[2],
                    camera_distortions[3], camera_distortions[4]);
            // Zero is success; any other return code leaves both flags false.
            if(res == 0) //jniInit() init OK!
            {
                initializing = false;
                initialized = true;
            } else {            //jniInit() ERROR!
                initializing = false;
                initialized = false;
                android.util.Log.d(TAG, " *** jniInit() ERROR ***");
            }
        }
        else // if initializing == true;
        {
            android.util.Log.d(TAG, " *** Requested initialization with jniInit() while already initializing ***");
        }
    }

    /** De-Init HPE */
    public static void deInit(){
        int res;

        android.util.Log.d(TAG, " *** Requested deinitialization with jniDeInit() ***");
        res = jniDeInit();
        // On a non-zero code initialized keeps its previous value.
        if(res == 0){   //jniDeInit() OK
            android.util.Log.d(TAG, " *** jniDeInit() OK ***");
            initialized = false;
        } else {      //jniDeInit() ERROR
            android.util.Log.d(TAG, " *** jniDeInit() ERROR ***");
        }
    }

    /**
     * 根据相机读取的人脸框数据进行人脸偏转测算
     * @param face 传入的人脸框，格式说明：人脸宽*人脸高*通道数（顺序为"BGR"），即数组长度=人脸框宽*人脸框高*3
     * @param h_matrix 返回的单应性矩阵，为包含3位坐标系和平移的齐次矩阵
     * @param translation 返回的三维坐标系中的人脸平移，shape=[1,3]
     * @param rotation 返回的三维坐标系中的人脸旋转，shape=[1,3]
     */
    public static int getHPE(int[] face, float[] h_matrix, float[] translation,
                             float[] rotation) {
        // A null output array is replaced by a local array the caller never sees, so that result
        // is computed but discarded; a too-short array is rejected before the native call.
        if (h_matrix == null) { // 矩阵各个元素依次按列排列，shape=[4*4]
            h_matrix = new float[16];
        } else if (h_matrix.length < 16) {
            throw new ArrayIndexOutOfBoundsException("Array length must be at least 16");
        }

        if (translation == null) {
            translation = new float[3];
        } else if (translation.length < 3) {
            throw new ArrayIndexOutOfBoundsException("Array length must be at least 3");
        }

        if (rotation == null) {
            rotation = new float[3];
        } else if (rotation.length < 3) {
            throw new ArrayIndexOutOfBoundsException("Array length must be at least 3");
        }
        // The native status code is returned unchanged; face is passed on without checks.
        return jniHPE(face, h_matrix, translation, rotation);
    }


    private static native int jniInit(int embedding, float fx, float fy, float cx,                      float cy, float k1, float k2, float p1,
                                              float p2, float k3);

    private static native int jniDeInit();

    public static native int jniHPE(int[] face, float[] h_matrix, float[] translation,
                                    float[] rotation);

    /** 使用输入的3维数据来测试HPE，需要初始化 */
    public static native void testHPE3D(int[] face, float[] h_matrix);

    public static native int getPose(int[] face, float[] rmatrix, float[] distance, float[] angle);

}
