package com.evreNix;

/**
 * 计时器: TimerManager calls onUpdateTimer once a second for every registered timer.
 */
public abstract class TimerAbstract {
    public abstract void onUpdateTimer();
}
