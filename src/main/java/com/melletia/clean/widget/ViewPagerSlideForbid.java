/*
 * A ViewPager whose touch handling a flag can switch off.
 */
package com.melletia.clean.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can't be swiped while slide is off.
 */
public class ViewPagerSlideForbid extends ViewPager {

    private boolean slide = true;

    public ViewPagerSlideForbid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while slide is off means the pager neither takes touches from its
        // children nor scrolls itself; page changes made in code still go through.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
