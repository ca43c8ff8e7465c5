package com.melletia.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom tabs: each child is a tab, in order of its id.
 */
public class MainTabLayout extends LinearLayout {

    public interface OnTabClickListener {
        /**
         * @return false when the tab can't be opened; it stays unselected
         */
        boolean onTabClick(int id);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectTab(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == id);
        }
    }

    public void setMainTabLayoutListener(final OnTabClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int id = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener.onTabClick(id)) {
                        selectTab(id);
                    }
                }
            });
        }
    }

    /**
     * Shows a count on a tab that is a TextView.
     */
    public void showTabNumber(int id, int number) {
        View tab = getChildAt(id);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(String.valueOf(number));
        }
    }
}
