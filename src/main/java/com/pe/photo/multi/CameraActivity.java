/*
 * Runs the device camera through the android.hardware.Camera API. The camera is opened in onResume
 * and released in onPause, and the preview starts once both the camera and the preview surface
 * exist. Each shutter press takes a JPEG, which jpegCallback decodes, shrinks with ImageUtil and
 * adds to bitmaps before updating the count text. After MAX_PHOTOS shots, or on the done button,
 * openWorkspace hands the list to Session.bitmaps, starts WorkspaceActivity when the list is not
 * empty, and finishes.
 */
package com.pe.photo.multi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own camera: a live preview with a shutter. Each shot is shrunk and kept; done, or the
 * third shot, opens WorkspaceActivity with them.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = CameraActivity.class.getSimpleName();
    private static final int MAX_PHOTOS = 3;
    private Camera camera;
    private SurfaceHolder holder;
    private TextView countText;
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            try {
                // A JPEG that does not decode gives null and is skipped, but the count check below
                // still runs, so the preview restarts for another shot.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    bitmaps.add(ImageUtil.makeScaleFromBitmap(bitmap));
                    countText.setText(bitmaps.size() + " / " + MAX_PHOTOS);
                }
                if (bitmaps.size() >= MAX_PHOTOS) {
                    openWorkspace();
                } else {
                    // The camera stops its preview to take a picture, so the preview has to be
                    // started again for the next shot.
                    cam.startPreview();
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        countText = (TextView) findViewById(R.id.count);
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);

        findViewById(R.id.shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If Camera.open failed, camera is null here, and the NullPointerException is
                    // caught and logged.
                    camera.takePicture(null, null, jpegCallback);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWorkspace();
            }
        });
    }

    private void openWorkspace() {
        // With no shots kept the activity only finishes, so pressing done before any shot just
        // leaves.
        if (!bitmaps.isEmpty()) {
            // Session gets this same list object, not a copy.
            Session.bitmaps = bitmaps;
            startActivity(new Intent(this, WorkspaceActivity.class));
        }
        finish();
    }

    private void startPreview() {
        try {
            // Both onResume and surfaceCreated call this because either may come first, and only
            // the call made once both are set starts the preview.
            if (camera != null && holder != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            startPreview();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so that a later startPreview or shutter press sees no camera until onResume
            // opens it again.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }
}
