package com.pe.photo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Small helpers for the screens.
 */
public class Helper {

    /**
     * The display size in pixels: index 0 is the width, index 1 the height.
     */
    public static int[] getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
