/*
 * Reads the saved photo's path from the intent extra Constant.PATH_KEY and shows the decoded file
 * in the photo view. The share button sends an ACTION_SEND intent with the file's Uri and
 * Constant.MIME_JPG as the type.
 */
package com.pe.photo.multi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pe.photo.utils.Constant;

import java.io.File;

/**
 * Shows the photo that an editor saved (its path under PATH_KEY) and shares it.
 */
public class PublishActivity extends Activity {
    private static final String TAG = PublishActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // Declared final because the share listener reads this same path.
        final String path = getIntent().getStringExtra(Constant.PATH_KEY);
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeFile(path));

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType(Constant.MIME_JPG);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                    startActivity(share);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }
}
