/*
 * Drives each home tile and each result-page type through the running app, then checks the texts,
 * stored preferences and navigation that follow. Tests seed CleanPrefs before launch or between
 * runs. They then use run to tap a tile, wait out its 2 s page and get the FinishCleanFragment2
 * that replaces it, or use host to push that result page directly with chosen arguments. Figures
 * shown on a result grow with wall time since their red time, so DAY_AGO gives the full bonus and
 * a fresh time gives a known small one. Every helper needs AppTest's launch to have set activity,
 * and relies on idle to advance the looper clock.
 */
package com.melletia.clean;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.annuclean.ttc.R;
import com.melletia.clean.base.BaseMvpActivity;
import com.melletia.clean.mvp.view.activity.AppManagerActivity;
import com.melletia.clean.mvp.view.fragment.DeepCleanFragment;
import com.melletia.clean.mvp.view.fragment.FinishCleanFragment2;
import com.melletia.clean.mvp.view.fragment.GarbageCleaningFragment;
import com.melletia.clean.mvp.view.fragment.PhoneAccelerationFragment;
import com.melletia.clean.mvp.view.fragment.PhoneCoolingFragment;
import com.melletia.clean.mvp.view.fragment.SettingsPageFragment;
import com.melletia.clean.mvp.view.fragment.VideoCleanFragment;
import com.melletia.clean.mvp.view.fragment.WXCleanerFragment;
import com.ui.prefs.CleanPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunctionPagesTest extends AppTest {

    // Red for a day: the figure has its full bonus of 100 MB (the app's time is wall time).
    private static final long DAY_AGO = System.currentTimeMillis() - 86_400_000L;

    /**
     * JUnit runs this after AppTest's resetStatics, so each test starts past the new-user guide
     * with the statics already reset.
     */
    @Before
    public void start() {
        skipGuide();
    }

    /**
     * Looks only inside the home fragment's layout; home() reads activity.mainPageFragment, so
     * launch must have run first.
     */
    private View view(int id) {
        return home().getView().findViewById(id);
    }

    /** Home tile → its page → 2 s later the result page in its place. */
    private FinishCleanFragment2 run(int tile, Class<?> page) {
        // The tap opens the function page, and 100 ms of looper time lets its fragment transaction
        // commit.
        view(tile).performClick();
        idle(100);
        // assertSame on the class rejects subclasses, so the top fragment must be exactly the
        // given page type.
        assertSame(page, top().getClass());
        // 2 s of looper clock covers the page's run. Afterwards the result must be on top, and the
        // function page must be gone from the fragment manager, not just hidden under the result.
        idle(2000);
        assertTrue(top() instanceof FinishCleanFragment2);
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(page::isInstance));
        return (FinishCleanFragment2) top();
    }

    /** A null desc: the description is hidden. */
    private static void texts(FinishCleanFragment2 r, String title, String finish, String desc) {
        assertEquals(title, r.tvTitle.getText().toString());
        assertEquals(finish, r.mTvFinishTitle.getText().toString());
        // The description text is checked only when one is expected; a null demands GONE, so an
        // INVISIBLE or merely empty view fails.
        if (desc == null) {
            assertEquals(View.GONE, r.mTvFinishDesc.getVisibility());
        } else {
            assertEquals(desc, r.mTvFinishDesc.getText().toString());
        }
    }

    /**
     * Writes ex_type into the caller's bundle in place, so a bundle reused across calls still
     * carries every key added earlier.
     */
    private FinishCleanFragment2 host(String type, Bundle args) {
        args.putString("ex_type", type);
        FinishCleanFragment2 page = new FinishCleanFragment2();
        page.setArguments(args);
        ((BaseMvpActivity) activity).startFragment(home(), page);
        idle(100);
        return page;
    }

    /**
     * The regex check comes first, with the text as the failure message. Every non-digit is then
     * stripped, so "释放了37个后台应用" parses to 37, and two numbers in one text would run together.
     */
    private static int number(CharSequence text, String regex) {
        assertTrue(text.toString(), text.toString().matches(regex));
        return Integer.parseInt(text.toString().replaceAll("\\D", ""));
    }

    @Test
    public void junkCleanFromTheStorageHeaderOffersDeepClean() {
        // 1430 MB plus the full 100 MB bonus from DAY_AGO gives 1530 MB, which shows as 1.5GB.
        CleanPrefs.setFastCleanRandomValue(1430);
        CleanPrefs.setFastCleanToRedTime(DAY_AGO);
        launch(null);
        // R.id.k4 is the storage header on the home, and its run ends on the junk result.
        FinishCleanFragment2 r = run(R.id.k4, GarbageCleaningFragment.class);
        texts(r, "垃圾清理", "手机已清理干净", "清理了1.5GB垃圾");
        assertTrue(CleanPrefs.getGarbageCleanTime() > 0);
        idle(3000); // the page settles
        // The rk button hands over to deep clean, and the result page must leave the fragment
        // manager rather than stay underneath.
        r.getView().findViewById(R.id.rk).performClick();
        idle(100);
        assertTrue(top() instanceof DeepCleanFragment);
        assertFalse(activity.getSupportFragmentManager().getFragments().contains(r));
    }

    @Test
    public void speedUpFreesTheHomeAppsAndBackWaitsForTheAnimation() {
        launch(null);
        // The home's app count is read before the run, because the run resets it to 0.
        int apps = CleanPrefs.getHomeAccelerationValue();
        assertEquals(View.VISIBLE, home().tvDescSpeedup.getVisibility());
        FinishCleanFragment2 r = run(R.id.hd, PhoneAccelerationFragment.class);
        assertEquals("手机加速", r.tvTitle.getText().toString());
        assertEquals("手机已加速", r.mTvFinishTitle.getText().toString());
        int freed = number(r.mTvFinishDesc.getText(), "释放了\\d+个后台应用");
        // The freed count must be at least 5 and strictly below the figure read before the run.
        assertTrue(freed >= 5 && freed < apps);
        assertTrue(CleanPrefs.getPhoneAccelerationTime() > 0 && CleanPrefs.getHomeAccelerationValue() == 0);
        // Lottie 1.5 s from +0.2 s, shrink 0.5 s after 0.5 s: back is ignored until about +2.7 s.
        activity.onBackPressed();
        // The second press lands about 2.3 s in, still before the ~2.7 s end, so it must be
        // ignored as well.
        idle(2300);
        activity.onBackPressed();
        idle(50);
        assertSame(r, top());
        // About 3.85 s have now passed (2300 + 50 + 1500 ms), which is after the animation, so
        // this press returns to the home.
        idle(1500);
        activity.onBackPressed();
        idle(100);
        assertSame(home(), top());
        // After the clean the speed-up tip is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home().tvDescSpeedup.getVisibility());
    }

    @Test
    public void deepCleanTakesTheHomeTipAndTheSecondRunFindsItClean() {
        // Marking speed-up as done now hides its tip, which lets the home show the deep-clean tip
        // instead.
        CleanPrefs.setPhoneAccelerationTime(System.currentTimeMillis());
        CleanPrefs.setHomeDeepCleanValue(400);
        CleanPrefs.setDeepCleanToRedTime(DAY_AGO);
        launch(null);
        // 400 MB plus the full 100 MB bonus reads 500MB, both on the home tip and on the result.
        assertEquals("500MB可清理", home().tvDescDeepClean.getText().toString());
        FinishCleanFragment2 r = run(R.id.hh, DeepCleanFragment.class);
        texts(r, "深度清理", "手机已清理干净", "清理了500MB垃圾");
        assertTrue(CleanPrefs.getDeepCleanTime() > 0 && CleanPrefs.getHomeDeepCleanValue() == 0);
        idle(3000);
        // The go button is checked after 3 s of settling; tapping it returns to the home.
        View go = r.getView().findViewById(R.id.go);
        assertTrue(go.isShown());
        go.performClick();
        idle(100);
        assertSame(home(), top());
        assertEquals(View.INVISIBLE, home().tvDescDeepClean.getVisibility());
        // The home figure is now 0, so a second run finds nothing and its result hides the
        // description.
        texts(run(R.id.hh, DeepCleanFragment.class), "深度清理", "手机已清理干净", null);
    }

    @Test
    public void deepCleanResultKeepsTheHomeBoundaries() {
        launch(null);
        // The bonus starts at 3 s: 400 + 10 ln 3 (wall time; the run takes well under 1 s).
        CleanPrefs.setHomeDeepCleanValue(400);
        CleanPrefs.setDeepCleanToRedTime(System.currentTimeMillis() - 3000);
        FinishCleanFragment2 r = run(R.id.hh, DeepCleanFragment.class);
        // 10 ln 3 ≈ 10.99, so 400 becomes 410.99 and shows rounded as 411MB.
        assertEquals("清理了411MB垃圾", r.mTvFinishDesc.getText().toString());
        idle(3000);
        r.getView().findViewById(R.id.go).performClick();
        idle(100);
        // GB only above 1000.
        CleanPrefs.setHomeDeepCleanValue(1000);
        CleanPrefs.setDeepCleanToRedTime(System.currentTimeMillis());
        assertEquals("清理了1000MB垃圾", run(R.id.hh, DeepCleanFragment.class).mTvFinishDesc.getText().toString());
    }

    @Test
    public void coolingCoolsThePhone() {
        launch(null);
        // The cooling result has no description, so texts expects it hidden; the run still stores
        // a cooling time.
        texts(run(R.id.hl, PhoneCoolingFragment.class), "手机降温", "手机已降温", null);
        assertTrue(CleanPrefs.getPhoneCoolingTime() > 0);
    }

    @Test
    public void weChatCleanCleansTheHomeFigure() {
        // 200 MB plus the full 100 MB bonus shows as 300MB, and the run then zeroes the stored
        // figure.
        CleanPrefs.setHomeWxValue(200);
        CleanPrefs.setWxCleanToRedTime(DAY_AGO);
        launch(null);
        texts(run(R.id.ho, WXCleanerFragment.class), "微信专清", "微信垃圾已清理", "清理了300MB垃圾");
        assertTrue(CleanPrefs.getWxCleanTime() > 0 && CleanPrefs.getHomeWxValue() == 0);
    }

    @Test
    public void videoCleanCleansTheHomeFigure() {
        // 1500 + 100 = 1600 MB, which shows as 1.6GB because it is above 1000.
        CleanPrefs.setHomeVideoValue(1500);
        CleanPrefs.setHomeVideoToRedTime(DAY_AGO);
        launch(null);
        texts(run(R.id.hr, VideoCleanFragment.class), "抖音快手专清", "垃圾已清理干净", "清理了1.6GB垃圾");
        assertTrue(CleanPrefs.getVideoCleanTime() > 0 && CleanPrefs.getHomeVideoValue() == 0);
    }

    @Test
    public void safeAndNetworkResultsShowTheirArguments() {
        launch(null);
        // The safe result uses the small title and a random count of 1 to 8 problems, so only the
        // pattern is checked.
        FinishCleanFragment2 r = host("safe", new Bundle());
        assertEquals("应用已安全", r.mTvFinishTitleSmall.getText().toString());
        number(r.mTvFinishDesc.getText(), "解决了[1-8]个危险问题");
        Bundle args = new Bundle();
        // 1258291 bytes is 1.2 × 1048576, which the page shows as 1.2MB/S together with a
        // broadband equivalent.
        args.putLong("ex_download_length", 1258291);
        texts(host("type_wifi_speed_test", args), "网络测速", "网速1.2MB/S", "相当于10M宽带");
        // The same bundle now carries both the download length and the device count; the net-safe
        // page shows the count and hides its description.
        args.putInt("ex_dev_count", 3);
        texts(host("type_net_safe", args), "安全检测", "网络安全，当前连接设备: 3", null);
        // Opening the net-safe result leaves a stored getArpCheckNum value between 85 and 99.
        int arp = CleanPrefs.getArpCheckNum();
        assertTrue(arp >= 85 && arp <= 99);
    }

    @Test
    public void wifiSpeedUpStoresItsGainAndReusesItWhenAlreadyDone() {
        launch(null);
        Bundle args = new Bundle();
        args.putString("ex_text", "网络加速");
        FinishCleanFragment2 r = host("type_wifi_speed_up", args);
        assertEquals("网络加速", r.tvTitle.getText().toString());
        // A first speed-up draws a gain from 50 to 75 and stores it, so the percent shown must
        // equal getUpNum.
        int gain = number(r.mTvFinishTitle.getText(), "网络已加速,提升\\d+%");
        assertTrue(gain >= 50 && gain <= 75 && gain == CleanPrefs.getUpNum());
        CleanPrefs.setUpNum(42);
        // With ex_is_clean set, the page shows the stored gain instead of drawing a new one, so
        // the 42 written just above appears.
        args.putBoolean("ex_is_clean", true);
        assertEquals("网络已加速,提升42%", host("type_wifi_speed_up", args).mTvFinishTitle.getText().toString());
    }

    @Test
    public void settingsOpensOverTheHomeAndItsArrowClosesIt() {
        launch(null);
        // R.id.h9 opens the settings page over the home, and fu closes it again.
        view(R.id.h9).performClick();
        idle(100);
        View page = ((SettingsPageFragment) top()).getView();
        ArrayList<View> title = new ArrayList<>();
        // The title is found by its text, and the first match must actually be on screen.
        page.findViewsWithText(title, "设置", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(title.get(0).isShown());
        page.findViewById(R.id.fu).performClick();
        idle(100);
        assertSame(home(), top());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appsTileListsTheInstalledAppsByPinyin() {
        // A package with its own label is installed before launch, so the apps page lists it
        // alongside this app.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.ss.android.ugc.aweme";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "抖音";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        launch(null);
        // Clearing earlier starts makes sure the next start read is the one the tile sent.
        shadowOf(activity).clearNextStartedActivities();
        view(R.id.hu).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppManagerActivity.class.getName(), intent.getComponent().getClassName());
        // The app list is built from the intent the tile sent, just as the system would start it.
        ListView list = Robolectric.buildActivity(AppManagerActivity.class, intent).setup().get().findViewById(R.id.fv);
        ArrayAdapter<String> labels = (ArrayAdapter<String>) list.getAdapter();
        // dou before shou (this app), though 抖 > 手 in code points, package and install order.
        int dou = labels.getPosition("抖音");
        // getPosition returns -1 for a missing label, so the check fails if either label is
        // absent.
        assertTrue(dou >= 0 && dou < labels.getPosition("手机清理"));
    }
}
