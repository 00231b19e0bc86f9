/*
 * Starts a GET_CONTENT picker for images, with multiple selection allowed, as soon as it is
 * created, and ends in onActivityResult. The returned Uris, at most MAX_PHOTOS, are opened through
 * the ContentResolver, decoded and shrunk with ImageUtil. If any photo decodes, the list goes to
 * Session.bitmaps and WorkspaceActivity starts. The activity finishes after any result, and also
 * when the picker cannot be launched.
 */
package com.pe.photo.multi;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the gallery for one to three photos, shrinks each and opens WorkspaceActivity with them.
 * A cancelled pick goes back to the home screen.
 */
public class PhotoActivity extends Activity {
    private static final String TAG = PhotoActivity.class.getSimpleName();
    private static final int REQUEST_CODE_PICK_IMAGES = 1;
    private static final int MAX_PHOTOS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGES);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a null result skips straight to finish.
        if (requestCode == REQUEST_CODE_PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            // One photo comes back as the data Uri, several as clip data.
            List<Uri> uris = new ArrayList<Uri>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Extra items are dropped, so a pick of four photos keeps the first three.
                for (int i = 0; i < clipData.getItemCount() && i < MAX_PHOTOS; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            for (Uri uri : uris) {
                try {
                    // A failure on one Uri is logged, and the remaining Uris are still read.
                    InputStream stream = getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    // A photo that does not decode is skipped, so fewer photos than were picked
                    // may reach the workspace.
                    if (bitmap != null) {
                        bitmaps.add(ImageUtil.makeScaleFromBitmap(bitmap));
                    }
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            // If nothing decoded, Session.bitmaps keeps its previous value and no workspace opens.
            if (!bitmaps.isEmpty()) {
                Session.bitmaps = bitmaps;
                startActivity(new Intent(this, WorkspaceActivity.class));
            }
        }
        finish();
    }
}
