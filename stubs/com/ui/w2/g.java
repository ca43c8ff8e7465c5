package com.ui.w2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the status-bar helper library the app calls as g.b(activity).e(dark).v().
 * Written from those calls: b(activity) starts the settings for the activity's window, e(true)
 * asks for dark status-bar icons, v() applies them (a transparent status bar over the window's
 * own background).
 */
public class g {

    private final Activity activity;
    private boolean darkIcons;

    private g(Activity activity) {
        this.activity = activity;
    }

    public static g b(Activity activity) {
        return new g(activity);
    }

    public g e(boolean darkIcons) {
        this.darkIcons = darkIcons;
        return this;
    }

    public void v() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
