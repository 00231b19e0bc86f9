/*
 * Loops through the system's image-capture intent. Each capture writes to
 * Constant.CAMERA_TMP_IMAGE_PATH, and onActivityResult decodes that file, shrinks it with
 * ImageUtil and asks for the next shot until MAX_PHOTOS are kept. A cancel, any other result or a
 * failure to launch goes to openWorkspace, which starts WorkspaceActivity through Session.bitmaps
 * only if some photo was kept, then finishes.
 */
package com.pe.photo.multi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.pe.photo.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands each shot to the device's camera app, up to three, then opens WorkspaceActivity with the
 * photos taken. Cancelled with none, it goes back to the home screen.
 */
public class CameraDeviceActivity extends Activity {
    private static final String TAG = CameraDeviceActivity.class.getSimpleName();
    private static final int REQUEST_CODE_CAPTURE = 2;
    private static final int MAX_PHOTOS = 3;
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takeShot();
    }

    private void takeShot() {
        try {
            File tmpDir = new File(Constant.MAIN_DIR);
            // The camera app writes into this directory, so the directory must exist before the
            // intent goes out.
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Every shot uses the same path, so each capture overwrites the file that the previous
            // result already decoded.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.CAMERA_TMP_IMAGE_PATH)));
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            openWorkspace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(Constant.CAMERA_TMP_IMAGE_PATH);
            if (bitmap != null) {
                bitmaps.add(ImageUtil.makeScaleFromBitmap(bitmap));
            }
            // A file that does not decode adds nothing but still asks for another shot. For
            // example, two kept shots followed by a cancel give two photos.
            if (bitmaps.size() < MAX_PHOTOS) {
                takeShot();
                return;
            }
        }
        openWorkspace();
    }

    private void openWorkspace() {
        if (!bitmaps.isEmpty()) {
            Session.bitmaps = bitmaps;
            startActivity(new Intent(this, WorkspaceActivity.class));
        }
        finish();
    }
}
