// Replacement for the plugin library's timer (not the real library): one tick a second on the main looper.
package com.plugins.lib.base;

import android.os.Handler;
import android.os.Looper;

public class TimerTools {
    private static Handler mHandler;
    private static Runnable mTick;

    public static void startTimer(final Runnable task) {
        cancelTimer();
        mHandler = new Handler(Looper.getMainLooper());
        mTick = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (mTick == this) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        mHandler.postDelayed(mTick, 1000);
    }

    public static void cancelTimer() {
        if (mTick != null) {
            mHandler.removeCallbacks(mTick);
            mTick = null;
        }
    }
}
