/*
 * A ViewFlipper whose children are all replaced in one call.
 */
package com.melletia.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Flips through the given views, one at a time.
 */
public class HomeMarqueeView extends ViewFlipper {

    public HomeMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        // Flipping restarts only with two or more views, so a single view stays still and an empty
        // list shows nothing.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
