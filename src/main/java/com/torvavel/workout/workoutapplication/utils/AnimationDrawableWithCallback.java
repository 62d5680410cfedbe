/*
 * Plays a copy of another frame animation and reports once, through a listener, when the frame
 * index reaches the last frame. The constructor copies the frames, setAnimationFinishListener
 * registers the callback, and the overridden selectDrawable detects the end.
 */
package com.torvavel.workout.workoutapplication.utils;

import android.graphics.drawable.AnimationDrawable;

public class AnimationDrawableWithCallback extends AnimationDrawable  {
    private IAnimationFinishListener animationFinishListener;
    private boolean finished = false;

    public AnimationDrawableWithCallback(AnimationDrawable animationDrawable) {
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            // Copies each frame with its own duration, so timing matches the source animation.
            this.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
        }
    }

    public void setAnimationFinishListener(IAnimationFinishListener listener){
        animationFinishListener = listener;
    }

    @Override
    public boolean selectDrawable(int idx) {
        // An index at or past the last one ends playback: with 5 frames, index 4 fires the
        // listener and returns false without switching frames.
        if (idx >= getNumberOfFrames()-1) {
            // Animation has finished
            if (!finished){
                // Never reset, so the listener fires at most once per instance.
                finished = true;
                if (animationFinishListener!=null) animationFinishListener.onAnimationFinished();
            }
            return false;
        } else {
            return super.selectDrawable(idx);
        }
    }

    public interface IAnimationFinishListener{
        void onAnimationFinished();
    }
}
