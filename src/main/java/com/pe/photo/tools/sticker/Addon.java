package com.pe.photo.tools.sticker;

import android.graphics.Bitmap;

/**
 * A sticker to lay on the overlay: the drawable of its id, or its own bitmap when it has one.
 */
public class Addon {
    private int id;
    private Bitmap bitmap;

    public Addon(int id) {
        this.id = id;
    }

    public Addon(int id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    public int getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
