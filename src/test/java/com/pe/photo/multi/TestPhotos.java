package com.pe.photo.multi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.pe.photo.shadows.ShadowGPUImage;
import com.pe.photo.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/**
 * Photos that the tests make, and a look at the fields of the activities they drive.
 */
final class TestPhotos {
    private static int count;

    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes the photo as a JPEG file, as a gallery would hand it over. */
    static Uri jpeg(Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + count++ + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    static ShadowGPUImage gpu(Activity activity) throws Exception {
        return Shadow.extract(field(activity, "gpuImage"));
    }

    /** Checks that CutActivity was opened, then comes back from it with a magenta cut-out. */
    static void returnFromCut(Activity activity, ActivityController<?> controller) {
        assertEquals(CutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause();
        Session.site = Constant.COMING_SITE.CUT;
        Session.bitmap = photo(20, 20, Color.MAGENTA);
        controller.resume();
    }

    /** True when the two colours differ by at most tolerance in each channel (JPEG is lossy). */
    static boolean near(int color, int expected, int tolerance) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((color >> shift) & 0xff) - ((expected >> shift) & 0xff)) > tolerance) {
                return false;
            }
        }
        return true;
    }
}
