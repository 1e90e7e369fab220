/*
 * A ViewPager whose swipe interception can be switched off and which treats exceptions from the
 * standard interception as no intercept.
 */
package com.fenravel.thermoplus.current;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.util.AppLogger;

public class MyViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only interception is gated; touch events already delivered to the pager itself still
        // reach the inherited onTouchEvent.
        if (this.scrollEnabled) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                AppLogger.error(getClass().getName(), "onInterceptTouchEvent: pointerIndex out of range");
                return false;
            }
        } else {
            return false;
        }
    }

    public void setScroll(boolean scroll) {
        this.scrollEnabled = scroll;
    }
}
