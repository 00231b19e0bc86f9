/*
 * Robolectric tests of the three ways photos reach WorkspaceActivity: the gallery picker of
 * PhotoActivity, the system camera loop of CameraDeviceActivity and the in-app camera of
 * CameraActivity. Each test drives the activity by replaying the intent it started with a chosen
 * result, or by clicking its views. assertWorkspaceOpenedWith then checks that WorkspaceActivity
 * was started, that the activity is finishing, and that Session.bitmaps holds the expected count
 * of shrunk photos.
 */
package com.pe.photo.multi;

import static com.pe.photo.multi.TestPhotos.field;
import static com.pe.photo.multi.TestPhotos.jpeg;
import static com.pe.photo.multi.TestPhotos.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.widget.TextView;

import com.pe.photo.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class GettingPhotosTest {

    @Before
    public void setUp() {
        // Session.bitmaps is static and outlives a test, so it is reset here for the cancel test's
        // assertNull to mean anything.
        Session.bitmaps = null;
    }

    /**
     * The device's media provider, which Robolectric lacks: for an app of this target SDK, Android
     * scans the camera's output file before the camera app gets it. The file stays where it is.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call with a file Uri built from arg, stored under EXTRA_STREAM. The other
         * methods are inert stubs that ContentProvider requires.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Checks that the activity's next started intent is WorkspaceActivity, that the activity is
     * finishing, and that Session.bitmaps holds count bitmaps of exactly width by height.
     */
    private void assertWorkspaceOpenedWith(Activity activity, int count, int width, int height) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkspaceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(count, Session.bitmaps.size());
        for (Bitmap bitmap : Session.bitmaps) {
            assertEquals(width, bitmap.getWidth());
            assertEquals(height, bitmap.getHeight());
        }
    }

    @Test
    public void galleryPicksUpToThreePhotosShrunk() throws Exception {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // One red and three blue photos make four items, which tests the three-photo cap, and each
        // 1600x1200 photo must arrive as 800x600.
        ClipData clip = ClipData.newRawUri("photos", jpeg(photo(1600, 1200, Color.RED)));
        for (int i = 0; i < 3; i++) {
            clip.addItem(new ClipData.Item(jpeg(photo(1600, 1200, Color.BLUE))));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        assertWorkspaceOpenedWith(activity, 3, 800, 600);
    }

    @Test
    public void cancelledGalleryGoesBackHome() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A cancel with null data must finish without starting anything or setting
        // Session.bitmaps.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(Session.bitmaps);
    }

    @Test
    public void deviceCameraShotsUntilCancelOpenTheWorkspace() throws Exception {
        // Registered under the authority media before the activity starts, since the capture
        // relies on it as described on MediaScanner.
        Robolectric.buildContentProvider(MediaScanner.class).create("media");
        CameraDeviceActivity activity = Robolectric.buildActivity(CameraDeviceActivity.class).setup().get();
        for (int shot = 0; shot < 2; shot++) {
            Intent capture = shadowOf(activity).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The activity must point the camera app at the shared temporary path.
            assertEquals(Constant.CAMERA_TMP_IMAGE_PATH, output.getPath());
            // The photo is written and the stream closed before the result is delivered, because
            // onActivityResult decodes this file.
            try (FileOutputStream out = new FileOutputStream(Constant.CAMERA_TMP_IMAGE_PATH)) {
                photo(1000, 500, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        }
        Intent capture = shadowOf(activity).getNextStartedActivity();
        // Cancelling the third capture ends the loop with two kept shots, each 1000x500 shrunk to
        // 800x400.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertWorkspaceOpenedWith(activity, 2, 800, 400);
    }

    @Test
    public void inAppCameraOpensTheWorkspaceAtTheThirdShot() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The system creates the preview's surface; the live preview starts on it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview)).getFakeSurfaceHolder();
        // surfaceCreated is called by hand because no real surface is created. setup() has already
        // opened the camera through onResume, so this call starts the preview.
        holder.getCallbacks().iterator().next().surfaceCreated(holder);
        // field reads the activity's private camera so its shadow can be asked whether the preview
        // runs.
        assertTrue(shadowOf((Camera) field(activity, "camera")).isPreviewing());
        activity.findViewById(R.id.shutter).performClick();
        assertEquals("1 / 3", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        // After one shot the activity has started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.shutter).performClick();
        activity.findViewById(R.id.shutter).performClick();
        // The third shot reaches MAX_PHOTOS and opens the workspace without the done button, and
        // each shot comes out at 640x480.
        assertWorkspaceOpenedWith(activity, 3, 640, 480);
    }
}
