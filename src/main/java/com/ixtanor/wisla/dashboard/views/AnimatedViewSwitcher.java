/*
 * ViewAnimator that watches touches with a GestureDetector and moves one screen on a mostly
 * horizontal fling. It picks the slide animations from the fling's direction and does not wrap
 * around at either end.
 */
package com.ixtanor.wisla.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

/**
 * Shows one of its children ("screens") at a time; a horizontal fling slides to the next or the
 * previous one.
 */
public class AnimatedViewSwitcher extends ViewAnimator {

    private final GestureDetector gestureDetector;

    public AnimatedViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings whose vertical speed is at least as large as the horizontal one are
                // ignored.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A negative velocityX is a leftward fling and moves forward. For example, on
                // screen 1 of 3, a fling left gives 2 and a fling right gives 0.
                int screen = getCurrentScreen() + (velocityX < 0 ? 1 : -1);
                // At the first or last screen the fling is refused, so nothing wraps around.
                if (screen < 0 || screen >= getChildCount()) {
                    return false;
                }
                // For a leftward fling direction is 1: the new screen enters from one parent width
                // to the right (1 to 0) and the old one leaves to the left (0 to -1). A rightward
                // fling mirrors this.
                float direction = velocityX < 0 ? 1 : -1;
                setInAnimation(slide(direction, 0));
                setOutAnimation(slide(0, -direction));
                setCurrentScreen(screen);
                return true;
            }
        });
    }

    private static Animation slide(float from, float to) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from,
                Animation.RELATIVE_TO_PARENT, to, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        // The entering and leaving slides both last 300 ms.
        animation.setDuration(300);
        return animation;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children keep the touch events unless the detector reports an event as handled.
        return gestureDetector.onTouchEvent(event);
    }

    public int getCurrentScreen() {
        return getDisplayedChild();
    }

    public void setCurrentScreen(int screen) {
        setDisplayedChild(screen);
    }
}
