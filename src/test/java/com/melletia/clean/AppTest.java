package com.melletia.clean;

import android.content.Intent;

import com.melletia.clean.base.BaseMvpActivity;
import com.melletia.clean.mvp.view.activity.MainActivity;
import com.melletia.clean.mvp.view.fragment.MainPageFragment3;
import com.ui.apps.AppCounter;
import com.ui.prefs.CleanPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Starts MainActivity as the launcher does and runs the app's clock; resets the statics that
 * outlive one app start.
 */
public abstract class AppTest {

    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    @Before
    public void resetStatics() {
        // Frames follow the looper's clock, so animations last their time.
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.setStaticField(AppCounter.class, "instance", null);
        // Taps stay muted if an earlier test's looper dropped ButterKnife's re-enable post.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        CleanPrefs.showTabMsg = null;
        MainActivity.pageEntrance = "homePage";
    }

    @After
    public void destroy() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Skips the new-user guide, as on any start after the first.
     */
    public static void skipGuide() {
        CleanPrefs.isFirstKey("MainPageFragment3");
    }

    public MainActivity launch(Intent extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle(500);
        return activity;
    }

    public MainPageFragment3 home() {
        return activity.mainPageFragment;
    }

    public Object top() {
        return ((BaseMvpActivity) activity).getTopFragment();
    }

    /**
     * Runs the main looper for ms of its clock, in steps that let Lottie's background loading
     * post back.
     */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
