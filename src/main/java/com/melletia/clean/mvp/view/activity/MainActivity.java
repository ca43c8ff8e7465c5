/*
 * Hosts the home screen: a ViewPager fed by MainPagerAdapter with the single MainPageFragment3
 * created in initView. The tab bar is hidden at start and again after every page change. The
 * launching intent, and any intent delivered to onNewIntent, is logged for analytics and may carry
 * GO_FUNCTION_ID, which onNewIntent turns into a direct call on the home fragment. EventBus
 * handlers react to user consent, strategy updates, first-function completion and notification
 * actions; a notification action pops the fragment back stack after a delay and then posts a
 * HomeFunctionEvent or opens AppManagerActivity. Tab badge updates run as RxJava delays kept in
 * pendingTasks, which onDestroy disposes before releasing MainDataManager.
 */
package com.melletia.clean.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.melletia.clean.base.BaseMvpActivity;
import com.melletia.clean.base.BaseMvpFragment;
import com.melletia.clean.bean.event.IsAcceptWritePermission;
import com.melletia.clean.bean.event.NotificationOperationEvent;
import com.melletia.clean.mvp.view.fragment.MainPageFragment2;
import com.melletia.clean.mvp.view.fragment.MainPageFragment3;
import com.melletia.clean.mvp.view.fragment.PermissionHintFragment;
import com.melletia.clean.update.AppUpdateDialog;
import com.melletia.clean.widget.MainTabLayout;
import com.melletia.clean.widget.ViewPagerSlideForbid;
import com.annuclean.ttc.R;
import com.money.common.utils.thread.ThreadPool;
import com.ui.analytics.Analytics;
import com.ui.app.AppContext;
import com.ui.event.AppStrategyUpdateEvent;
import com.ui.event.FirstFunFinishEvent;
import com.ui.event.HomeFunctionEvent;
import com.ui.event.PermissionCheckEvent;
import com.ui.event.UserAgreeEvent;
import com.ui.log.LogUtil;
import com.ui.message.MessageEvent;
import com.ui.mvp.BasePresenter;
import com.ui.permission.PermissionUtils;
import com.ui.prefs.CleanPrefs;
import com.ui.presenter.MainDataManager;
import com.ui.presenter.MainPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.ui.view.FunctionView;
import com.ui.view.MainView;
import com.ui.view.TabView;
import com.ui.w2.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity implements MainView, FunctionView, View.OnClickListener,
        TabView {

    private static final String ENTRANCE_HOMEPAGE = "homePage";
    /**
     * Static, so every MainActivity instance shares it; onKeyDown reports its value with each
     * back-key press.
     */
    public static String pageEntrance = ENTRANCE_HOMEPAGE;
    public View bgOverLayGuide;
    public ViewPagerSlideForbid viewPager;
    public MainTabLayout tabLayout;
    /**
     * Pages in pager order; getItem, onPageSelected and onNewIntent all index into it, and
     * initView fills it with mainPageFragment alone.
     */
    public List<BaseMvpFragment> fragments;
    public MainPagerAdapter pagerAdapter;
    public MainPageFragment3 mainPageFragment;
    public PermissionHintFragment permissionHintFragment;
    public int currentTab;
    public Fragment currentFragment;
    /**
     * Created lazily by scheduleDelayedTabUpdate. It maps a tab id to that tab's delayed badge
     * update, so each tab has at most one delay running, and onDestroy disposes every entry.
     */
    public SparseArray<Disposable> pendingTasks;
    public AppUpdateDialog appUpdateDialog;

    /**
     * Disposed in onDestroy if it is set and still active.
     */
    public Disposable disposable;

    /**
     * Set in createPresenters; onResume dereferences it, so it must be assigned before the first
     * resume.
     */
    public MainPresenter accessChecker;

    /**
     * Returns the application-wide context from AppContext, so callers need no activity instance.
     */
    public static Context getContext() {
        return AppContext.getContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.l8);
        tabLayout = findViewById(R.id.pp);
        logTabShow(getIntent());
        LogUtil.log("百度/KS", "TabLayout(极速清理/华为为false -- true) = " + false);
        // Hidden from the start; hideTabLayout keeps it hidden on every later page change and tab
        // click.
        tabLayout.setVisibility(View.GONE);

        fragments = new ArrayList<>();
        // Yields -1 when the intent has no function id; onNewIntent reads the same extra to choose
        // a home-fragment action.
        int pageFunId = getIntent().getIntExtra("GO_FUNCTION_ID", -1);
        mainPageFragment = MainPageFragment3.newInstance(pageFunId, 0);
        MainPageFragment2.newInstance(pageFunId, 0);

        fragments.add(mainPageFragment);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // hideTabLayout also calls setSlide(false), so the pager keeps this setting after each
        // page change.
        viewPager.setSlide(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tabLayout != null) {
                    tabLayout.selectTab(position);
                }
                currentFragment = fragments.get(position);

                // The badge is scheduled for the tab being left, so this must run before
                // currentTab is overwritten. For example, going from tab 2 to tab 0 schedules a
                // badge on tab 2 in 20 minutes, while leaving tab 0 schedules nothing.
                if (CleanPrefs.isShowTabMsg()) {
                    if (currentTab != position && currentTab != 0) {
                        scheduleDelayedTabUpdate(currentTab, 20);
                    }
                }
                currentTab = position;
                hideTabLayout(currentTab);

                // Only positions 1 and 2 send analytics; position 0 and any other position send
                // none.
                switch (currentTab) {
                    case 1:
                        Analytics.track("NewsShow", new String[]{"functionEntrance", "Tab"});
                        break;
                    case 2:
                        Analytics.track("VideoShow", new String[]{"functionEntrance", "Tab"});
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setMainTabLayoutListener(new MainTabLayout.OnTabClickListener() {
            @Override
            public boolean onTabClick(int id) {
                // Rejects ids past the last page; with one fragment, an id of 1 returns false and
                // the pager does not move.
                if (viewPager == null || fragments == null || id >= fragments.size()) {
                    return false;
                }
                viewPager.setCurrentItem(id, false);
                hideTabLayout(id);
                return true;
            }
        });
        // The page listener was added after setCurrentItem(0), so it never fired for the first
        // page; the initial page state is set here by hand.
        currentFragment = fragments.get(0);
        currentTab = 0;
        checkWritePermission();
    }

    /**
     * Runs onBackgroundLoad on a ThreadPool worker instead of the UI thread; onCreate calls it.
     */
    public final void startBackgroundLoad(boolean immediately) {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                onBackgroundLoad();
            }
        });
    }

    @Override
    public void initStatusBar() {
        g.b(this).v();
    }

    public final void onBackgroundLoad() {
    }

    public final void logTabShow(Intent intent) {
        // A value of 1 counts as a notification-bar entry; any other value, including 0 when the
        // extra is absent, is logged as the default page.
        if (intent.getIntExtra("extra_from", 0) == 1) {
            Analytics.track("tabShow", new String[]{"pageEnter", "notificationBar"});
        } else {
            Analytics.track("tabShow", new String[]{"pageEnter", "defaultPage"});
        }
    }

    /**
     * Returns early while tabLayout is still null, for example when an event arrives before
     * initView has found the views.
     */
    public void hideTabLayout(int position) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setVisibility(View.GONE);
        viewPager.setSlide(false);
    }

    @Override
    public void createPresenters(List<BasePresenter> presenters) {
        // Keeps a reference to the presenter in accessChecker so onResume can run the access
        // check.
        presenters.add(accessChecker = new MainPresenter(getBaseContext()));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen closes itself on every resume where the access check fails.
        if (!accessChecker.isAccessEnabled(getApplicationContext())) {
            finish();
        }
    }

    public void checkWritePermission() {
        // When isNewFlash is set, neither event is posted.
        if (CleanPrefs.isNewFlash()) {
            return;
        }
        EventBus.getDefault().post(new PermissionCheckEvent());
        boolean isAcceptPermission = PermissionUtils.isWritePermissionGranted(getBaseContext());
        // The result is posted as sticky, so subscribers that register later still get the latest
        // write-permission result.
        EventBus.getDefault().postSticky(new IsAcceptWritePermission(isAcceptPermission));
    }

    /**
     * Returns the first fragment held by the support manager that is both visible and
     * user-visible, or null if there is none; null entries in the list are skipped.
     */
    public final Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press is logged, repeats included, before deciding whether the screen
            // closes.
            LogUtil.log("onKeyDown", pageEntrance);
            Analytics.track("backButtonClickPage", new String[]{"pageEntrance", pageEntrance});
        }

        boolean isHomePage = getVisibleFragment() instanceof MainPageFragment3 || getVisibleFragment() instanceof MainPageFragment2;
        // Only the first press of back on a home fragment closes the activity; repeated presses
        // from a held key, other keys, and back on any other fragment go to the default handling.
        if (isHomePage && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void updateTabNumber(int id) {
        // Seeded with the current time. nextInt(20) yields 0..19, so the badge shows 1..20, e.g.
        // 1 + 13 = 14.
        int n = 1 + new Random(System.currentTimeMillis()).nextInt(20);
        tabLayout.showTabNumber(id, n);
    }

    /**
     * Asking again for a tab whose delay is still pending does nothing; the first delay stands.
     * For example, if onFirstFunFinishEvent schedules tab 2 in 5 minutes and onPageSelected then
     * asks for tab 2 in 20 minutes, the badge still appears after 5. A finished or disposed task
     * is replaced.
     */
    public final void scheduleDelayedTabUpdate(final int id, int minutes) {
        if (pendingTasks == null) {
            pendingTasks = new SparseArray<>();
        } else {
            Disposable task = pendingTasks.get(id);
            if (task != null && !task.isDisposed()) {
                return;
            }
        }

        // delay waits on RxJava's default timer scheduler, and observeOn delivers the id on the
        // main thread, where updateTabNumber can touch tabLayout.
        Disposable task = Observable.just(id).delay(minutes, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        updateTabNumber(id);
                    }
                });
        pendingTasks.put(id, task);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent below, and any later caller, sees the new
        // extras.
        setIntent(intent);
        logTabShow(intent);
        int functionId = getIntent().getIntExtra("GO_FUNCTION_ID", -1);

        // Checks page 0 against both home-fragment types and has it log a splash type of 0. This
        // happens even when no function id is present.
        Fragment fragment = fragments.get(0);
        boolean isMainFragment = false;
        if (fragment instanceof MainPageFragment3) {
            ((MainPageFragment3) fragment).logSplashType(0);
            isMainFragment = true;
        }
        boolean isMainFragment2 = false;
        if (fragment instanceof MainPageFragment2 && !isMainFragment) {
            ((MainPageFragment2) fragment).logSplashType(0);
            isMainFragment2 = true;
        }
        if (functionId == -1) {
            return;
        }
        if (isMainFragment) {

            // Maps function ids to home-fragment actions; an id that matches no case does nothing.
            switch (functionId) {
                case 1010:
                    ((MainPageFragment3) fragment).onDeepCleanClick();
                    break;
                case 1003:
                    ((MainPageFragment3) fragment).onCoolClick();
                    break;
                case 1001:
                    ((MainPageFragment3) fragment).onWXClick();
                    break;
                case 1002:
                    ((MainPageFragment3) fragment).onAccelerationClick();
                    break;
                case 1012:
                    ((MainPageFragment3) fragment).onPhoneOptimizationClick();
                    break;
                case 1009:
                    ((MainPageFragment3) fragment).onCleanClick();
                    break;
            }
        }
        if (isMainFragment2) {

            // This type has no case for 1012, so that id does nothing when page 0 is a
            // MainPageFragment2.
            switch (functionId) {
                case 1009:
                    ((MainPageFragment2) fragment).onCleanClick();
                    break;
                case 1010:
                    ((MainPageFragment2) fragment).onDeepCleanClick();
                    break;
                case 1003:
                    ((MainPageFragment2) fragment).onCoolClick();
                    break;
                case 1001:
                    ((MainPageFragment2) fragment).onWXClick();
                    break;
                case 1002:
                    ((MainPageFragment2) fragment).onAccelerationClick();
                    break;
            }
        }
    }

    public void setGuideVisible(boolean visible) {
        // bgOverLayGuide is set by MainActivity_ViewBinding, so this needs the binding to have run
        // first.
        bgOverLayGuide.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts background loading after the base onCreate has run.
        startBackgroundLoad(false);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // dismissAllowingStateLoss can close the fragment even after the activity state has been
        // saved, which is likely during destroy.
        if (permissionHintFragment != null && permissionHintFragment.isVisible()) {
            permissionHintFragment.dismissAllowingStateLoss();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Disposes every pending badge delay, so none calls updateTabNumber after the activity is
        // gone.
        for (int i = 0; pendingTasks != null && i < pendingTasks.size(); i++) {
            pendingTasks.valueAt(i).dispose();
        }

        // Releases the shared data manager before the base class tears the activity down.
        MainDataManager.getInstance(AppContext.getContext()).release();

        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
        hideTabLayout(currentTab);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent event) {
        // The write-permission check runs again only when the user has agreed.
        if (event.isAgreed()) {
            checkWritePermission();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstFunFinishEvent(FirstFunFinishEvent event) {
        if (tabLayout != null) {
            scheduleDelayedTabUpdate(2, 5);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationOperationEvent event) {
        int tab;
        // Turns the action string into a tab code, and unknown actions become -1. A null action
        // throws NullPointerException, as any switch on a String does.
        switch (event.getAction()) {
            case "com.annuclean.ttc.ACTION_HOME":
                tab = 0;
                break;
            case "com.annuclean.ttc.ACTION_GARBAGE_CLEAN":
                tab = 1;
                break;
            case "com.annuclean.ttc.ACTION_ACCELERATE":
                tab = 2;
                break;
            case "com.annuclean.ttc.ACTION_WX_CLEAN":
                tab = 3;
                break;
            case "com.annuclean.ttc.ACTION_SOFTWARE":
                tab = 4;
                break;
            case "com.annuclean.ttc.ACTION_FLASH":
                tab = 5;
                break;
            default:
                tab = -1;
                break;

        }

        // Each case pops the whole back stack back to the home page after a delay of 500 passed to
        // ThreadPool.runUITask. Codes 1 to 3 then post HomeFunctionEvent with 1, 0 and 3
        // respectively, so the event value differs from the tab code. Code 4 opens
        // AppManagerActivity instead.
        switch (tab) {
            case 0:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                }, 500L);
                break;
            case 1:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        EventBus.getDefault().post(new HomeFunctionEvent(1));
                    }
                }, 500L);
                break;
            case 2:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        EventBus.getDefault().post(new HomeFunctionEvent(0));
                    }
                }, 500L);
                break;
            case 3:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        EventBus.getDefault().post(new HomeFunctionEvent(3));
                    }
                }, 500L);
                break;
            case 4:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        Intent intent = new Intent(MainActivity.this, AppManagerActivity.class);
                        startActivity(intent);
                    }
                }, 500L);
                break;

        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * An inner class so that getItem can read the activity's fragments list.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 1, so the pager only requests position 0.
            return 1;
        }
    }


    /* ------------------------------ OverLay start ----------------------------- */


    public void onGuideClick() {
    }
    /* ---------------------------- OverLay end  ----------------------------- */

}
