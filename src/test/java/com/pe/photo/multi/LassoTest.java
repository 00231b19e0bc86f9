/*
 * Drives the lasso cut screen and the cut editor under Robolectric and checks what they hand back
 * through the shared Session fields. Each photo is a solid-colour bitmap written as a JPEG and
 * returned to the activity as if a gallery had picked it. setUp clears Session.site and
 * Session.bitmap before every test, because the cut screen reports its result there and a value
 * left by an earlier test would upset the null checks. pick can only run after the activity has
 * started a gallery request, since it answers the request it takes from the shadow's queue. The
 * editor tests read private fields by reflection through TestPhotos.field.
 */
package com.pe.photo.multi;

import static com.pe.photo.multi.TestPhotos.field;
import static com.pe.photo.multi.TestPhotos.jpeg;
import static com.pe.photo.multi.TestPhotos.near;
import static com.pe.photo.multi.TestPhotos.photo;
import static com.pe.photo.multi.TestPhotos.returnFromCut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pe.photo.utils.Constant;
import com.pe.photo.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LassoTest {

    @Before
    public void setUp() {
        Session.site = null;
        Session.bitmap = null;
    }

    /** Hands the photo back to the gallery request that the activity made. */
    private void pick(Activity activity, Bitmap photo) throws Exception {
        // getNextStartedActivity removes the oldest start request not yet read, so each call to
        // pick uses up one request; the ACTION_PICK check fails at once if the activity started
        // something else first.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // RESULT_OK with the file URI as data is what the activity's result handler receives, as
        // from a real gallery.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(jpeg(photo)));
    }

    private CutActivity cutActivityWithPhoto() throws Exception {
        // setup() runs the lifecycle through resume, so the views exist and the gallery request
        // made on start is already queued.
        CutActivity activity = Robolectric.buildActivity(CutActivity.class).setup().get();
        // A 400 by 300 red photo; every lasso point below lies inside it.
        pick(activity, photo(400, 300, Color.RED));
        return activity;
    }

    @Test
    public void lassoCutsTheDrawnPartWithTransparentOutside() throws Exception {
        CutActivity activity = cutActivityWithPhoto();
        View lasso = activity.findViewById(R.id.lasso_view);
        long now = SystemClock.uptimeMillis();
        // The path runs (10,10), (110,10), (10,110) and back to (10,10), a right triangle with
        // 100-pixel legs, so its bounding box is 100 by 100.
        float[][] points = {{10, 10}, {110, 10}, {10, 110}};
        lasso.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (float[] point : points) {
            lasso.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, point[0], point[1], 0));
        }
        lasso.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // The cut is read from Session rather than from an activity result, and the screen must be
        // finishing.
        activity.findViewById(R.id.cut).performClick();

        assertEquals(Constant.COMING_SITE.CUT, Session.site);
        assertTrue(activity.isFinishing());
        Bitmap cut = Session.bitmap;
        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
        // (10,10) lies inside the triangle near its right angle, so it keeps the red at full
        // alpha; the tolerance of 40 allows for JPEG loss.
        assertTrue(near(cut.getPixel(10, 10), Color.RED, 40));
        assertEquals(255, Color.alpha(cut.getPixel(10, 10)));
        // (90,90) is past the long edge, where x + y = 100, since 90 + 90 = 180, so it is outside
        // the lasso and must be fully transparent.
        assertEquals(0, Color.alpha(cut.getPixel(90, 90)));
    }

    @Test
    public void cutWithNothingDrawnReturnsNothing() throws Exception {
        CutActivity activity = cutActivityWithPhoto();
        // With no path drawn, cut must leave both Session fields null and keep the screen open.
        activity.findViewById(R.id.cut).performClick();
        assertNull(Session.site);
        assertNull(Session.bitmap);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editorFitsThePickedBackgroundAndAsksAgainOnBg() throws Exception {
        CutEditorActivity activity = Robolectric.buildActivity(CutEditorActivity.class).setup().get();
        pick(activity, photo(1280, 960, Color.BLUE));
        int[] display = Helper.getDisplaySize(activity);
        // The expected fit takes the smaller of the width ratio and the height ratio, with 100
        // pixels taken off the display height, so the 4:3 shape is kept; on a 1080 by 1920
        // display, 1080/1280 = 0.84375 is below 1820/960, which gives 1080 by 810 after the int
        // cast.
        float scale = Math.min(display[0] / 1280f, (display[1] - 100) / 960f);
        Bitmap background = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals((int) (1280 * scale), background.getWidth());
        assertEquals((int) (960 * scale), background.getHeight());
        // bg must start a fresh pick request for another background.
        activity.findViewById(R.id.bg).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void editorSavesBackgroundWithTheCutOutOfItsForeground() throws Exception {
        ActivityController<CutEditorActivity> controller = Robolectric.buildActivity(CutEditorActivity.class);
        CutEditorActivity activity = controller.setup().get();
        pick(activity, photo(640, 480, Color.BLUE));
        // fg opens CutActivity; returnFromCut checks that, then pauses the editor, puts a 20 by 20
        // magenta cut in Session and resumes it, so the cut arrives as the editor resumes.
        activity.findViewById(R.id.fg).performClick();
        returnFromCut(activity, controller);
        // Idling the main looper runs work posted while resuming, so the overlay is in place
        // before save.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.save).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // The saved file's path arrives in the PATH_KEY extra of the PublishActivity intent.
        Bitmap saved = BitmapFactory.decodeFile(publish.getStringExtra(Constant.PATH_KEY));
        View overlay = field(activity, "drawableOverlay");
        assertTrue(near(saved.getPixel(5, 5), Color.BLUE, 40));
        // The corner keeps the blue background, and the overlay's centre shows the magenta cut
        // within JPEG tolerance.
        assertTrue(near(saved.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2), Color.MAGENTA, 40));
    }

    @Test
    public void editorTextSettingAndBack() throws Exception {
        CutEditorActivity activity = Robolectric.buildActivity(CutEditorActivity.class).setup().get();
        activity.findViewById(R.id.text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_box).getVisibility());
        ((EditText) activity.findViewById(R.id.text_view)).setText("Hi");
        activity.findViewById(R.id.accept).performClick();
        // Accepting the text "Hi" must leave textIndex at 1.
        assertEquals(1, (int) field(activity, "textIndex"));
        activity.findViewById(R.id.setting).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_box).getVisibility());
        // closeSetting is called directly with a null view, so it must work without its argument.
        activity.closeSetting(null);
        assertEquals(View.GONE, activity.findViewById(R.id.setting_box).getVisibility());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
