// Stand-in for the sprite-sheet drawer of com.daasuu.library (FPSAnimator), which is not served:
// cuts a sheet into frames of the given size, row by row, and draws one frame a step.
package com.daasuu.library.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SpriteSheetDrawer {
    private final Bitmap sheet;
    private final int frameWidth, frameHeight, frameCount;
    private boolean loop;
    private int frequency = 1;
    private int ticks, frame;

    public SpriteSheetDrawer(Bitmap sheet, int frameWidth, int frameHeight, int frameCount) {
        this.sheet = sheet;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameCount = frameCount;
    }

    public SpriteSheetDrawer spriteLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /** Ticks a frame stays on screen. */
    public SpriteSheetDrawer frequency(int frequency) {
        this.frequency = Math.max(1, frequency);
        return this;
    }

    public void tick() {
        if (++ticks % frequency != 0) return;
        if (frame + 1 < frameCount) frame++;
        else if (loop) frame = 0;
    }

    public void draw(Canvas canvas, float x, float y) {
        int columns = Math.max(1, sheet.getWidth() / frameWidth);
        int left = (frame % columns) * frameWidth, top = (frame / columns) * frameHeight;
        canvas.drawBitmap(sheet, new Rect(left, top, left + frameWidth, top + frameHeight),
                new Rect((int) x, (int) y, (int) x + frameWidth, (int) y + frameHeight), null);
    }

}
