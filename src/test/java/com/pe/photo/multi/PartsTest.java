/*
 * Tests smaller pieces one at a time: the publish screen that shows and shares a saved JPEG, the
 * test blend screen that joins two picked photos, the ImageUtil helpers that merge, crop and
 * shrink bitmaps, and the adapter that binds filter items. Files go in the app's cache folder, and
 * activities get them by path or by file URI as they would from the gallery. The ImageUtil checks
 * work on bitmaps in memory, so their colours are compared exactly.
 */
package com.pe.photo.multi;

import static com.pe.photo.multi.TestPhotos.jpeg;
import static com.pe.photo.multi.TestPhotos.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pe.photo.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * The cast fails with ClassCastException if the view's drawable is not a BitmapDrawable.
     */
    private static Bitmap shown(ImageView imageView) {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    @Test
    public void publishShowsTheSavedPhotoAndSharesIt() throws Exception {
        // The app's cache folder gives a writable place for the JPEG that the PATH_KEY extra
        // points to.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "PE9.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(120, 80, Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra(Constant.PATH_KEY, file.getPath());
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // A width of 120 shows the photo is shown at its stored size.
        assertEquals(120, shown((ImageView) activity.findViewById(R.id.photo)).getWidth());
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Constant.MIME_JPG, share.getType());
        // The stream extra must point at the same file path that was opened.
        assertEquals(file.getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void testBlendJoinsPhotoOneTheLightenedHalvesAndPhotoTwo() throws Exception {
        TestBlendActivity activity = Robolectric.buildActivity(TestBlendActivity.class).setup().get();
        // With no photos yet, blend does nothing; a file that is no picture is not kept.
        activity.findViewById(R.id.blend).performClick();
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes());
        }
        // Each round presses btn and answers the pick request it starts; the text file comes
        // first, so the red and then the blue 100 by 50 photo must still be taken as the two
        // photos.
        for (Uri uri : new Uri[]{Uri.fromFile(text), jpeg(photo(100, 50, Color.RED)), jpeg(photo(100, 50, Color.BLUE))}) {
            activity.findViewById(R.id.btn).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        }
        activity.findViewById(R.id.blend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two 100 by 50 photos must give a joined image 250 pixels wide.
        assertEquals(250, shown((ImageView) activity.findViewById(R.id.imageView)).getWidth());
        // Two photos, the two halves and the blended half.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.images)).getChildCount());
        // The GPU image shadow records the filter last set, so the class check shows the lighten
        // blend was used.
        assertEquals(GPUImageLightenBlendFilter.class, TestPhotos.gpu(activity).getFilter().getClass());
    }

    @Test
    public void mergeAndCropDrawThePiecesSideBySide() {
        // Three pieces are laid left to right at their own widths: 30 + 10 + 40 = 80 wide and 20
        // high, and pixels 29, 30 and 40 fall on the last or first column of each piece.
        Bitmap three = ImageUtil.mergeBitmaps(photo(30, 20, Color.RED), photo(10, 20, Color.GREEN),
                photo(40, 20, Color.BLUE));
        assertEquals(80, three.getWidth());
        assertEquals(20, three.getHeight());
        assertEquals(Color.RED, three.getPixel(29, 5));
        assertEquals(Color.GREEN, three.getPixel(30, 5));
        assertEquals(Color.BLUE, three.getPixel(40, 5));

        // Pieces 4 and 5 are the joints, drawn between pieces 1, 2 and 3.
        Bitmap five = ImageUtil.mergeBitmaps(photo(30, 20, Color.RED), photo(20, 20, Color.GREEN),
                photo(30, 20, Color.BLUE), photo(5, 20, Color.WHITE), photo(5, 20, Color.BLACK));
        // The order laid down is 1, 4, 2, 5, 3, so the pieces start at 0, 30, 35, 55 and 60 and
        // the width is 30 + 5 + 20 + 5 + 30 = 90.
        assertEquals(90, five.getWidth());
        int[] starts = {0, 30, 35, 55, 60};
        int[] colors = {Color.RED, Color.WHITE, Color.GREEN, Color.BLACK, Color.BLUE};
        for (int i = 0; i < starts.length; i++) {
            assertEquals(colors[i], five.getPixel(starts[i], 5));
        }

        Bitmap cropped = ImageUtil.cropBitmap(photo(30, 20, Color.RED), photo(10, 20, Color.GREEN),
                photo(20, 20, Color.BLUE));
        // cropBitmap must also lay the pieces side by side: 30 + 10 + 20 = 60 wide, and the last
        // column, 59, is still blue.
        assertEquals(60, cropped.getWidth());
        assertEquals(Color.RED, cropped.getPixel(29, 5));
        assertEquals(Color.GREEN, cropped.getPixel(30, 5));
        assertEquals(Color.BLUE, cropped.getPixel(40, 5));
        assertEquals(Color.BLUE, cropped.getPixel(59, 5));
    }

    @Test
    public void photosOver800AreShrunkAndSmallerOnesKept() {
        // 1600 by 1200 comes down to 800 by 600, keeping 4:3, while a 400 by 300 photo comes back
        // as the very same object.
        Bitmap big = ImageUtil.makeScaleFromBitmap(photo(1600, 1200, Color.RED));
        assertEquals(800, big.getWidth());
        assertEquals(600, big.getHeight());
        Bitmap small = photo(400, 300, Color.RED);
        assertSame(small, ImageUtil.makeScaleFromBitmap(small));
    }

    @Test
    public void filterAdapterBindsItemsAndReportsClicks() {
        Context context = RuntimeEnvironment.getApplication();
        List<FilterTO> filters = new ArrayList<FilterTO>();
        for (String caption : new String[]{"None", "Sepia"}) {
            FilterTO filter = new FilterTO();
            // Every item has the same drawable and colours; only the caption differs, so the
            // caption check shows that position 1 was bound.
            filter.resID = R.drawable.logo;
            filter.bottomColor = Color.DKGRAY;
            filter.captionColor = Color.YELLOW;
            filter.captionText = caption;
            filters.add(filter);
        }
        RecyclerFilterItemAdapter adapter = new RecyclerFilterItemAdapter(filters);
        // createViewHolder gets a plain LinearLayout as parent and view type 0.
        RecyclerFilterItemAdapter.ViewHolder holder = adapter.createViewHolder(new LinearLayout(context), 0);
        adapter.bindViewHolder(holder, 1);
        TextView label = (TextView) holder.itemView.findViewById(R.id.item_label);
        assertEquals("Sepia", label.getText().toString());
        assertEquals(Color.YELLOW, label.getCurrentTextColor());
        assertEquals(Color.DKGRAY,
                ((ColorDrawable) holder.itemView.findViewById(R.id.item_label_box).getBackground()).getColor());
        // Binding must set the item image from resID as a bitmap 64 pixels wide.
        assertEquals(64, shown((ImageView) holder.itemView.findViewById(R.id.item_image)).getWidth());

        // A one-element array lets the anonymous listener store the position; -1 means no click
        // arrived.
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new RecyclerFilterItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                clicked[0] = position;
            }
        });
        holder.itemView.performClick();
        assertEquals(1, clicked[0]);
    }
}
