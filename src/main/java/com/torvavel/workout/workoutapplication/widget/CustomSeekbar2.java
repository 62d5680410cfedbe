/*
 * Draws a seek bar split into coloured segments, each sized by a percentage of the view width,
 * with an optional number drawn at a segment's right edge. initData must supply the list before
 * the first draw. onDraw lays out the segments left to right, draws each label with one shared
 * bold black paint, and then draws the base seek bar on top.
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

public class CustomSeekbar2 extends AppCompatSeekBar {

    private ArrayList<customSeekbarModel> mProgressItemsList;
    /**
     * Stored by every constructor but never read in this class.
     */
    private Context context;

    public CustomSeekbar2(Context context) {
        super(context);
        this.context = context;
    }

    public CustomSeekbar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomSeekbar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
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

        // An empty list draws nothing at all, including the base seek bar.
        if(mProgressItemsList.size() > 0) {

            int width = getWidth();
            int height = getHeight();
            int thumboffset = getThumbOffset();
            int lastProgressX = 0;
            int progressItemWidth;
            int progressItemRight;
            Paint progressPaint = new Paint();


            progressPaint.setColor(getResources().getColor(R.color.color_black));
            progressPaint.setTextSize(17);
            progressPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // Draws the label "13" at x 0 with baseline 12.
            canvas.drawText(Integer.toString(13),0,12,progressPaint);

            for (int i=0; i<mProgressItemsList.size(); i++) {
                customSeekbarModel progressItem = mProgressItemsList.get(i);
                Paint pPaint = new Paint();
                pPaint.setColor(getResources().getColor(progressItem.color));
                // Truncates to whole pixels: 10% of 500px gives 50px.
                progressItemWidth = (int) (progressItem.progressItemPercentage * width / 100);
                progressItemRight = lastProgressX + progressItemWidth;

                // Stretches the last segment to the full width so truncation leaves no gap at the
                // right end.
                if(i == mProgressItemsList.size()-1)
                    if(progressItemRight != width){
                        progressItemRight = width;
                    }

                Rect progressRect = new Rect();
                // Insets the bar vertically by half the thumb offset at the top and bottom.
                progressRect.set(lastProgressX, thumboffset / 2, progressItemRight, height - (thumboffset / 2));
                canvas.drawRect(progressRect, pPaint);

                // draw the item's label above its right edge
                if(mProgressItemsList.get(i).textProgress != 0){
                    // The text starts at the segment's right edge, so a label on the last segment
                    // begins at the view width.
                    canvas.drawText(mProgressItemsList.get(i).textProgress + "", progressItemRight, 12, progressPaint);
                }

                lastProgressX = progressItemRight;
            }

            super.onDraw(canvas);
        }


    }

}
