/*
 * Checks the home screen. Creating it must make the save folder, show the save location and
 * prepare an interstitial. Each button must start the right screen or market page, the setting
 * button must toggle its box, and the activity must install the image-loading callback of the
 * native filter library. A new activity is built before every test. click presses a view and reads
 * the next started intent, so the click under test must start an activity; if it starts none, the
 * intent is null and the assertion fails with a NullPointerException.
 */
package com.pe.photo.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.pe.photo.utils.Constant;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.nativePort.CGENativeLibrary;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithSaveFolderLocationAndAds() throws Exception {
        assertTrue(new File(Constant.MAIN_DIR).isDirectory());
        assertEquals("sdcard/MULTI_PE",
                ((TextView) activity.findViewById(R.id.save_location_text)).getText().toString());
        // interstitial is private, so reflection reads it; the test checks only that it is not
        // null.
        Field interstitial = MainActivity.class.getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        assertNotNull(interstitial.get(activity));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        assertEquals(CameraActivity.class.getName(), click(R.id.camera).getComponent().getClassName());
        assertEquals(PhotoActivity.class.getName(), click(R.id.gallery).getComponent().getClassName());
        assertEquals(CameraDeviceActivity.class.getName(),
                click(R.id.camera_device).getComponent().getClassName());
        assertEquals(CutEditorActivity.class.getName(), click(R.id.lasso).getComponent().getClassName());
    }

    @Test
    public void promoRateAndMoreAppOpenMarketLinks() {
        // ids and apps are parallel arrays: the view at ids[i] must open the market details page
        // for apps[i].
        int[] ids = {R.id.promo_selfie, R.id.promo_video, R.id.rate, R.id.more_app};
        String[] apps = {"com.pe.photo.instacam", "com.cv.camera.video.editor", "com.pe.photo.multi",
                "com.cv.camera.mirror.free"};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(ids[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=" + apps[i], intent.getDataString());
        }
    }

    @Test
    public void settingTogglesSettingBox() {
        View box = activity.findViewById(R.id.setting_box);
        activity.findViewById(R.id.setting).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // A second press must hide the box again, so the button toggles rather than only shows it.
        activity.findViewById(R.id.setting).performClick();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void nativeLibraryLoadsAssetsThroughTheCallback() throws Exception {
        Field callback = CGENativeLibrary.class.getDeclaredField("loadImageCallback");
        callback.setAccessible(true);
        // The library keeps the callback in a private static field, read with get(null); it must
        // be the very object the activity exposes.
        assertSame(activity.loadImageCallback, callback.get(null));
        // A missing asset must give null, not an exception.
        assertNull(CGENativeLibrary.loadImage("no/such.png"));
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CGENativeLibrary.loadImageOK(bitmap);
        // A bitmap handed to loadImageOK must end up recycled.
        assertTrue(bitmap.isRecycled());
    }
}
