/*
 * Draws a seek bar whose track is split into coloured segments, each sized by a percentage of the
 * view width. initData must supply the segment list before the first draw. onDraw paints the
 * segments left to right, then lets the base seek bar draw its own track and thumb on top.
 */
package com.torvavel.workout.workoutapplication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.torvavel.workout.workoutapplication.R;

import java.util.ArrayList;

public class CustomSeekbar extends AppCompatSeekBar {

    /**
     * Must be set through initData before the first draw, because onDraw calls size() on it.
     */
    private ArrayList<customSeekbarModel> mProgressItemsList;

    public CustomSeekbar(Context context) {
        super(context);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initData(ArrayList<customSeekbarModel> progressItemsList){
        this.mProgressItemsList = progressItemsList;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With an empty list nothing is drawn, not even the base seek bar.
        if(mProgressItemsList.size() > 0) {

            int width = getWidth();
            int height = getHeight();
            int thumboffset = getThumbOffset();
            int lastProgressX = 0;
            int progressItemWidth;
            int progressItemRight;
            int i = 0;

            Paint progressPaint = new Paint();
            progressPaint.setColor(getResources().getColor(R.color.color_black));
            progressPaint.setTextSize(15);
            progressPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // Draws the label "1" at x 0 with baseline 53.
            canvas.drawText(Integer.toString(1),0,53,progressPaint);

            for (customSeekbarModel progressItem : mProgressItemsList) {
                Paint pPaint = new Paint();
                pPaint.setColor(getResources().getColor(progressItem.color));
                // Truncates to whole pixels: 25% of a 400px width gives 100px.
                progressItemWidth = (int) (progressItem.progressItemPercentage * width / 100);
                progressItemRight = lastProgressX + progressItemWidth;

                // The last segment is stretched to the full width to close rounding gaps: three
                // 33.3% items on 400px give 133px each, ending at 399, so the last one is moved to
                // 400.
                if(i == mProgressItemsList.size()-1)
                    if(progressItemRight != width){
                        progressItemRight = width;
                    }

                Rect progressRect = new Rect();
                // Insets the bar by half the thumb offset at the top and bottom.
                progressRect.set(lastProgressX, thumboffset / 2, progressItemRight, height - (thumboffset / 2));
                canvas.drawRect(progressRect, pPaint);

                lastProgressX = progressItemRight;
                i++;
            }

            // Runs after the segments so the thumb is drawn over them.
            super.onDraw(canvas);
        }


    }

}
