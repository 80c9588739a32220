/*
 * Stand-in for the swipe library's SwipeLayout, which no registry serves: a horizontal swipe
 * drags its last child (the row's surface); released past a third of the width it opens and tells
 * its listeners, else it closes. A tap stays a click.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class SwipeLayout extends FrameLayout {

    private final ArrayList<SimpleSwipeListener> listeners = new ArrayList<>();
    private float downX;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SimpleSwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return drag(ev) || super.onTouchEvent(ev);
    }

    private boolean drag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    surface().setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setPressed(false);
                    if (Math.abs(dx) > getWidth() / 3f) {
                        open(dx);
                    } else {
                        close();
                    }
                    return true;
                }
                break;
        }
        return dragging;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    public void open(float direction) {
        surface().setTranslationX(Math.signum(direction) * getWidth());
        for (SimpleSwipeListener listener : new ArrayList<>(listeners)) {
            listener.onOpen(this);
        }
    }

    public void close() {
        surface().setTranslationX(0);
    }

    /** Closes at once; the stand-in has no animation to smooth. */
    public void close(boolean smooth) {
        close();
    }
}
