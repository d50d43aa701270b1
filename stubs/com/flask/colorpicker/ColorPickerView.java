/*
 * Stand-in for the flask color picker library (com.flask.colorpicker), which no package registry
 * serves: a small working picker written from what this app calls.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Round swatches laid out in a circle, one child view per offered colour, in order. The first is
 * the initial colour; the others are hues evenly spaced around the wheel from the initial one, at
 * the initial colour's saturation and value, or at full saturation and value where those are
 * below 0.2. Tapping a swatch selects it, marks it with a ring and tells the listener. The initial
 * colour starts selected.
 */
public class ColorPickerView extends ViewGroup {

    /** Accepted for the caller's sake; every wheel type looks the same here. */
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Integer[] colors;
    private final OnColorSelectedListener listener;
    private int selectedColor;

    public ColorPickerView(Context context, int initialColor, int density, OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        float startHue = hsv[0];
        hsv[1] = hsv[1] < 0.2f ? 1f : hsv[1];
        hsv[2] = hsv[2] < 0.2f ? 1f : hsv[2];
        colors = new Integer[density];
        colors[0] = initialColor;
        for (int i = 1; i < density; i++) {
            hsv[0] = (startHue + i * 360f / density) % 360f;
            colors[i] = Color.HSVToColor(hsv);
        }
        // Each colour here becomes a separate clickable child view, so a tap selects by hitting a
        // child. The library's ColorPickerView is a single View that draws its wheel on a canvas
        // and picks from touch coordinates.
        for (int i = 0; i < density; i++) {
            final int index = i;
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(colors[i]);
            View swatch = new View(context);
            swatch.setBackground(background);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    listener.onColorSelected(selectedColor);
                }
            });
            addView(swatch);
        }
        select(0);
    }

    /** The colour of the selected swatch. */
    public int getSelectedColor() {
        return selectedColor;
    }

    /** All offered colours, in the order of the swatches. */
    public Integer[] getAllColors() {
        return colors;
    }

    private void select(int index) {
        selectedColor = colors[index];
        int ring = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            ((GradientDrawable) swatch.getBackground()).setStroke(i == index ? ring : 0, Color.DKGRAY);
            swatch.setSelected(i == index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (240 * getResources().getDisplayMetrics().density);
        int side = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        int swatchSpec = MeasureSpec.makeMeasureSpec(side / 6, MeasureSpec.EXACTLY);
        measureChildren(swatchSpec, swatchSpec);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int size = Math.min(width, height) / 6;
        float radius = (Math.min(width, height) - size) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            double angle = Math.toRadians(-90 + i * 360.0 / getChildCount());
            int x = (int) (width / 2f + radius * Math.cos(angle)) - size / 2;
            int y = (int) (height / 2f + radius * Math.sin(angle)) - size / 2;
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }
}
