// Stand-in for com.daasuu.library.DisplayObject (FPSAnimator), which is not served: a drawer at a
// position; its tween moves it from the start position to the target in the given time.
package com.daasuu.library;

import android.graphics.Canvas;

import com.daasuu.library.drawer.SpriteSheetDrawer;

public class DisplayObject {
    private SpriteSheetDrawer drawer;
    private float startX, startY, x, y, toX;
    private long duration, elapsed;
    private boolean tweenLoop;

    public DisplayObject with(SpriteSheetDrawer drawer) {
        this.drawer = drawer;
        return this;
    }

    public Tween tween() {
        return new Tween();
    }

    /** Advances the drawer one frame and the tween by the given milliseconds. */
    void tick(long millis) {
        drawer.tick();
        elapsed += millis;
        if (duration > 0 && elapsed > duration) elapsed = tweenLoop ? elapsed % duration : duration;
        x = duration > 0 ? startX + (toX - startX) * elapsed / duration : toX;
    }

    void draw(Canvas canvas) {
        drawer.draw(canvas, x, y);
    }

    public class Tween {
        public Tween tweenLoop(boolean loop) {
            tweenLoop = loop;
            return this;
        }

        public Tween transform(float x, float y) {
            startX = DisplayObject.this.x = toX = x;
            startY = DisplayObject.this.y = y;
            return this;
        }

        public Tween toX(long duration, float x) {
            DisplayObject.this.duration = duration;
            toX = x;
            return this;
        }

        public DisplayObject end() {
            return DisplayObject.this;
        }
    }
}
