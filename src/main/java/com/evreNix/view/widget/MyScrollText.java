/*
 * A TextView whose marquee can restart from the beginning: single line, marquee ellipsis and
 * endless repeat (-1), then selection is dropped, the view is scrolled to 0, and it is selected
 * again, because a TextView runs its marquee only while selected.
 */
package com.evreNix.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyScrollText extends TextView {
    public MyScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restarts the marquee from the head of the text.
     */
    public void startForHead() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(false);
        scrollTo(0, 0);
        setSelected(true);
    }
}
