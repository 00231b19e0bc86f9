/*
 * Opens the gallery picker as soon as it is created. The picked photo is decoded, scaled to fit
 * the display and handed to the LassoView. The cut button takes LassoView.cut(). When that returns
 * a bitmap, the button stores it in Session.bitmap, sets Session.site to CUT and finishes.
 */
package com.pe.photo.multi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pe.photo.utils.Constant;
import com.pe.photo.utils.Helper;

import java.io.InputStream;

/**
 * Lasso: asks the gallery for a photo, fits it to the screen and cuts out the part inside the
 * line that a finger draws. The cut-out goes back through Session.bitmap with Session.site CUT.
 */
public class CutActivity extends Activity {
    private static final String TAG = CutActivity.class.getSimpleName();
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private LassoView lassoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        lassoView = (LassoView) findViewById(R.id.lasso_view);
        findViewById(R.id.cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap cutBitmap = lassoView.cut();
                // A null cut, when there is no photo or the line misses it, leaves the screen open
                // to draw again.
                if (cutBitmap != null) {
                    Session.bitmap = cutBitmap;
                    Session.site = Constant.COMING_SITE.CUT;
                    finish();
                }
            }
        });
        browseGallery();
    }

    private void browseGallery() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // A cancelled pick ends the activity without touching Session.
            finish();
            return;
        }
        try {
            InputStream stream = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            // Fitted to the screen, keeping the aspect ratio.
            int[] size = Helper.getDisplaySize(this);
            // A 2000x1000 photo on a 1080x1920 display gives scale min(0.54, 1.92) = 0.54, so the
            // photo becomes 1080x540. A photo smaller than the display is scaled up.
            float scale = Math.min((float) size[0] / bitmap.getWidth(), (float) size[1] / bitmap.getHeight());
            // LassoView draws the bitmap at its own size from the top left, so the scaled bitmap's
            // pixels share the lasso's coordinates.
            lassoView.setBitmap(Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale), true));
        } catch (Exception e) {
            // A null Uri, a stream that cannot be read or a photo that does not decode ends up
            // here, and the view is left without a photo.
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
