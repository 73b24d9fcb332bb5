/*
 * Checks that a horizontal fling moves AnimatedViewSwitcher by one screen and never past either
 * end. fling sends a down, a move and an up, 40 ms apart in total, through onInterceptTouchEvent.
 */
package com.ixtanor.wisla.dashboard.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimatedViewSwitcherTest {

    private static void fling(AnimatedViewSwitcher switcher, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();
        // All three events share the down time; the move comes 20 ms later at the halfway x and
        // the up 40 ms later, all at a fixed y.
        switcher.onInterceptTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        switcher.onInterceptTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        switcher.onInterceptTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void aFlingMovesOneScreenWithinTheScreens() {
        AnimatedViewSwitcher switcher = new AnimatedViewSwitcher(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        for (int i = 0; i < 2; i++) {
            switcher.addView(new TextView(RuntimeEnvironment.getApplication()));
        }
        // Right to left moves forward from screen 0 to 1; the same fling again stays at 1 because
        // there are only two screens; left to right goes back to 0.
        fling(switcher, 300, 20);
        assertEquals(1, switcher.getCurrentScreen());
        fling(switcher, 300, 20);
        assertEquals(1, switcher.getCurrentScreen());
        fling(switcher, 20, 300);
        assertEquals(0, switcher.getCurrentScreen());
    }
}
