package com.pe.photo.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo at its own size from the top left corner and lets a finger draw a closed line
 * round a part of it, so view and photo share one coordinate system.
 */
public class LassoView extends View {
    private Bitmap bitmap;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LassoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                path.close();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The photo's pixels inside the line, transparent outside it, cropped to the line's bounds;
     * null when no photo is shown or no line encloses any of it.
     */
    public Bitmap cut() {
        if (bitmap == null || path.isEmpty()) {
            return null;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect area = new Rect();
        bounds.roundOut(area);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-area.left, -area.top);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
