/*
 * Home screen that sends taps to the camera, gallery, lasso and camera-device screens and opens
 * store pages for related packages. onCreate first wires the click listeners, then makes sure
 * Constant.MAIN_DIR exists, registers an asset-loading callback with CGENativeLibrary and starts
 * the ads. Each setup step catches and logs its own exceptions, so a failure in one does not stop
 * the rest. Images returned under request codes 1 and 2 are decoded into the bitmap field, and
 * handleBitmap shrinks them when they exceed the Constant size limits.
 */
package com.pe.photo.multi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pe.photo.utils.Constant;
import com.pe.photo.utils.ImageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public class MainActivity extends Activity {
    private static final String TAG           = MainActivity.class.getSimpleName();
    /**
     * Latest picked or captured image; loadImage, onActivityResult and handleBitmap each replace
     * it.
     */
    private Bitmap bitmap;
    /**
     * Created in prepareAD; if that step fails it stays null, and showAd's load attempt then
     * throws and is only logged.
     */
    private InterstitialAd interstitial;
    private LinearLayout settingBox;

    /**
     * A registration failure is only logged, so onCreate still goes on to the ad setup.
     */
    private void prepareCGE(){
        try {
            CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Lets the native filter library fetch images by name. loadImage reads the named file from
     * this app's assets and returns null when it cannot be opened. loadImageOK recycles the bitmap
     * it is handed, so a bitmap returned from loadImage must not be used anywhere else afterwards.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i("wysaid", "  : " + name);

            AssetManager am = getAssets();

            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("wysaid", "Can not open file " + name );
                return null;
            }

            // A stream that is not a decodable image yields null, which is returned as is.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            try {
                // Closed only after decoding, because decodeStream reads from the open stream; a
                // close failure is logged but the decoded bitmap is still returned.
                is.close();
            } catch (IOException e) {
                Log.e("wysaid", "Can not close file " + name );
            }
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            bmp.recycle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
        // prepare looks up every view by id, so it needs the layout set just above.
        prepare();
        doSetup();
        prepareCGE();
        prepareAD();
    }

    public void doSetup() {
        try {
            File tmpDir = new File(Constant.MAIN_DIR);
            // mkdirs also creates any missing parent directories.
            if(!tmpDir.exists()){
                tmpDir.mkdirs();
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public void prepareAD() {
        try {
            // The banner requests an ad right away; the interstitial below is only configured here
            // and loads when showAd runs.
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // Shows the interstitial as soon as an ad arrives, so each showAd call leads to a
            // display once its load completes.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Only starts the interstitial load; the listener from prepareAD shows it. Before prepareAD
     * has run, interstitial is null and the resulting exception is only logged.
     */
    public void showAd() {
        try {
            AdRequest adRequestInterstitial = new AdRequest.Builder().build();
            interstitial.loadAd(adRequestInterstitial);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void prepare() {
        try {
            findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                    startActivity(intent);
                }
            });

            findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, PhotoActivity.class);
                    startActivity(intent);
                }
            });

            findViewById(R.id.camera_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, CameraDeviceActivity.class);
                    startActivity(intent);
                }
            });

            findViewById(R.id.lasso).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, CutEditorActivity.class);
                    startActivity(intent);
                }
            });
            findViewById(R.id.promo_selfie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.pe.photo.instacam");
                }
            });

            findViewById(R.id.promo_beauty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.pe.photo.beauty");
                }
            });

            findViewById(R.id.promo_mirror).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.pe.photo.mirror");
                }
            });

            findViewById(R.id.promo_warp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.pe.photo.warp");
                }
            });

            findViewById(R.id.promo_grid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.pe.photo.grid");
                }
            });

            findViewById(R.id.promo_editor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.pe.photo.editor");
                }
            });

            findViewById(R.id.promo_xmas).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.pe.photo.xmas");
                }
            });

            findViewById(R.id.promo_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.cv.camera.video.editor");
                }
            });

            findViewById(R.id.promo_art).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.ca.photo.live.art");
                }
            });
            // Kept in a field because the settings click listener toggles it on every tap.
            settingBox = (LinearLayout) findViewById(R.id.setting_box);
            findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any state other than GONE, INVISIBLE included, switches the box to GONE.
                    if (settingBox.getVisibility() == View.GONE) {
                        settingBox.setVisibility(View.VISIBLE);
                    } else {
                        settingBox.setVisibility(View.GONE);
                    }
                }
            });

            findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses this app's own package, so the store page for this app opens.
                    linkApp(getPackageName());
                }
            });

            findViewById(R.id.more_app).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkApp("com.cv.camera.mirror.free");
                }
            });
            ((TextView)findViewById(R.id.save_location_text)).setText("sdcard/MULTI_PE");
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Opens the store details page for pkg through a market URI; if no app can handle it,
     * startActivity throws and the exception is only logged.
     */
    private void linkApp(String pkg) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + pkg)));
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. Code 1 carries a content URI in the intent; code 2 means
        // a photo was written to Constant.CAMERA_TMP_IMAGE_PATH.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    loadImage(data.getData());
                    handleBitmap();
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeFile(Constant.CAMERA_TMP_IMAGE_PATH);
                    setBitmap(bitmap, true);
                    handleBitmap();
                    break;
            }
        }
    }

    /**
     * Shrinks only when a side exceeds its limit; the first two entries from
     * ImageManager.getResizedDim are passed as the target width and height.
     */
    private void handleBitmap() {
        if(bitmap.getWidth() > Constant.MAX_WIDTH || bitmap.getHeight() > Constant.MAX_HEIGHT) {
            int[] sizes = ImageManager.getResizedDim(bitmap);
            bitmap = ImageManager.getResizedBitmap(bitmap, sizes[0], sizes[1]);
        }
    }

    /**
     * The close step sits outside the try, so it runs after success and after
     * FileNotFoundException alike; stream is still null when opening failed, hence the check.
     */
    private void loadImage(Uri data) {
        InputStream stream = null;
        try {
            stream = getContentResolver().openInputStream(data);
            bitmap = BitmapFactory.decodeStream(stream);
            setBitmap(bitmap, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * resetCache is not read; the method only replaces the bitmap field.
     */
    private void setBitmap(Bitmap bm, boolean resetCache) {
        bitmap = bm;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
