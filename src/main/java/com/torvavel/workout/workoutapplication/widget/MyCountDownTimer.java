/*
 * Logs a countdown on a Handler loop, one tick per interval, until the remaining time reaches zero
 * or less.
 */
package com.torvavel.workout.workoutapplication.widget;

import android.os.Handler;
import android.util.Log;

public class MyCountDownTimer {
    private long millisInFuture;
    private long countDownInterval;

    public MyCountDownTimer(long millisInFuture, final long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void Start() {
        // The Handler posts to the Looper of the thread that calls Start.
        final Handler handler = new Handler();
        Log.v("status","starting");

        // The first tick runs one interval after Start, not at once.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(millisInFuture <= 0) {
                    Log.v("status","done");
                }
                else {
                    Log.v("status",Long.toString(millisInFuture/1000) + " seconds remain");

                    // Starting at 3000 with a 1000 interval, the loop logs 3, 2 and 1, then
                    // "done". The field itself shrinks, so calling Start again resumes from the
                    // remaining time.
                    millisInFuture -= countDownInterval;

                    handler.postDelayed(this, countDownInterval);
                }

            }
        }, countDownInterval);

    }
}
