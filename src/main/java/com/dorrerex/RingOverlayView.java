package com.dorrerex;

import app.listeners.PinchScaleListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.content.ContextCompat;

import listeners.DiameterChangeListener;

/**
 * Draws the ring overlay: a circle whose diameter in pixels is set by the caller,
 * plus dashed guide lines crossing at the centre of the view.
 *
 * Usage:
 * - The Activity converts the diameter in millimetres to pixels using mmPerPx.
 * - Caller sets mmPerPx (mm per px) after calibration.
 * - Pinch gestures are handled by a ScaleGestureDetector; an optional listener
 *   can be attached with setOnDiameterChanged.
 */
public final class RingOverlayView extends View {
    public final Paint ringPaint;
    public final Paint guidePaint;

    // Initial diameter in pixels
    public float diameterPx = 200f;
    public double mmPerPx = 0.1; // calibration scale (0.1 mm/px)

    /** Minimum/maximum ring diameters in millimetres. */
    public final double minDiameterMm = 14.0;
    public final double maxDiameterMm = 23.0;

    // pinch scaling
    public final ScaleGestureDetector scaleDetector;
    public DiameterChangeListener diameterListener;

    /**
     * Main Constructor. Sets up the paints used for the ring and the guides.
     *
     * @param context Activity context or its theme wrapper.
     * @param attrs   Optional XML attributes.
     */
    public RingOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Anti-aliasing smooths the circle edge.
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(6.0f);
        this.ringPaint.setColor(ContextCompat.getColor(context, R.color.ring_color));

        // Dashed guide lines (center cross)
        this.guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.guidePaint.setStyle(Paint.Style.STROKE);
        this.guidePaint.setStrokeWidth(2.0f);
        this.guidePaint.setColor(0x80FFFFFF);
        // Dashes are 12 px drawn, then 12 px gap, starting at phase 0.
        this.guidePaint.setPathEffect(new DashPathEffect(new float[]{12.0f, 12.0f}, 0.0f));

        // --- Pinch scaling ---
        scaleDetector = new ScaleGestureDetector(context, new PinchScaleListener(this));
    }

    /**
     * Returns the current listener notified when the diameter changes.
     */
    public final DiameterChangeListener getOnDiameterChanged() {
        return this.diameterListener;
    }

    /**
     * Registers (or clears) the diameter change listener.
     */
    public final void setOnDiameterChanged(DiameterChangeListener listener) {
        // Passing null clears the listener.
        diameterListener = listener;
    }

    /**
     * Draws the ring and center guides at the current diameter and canvas center.
     *
     * @param canvas The dedicated canvas of the superimposed view.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Compute centre once and reuse
        float centerX = getWidth()  / 2f;
        float centerY = getHeight() / 2f;
        // The stroke is centred on the radius, so with width 6 the drawn ring extends 3 px beyond
        // diameterPx / 2 on each side.
        canvas.drawCircle(centerX , centerY , (diameterPx / 2f), this.ringPaint);
        // Draw full-size dashed guides through the ring center.
        float fullH = (float) getHeight();
        canvas.drawLine(centerX, 0f, centerX, fullH, guidePaint);
        canvas.drawLine(0f,centerY , getWidth(), centerY, guidePaint);
    }

    /**
     * Passes touch events to the pinch detector first, then to the default handling.
     *
     * @param e The Motion Event
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Pinch scaling
        if (this.scaleDetector.onTouchEvent(e)) return true;
        // Default handling runs only when the scale detector reports the event as not handled.
        return super.onTouchEvent(e);
    }

    /**
     * Sets the diameter in pixels and invalidates the view.
     *
     * @param px Desired diameter in screen pixels.
     */
    public final void setDiameterPx(float px) {
        diameterPx = px;
        // invalidate() only schedules a redraw and must be called on the UI thread.
        invalidate();
    }

    /**
     * Sets the calibration scale used to convert px <-> mm.
     *
     * @param v Value in mm per pixel
     */
    public final void setMmPerPx(double v) {
        // Only stores the value; nothing is redrawn until the next setDiameterPx call.
        mmPerPx = v;
    }
}
