/*
 * Stand-in for the CustomAnalogClock library (com.tomerrosenfeld.customanalogclockview), which no
 * package registry serves: a small working clock view written from what this app calls.
 */
package com.tomerrosenfeld.customanalogclockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Analog clock that draws a face drawable and hour and minute hand drawables rotated to the
 * current time. Each drawable is drawn centred on the view at its intrinsic size times the scale
 * and rotated about the view's centre, so hand drawables are expected to be the size of the face
 * or centred on its middle. Nothing is drawn before {@link #init}.
 */
public class CustomAnalogClock extends View {

    private Drawable face;
    private Drawable hourHand;
    private Drawable minuteHand;
    private boolean is24;
    private boolean hourOnTop;
    private float scale = 1f;
    private boolean autoUpdate;

    public CustomAnalogClock(Context context) {
        super(context);
    }

    public CustomAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the drawables and options. The alpha argument is accepted and not used. With is24 the
     * hour hand turns once a day, otherwise twice.
     */
    public void init(Context context, int faceDrawable, int hourHandDrawable, int minuteHandDrawable, int alpha, boolean is24, boolean hourOnTop) {
        face = ContextCompat.getDrawable(context, faceDrawable);
        hourHand = ContextCompat.getDrawable(context, hourHandDrawable);
        minuteHand = ContextCompat.getDrawable(context, minuteHandDrawable);
        this.is24 = is24;
        this.hourOnTop = hourOnTop;
        requestLayout();
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
        invalidate();
    }

    /** When on, the clock redraws itself at the start of every minute while it is shown. */
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (face == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize((int) (face.getIntrinsicWidth() * scale), widthMeasureSpec),
                resolveSize((int) (face.getIntrinsicHeight() * scale), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (face == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        float hourAngle = is24 ? hour * 15f : (hour % 12 + minute / 60f) * 30f;
        float minuteAngle = minute * 6f;
        drawRotated(canvas, face, 0f);
        if (hourOnTop) {
            drawRotated(canvas, minuteHand, minuteAngle);
            drawRotated(canvas, hourHand, hourAngle);
        } else {
            drawRotated(canvas, hourHand, hourAngle);
            drawRotated(canvas, minuteHand, minuteAngle);
        }
        if (autoUpdate) {
            postInvalidateDelayed(60000 - System.currentTimeMillis() % 60000);
        }
    }

    private void drawRotated(Canvas canvas, Drawable drawable, float degrees) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int halfWidth = (int) (drawable.getIntrinsicWidth() * scale / 2);
        int halfHeight = (int) (drawable.getIntrinsicHeight() * scale / 2);
        drawable.setBounds(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        drawable.draw(canvas);
        canvas.restore();
    }
}
