package com.pe.photo.multi;

import static com.pe.photo.multi.TestPhotos.field;
import static com.pe.photo.multi.TestPhotos.gpu;
import static com.pe.photo.multi.TestPhotos.near;
import static com.pe.photo.multi.TestPhotos.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pe.photo.utils.Constant;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceActivityTest {

    private WorkspaceActivity open(Bitmap... photos) {
        Session.bitmaps = new ArrayList<Bitmap>(Arrays.asList(photos));
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Bitmap shown(WorkspaceActivity activity) {
        ImageView imageView = (ImageView) activity.findViewById(R.id.imageView);
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    @Test
    public void twoPhotosAreJoinedWithAColorBlendedJoint() throws Exception {
        WorkspaceActivity activity = open(photo(100, 50, Color.RED), photo(100, 50, Color.BLUE));
        Bitmap joined = shown(activity);
        assertEquals(190, joined.getWidth());
        assertEquals(Color.RED, joined.getPixel(89, 10));
        assertEquals(Color.BLUE, joined.getPixel(90, 10));
        GPUImageTwoInputFilter filter = (GPUImageTwoInputFilter) gpu(activity).getFilter();
        assertTrue(filter instanceof GPUImageColorBlendFilter);
        assertEquals(10, filter.getBitmap().getWidth());
        assertEquals(Color.RED, filter.getBitmap().getPixel(0, 0));
    }

    @Test
    public void onePhotoShowsAsItIs() {
        Bitmap single = photo(100, 50, Color.RED);
        assertSame(single, shown(open(single)));
    }

    @Test
    public void threePhotosAreJoinedAtTwoJointsWithoutTheirStrips() {
        Bitmap third = photo(100, 50, Color.BLUE);
        for (int x = 90; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                third.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap joined = shown(open(photo(100, 50, Color.RED), photo(100, 50, Color.GREEN), third));
        // 90 of photo 1, joint 1, 80 of photo 2, joint 2, 90 of photo 3 with its own right strip.
        assertEquals(280, joined.getWidth());
        assertEquals(Color.RED, joined.getPixel(89, 10));
        assertEquals(Color.GREEN, joined.getPixel(95, 10));
        assertEquals(Color.GREEN, joined.getPixel(179, 10));
        assertEquals(Color.BLUE, joined.getPixel(185, 10));
        assertEquals(Color.WHITE, joined.getPixel(279, 10));
    }

    @Test
    public void blendMenuItemRebuildsWithItsBlend() throws Exception {
        WorkspaceActivity activity = open(photo(100, 50, Color.RED), photo(100, 50, Color.BLUE));
        LinearLayout items = (LinearLayout) activity.findViewById(R.id.blend_item_box);
        assertEquals(24, items.getChildCount());
        items.getChildAt(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GPUImageTwoInputFilter filter = (GPUImageTwoInputFilter) gpu(activity).getFilter();
        assertTrue(filter instanceof GPUImageLightenBlendFilter);
        assertEquals(Color.RED, filter.getBitmap().getPixel(0, 0));
        assertEquals(Color.BLUE, gpu(activity).getImage().getPixel(0, 0));
        assertEquals(190, shown(activity).getWidth());
    }
}
