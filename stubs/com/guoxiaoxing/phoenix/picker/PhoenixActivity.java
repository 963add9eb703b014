// Stand-in for the guoxiaoxing Phoenix picker's gallery screen (the library and a device gallery
// aren't here): it offers the device's pictures folder (Environment DIRECTORY_PICTURES) and hands
// back, as the picked media, the files there that pass the option's filters (images only for
// MimeType.ofImage(), at most mediaFilterSize KB, at most maxPickNumber), in name order. The
// preview (type 3) shows the picked list and returns it unchanged.
package com.guoxiaoxing.phoenix.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PhoenixActivity extends Activity {

    public static final String EXTRA_TYPE = "phoenix_type";
    public static final String EXTRA_FILE_TYPE = "phoenix_file_type";
    public static final String EXTRA_MAX = "phoenix_max";
    public static final String EXTRA_MIN = "phoenix_min";
    public static final String EXTRA_FILTER_KB = "phoenix_filter_kb";
    public static final String EXTRA_MEDIA = "phoenix_media";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<MediaEntity> media = new ArrayList<>();
        if (in.getIntExtra(EXTRA_TYPE, PhoenixOption.TYPE_PICK_MEDIA) == PhoenixOption.TYPE_PICK_MEDIA) {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            if (files != null) {
                Arrays.sort(files);
                long maxKb = in.getLongExtra(EXTRA_FILTER_KB, 0);
                int max = in.getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
                for (File f : files) {
                    boolean image = f.getName().toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)");
                    if (f.isFile() && media.size() < max && (maxKb <= 0 || f.length() <= maxKb * 1024)
                            && (in.getIntExtra(EXTRA_FILE_TYPE, 0) != MimeType.ofImage() || image)) {
                        media.add(new MediaEntity(f.getAbsolutePath()));
                    }
                }
            }
            if (media.size() < in.getIntExtra(EXTRA_MIN, 0)) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        } else {
            media.addAll((ArrayList<MediaEntity>) in.getSerializableExtra(EXTRA_MEDIA));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_MEDIA, media));
        finish();
    }
}
