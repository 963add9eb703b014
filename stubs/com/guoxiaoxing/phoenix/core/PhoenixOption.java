// Stand-in for the guoxiaoxing Phoenix picker's PhoenixOption (the library isn't served): the
// picker's settings, and start(), which opens the stand-in gallery screen PhoenixActivity for a
// result. Look-and-feel settings (theme, animation, thumbnails, sound, compression) are kept only
// as the chain needs them.
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.content.Intent;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.PhoenixActivity;

import java.util.ArrayList;
import java.util.List;

public class PhoenixOption {

    public static final int THEME_DEFAULT = 0;
    public static final int TYPE_PICK_MEDIA = 1;
    public static final int TYPE_BROWSER_PICTURE = 3;

    private int fileType;
    private int maxPickNumber = Integer.MAX_VALUE;
    private int minPickNumber;
    private long mediaFilterSize;
    private List<MediaEntity> pickedMediaList = new ArrayList<>();

    public PhoenixOption theme(int theme) {
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption maxPickNumber(int maxPickNumber) {
        this.maxPickNumber = maxPickNumber;
        return this;
    }

    public PhoenixOption minPickNumber(int minPickNumber) {
        this.minPickNumber = minPickNumber;
        return this;
    }

    public PhoenixOption spanCount(int spanCount) {
        return this;
    }

    public PhoenixOption enablePreview(boolean enable) {
        return this;
    }

    public PhoenixOption enableCamera(boolean enable) {
        return this;
    }

    public PhoenixOption enableAnimation(boolean enable) {
        return this;
    }

    public PhoenixOption enableCompress(boolean enable) {
        return this;
    }

    public PhoenixOption compressPictureFilterSize(int kb) {
        return this;
    }

    public PhoenixOption thumbnailHeight(int px) {
        return this;
    }

    public PhoenixOption thumbnailWidth(int px) {
        return this;
    }

    public PhoenixOption enableClickSound(boolean enable) {
        return this;
    }

    /** Files larger than this many KB are not offered. */
    public PhoenixOption mediaFilterSize(long kb) {
        this.mediaFilterSize = kb;
        return this;
    }

    public PhoenixOption pickedMediaList(List<MediaEntity> list) {
        this.pickedMediaList = new ArrayList<>(list);
        return this;
    }

    /** Opens the gallery (type 1, pick) or the preview of the picked files (type 3). */
    public void start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, PhoenixActivity.class);
        intent.putExtra(PhoenixActivity.EXTRA_TYPE, type);
        intent.putExtra(PhoenixActivity.EXTRA_FILE_TYPE, fileType);
        intent.putExtra(PhoenixActivity.EXTRA_MAX, maxPickNumber);
        intent.putExtra(PhoenixActivity.EXTRA_MIN, minPickNumber);
        intent.putExtra(PhoenixActivity.EXTRA_FILTER_KB, mediaFilterSize);
        intent.putExtra(PhoenixActivity.EXTRA_MEDIA, new ArrayList<>(pickedMediaList));
        activity.startActivityForResult(intent, requestCode);
    }
}
