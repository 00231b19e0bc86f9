package com.pe.photo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

/**
 * Resizing and drawing helpers for bitmaps.
 */
public class ImageManager {

    /**
     * The size that fits the bitmap into MAX_WIDTH x MAX_HEIGHT, keeping its aspect ratio: index 0
     * is the width, index 1 the height.
     */
    public static int[] getResizedDim(Bitmap bitmap) {
        float scale = Math.min((float) Constant.MAX_WIDTH / bitmap.getWidth(),
                (float) Constant.MAX_HEIGHT / bitmap.getHeight());
        return new int[]{Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale)};
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Draws the text view, measured to its text, into a transparent bitmap of that size.
     */
    public static Bitmap getBitmapTextView(TextView textView) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
