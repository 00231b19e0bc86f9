/*
 * Static holder shared across screens for the entry site, the current image or images, filter
 * descriptions and a fixed catalogue of related apps. The static block runs once, when the class
 * is first used. It fills apps with nine entries in display order and creates an empty filters
 * list. site, bitmap and bitmaps start as null until they are assigned.
 */
package com.pe.photo.multi;

import android.graphics.Bitmap;

import com.pe.photo.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class Session {
    public static Constant.COMING_SITE site;
    public static Bitmap bitmap;
    public static List<Bitmap> bitmaps;
    public static List<AppTO> apps   = new ArrayList<AppTO>();
    public static List<FilterTO> filters;
    
    static {
        // Each entry gets a fresh AppTO even though the variable is reused, so the list holds
        // distinct objects; bg holds an eight-digit hex colour string.
        AppTO app = new AppTO();
        app.name = "Selfie";
        app.id = "com.pe.photo.instacam";
        app.ic = R.drawable.ic_selfie;
        app.bg = "#502d88ef";
        apps.add(app);

        app = new AppTO();
        app.name = "Beauty";
        app.id = "com.pe.photo.beauty";
        app.ic = R.drawable.ic_beauty;
        app.bg = "#5020ca7c";
        apps.add(app);

        app = new AppTO();
        app.name = "Mirror";
        app.id = "com.pe.photo.mirror";
        app.ic = R.drawable.ic_mirror;
        app.bg = "#5020ca7c";
        apps.add(app);

        app = new AppTO();
        app.name = "Photo Grid";
        app.id = "com.pe.photo.grid";
        app.ic = R.drawable.ic_grid;
        app.bg = "#5020ca7c";
        apps.add(app);

        app = new AppTO();
        app.name = "Video Editor";
        app.id = "com.cv.camera.video.editor";
        app.ic = R.drawable.ic_video;
        app.bg = "#50d7ab19";
        apps.add(app);

        app= new AppTO();
        app.name = "Fashion Editor";
        app.id = "com.pe.photo.editor";
        app.ic = R.drawable.ic_editor;
        app.bg = "#502d88ef";
        apps.add(app);

        app = new AppTO();
        app.name = "Inpaint";
        app.id = "com.cv.camera.inpaint";
        app.ic = R.drawable.ic_mirror;
        app.bg = "#5020ca7c";
        apps.add(app);

        app = new AppTO();
        app.name = "Warp";
        app.id = "com.pe.photo.warp";
        app.ic = R.drawable.ic_art;
        app.bg = "#5020ca7c";
        apps.add(app);

        app = new AppTO();
        app.name = "Art Photo";
        app.id = "com.ca.photo.live.art";
        app.ic = R.drawable.ic_art;
        app.bg = "#5020ca7c";
        apps.add(app);

        filters = new ArrayList<FilterTO>();
    }
}
