package com.ui.card;

import android.app.Activity;

import com.ui.item.CardItem;

/**
 * The home's card, marked animating while its storage scan runs.
 */
public class HomeCard implements CardItem {

    public final Activity activity;
    public boolean animating;

    public HomeCard(Activity activity) {
        this.activity = activity;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * The screen the settings page was opened from.
     */
    public String getSettingsTarget() {
        return activity.getClass().getSimpleName();
    }
}
