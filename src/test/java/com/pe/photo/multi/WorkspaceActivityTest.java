/*
 * Drives the workspace screen, which takes its photos from Session.bitmaps and shows them joined
 * in one image, with GPU blend filters at the joints and an overlay for stickers, text and
 * cut-outs. open must fill Session.bitmaps before building the activity, which reads them while
 * starting; it then idles the main looper so work posted during start-up has run before any
 * assertion. Filter state is read through the ShadowGPUImage of the private gpuImage field, and
 * overlay state through the private drawableOverlay field. The tests that pause and resume keep
 * their own controller and set Session.bitmaps by hand before setup.
 */
package com.pe.photo.multi;

import static com.pe.photo.multi.TestPhotos.field;
import static com.pe.photo.multi.TestPhotos.gpu;
import static com.pe.photo.multi.TestPhotos.near;
import static com.pe.photo.multi.TestPhotos.photo;
import static com.pe.photo.multi.TestPhotos.returnFromCut;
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
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pe.photo.tools.sticker.MyImageViewDrawableOverlay;
import com.pe.photo.utils.Constant;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFAmaroFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFXprollFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        // The joined image must be 190 wide, not 200, with red ending at x = 89 and blue starting
        // at x = 90.
        assertEquals(190, joined.getWidth());
        assertEquals(Color.RED, joined.getPixel(89, 10));
        assertEquals(Color.BLUE, joined.getPixel(90, 10));
        GPUImageTwoInputFilter filter = (GPUImageTwoInputFilter) gpu(activity).getFilter();
        assertTrue(filter instanceof GPUImageColorBlendFilter);
        // The blend filter's second input must be a strip 10 pixels wide taken from the red photo.
        assertEquals(10, filter.getBitmap().getWidth());
        assertEquals(Color.RED, filter.getBitmap().getPixel(0, 0));
    }

    @Test
    public void onePhotoShowsAsItIs() {
        Bitmap single = photo(100, 50, Color.RED);
        // With one photo the very same bitmap is shown, unchanged.
        assertSame(single, shown(open(single)));
    }

    @Test
    public void threePhotosAreJoinedAtTwoJointsWithoutTheirStrips() {
        Bitmap third = photo(100, 50, Color.BLUE);
        // Painting the third photo's right 10 columns white marks its right strip, so the last
        // pixel, 279, shows whether that strip survives the join.
        for (int x = 90; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                third.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap joined = shown(open(photo(100, 50, Color.RED), photo(100, 50, Color.GREEN), third));
        // 90 of photo 1, joint 1, 80 of photo 2, joint 2, 90 of photo 3 with its own right strip.
        assertEquals(280, joined.getWidth());
        assertEquals(Color.RED, joined.getPixel(89, 10));
        // Pixel 95 falls in joint 1 (90 to 99) and 185 in joint 2 (180 to 189), and each shows the
        // colour of the photo to its right; 179 is the last of photo 2's 80 columns (100 to 179).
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
        ViewGroup wrapper = (ViewGroup) activity.findViewById(R.id.wrapper);
        // Counting before the click lets the check after it show the overlay was replaced, not
        // added.
        int children = wrapper.getChildCount();
        // The item at index 8 must select the lighten blend.
        items.getChildAt(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new overlay takes the old one's place.
        assertEquals(children, wrapper.getChildCount());
        GPUImageTwoInputFilter filter = (GPUImageTwoInputFilter) gpu(activity).getFilter();
        assertTrue(filter instanceof GPUImageLightenBlendFilter);
        assertEquals(Color.RED, filter.getBitmap().getPixel(0, 0));
        // After the rebuild the filter's second input is red, the GPU image is blue and the joined
        // width is still 190.
        assertEquals(Color.BLUE, gpu(activity).getImage().getPixel(0, 0));
        assertEquals(190, shown(activity).getWidth());
    }

    @Test
    public void fxItemAppliesTheFilterItsLabelNames() throws Exception {
        WorkspaceActivity activity = open(photo(100, 50, Color.RED), photo(100, 50, Color.BLUE));
        LinearLayout items = (LinearLayout) activity.findViewById(R.id.fx_item_box);
        // labels and filters are parallel: clicking the item whose caption, its second child,
        // equals labels[i] must set filters[i]; "None" means the plain GPUImageFilter.
        String[] labels = {"None", "Amaro", "I1977", "Lord", "Xproll"};
        Class<?>[] filters = {GPUImageFilter.class, IFAmaroFilter.class, IF1977Filter.class,
                IFLordKelvinFilter.class, IFXprollFilter.class};
        for (int i = 0; i < labels.length; i++) {
            for (int j = 0; j < items.getChildCount(); j++) {
                LinearLayout item = (LinearLayout) items.getChildAt(j);
                if (((TextView) item.getChildAt(1)).getText().toString().equals(labels[i])) {
                    item.performClick();
                }
            }
            // The label serves as the failure message, so a failed check names the item.
            assertEquals(labels[i], filters[i], gpu(activity).getFilter().getClass());
        }
    }

    @Test
    public void stickerAndTextAreSavedWhereTheyShow() throws Exception {
        // Two white 200 by 150 photos keep the background plain, so the sticker and text stand out
        // in the saved file.
        WorkspaceActivity activity = open(photo(200, 150, Color.WHITE), photo(200, 150, Color.WHITE));
        activity.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sticker_box).getVisibility());
        activity.findViewById(R.id.emojiFood).performClick();
        GridView grid = (GridView) activity.findViewById(R.id.sticker_box_grid);
        // A null view with position 0 picks the first sticker of the food set.
        grid.performItemClick(null, 0, 0);
        // doCloseEmoji is called directly with a null view.
        activity.doCloseEmoji(null);

        // The sticker lies in the middle; a finger drags it 100 pixels to the left.
        View overlay = field(activity, "drawableOverlay");
        float x = overlay.getWidth() / 2f;
        float y = overlay.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x - 100, y, 0));

        activity.findViewById(R.id.text).performClick();
        ((EditText) activity.findViewById(R.id.text_view)).setText("   ");
        activity.findViewById(R.id.accept).performClick();
        // Text of spaces only must be refused, leaving textIndex at 0.
        assertEquals(0, (int) field(activity, "textIndex"));
        activity.findViewById(R.id.text).performClick();
        ((EditText) activity.findViewById(R.id.text_view)).setText("Hi");
        activity.findViewById(R.id.accept).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.text_box).getVisibility());

        activity.findViewById(R.id.save).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        String path = publish.getStringExtra(Constant.PATH_KEY);
        // The first save must be PE1.jpeg in MAIN_DIR and store 1 under PHOTO_ID, where reading
        // with default 0 would show that nothing was stored.
        assertEquals(Constant.MAIN_DIR + "/PE1.jpeg", path);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("PHOTO_ID", 0));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved picture has the overlay's width, so overlay coordinates can be used on it
        // directly.
        assertEquals(overlay.getWidth(), saved.getWidth());
        // The sticker now sits 100 pixels left of centre, where its expected colour must show
        // within JPEG tolerance.
        assertTrue(near(saved.getPixel((int) x - 100, (int) y), Color.rgb(120, 190, 50), 40));
        // Any pixel with red below 100 in the 40 by 30 box around the centre shows that something
        // dark, such as the text, was saved there after the sticker moved away.
        boolean dark = false;
        for (int i = (int) x - 20; i < x + 20; i++) {
            for (int j = (int) y - 15; j < y + 15; j++) {
                dark |= Color.red(saved.getPixel(i, j)) < 100;
            }
        }
        assertTrue(dark);
    }

    @Test
    public void cutOutIsLaidOnTheOverlayOnReturn() throws Exception {
        ActivityController<WorkspaceActivity> controller = Robolectric.buildActivity(WorkspaceActivity.class);
        // Session.bitmaps is set before setup as in open, but the controller is kept so
        // returnFromCut can pause and resume the activity.
        Session.bitmaps = new ArrayList<Bitmap>(Arrays.asList(photo(100, 50, Color.WHITE)));
        WorkspaceActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cut).performClick();
        returnFromCut(activity, controller);
        // Taking the returned cut must clear Session.site.
        assertNull(Session.site);
        MyImageViewDrawableOverlay overlay = field(activity, "drawableOverlay");
        Bitmap drawn = photo(overlay.getWidth(), overlay.getHeight(), Color.WHITE);
        overlay.draw(new Canvas(drawn));
        // Drawing the overlay onto a white bitmap of its size must show the magenta cut at its
        // centre.
        assertEquals(Color.MAGENTA, drawn.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2));
    }

    @Test
    public void settingListsAppsWithTheirLinksAndBackCloses() {
        WorkspaceActivity activity = open(photo(100, 50, Color.RED));
        View box = activity.findViewById(R.id.setting_box);
        activity.findViewById(R.id.setting).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // getView with a null convertView builds row 0 afresh, and its background must be the
        // expected colour.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Color.parseColor("#502d88ef"), ((ColorDrawable) row.getBackground()).getColor());
        // Clicking row 0 must open the market page of the first listed app.
        list.performItemClick(row, 0, 0);
        assertEquals("market://details?id=com.pe.photo.instacam",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.closeSetting(null);
        assertEquals(View.GONE, box.getVisibility());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressRemovesTheStickerAndDestroyClearsTheRest() throws Exception {
        ActivityController<WorkspaceActivity> controller = Robolectric.buildActivity(WorkspaceActivity.class);
        Session.bitmaps = new ArrayList<Bitmap>(Arrays.asList(photo(200, 150, Color.WHITE)));
        WorkspaceActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.sticker_box_grid);
        // Two stickers are added straight from the grid without opening the sticker box; both land
        // in the middle, the second on top.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        MyImageViewDrawableOverlay overlay = field(activity, "drawableOverlay");
        int x = overlay.getWidth() / 2;
        int y = overlay.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper's clock by a second while the finger is down lets the long-press
        // timeout fire before the UP at now + 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        // The top sticker is gone; the one beneath it shows.
        Bitmap drawn = photo(overlay.getWidth(), overlay.getHeight(), Color.WHITE);
        overlay.draw(new Canvas(drawn));
        assertEquals(Color.rgb(240, 190, 40), drawn.getPixel(x, y));
        // A second long press with no UP removes the remaining sticker; eraseColor wipes the
        // earlier drawing before the redraw.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawn.eraseColor(Color.WHITE);
        overlay.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(x, y));

        grid.performItemClick(null, 0, 0);
        // A new sticker is added and then the full pause, stop and destroy sequence runs; drawing
        // afterwards must show white, so destroy removes stickers from the overlay.
        controller.pause().stop().destroy();
        overlay.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(x, y));
    }
}
