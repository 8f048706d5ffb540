/*
 * Sends periodic ticks to registered timers: init creates two lists and starts a TimerTools timer
 * whose runnable calls timerRun on each tick. Timers in the no-pause list tick on every run, while
 * those in the main list tick only when pause has not been called since the last resume. Nothing
 * can be registered until init has created the lists.
 */
package com.evreNix;

import com.plugins.lib.base.TimerTools;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
* 广告刷新类
 **/
public class TimerManager {

    private static List<TimerAbstract> mList;
    private static List<TimerAbstract> mNoPauseList;

    private static boolean paused;

    public static void init() {
        // Copy-on-write lists let timerRun iterate while other code registers or unregisters
        // timers, without a ConcurrentModificationException.
        mList = new CopyOnWriteArrayList<>();
        mNoPauseList = new CopyOnWriteArrayList<>();
        TimerTools.startTimer(new Runnable() {
            @Override
            public void run() {
                timerRun();
            }
        });

    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    /**
     * Cancels the timer and empties both lists but leaves them non-null, so later register calls
     * still add entries.
     */
    public static void destory() {
        TimerTools.cancelTimer();

        if (mList != null) {
            mList.clear();
        }

        if (mNoPauseList != null) {
            mNoPauseList.clear();
        }
    }

    public static void unRegisterTimer(TimerAbstract timer) {
        if (timer == null) {
            return;
        }
        try {
            // Each list is checked on its own, so a timer held in both lists is removed from both.
            if (mList != null && mList.contains(timer)) {
                mList.remove(timer);
            }
            if (mNoPauseList != null && mNoPauseList.contains(timer)) {
                mNoPauseList.remove(timer);
            }
        } catch (Exception e) {
        }
    }

    public static void registerTimer(TimerAbstract timer) {
        if (mList == null) {
            return;
        }

        if (timer == null) {
            return;
        }

        if (!mList.contains(timer)) {
            mList.add(timer);
        }
    }

    public static void registerTimerWithNoPause(TimerAbstract timer) {
        if (mNoPauseList == null) {
            return;
        }

        if (timer == null) {
            return;
        }

        if (!mNoPauseList.contains(timer)) {
            mNoPauseList.add(timer);
        }
    }

    static void timerRun() {
        // An exception from any onUpdateTimer is swallowed and ends the rest of that tick,
        // including the whole main list if it comes from the no-pause loop.
        try {

            if (mNoPauseList != null) {
                for (TimerAbstract timer : mNoPauseList) {
                    timer.onUpdateTimer();
                }
            }

            if (mList != null && !paused) {
                for (TimerAbstract timer : mList) {
                    timer.onUpdateTimer();
                }
            }
        } catch (Exception e) {

        }
    }
}
