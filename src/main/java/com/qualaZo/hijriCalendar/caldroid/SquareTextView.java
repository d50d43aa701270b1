/*
 * Makes calendar grid cells square by overriding only the measuring step.
 */
package com.qualaZo.hijriCalendar.caldroid;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * TextView measured as a square, its side the larger of its width (a grid cell's: the column's)
 * and its measured height, so the text always fits.
 */
public class SquareTextView extends AppCompatTextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first, so getMeasuredHeight holds the text's own height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A cell of a grid takes its whole column, so that every row of cells has the same height.
        int width = getLayoutParams() instanceof AbsListView.LayoutParams ? MeasureSpec.getSize(widthMeasureSpec) : getMeasuredWidth();
        // A 120 px column with text 80 px high gives a 120 × 120 cell; text 150 px high gives 150
        // × 150, wider than its column.
        int side = Math.max(width, getMeasuredHeight());
        setMeasuredDimension(side, side);
    }
}
