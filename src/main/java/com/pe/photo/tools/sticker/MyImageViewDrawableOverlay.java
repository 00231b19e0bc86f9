/*
 * Keeps a list of stickers, each a bitmap at a left/top position in view coordinates, and draws
 * them in list order. onTouchEvent claims a gesture only when it starts on a sticker, then moves
 * that sticker by each move's delta. It feeds every event to a GestureDetector, whose long press
 * removes the topmost sticker under the finger and reports its Addon to that sticker's callback.
 * Stickers are added, drawn onto another canvas and cleared through the public methods.
 */
package com.pe.photo.tools.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pe.photo.tools.sticker.EffectUtil.StickerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer that draws stickers over the picture. A finger drags the sticker it touches;
 * a long press removes it and tells its callback.
 */
public class MyImageViewDrawableOverlay extends View {

    private static class Sticker {
        Addon addon;
        Bitmap bitmap;
        float left;
        float top;
        StickerCallback callback;
    }

    /**
     * List order is draw order, so the last sticker is drawn on top and is the first one stickerAt
     * finds.
     */
    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final GestureDetector gestureDetector;
    private Sticker dragged;
    /**
     * The previous event's position, from which each move's delta is taken.
     */
    private float lastX;
    private float lastY;

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                Sticker sticker = stickerAt(e.getX(), e.getY());
                if (sticker != null) {
                    stickers.remove(sticker);
                    // Dropping the drag stops later move events from moving a sticker that is no
                    // longer in the list.
                    dragged = null;
                    invalidate();
                    sticker.callback.onRemoveSticker(sticker.addon);
                }
            }
        });
    }

    public void addSticker(Addon addon, Bitmap bitmap, StickerCallback callback) {
        Sticker sticker = new Sticker();
        sticker.addon = addon;
        sticker.bitmap = bitmap;
        // The sticker is centred in the view's current size. For example, a 200-pixel-wide bitmap
        // on a 1080-pixel-wide overlay gets left 440.
        sticker.left = (getWidth() - bitmap.getWidth()) / 2f;
        sticker.top = (getHeight() - bitmap.getHeight()) / 2f;
        sticker.callback = callback;
        stickers.add(sticker);
        invalidate();
    }

    public void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.left, sticker.top, null);
        }
    }

    public void clearStickers() {
        stickers.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            // The bounds are half-open, so a point exactly on the right or bottom edge counts as
            // outside.
            if (x >= sticker.left && x < sticker.left + sticker.bitmap.getWidth()
                    && y >= sticker.top && y < sticker.top + sticker.bitmap.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = stickerAt(event.getX(), event.getY());
                if (dragged == null) {
                    // Returning false on a down that misses every sticker leaves the gesture to
                    // the views below, and no later events of that gesture reach this view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.left += event.getX() - lastX;
                    dragged.top += event.getY() - lastY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        // The detector sees each event of a claimed gesture, so holding a finger still on a
        // sticker long enough removes it.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
