/*
 * Scales its drawable with a matrix that first fits the image into the view, centred, and then
 * multiplies that by a zoom kept between 1 and 4 about the view's centre. Pinch gestures, new
 * drawables and size changes all go through setZoom. So the stored zoom is reapplied whenever the
 * image or the view size changes.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image to the view and zooms it about the centre with a pinch, from 1x
 * (fitted) to 4x.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    private ScaleGestureDetector scaleDetector;
    /**
     * Multiplier on top of the fitted scale, not an absolute scale; 1 means the image just fits.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom compounds per gesture event: zoom 2 with a factor of 1.5 becomes 3, and
                // anything above 4 is clamped by setZoom.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setZoom(float scale) {
        // Clamped and stored before the drawable check, so a zoom set while no image is present is
        // applied later by setImageDrawable. For example, 9 becomes 4 and 0.5 becomes 1.
        zoom = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // A 100x50 image in a 400x400 view gets scale 4 and is drawn 400x200, offset 100 down to
        // centre it.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // At zoom 2 that 400x200 image becomes 800x400, still centred on (200, 200).
        matrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setZoom(zoom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the width and height are 0, so the matrix is rebuilt once a real size is
        // known.
        setZoom(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Claims every event so the rest of each gesture keeps coming here; the ImageView's own
        // touch handling is not called.
        return true;
    }
}
