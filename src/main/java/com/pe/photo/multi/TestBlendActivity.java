/*
 * Test screen that lets the user pick gallery images, shows each one as a 200-pixel thumbnail, and
 * joins the first two picks with a lighten blend. blend cuts the right half of the first image and
 * the left half of the second and blends them on the GPU through GPUImage. ImageUtil.mergeBitmaps
 * then places the result between the two full images. Every bitmap shown in the strip is also
 * appended to the bitmaps list, including the cut halves and the blend results.
 */
package com.pe.photo.multi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pe.photo.utils.Helper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class TestBlendActivity extends Activity {
    private String TAG = "TestBlendActivity";
    private LinearLayout imageFrame;
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private RelativeLayout wrapper;
    private GPUImage gpuImage;
    private GPUImageLightenBlendFilter blendFilter;

    private GLSurfaceView glSurfaceView;

    private ImageView imageView;
    private int width;
    private int height;
    /**
     * Grows with each addPhoto call; blend reads only indexes 0 and 1, so later entries never
     * change which images are blended.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();



    private void prepare() {
        try {
            gpuImage = new GPUImage(this);
            glSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
            // Binds GPUImage to the layout's GL surface; blend later posts its readback through
            // this view.
            gpuImage.setGLSurfaceView(glSurfaceView);

            // Index 0 is taken as the display width and index 1 as its height.
            int[] displaySize = Helper.getDisplaySize(this);
            width = displaySize[0];
            height = displaySize[1];

            wrapper = (RelativeLayout) findViewById(R.id.wrapper);
            imageFrame = (LinearLayout) findViewById(R.id.images);
            imageView    = (ImageView) findViewById(R.id.imageView);
            findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    browseGallery();
                }
            });

            findViewById(R.id.blend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    blend();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void preparePhotos() {
        try {
            wrapper = (RelativeLayout) findViewById(R.id.wrapper);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_blend_activity);
        prepare();
    }

    private void browseGallery() {
        try {
            final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void addPhoto(Bitmap bitmap) {
        try {
            ImageView imageView = new ImageView(this);
            // Every thumbnail is 200 by 200 pixels, whatever the bitmap's aspect ratio.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
            imageFrame.addView(imageView);
            bitmaps.add(bitmap);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Needs at least two photos in the list. With fewer, it does nothing.
     */
    private void blend(){
        if (bitmaps.size() < 2) return;
        Bitmap bm1 = bitmaps.get(0);
        Bitmap bm2 = bitmaps.get(1);
        // Right half of the first image: an 800-pixel-wide bm1 gives x 400 and width 400; with an
        // odd width the last column is dropped.
        Bitmap blendBm1 = Bitmap.createBitmap(bm1, bm1.getWidth() / 2, 0, bm1.getWidth() / 2, bm1.getHeight());
        addPhoto(blendBm1);
        // Left half of the second image, from x 0 with width bm2.getWidth() / 2.
        Bitmap blendBm2 = Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth() / 2, bm2.getHeight());
        addPhoto(blendBm2);

        // blendBm1 is the base image and blendBm2 the filter's second input; the lighten blend
        // keeps the larger value of the two per channel.
        gpuImage.setImage(blendBm1);
        final GPUImageFilter filter = createBlendFilter(this, GPUImageLightenBlendFilter.class, blendBm2);
        gpuImage.setFilter(filter);

        // Runs later on the UI thread, so the thumbnail and the merged image are set from that
        // thread.
        glSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                addPhoto(gpuImage.getBitmapWithFilterApplied());
                // The merged width is bm1's width plus the blended width plus bm2's width, and the
                // height is bm1's.
                Bitmap blendedBm = ImageUtil.mergeBitmaps(bm1, gpuImage.getBitmapWithFilterApplied(), bm2);
                imageView.setImageBitmap(blendedBm);
            }
        });
    }

    /**
     * Creates filterClass through its no-argument constructor and gives it bitmap as the second
     * input; any failure is printed and null is returned.
     */
    private GPUImageFilter createBlendFilter(final Context context, final Class<? extends GPUImageTwoInputFilter> filterClass, Bitmap bitmap) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            filter.setBitmap(bitmap);
        } catch (final Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE_PICK_IMAGE results are handled, and cancelled picks are ignored.
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                // When an Image is picked
                if (resultCode == RESULT_OK) {
                    try {
                        // Get the Image from data
                        InputStream stream = getContentResolver().openInputStream(data.getData());
                        // A file that cannot be decoded gives null, which is not added to the list.
                        Bitmap bmp = BitmapFactory.decodeStream(stream);
                        stream.close();
                        if (bmp != null) addPhoto(bmp);
                    } catch (Exception e) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
                break;
        }
    }
}
