/*
 * Stand-in for the swipe library's SimpleSwipeListener, which no registry serves: only the
 * callback that the app overrides.
 */
package com.daimajia.swipe;

public class SimpleSwipeListener {

    public void onOpen(SwipeLayout layout) {
    }
}
