/*
 * Checks the home page's storage header and scan counter, the tips under each tile, and the
 * permission hints and guide as CleanPrefs and device state change. Tests seed prefs or shadow
 * services and launch. They then use refresh (settings opened and closed) or relaunch to make the
 * home show and recompute, and read the results through tips, countUp and marquee. Most timing
 * runs on the looper clock through idle; until also sleeps real milliseconds so worker threads can
 * post their results. Times are wall time from now(), so a 20-minute window is crossed by setting
 * a stored time 21 minutes back.
 */
package com.melletia.clean;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.annuclean.ttc.R;
import com.melletia.clean.mvp.view.activity.PermissionGuideActivity;
import com.melletia.clean.mvp.view.fragment.FinishCleanFragment2;
import com.melletia.clean.mvp.view.fragment.GarbageCleaningFragment;
import com.melletia.clean.mvp.view.fragment.MainPageFragment3;
import com.ui.prefs.CleanPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    /** Opens the settings page over the home and closes it: the home is visible again. */
    private void refresh() {
        home().getView().findViewById(R.id.h9).performClick();
        idle(100);
        // Back pops the settings page, so the home is visible again and rebuilds its tips and
        // header.
        activity.onBackPressed();
        idle(100);
    }

    /**
     * Destroys the current activity, then launch replaces controller and activity, so home()
     * afterwards reads the new instance.
     */
    private void relaunch() {
        controller.pause().stop().destroy();
        launch(null);
    }

    /** Which tips show: speed-up, deep clean, cooling, video, WeChat, apps. */
    private String tips() {
        // Gives one character per tip, 1 for VISIBLE; INVISIBLE and GONE both give 0, so "100000"
        // means only the speed-up tip shows.
        MainPageFragment3 h = home();
        String s = "";
        for (TextView t : new TextView[]{h.tvDescSpeedup, h.tvDescDeepClean, h.tvDescCool,
                h.tvDescVideoClean, h.tvDescWxClean, h.tvDescApp}) {
            s += t.getVisibility() == VISIBLE ? "1" : "0";
        }
        return s;
    }

    /** Runs the app's clock until done; Lottie and AppCounter load on worker threads. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Stops after 100 rounds, about 5 s of app clock, without failing. The caller's next
        // assertion decides the outcome, which is how the no-access case waits out a tip that
        // never comes.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
    }

    /** From the scan's start, the counter (value and unit) every 250 ms for 5 s. */
    private String[] countUp() throws InterruptedException {
        // Sampling starts as soon as the counter view is visible, so seen[0] is an early value of
        // the count.
        until(() -> home().mInScanValueView.getVisibility() == VISIBLE);
        String[] seen = new String[20];
        // Samples fall at 0, 250, …, 4750 ms, 20 in all, with idle(250) running after each read.
        for (int i = 0; i < 20; i++, idle(250)) {
            seen[i] = text(home().mScanTvValue) + text(home().mScanTvUnit);
        }
        return seen;
    }

    /**
     * Drops the two-letter unit and counts a GB as 1000 MB, so "1.5GB" gives 1500 and "980MB"
     * gives 980.
     */
    private static float mb(String s) {
        float v = Float.parseFloat(s.substring(0, s.length() - 2));
        return s.endsWith("GB") ? v * 1000 : v;
    }

    private String marquee() {
        // Joins the value and unit of the marquee's first child, so the total reads as one string
        // such as "1.5GB".
        return text(home().mHomeMarqueeView.getChildAt(0).findViewById(R.id.u9))
                + text(home().mHomeMarqueeView.getChildAt(0).findViewById(R.id.u3));
    }

    /**
     * A red time of now keeps the growth bonus near zero, so the stored figure decides the total
     * shown.
     */
    private static void storedScanTotal(float mb) {
        CleanPrefs.setFastCleanRandomValue(mb);
        CleanPrefs.setFastCleanToRedTime(now());
    }

    @Test
    public void headerCountsTheStoredTotalUpThenShowsUsedStorageAfterAClean() throws Exception {
        skipGuide();
        storedScanTotal(1500f);
        launch(null);
        String[] seen = countUp();
        String all = Arrays.toString(seen);
        // The count starts in MB and is still under 1400 MB at 1.5 s (seen[6]), so it has to climb
        // rather than show the total at once.
        assertTrue(all, seen[0].endsWith("MB") && mb(seen[6]) < 1400);
        for (int i = 1; i < 20; i++) {
            assertTrue(all, mb(seen[i]) >= mb(seen[i - 1]));
        }
        assertEquals("1.5GB", seen[19]);
        assertEquals(VISIBLE, home().mHomeMarqueeView.getVisibility());
        assertEquals("1.5GB", marquee());

        // 8<<20 blocks of 4096 bytes is 32 GiB, and with 2<<20 blocks free (8 GiB) the header
        // reads 24 of 32 GB used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 << 20, 2 << 20, 2 << 20);
        // A clean done just now makes the next launch show the used-storage view instead of the
        // scan.
        CleanPrefs.setGarbageCleanTime(now());
        relaunch();
        assertEquals(VISIBLE, home().mInBlueView.getVisibility());
        assertEquals("已用24GB/共32GB", text(home().mInBlueView.findViewById(R.id.r3)));
        // A new view of the same page shows it too.
        activity.getSupportFragmentManager().beginTransaction().detach(home()).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home()).commitNow();
        assertEquals(VISIBLE, home().mInBlueView.getVisibility());
    }

    @Test
    public void rescanAfterTheCleanWindowCountsUpToTheNewTotal() throws Exception {
        skipGuide();
        storedScanTotal(1500f);
        launch(null);
        countUp();
        // A clean done now switches the header to used storage on the next refresh.
        CleanPrefs.setGarbageCleanTime(now());
        refresh();
        assertEquals(VISIBLE, home().mInBlueView.getVisibility());
        // 21 minutes back is outside the 20-minute window, so the header scans again and counts up
        // to the new 2000 MB, shown as 2.0GB.
        CleanPrefs.setGarbageCleanTime(now() - 21 * 60_000L);
        storedScanTotal(2000f);
        refresh();
        assertEquals(GONE, home().mInBlueView.getVisibility());
        assertEquals("2.0GB", countUp()[19]);
        assertEquals("2.0GB", marquee());
    }

    @Test
    public void freshInstallShowsOnlyTheSpeedupTip() {
        skipGuide();
        launch(null);
        // A fresh install draws a process count from 50 to 82, and the speed-up tip, the only one
        // showing, repeats it.
        int n = CleanPrefs.getHomeAccelerationValue();
        assertTrue(n >= 50 && n <= 82);
        assertEquals("100000", tips());
        assertEquals(n + "个进程待清理", text(home().tvDescSpeedup));
    }

    @Test
    public void aFunctionRunWithin20MinutesPassesTheTipOn() {
        skipGuide();
        // The video figure went red 1000 s ago. The other figure went red 30000 s ago, where 10 ln
        // 30000 ≈ 103 exceeds the 100 MB cap.
        CleanPrefs.setHomeVideoValue(300f);
        CleanPrefs.setHomeVideoToRedTime(now() - 1000_000L);
        CleanPrefs.setHomeWxValue(960f);
        CleanPrefs.setWxCleanToRedTime(now() - 30_000_000L);
        launch(null);
        // Each function time set to now hides that function's tip, and the home's one tip moves to
        // the next function in tips() order.
        CleanPrefs.setPhoneAccelerationTime(now());
        refresh();
        assertEquals("010000", tips());
        CleanPrefs.setDeepCleanTime(now());
        refresh();
        assertEquals("001000", tips());
        CleanPrefs.setPhoneCoolingTime(now());
        refresh();
        assertEquals("000100", tips());
        assertEquals("369MB可清理", text(home().tvDescVideoClean)); // 300 + 10 ln 1000
        CleanPrefs.setVideoCleanTime(now());
        refresh();
        assertEquals("000010", tips());
        assertEquals("1.1GB可清理", text(home().tvDescWxClean)); // 960 + 100 (cap)
    }

    @Test
    public void keptDeepCleanValueShowsAgainGrownOnTheNextLaunch() {
        skipGuide();
        // With speed-up done, the deep-clean tip shows 500 + 10 ln 1000 ≈ 569 MB.
        CleanPrefs.setPhoneAccelerationTime(now());
        CleanPrefs.setHomeDeepCleanValue(500f);
        CleanPrefs.setDeepCleanToRedTime(now() - 1000_000L);
        launch(null);
        assertEquals("569MB可清理", text(home().tvDescDeepClean));
        // After the relaunch the same 569MB shows, and only the deep-clean tip is visible.
        relaunch();
        assertEquals("010000", tips());
        assertEquals("569MB可清理", text(home().tvDescDeepClean));
    }

    @Test
    public void unusedAppsTipNeedsUsageAccessAndNoOtherTip() throws Exception {
        skipGuide();
        // Two installed packages, which the apps tip later counts as exactly two.
        for (String p : new String[]{"com.example.a", "com.example.b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
        long now = now();
        // Every function is marked done now, so no function tip competes with the apps tip.
        CleanPrefs.setPhoneAccelerationTime(now);
        CleanPrefs.setDeepCleanTime(now);
        CleanPrefs.setPhoneCoolingTime(now);
        CleanPrefs.setVideoCleanTime(now);
        CleanPrefs.setWxCleanTime(now);
        // Without usage access the apps tip must stay hidden; until then runs its full ~5 s before
        // the check.
        usageAccess(AppOpsManager.MODE_IGNORED);
        launch(null);
        until(() -> home().tvDescApp.getVisibility() == VISIBLE);
        assertEquals("000000", tips());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        refresh();
        until(() -> home().tvDescApp.getVisibility() == VISIBLE);
        assertEquals("000001", tips());
        assertEquals("2个应用未使用", text(home().tvDescApp));
        // Leaving before the count arrives: the home shows again, then the app closes.
        home().getView().findViewById(R.id.h9).performClick();
        idle(100);
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        // 300 ms of real time lets the worker's count run while the activity is being torn down,
        // and the launch after it must still work.
        Thread.sleep(300);
        controller.pause().stop().destroy();
        idle(100);
        launch(null);
        // Speed-up 21 minutes back leaves the window, so its tip returns and is the only one
        // shown.
        CleanPrefs.setPhoneAccelerationTime(now - 21 * 60_000L);
        refresh();
        assertEquals("100000", tips());
    }

    /**
     * Sets the usage-stats app-op for this app's own uid and package name.
     */
    private static void usageAccess(int mode) {
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), mode);
    }


    @Test
    public void permissionHintsHideOnlyWithAllThreePermissions() {
        skipGuide();
        // Storage, accessibility, overlay: each missing alone, then all granted.
        String[] states = {"011", "101", "110", "111"};
        // Accessibility is switched on once; each state then changes only the list of enabled
        // services.
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        for (int i = 0; i < 4; i++) {
            // Storage is granted at i == 1 and never revoked, which matches every later state
            // starting with '1'.
            if (states[i].charAt(0) == '1') {
                shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
            }
            Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    states[i].charAt(1) == '1' ? app().getPackageName() + "/.Access" : "");
            ShadowSettings.setCanDrawOverlays(states[i].charAt(2) == '1');
            // The first state needs a launch; later ones use refresh so the home checks the
            // permissions again.
            if (i == 0) {
                launch(null);
            } else {
                refresh();
            }
            // Each of the first three states lacks one permission, so both hints show; only "111"
            // hides them.
            int expected = i < 3 ? VISIBLE : GONE;
            assertEquals(expected, home().ivAutoPermission.getVisibility());
            assertEquals(expected, home().ivAutoPermissionTips.getVisibility());
        }
    }

    @Test
    public void guideGoesFromStorageToSpeedupAndClosesIntoAScan() throws Exception {
        // There is no skipGuide here, so the home starts with the storage guide and both overlays.
        launch(null);
        MainPageFragment3 h = home();
        assertEquals(VISIBLE, h.ivDescGuideStorage.getVisibility());
        assertEquals(VISIBLE, h.bgOverLayGuide.getVisibility());
        assertEquals(VISIBLE, activity.bgOverLayGuide.getVisibility());
        // Tapping the guide animation starts a real junk clean.
        h.lottieStorageScanGuide.performClick();
        idle(100);
        assertTrue(top() instanceof GarbageCleaningFragment);
        idle(2000);
        FinishCleanFragment2 finish = (FinishCleanFragment2) top();
        until(() -> finish.needBackConfirm); // its animation has ended
        // Back is pressed only after needBackConfirm turns true, so it leaves the result page
        // instead of being ignored.
        activity.onBackPressed();
        idle(100);
        assertSame(h, top());
        // Back from the first clean moves the guide to its speed-up step, and the used-storage
        // view stays hidden under it.
        assertEquals(VISIBLE, h.containerSpeedupGuide.getVisibility());
        assertEquals(GONE, h.mInBlueView.getVisibility());
        h.ivCloseGuide.performClick();
        idle(100);
        assertEquals(GONE, h.bgOverLayGuide.getVisibility());
        assertEquals(GONE, activity.bgOverLayGuide.getVisibility());
        assertEquals(VISIBLE, h.mInBlueView.getVisibility()); // the rescan sees the clean
    }

    @Test
    public void homeVisibleAgainOpensThePermissionGuide() {
        skipGuide();
        launch(null);
        // Launching alone starts no other activity; the permission guide waits until the home
        // becomes visible again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        refresh();
        assertEquals(PermissionGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
