// Stand-in for the guoxiaoxing Phoenix picker's entry point (the library isn't served).
package com.guoxiaoxing.phoenix.picker;

import android.content.Intent;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class Phoenix {

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    /** The files picked, from the result of the gallery screen. */
    @SuppressWarnings("unchecked")
    public static List<MediaEntity> result(Intent data) {
        List<MediaEntity> list = data == null ? null : (List<MediaEntity>) data.getSerializableExtra(PhoenixActivity.EXTRA_MEDIA);
        return list == null ? new ArrayList<MediaEntity>() : list;
    }
}
