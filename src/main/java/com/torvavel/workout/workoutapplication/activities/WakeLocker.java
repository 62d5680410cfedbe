package com.torvavel.workout.workoutapplication.activities;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while a reminder is handled. The lock is released by itself after a short
 * time, so nobody has to release it.
 */
public abstract class WakeLocker {
    private static final long TIMEOUT_MILLIS = 10000;

    public static void acquire(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "workout:reminder");
        wakeLock.acquire(TIMEOUT_MILLIS);
    }
}
