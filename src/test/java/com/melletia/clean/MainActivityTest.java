/*
 * Checks MainActivity's entry points and navigation: the launcher start, GO_FUNCTION_ID extras at
 * launch and in new intents, the app's own broadcast actions, and back presses across pushed
 * pages. Activities the app starts are read from the shadow's queue through started(), and pushed
 * pages are counted in the support fragment manager. The last two tests build
 * PermissionGuideActivity and PhoneOptimizationActivity directly, without MainActivity.
 */
package com.melletia.clean;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import com.annuclean.ttc.R;
import com.melletia.clean.mvp.view.activity.AppManagerActivity;
import com.melletia.clean.mvp.view.activity.PermissionGuideActivity;
import com.melletia.clean.mvp.view.activity.PhoneOptimizationActivity;
import com.melletia.clean.mvp.view.fragment.DeepCleanFragment;
import com.melletia.clean.mvp.view.fragment.MainPageFragment3;
import com.melletia.clean.mvp.view.fragment.PhoneCoolingFragment;
import com.melletia.clean.mvp.view.fragment.WXCleanerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * As the tests below show, 1010 opens deep clean, 1003 cooling, 1001 WXCleanerFragment and
     * 1012 the optimization activity, while 42 matches nothing.
     */
    private static Intent go(int functionId) {
        return new Intent().putExtra("GO_FUNCTION_ID", functionId);
    }

    /**
     * Removes the next started intent from the queue, so each call uses up one start; returns null
     * when the queue is empty.
     */
    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Counts the fragments of a type held by the manager, for example to prove a page was not
     * pushed twice.
     */
    private long count(Class<?> type) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }

    @Test
    public void launcherStartShowsTheHomeWithItsTiles() {
        skipGuide();
        launch(null);
        assertTrue(top() instanceof MainPageFragment3);
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        for (View tile : new View[]{home().mBgStorage, home().containerSpeedup, home().containerDeepClean,
                home().ivCool, home().ivWxClean, home().ivVideoClean, home().ivApp}) {
            assertTrue(tile.isShown());
        }
        assertTrue(home().tvDescSpeedup.getText().toString().matches("\\d+个进程待清理"));
    }

    @Test
    public void homeClosesWhenTheAppIsDisabled() {
        skipGuide();
        launch(null);
        assertFalse(activity.isFinishing());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Marks this app's own package as disabled, and the next resume must finish the activity.
        shadowOf(pm).getInternalMutablePackageInfo("com.annuclean.ttc").applicationInfo.enabled = false;
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goFunctionIdOpensItsFunctionOnce() {
        skipGuide();
        launch(go(1010));
        assertTrue(top() instanceof DeepCleanFragment);

        // A new intent pushes cooling over deep clean, and exactly one cooling page may exist.
        controller.newIntent(go(1003));
        idle(300);
        assertTrue(top() instanceof PhoneCoolingFragment);
        assertEquals(1, count(PhoneCoolingFragment.class));

        controller.newIntent(go(1012));
        idle(300);
        assertEquals(PhoneOptimizationActivity.class.getName(), started());
        // An unknown id starts nothing and leaves the top page unchanged.
        controller.newIntent(go(42));
        idle(300);
        assertNull(started());
        assertTrue(top() instanceof PhoneCoolingFragment);
    }

    @Test
    public void notificationActionsReachTheHome() {
        skipGuide();
        launch(null);
        // The broadcast is limited to this package, and 600 ms lets the receiver run and open the
        // page.
        activity.sendBroadcast(new Intent("com.annuclean.ttc.ACTION_WX_CLEAN").setPackage(activity.getPackageName()));
        idle(600);
        assertTrue(top() instanceof WXCleanerFragment);

        activity.sendBroadcast(new Intent("com.annuclean.ttc.ACTION_HOME").setPackage(activity.getPackageName()));
        idle(600);
        assertSame(home(), top());
        // The home action pops every pushed page, leaving the back stack empty.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Drains any start queued earlier, so the next read is the one this broadcast causes.
        started();
        activity.sendBroadcast(new Intent("com.annuclean.ttc.ACTION_SOFTWARE").setPackage(activity.getPackageName()));
        idle(600);
        assertEquals(AppManagerActivity.class.getName(), started());
    }

    private void back() {
        // A full key press, down then up, goes through dispatchKeyEvent like a hardware back key
        // rather than calling onBackPressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(300);
    }

    @Test
    public void backStepsBackOverEachPageAndLeavesFromTheHome() {
        skipGuide();
        launch(go(1010));
        controller.newIntent(go(1001));
        idle(300);
        assertTrue(top() instanceof WXCleanerFragment);
        back();
        assertTrue(top() instanceof DeepCleanFragment);
        back();
        assertSame(home(), top());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        // Back on the home with an empty back stack finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    private Activity guideOn(String manufacturer) {
        // The manufacturer is set before the guide is built, so the new guide sees it from its
        // first lifecycle call.
        ShadowBuild.setManufacturer(manufacturer);
        return Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void permissionGuideFollowsTheRom() {
        // The first two manufacturer values each show exactly one hint view, nk or n2, and any
        // other value shows none of the three.
        Activity miui = guideOn("Xiaomi");
        assertTrue(shown(miui, R.id.nk));
        assertFalse(shown(miui, R.id.n1) || shown(miui, R.id.n2));

        Activity oppo = guideOn("OPPO");
        assertTrue(shown(oppo, R.id.n2));
        assertFalse(shown(oppo, R.id.n1) || shown(oppo, R.id.nk));

        Activity other = guideOn("Google");
        assertFalse(shown(other, R.id.n1) || shown(other, R.id.nk) || shown(other, R.id.n2));
        ((View) other.findViewById(R.id.n1).getParent()).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void phoneOptimizationShowsItsScreenWithDarkStatusBarIcons() {
        Activity screen = Robolectric.buildActivity(PhoneOptimizationActivity.class).setup().get();
        assertTrue(shadowOf(screen).getContentView().isShown());
        int flags = screen.getWindow().getDecorView().getSystemUiVisibility();
        // The light-status-bar flag requests dark icons drawn on a light status bar.
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
