// Stand-in for the unserved com.daimajia swipe library: a SwipeLayout listener that does nothing
// unless a subclass overrides it.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
