/*
 * Stand-in for the native filter library (org.wysaid CGE is not served). It keeps the image
 * callback and its argument; loadImage and loadImageOK are the calls the native side makes
 * through them when a filter needs an image by name.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object loadImageCallbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageCallbackArg = arg;
    }

    public static Bitmap loadImage(String name) {
        return loadImageCallback == null ? null : loadImageCallback.loadImage(name, loadImageCallbackArg);
    }

    public static void loadImageOK(Bitmap bmp) {
        if (loadImageCallback != null) {
            loadImageCallback.loadImageOK(bmp, loadImageCallbackArg);
        }
    }
}
