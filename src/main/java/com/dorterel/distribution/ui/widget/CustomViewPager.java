/*
 * Measures the horizontal speed of each swipe while still passing every touch event on to normal
 * paging. The down event records a start time and x position, and the up event turns these into
 * the value that getSpeed returns.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private float LastX;

    private float mSpeed;
    private long downTime;


    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float curX = ev.getX();//获得当前X轴的值;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            //当按下的时候的触发
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();//用于运算速率的时间
                LastX = curX;
                break;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis() - downTime;
                // Speed is in pixels per second. For example, moving from x=100 to x=400 in 150 ms
                // gives (300*1000)/150 = 2000. Leftward swipes give negative values.
                mSpeed = ((curX - LastX) * 1000) / time;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public float getSpeed() {

        return mSpeed;

    }

    public void setSpeed(float mSpeed) {

        this.mSpeed = mSpeed;

    }
}
