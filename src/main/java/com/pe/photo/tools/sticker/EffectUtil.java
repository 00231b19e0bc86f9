package com.pe.photo.tools.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays stickers on overlays and draws them onto a saved picture. The overlays that got stickers
 * are kept until clear.
 */
public class EffectUtil {

    public interface StickerCallback {
        void onRemoveSticker(Addon sticker);
    }

    private static final List<MyImageViewDrawableOverlay> overlays = new ArrayList<MyImageViewDrawableOverlay>();

    /**
     * Lays the sticker in the middle of the overlay: its bitmap when it has one, else the drawable
     * of its id. The callback hears of its removal.
     */
    public static void addStickerImage(MyImageViewDrawableOverlay overlay, Context context,
                                       Addon sticker, StickerCallback callback) {
        Bitmap bitmap = sticker.getBitmap();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), sticker.getId());
        }
        overlay.addSticker(sticker, bitmap, callback);
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
        }
    }

    /**
     * Draws every sticker of the overlay onto the canvas where it shows on the overlay.
     */
    public static void applyOnSave(Canvas canvas, MyImageViewDrawableOverlay overlay) {
        overlay.drawStickers(canvas);
    }

    public static void clear() {
        for (MyImageViewDrawableOverlay overlay : overlays) {
            overlay.clearStickers();
        }
        overlays.clear();
    }
}
