// Stand-in for com.daasuu.library.FPSTextureView (FPSAnimator), which is not served: a plain View
// whose tickStart steps its children on the main looper and redraws them in its own draw pass.
package com.daasuu.library;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library class, which extends TextureView, this stub is a plain View. It invalidates
 * itself each frame instead of drawing off the main thread.
 */
public class FPSTextureView extends View {
    private static final long FRAME_MILLIS = 1000 / 30;
    private final List<DisplayObject> children = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            for (DisplayObject child : children) child.tick(FRAME_MILLIS);
            invalidate();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public FPSTextureView(Context context) {
        super(context);
    }

    public FPSTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPSTextureView addChild(DisplayObject child) {
        children.add(child);
        return this;
    }

    public FPSTextureView tickStart() {
        if (!running) {
            running = true;
            handler.post(frame);
        }
        return this;
    }

    public void tickStop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DisplayObject child : children) child.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        tickStop();
        super.onDetachedFromWindow();
    }
}
