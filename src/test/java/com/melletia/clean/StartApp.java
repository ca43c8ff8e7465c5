/*
 * Resolves the launcher activity from the manifest, starts it, and optionally routes a function id
 * or a broadcast into it. It then advances the main looper in one-second slices. After each slice,
 * an activity the current one asked to start is built and set up, and it becomes the one whose
 * window is finally printed as text and drawn to an image. Unlike AppTest, it resets no statics
 * and takes all its inputs from system properties.
 */
package com.melletia.clean;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not a test: runs the app in Robolectric as the launcher does,
 * optionally with -Dgo=GO_FUNCTION_ID or -Daction=com.annuclean.ttc.ACTION_*, lets it run for
 * -Dseconds (default 8) of its clock, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Frames follow the app's clock, so animations last their time.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER in this package; an empty result
        // throws IndexOutOfBoundsException.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, info.activityInfo.name);
        if (System.getProperty("go") != null) {
            // A non-numeric -Dgo throws NumberFormatException before any activity starts.
            launch.putExtra("GO_FUNCTION_ID", Integer.parseInt(System.getProperty("go")));
        }
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // Two seconds of clock let the start settle before any broadcast arrives.
        run(2);
        if (System.getProperty("action") != null) {
            app.sendBroadcast(new Intent(System.getProperty("action")).setPackage(app.getPackageName()));
        }
        int seconds = Integer.parseInt(System.getProperty("seconds", "8"));
        for (int i = 0; i < seconds; i++) {
            run(1);
            // Activities the app starts are started by the host, as Android would.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The built activity takes the place of the current one as the window that is
                // printed and drawn.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG ignores the quality argument, and the target directory must already exist for the
        // stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to target/start.png");
    }

    /**
     * Advances the clock 100 ms at a time, ten steps per second, so posted work and frames due in
     * between run in order.
     */
    private static void run(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Walks the view tree depth-first and prints the non-empty text of each shown view; a hidden
     * group skips its whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
