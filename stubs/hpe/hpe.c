/*
 * Stand-in for the native library "hpe" (libhpe.so, the head-pose estimator behind
 * fun.bravelio.facetrack.hyperlandmark.HPEUtils; its trained code can't be had here). The pom
 * builds it with the machine's gcc for the machine's arch, and HPEUtils loads it unchanged with
 * System.loadLibrary("hpe").
 *
 * A plain pose from the face's landmarks (x,y pixel pairs): translation is their centroid and the
 * width of their box; yaw (rotation[1]) and pitch (rotation[0]) in radians are the asin of the
 * centroid's offset from the box centre, over half the box's width or height (a frontal face is
 * symmetric: 0); roll (rotation[2]) is 0. h_matrix is the column-major 4x4 [Rx(pitch) Ry(yaw) | t].
 */
#include <jni.h>
#include <math.h>

static int initialized = 0;

JNIEXPORT jint JNICALL Java_fun_bravelio_facetrack_hyperlandmark_HPEUtils_jniInit(JNIEnv *env, jclass cls,
        jint embedding, jfloat fx, jfloat fy, jfloat cx, jfloat cy,
        jfloat k1, jfloat k2, jfloat p1, jfloat p2, jfloat k3) {
    initialized = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_fun_bravelio_facetrack_hyperlandmark_HPEUtils_jniDeInit(JNIEnv *env, jclass cls) {
    initialized = 0;
    return 0;
}

static double clamped_asin(double v) {
    return asin(v > 1.0 ? 1.0 : v < -1.0 ? -1.0 : v);
}

JNIEXPORT jint JNICALL Java_fun_bravelio_facetrack_hyperlandmark_HPEUtils_jniHPE(JNIEnv *env, jclass cls,
        jintArray face, jfloatArray h_matrix, jfloatArray translation, jfloatArray rotation) {
    jsize n = face == NULL ? 0 : (*env)->GetArrayLength(env, face) / 2;
    if (!initialized || n == 0) {
        return -1;
    }
    jint *p = (*env)->GetIntArrayElements(env, face, NULL);
    double sx = 0, sy = 0, minx = p[0], maxx = p[0], miny = p[1], maxy = p[1];
    for (jsize i = 0; i < n; i++) {
        double x = p[2 * i], y = p[2 * i + 1];
        sx += x;
        sy += y;
        minx = x < minx ? x : minx;
        maxx = x > maxx ? x : maxx;
        miny = y < miny ? y : miny;
        maxy = y > maxy ? y : maxy;
    }
    (*env)->ReleaseIntArrayElements(env, face, p, JNI_ABORT);
    double mx = sx / n, my = sy / n;
    double hw = (maxx - minx) / 2, hh = (maxy - miny) / 2;
    double yaw = hw > 0 ? clamped_asin((mx - (minx + hw)) / hw) : 0;
    double pitch = hh > 0 ? clamped_asin((my - (miny + hh)) / hh) : 0;

    jfloat t[3] = {(jfloat) mx, (jfloat) my, (jfloat) (2 * hw)};
    jfloat r[3] = {(jfloat) pitch, (jfloat) yaw, 0};
    double cp = cos(pitch), sp = sin(pitch), cyw = cos(yaw), syw = sin(yaw);
    /* Rx(pitch) * Ry(yaw), column-major, translation in 12..14 */
    jfloat h[16] = {
        (jfloat) cyw, (jfloat) (sp * syw), (jfloat) (-cp * syw), 0,
        0, (jfloat) cp, (jfloat) sp, 0,
        (jfloat) syw, (jfloat) (-sp * cyw), (jfloat) (cp * cyw), 0,
        t[0], t[1], t[2], 1};
    (*env)->SetFloatArrayRegion(env, h_matrix, 0, 16, h);
    (*env)->SetFloatArrayRegion(env, translation, 0, 3, t);
    (*env)->SetFloatArrayRegion(env, rotation, 0, 3, r);
    return 0;
}
