/*
 * Builds side-by-side composites and size-capped copies of bitmaps. The merge and crop methods
 * create an ARGB_8888 bitmap as wide as all inputs together and as tall as bm1. They then draw
 * each input left to right at the running x offset, so a join strip sits between neighbouring
 * photos. makeScaleFromBitmap shrinks proportionally to fit Constant.MAX_WIDTH and MAX_HEIGHT, and
 * returns the input itself when it already fits.
 */
package com.pe.photo.multi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.pe.photo.utils.Constant;

public class ImageUtil {
    /**
     * multi photo
     */
    public static Bitmap mergeBitmaps(Bitmap bm1,Bitmap blendBm, Bitmap bm2){
        // Inputs sit edge to edge, so widths 400, 100 and 300 give an 800-wide result, with the
        // strip at x 400 and bm2 at x 500.
        int width=bm1.getWidth() + bm2.getWidth() + blendBm.getWidth();
        // Only bm1's height is used, so rows of taller inputs below it fall outside the canvas and
        // shorter inputs leave transparent rows.
        int height=bm1.getHeight();
        Bitmap result=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(result);
        canvas.drawBitmap(bm1, new Matrix(), null);
        canvas.drawBitmap(blendBm, bm1.getWidth(), 0, null);
        canvas.drawBitmap(bm2, bm1.getWidth() + blendBm.getWidth(), 0, null);
        Log.e("", " multi photo : " + result);
        return result;
    }

    /**
     * multi photo
     */
    public static Bitmap mergeBitmaps(Bitmap bm1, Bitmap bm2, Bitmap bm3, Bitmap blendBm1,Bitmap blendBm2){
        int width=bm1.getWidth() + bm2.getWidth() + bm3.getWidth() + blendBm1.getWidth() + blendBm2.getWidth();
        int height=bm1.getHeight();
        Bitmap result=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(result);
        canvas.drawBitmap(bm1, new Matrix(), null);
        canvas.drawBitmap(blendBm1, bm1.getWidth(), 0, null);
        canvas.drawBitmap(bm2, bm1.getWidth() + blendBm1.getWidth(), 0, null);
        canvas.drawBitmap(blendBm2, bm1.getWidth() + blendBm1.getWidth() + bm2.getWidth(), 0, null);
        canvas.drawBitmap(bm3, bm1.getWidth() + blendBm1.getWidth() + bm2.getWidth() + blendBm2.getWidth(), 0, null);
        Log.e("", " multi photo : " + result);
        return result;
    }

    /**
     * multi photo
     */
    public static Bitmap cropBitmap(Bitmap bm1,Bitmap blendBm, Bitmap bm2){
        int width;
        int height;
        if (bm1.getWidth() > bm2.getWidth()) {
            width = bm1.getWidth() + bm2.getWidth();
            height = bm1.getHeight() ;
        } else {
            width = bm1.getWidth() + bm2.getWidth();
            height = bm1.getHeight();
        }

        width += blendBm.getWidth();

        Bitmap result=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas comboImage=new Canvas(result);
        comboImage.drawBitmap(bm1, 0, 0, null);
        comboImage.drawBitmap(blendBm, bm1.getWidth() , 0, null);
        comboImage.drawBitmap(bm2, bm1.getWidth() + blendBm.getWidth(), 0, null);

        return result;
    }

    /**
     * return a scale bitmap
     */
    public static Bitmap makeScaleFromBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // s is the larger overshoot ratio, so dividing both sides by it makes both fit: with
        // limits of 1500 by 1500, a 3000 by 2000 image gives s = max(2, 1.33) = 2 and becomes 1500
        // by 1000.
        float s = Math.max(w / (float) Constant.MAX_WIDTH, h / (float) Constant.MAX_HEIGHT);
        Bitmap bm;
        Log.e("", "orig : w " + w + " h : " + h + " scale " + s);
        if (s > 1) {
            // Compound division on an int truncates, so a side can come out a pixel under the
            // exact ratio.
            w /= s;
            h /= s;
            bm = Bitmap.createScaledBitmap(bitmap, w, h, false);
            Log.e("", "scaled : w " + w + " h : " + h + " scale " + s);
        } else {
            bm = bitmap;
        }
        return bm;
    }
}
