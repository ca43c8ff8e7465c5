/*
 * Runs the home page: a three-step overlay guide on first entry, a storage "scan" count-up or a
 * storage summary, and a highlighted tip on at most one function tile at a time. initData starts
 * the guide when isFirstEnter reports true and then always runs startScan; setUserVisibleHint
 * reruns startScan and updatePermissionTips each time the page is shown, and moves the guide on
 * when it is still pending. The static pendingFunctionId records which tile holds the tip between
 * passes, and the static isScanning records whether the scan display is active; onDestroyView
 * resets both. The figures in the tips are random seeds kept in CleanPrefs that grow with the
 * logarithm of the seconds since they were stored. Tile and guide taps open the matching screen
 * through showFragment and send an Analytics event.
 */
package com.melletia.clean.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melletia.clean.base.BaseMvpActivity;
import com.melletia.clean.base.BaseMvpFragment;
import com.melletia.clean.bean.event.IsAcceptWritePermission;
import com.melletia.clean.bean.event.IsAppBackEvent;
import com.melletia.clean.bean.event.ShowPermissionGuideEvent;
import com.melletia.clean.mvp.view.activity.AppManagerActivity;
import com.melletia.clean.mvp.view.activity.MainActivity;
import com.melletia.clean.widget.HomeMarqueeView;
import com.annuclean.ttc.R;
import com.cleaner.util.AppFileItem;
import com.money.common.utils.thread.ThreadPool;
import com.ui.accessibility.AccessUtil;
import com.ui.analytics.Analytics;
import com.ui.app.AppContext;
import com.ui.apps.AppCounter;
import com.ui.card.HomeCard;
import com.ui.contract.CardHost;
import com.ui.contract.ContentHost;
import com.ui.contract.GuideHost;
import com.ui.contract.PageHost;
import com.ui.contract.PermissionHost;
import com.ui.contract.ViewHost;
import com.ui.display.DisplayUtils;
import com.ui.event.HomeFunctionEvent;
import com.ui.events.InitEvent;
import com.ui.item.CardItem;
import com.ui.log.LogUtil;
import com.ui.nav.FragmentNav;
import com.ui.prefs.CleanPrefs;
import com.ui.permission.PermissionUtils;
import com.ui.storage.SpManager;
import com.ui.util.ScreenUtil;
import com.ui.util.StorageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the guide and tile logic, the class serves as the home card host: addCards creates the
 * HomeCard that the scan animation and jumpToSettingsPage later use, so those paths depend on
 * addCards having run first.
 */
public class MainPageFragment2 extends BaseMvpFragment implements PermissionHost, PageHost, GuideHost, ContentHost, CardHost, ViewHost {

    /**
     * These three ids are used in three places: as guide targets (guideTargetId, lastGuideClick),
     * as values of pendingFunctionId for the tile that holds the tip, and as GO_FUNCTION_ID values
     * that initData maps to a tap handler.
     */
    private static final int NEW_GUIDE_CLEAN = 1009;
    private static final int NEW_GUIDE_SPEEDUP = 1002;
    private static final int NEW_GUIDE_DEEPCLEAN = 1010;

    public ConstraintLayout rootLayout;

    // 新引导相关
    public View bgOverLayGuide;
    public ImageView ivCloseGuide;
    public View containerSpeedupGuide;
    public View containerDeepCleanGuide;
    public ImageView ivArrowGuideSpeedup;
    public LottieAnimationView lottieStorageScanGuide;
    public LottieAnimationView lottieStorageScrollGuide;
    public ImageView ivArrowGuideStorage;
    public ImageView ivArrowGuideDeepClean;
    public LottieAnimationView lottieSpeedupGuide;
    public TextView tvDescSpeedupGuide;
    public ImageView ivDescGuideStorage;
    public ImageView ivDescGuideSpeedup;
    public ImageView ivDescGuideDeepClean;
    public LottieAnimationView lottieDeepCleanGuide;
    public TextView tvDescDeepCleanGuide;

    /**
     * These are the ordinary speedup and deep clean tiles. While a guide highlights one of them,
     * that tile is set INVISIBLE so the guide copy sits in its place, and hideGuides sets both
     * back to VISIBLE.
     */
    public LinearLayout containerSpeedup;
    public LinearLayout containerDeepClean;

    /**
     * The guide now on screen, as one of the NEW_GUIDE_* ids, or -1 when none is shown. The
     * onGuide*Click handlers only act when their own id matches this value, and onGuideCloseClick
     * uses it to name the function in its report.
     */
    private int guideTargetId = -1;
    /**
     * Set while the first-entry guide is in progress. isGuideShowing reports true whenever it is
     * set, and setUserVisibleHint uses it to choose between moving the guide on and running the
     * ordinary refresh. It is cleared by dismissGuide and by the branch of setUserVisibleHint
     * where no guide was ever drawn.
     */
    private boolean pendingGuide = false;
    /**
     * A one-pass flag: setUserVisibleHint sets it when a pending guide turns out never to have
     * been drawn. The next startScan then leaves the deep clean tip off if a scan is running, and
     * the deep clean else branch clears the flag again.
     */
    private boolean skipDeepCleanCheck = false;
    /**
     * The guide target whose button was last tapped, which stops a second tap from opening the
     * same screen twice. startAccelerationGuide and startDeepCleanGuide reset it to -1 so the next
     * target accepts its first tap.
     */
    private int lastGuideClick = -1;
    /**
     * The guide step: 0 for storage, 1 for speedup, 2 for deep clean, and -1 once dismissGuide has
     * run. Analytics reports it as guideStep + 1, so step 1 is sent as index "2".
     */
    private int guideStep = -1;
    // 首页当前显示提示的功能 id，-1 表示没有
    private static int pendingFunctionId = -1;
    /**
     * showGuide is the only place that assigns it, and it sets it to true, so once any guide has
     * been drawn this instance keeps taking the guideShown branch of setUserVisibleHint.
     */
    private boolean guideShown = false;

    @Override
    public void setupViews(View rootView) {
        // The font is loaded from the app assets when the views are set up.
        // Typeface.createFromAsset throws if the asset path cannot be found, so the file must ship
        // under that exact name.
        Typeface typeface = Typeface.createFromAsset(AppContext.getContext().getAssets(), "fonts/dincondbold.otf");
        mScanTvValue.setTypeface(typeface);

        // The aspect ratio of the storage background depends on the real screen size, so it is set
        // once after the first layout pass. Removing the listener inside the callback stops the
        // ratio from being recomputed, and the view from being laid out again, on each later pass.
        mBgStorage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBgStorage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] screenSize = ScreenUtil.getScreenSize(getActivity());
                int screenW = screenSize[0];
                int screenH = screenSize[1];
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBgStorage.getLayoutParams();
                // This is the height left over after a square the width of the screen and a
                // further 68 dp. For example, if dp2px(68) gives 204 px and dp2px(230) gives 690
                // px, then a 1080x1920 screen leaves 636 px and gets the flatter 1:0.85 ratio,
                // while a 1080x2340 screen leaves 1056 px and gets 1:0.95.
                float blueStorageHeight = screenH - screenW - DisplayUtils.dp2px(68);
                if (blueStorageHeight < DisplayUtils.dp2px(230)) {
                    layoutParams.dimensionRatio = "1:0.85";
                } else {
                    layoutParams.dimensionRatio = "1:0.95";
                }
                mBgStorage.setLayoutParams(layoutParams);
            }
        });

        // The flag is cleared before the event is sent, so NewHomePage is reported once for each
        // time the flag is raised, however many times the views are set up again.
        if (CleanPrefs.isNewOpenTab()) {
            CleanPrefs.clearNewOpenTab();
            Analytics.report("NewHomePage");
        }

        checkWritePermission();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        isFirstShow = CleanPrefs.isFirstShowMainFragment();
        isViewReady = true;
        // isFirstEnter comes from the base class. When it reports true, step 0 (the storage guide)
        // is shown, and pendingGuide is raised before showGuide so that isGuideShowing already
        // reports true while the guide is being built.
        if (isFirstEnter()) {
            pendingGuide = true;
            guideStep = 0;
            showGuide(NEW_GUIDE_CLEAN);
        }
        startScan();
        reportHomePageShow(isFirstShow);
        updatePermissionTips();

        // The bundle is the one written by newInstance. Each jump goes through the same handler as
        // a tile tap, so it is also reported as a homePageClick with the current tile status.
        if (bundle != null) {
            // A missing key gives -1, and nothing is opened.
            int functionId = bundle.getInt("GO_FUNCTION_ID", -1);
            // Only the three NEW_GUIDE_* ids open anything. Any other value, including the -1
            // default, falls through the switch and leaves the page as it is.
            switch (functionId) {
                case NEW_GUIDE_CLEAN:
                    onCleanClick();
                    break;
                case NEW_GUIDE_SPEEDUP:
                    onAccelerationClick();
                    break;
                case NEW_GUIDE_DEEPCLEAN:
                    onDeepCleanClick();
                    break;
            }
        }
        logSplashType(0);
    }

    /**
     * This is filled lazily by getMainActivity. It stays null while the host activity is not a
     * MainActivity, so each caller checks for null before using it.
     */
    protected MainActivity mainActivity;

    /**
     * The cast is only made after an instanceof check, so a different host gives null instead of a
     * ClassCastException. While the field is still null, every call looks at the activity again.
     */
    public MainActivity getMainActivity() {
        if (mainActivity == null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof MainActivity) {
                mainActivity = (MainActivity) fragmentActivity;
            }
        }
        return mainActivity;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 是否正在引导
     */
    @Override
    public boolean isGuideShowing() {
        if (pendingGuide) {
            return true;
        }
        return super.isGuideShowing();
    }

    @Override
    public void onSizeChanged(String scannedSize, double scannedTime) {
    }

    @Override
    public void onFileItemsLoaded(List<AppFileItem> fileItems) {
    }

    @Override
    public void onAppItemsLoaded(List<AppFileItem> appItems) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bn;
    }

    /**
     * gotoFunctionId is stored under GO_FUNCTION_ID, and initData reads it back to open that
     * function straight away. Only gotoFunctionId is put into the arguments.
     */
    public static MainPageFragment2 newInstance(int gotoFunctionId, int i) {
        Bundle args = new Bundle();
        args.putInt("GO_FUNCTION_ID", gotoFunctionId);
        MainPageFragment2 fragment = new MainPageFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This stays false until initData runs. setUserVisibleHint can be called before the view
     * exists, and every branch below it touches views.
     */
    private boolean isViewReady;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isViewReady) {
            return;
        }
        if (isVisibleToUser) {
            openPermissionPage();
            if (pendingGuide) {
                // If a guide was drawn and guideStep is -1, the guide has ended, so the page just
                // refreshes. If guideStep is 0 to 2, the user is coming back from a screen that
                // the guide opened, and resumeGuideStep moves on to the next step.
                if (guideShown) {
                    if (guideStep == -1) {
                        pendingGuide = false;
                        startScan();
                        updatePermissionTips();
                    } else {
                        resumeGuideStep();
                    }
                } else {
                    // No guide was drawn, so the pending state is dropped. skipDeepCleanCheck is
                    // raised so that this one refresh does not put the deep clean tip on while a
                    // scan is running.
                    pendingGuide = false;
                    skipDeepCleanCheck = true;
                    startScan();
                    updatePermissionTips();
                    reportHomePageShow(isFirstEnter());
                }
            } else {
                startScan();
                reportHomePageShow(isFirstShow);
                updatePermissionTips();
            }
            checkWritePermission();
        } else {
            // Both the field and the stored preference are cleared, so every later show of this
            // page, in this process or after a restart, reports "UnFirstin".
            isFirstShow = false;
            CleanPrefs.clearFirstShowMainFragment();
        }
    }

    @Override
    public void onDestroyView() {
        if (autoPermissionAnim != null) {
            autoPermissionAnim.cancel();
        }
        if (lottieScanLine != null) {
            lottieScanLine.cancelAnimation();
            lottieScanLine.removeAllAnimatorListeners();
        }

        if (scanValueAnimator != null) {
            scanValueAnimator.cancel();
            scanValueAnimator.removeAllListeners();
        }
        if (lottieStorageScanGuide != null) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide != null) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieStorageScan != null) {
            lottieStorageScan.cancelAnimation();
        }
        if (lottieStorageScroll != null) {
            lottieStorageScroll.cancelAnimation();
        }
        if (lottieSpeedup != null) {
            lottieSpeedup.cancelAnimation();
        }
        if (lottieSpeedupGuide != null) {
            lottieSpeedupGuide.cancelAnimation();
        }
        if (lottieDeepClean != null) {
            lottieDeepClean.cancelAnimation();
        }
        if (lottieDeepCleanGuide != null) {
            lottieDeepCleanGuide.cancelAnimation();
        }
        if (scrollRotateAnimation != null) {
            scrollRotateAnimation.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
        }
        // isScanning is static and outlives this view. Without this reset, runScanAnimation would
        // return early for every later view. Likewise, a kept isScanFinished would stop
        // showBlueStorage and a kept pendingFunctionId would make a later view show the tip's
        // function without drawing its text.
        isScanning = false;
        isScanFinished = false;
        pendingFunctionId = -1;
        super.onDestroyView();
    }

    /**
     * Counts which of three permissions are missing: storage, accessibility and float window. The
     * auto-permission badge is hidden only when none are missing; when some are missing, its
     * visibility is left as it was. The flag in SpManager is written as true on every call,
     * whatever the count.
     */
    private void updatePermissionTips() {
        int total = 0;
        if (!PermissionUtils.hasStoragePermission(getActivity())) {
            total++;
        }
        //辅助权限
        if (!AccessUtil.isAccessibilityEnabled(getContext())) {
            total++;
        }
        //悬浮窗权限
        if (!PermissionUtils.hasFloatWindowPermission(getActivity())) {
            total++;
        }
        SpManager.getInstance().putBoolean("isHomeGarbageCleanClickFirst", true);
        if (total == 0) {
            if (autoPermissionAnim != null) {
                autoPermissionAnim.cancel();
            }
            ivAutoPermission.setVisibility(View.GONE);
            ivAutoPermissionTips.setVisibility(View.GONE);
        }
    }

    private void checkWritePermission() {
    }

    /**
     * Shared entry point for all three guide steps. It records the target, tells MainActivity that
     * a guide is visible, draws the view group for that target, and sends NewGuideShow. fName
     * starts as "DeepClean", which also covers NEW_GUIDE_DEEPCLEAN and any unlisted target.
     */
    private void showGuide(int target) {
        guideTargetId = target;
        guideShown = true;
        pendingGuide = true;

        if (getMainActivity() != null) {
            getMainActivity().setGuideVisible(true);
        }
        String fName = "DeepClean";
        switch (target) {
            case NEW_GUIDE_CLEAN:
                showStorageGuide();
                fName = "junkCleaning";
                break;
            case NEW_GUIDE_SPEEDUP:
                showSpeedupGuide();
                fName = "myPhoneSpeeding";
                break;
            case NEW_GUIDE_DEEPCLEAN:
                showDeepCleanGuide();
                break;
        }
        Analytics.report("NewGuideShow", new String[]{"index", String.valueOf(guideStep + 1), "guideItem", "Masking", "functionItem", fName, "storagePermission", String.valueOf(PermissionUtils.hasStoragePermission(getActivity()))});
    }

    /**
     * lastGuideClick is reset so the speedup button accepts its first tap. guideStep is set before
     * showGuide because showGuide reports guideStep + 1.
     */
    private void startAccelerationGuide() {
        lastGuideClick = -1;
        guideStep = 1;
        showGuide(NEW_GUIDE_SPEEDUP);
    }

    /**
     * The same steps as startAccelerationGuide, for the last guide step, which is reported as
     * index 3.
     */
    private void startDeepCleanGuide() {
        lastGuideClick = -1;
        guideStep = 2;
        showGuide(NEW_GUIDE_DEEPCLEAN);
    }

    /**
     * Called when the user comes back to the page while a guide is still pending. It stops the
     * storage guide animations and the speedup and deep clean tile animations, then moves one step
     * on; after step 2, dismissGuide(true) ends the guide and runs startScan again. Any other step
     * value only stops the animations.
     */
    private void resumeGuideStep() {
        if (lottieStorageScanGuide.isAnimating()) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide.isAnimating()) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieSpeedup.isAnimating()) {
            lottieSpeedup.cancelAnimation();
        }
        if (lottieDeepClean.isAnimating()) {
            lottieDeepClean.cancelAnimation();
        }

        switch (guideStep) {
            case 0:
                startAccelerationGuide();
                break;
            case 1:
                startDeepCleanGuide();
                break;
            case 2:
                dismissGuide(true);
                break;
        }
    }

    /**
     * Draws step 0. Everything that belongs to the other two steps is hidden, the overlay, close
     * button, arrow and description are shown, and the scan animation plays. When the scan
     * animation ends, it is replaced by a looping scroll animation, and the arrow is moved to sit
     * below the view R.id.k4.
     */
    private void showStorageGuide() {
        containerSpeedupGuide.setVisibility(View.GONE);
        ivArrowGuideSpeedup.setVisibility(View.GONE);
        ivDescGuideSpeedup.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);
        containerDeepCleanGuide.setVisibility(View.GONE);
        ivArrowGuideDeepClean.setVisibility(View.GONE);
        ivDescGuideDeepClean.setVisibility(View.GONE);
        ivCloseGuide.setVisibility(View.VISIBLE);
        bgOverLayGuide.setVisibility(View.VISIBLE);
        ivArrowGuideStorage.setVisibility(View.VISIBLE);
        ivDescGuideStorage.setVisibility(View.VISIBLE);
        lottieStorageScanGuide.setVisibility(View.VISIBLE);
        storageScanImageFolder = "lottie_storage_scan_1.8/images";
        storageScanAnimation = "lottie_storage_scan_1.8/1.8.json";
        storageScrollImageFolder = "lottie_storage_scroll_1.8/images";
        storageScrollAnimation = "lottie_storage_scroll_1.8/xunhuan.json";
        lottieStorageScanGuide.setImageAssetsFolder(storageScanImageFolder);
        lottieStorageScanGuide.setAnimation(storageScanAnimation);
        lottieStorageScanGuide.useHardwareAcceleration(true);
        lottieStorageScanGuide.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself first, so that a later playAnimation on the same
                // view cannot start this whole chain again.
                lottieStorageScanGuide.removeAllAnimatorListeners();
                lottieStorageScrollGuide.setVisibility(View.VISIBLE);
                lottieStorageScrollGuide.setImageAssetsFolder(storageScrollImageFolder);
                lottieStorageScrollGuide.setAnimation(storageScrollAnimation);
                lottieStorageScrollGuide.setRepeatCount(ValueAnimator.INFINITE);
                lottieStorageScrollGuide.setRepeatMode(ValueAnimator.RESTART);
                lottieStorageScrollGuide.useHardwareAcceleration(true);
                lottieStorageScrollGuide.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The scan view is hidden only when the scroll animation starts, so there
                        // is no frame in which neither animation is on screen. This listener is
                        // also one-shot, so the repeat loops of the scroll animation do not call
                        // it again.
                        lottieStorageScrollGuide.removeAllAnimatorListeners();
                        lottieStorageScanGuide.setVisibility(View.GONE);
                    }
                });
                lottieStorageScrollGuide.playAnimation();
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivArrowGuideStorage.getLayoutParams();
                params.topToBottom = R.id.k4;
                ivArrowGuideStorage.setLayoutParams(params);
            }
        });
        lottieStorageScanGuide.playAnimation();
    }

    /**
     * Read from CleanPrefs in initData, and cleared when the page is hidden. It decides whether
     * reportHomePageShow sends "firstin".
     */
    private boolean isFirstShow;
    /**
     * Set by reportHomePageShow and cleared by each tap handler after it reports, so only the
     * first tile tap after a show is tagged "firstin".
     */
    private boolean isFirstHomeClick;

    /**
     * The parameter has the same name as the field and hides it. hideGuides passes true whatever
     * the field holds. One event is sent for each tile. A tile counts as "cleanable" while its
     * description is VISIBLE, except the junk tile, which counts as cleanable while isScanning is
     * true.
     */
    private void reportHomePageShow(boolean isFirstShow) {
        isFirstHomeClick = isFirstShow;
        String fIn = isFirstShow ? "firstin" : "UnFirstin";
        Analytics.report("homePageShow", new String[]{"ifFirst", fIn, "functionItem", "junkCleaning", "functionStatus", isScanning ? "cleanable" : "finishcleaning"});
        Analytics.report("homePageShow", new String[]{"ifFirst", fIn, "functionItem", "wechatCleaning", "functionStatus", tvDescWxClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        Analytics.report("homePageShow", new String[]{"ifFirst", fIn, "functionItem", "myPhoneSpeeding", "functionStatus", tvDescSpeedup.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        Analytics.report("homePageShow", new String[]{"ifFirst", fIn, "functionItem", "myPhoneCoolDown", "functionStatus", tvDescCool.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        Analytics.report("homePageShow", new String[]{"ifFirst", fIn, "functionItem", "appManage", "functionStatus", tvDescApp.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        Analytics.report("homePageShow", new String[]{"ifFirst", fIn, "functionItem", "vidCleaning", "functionStatus", tvDescVideoClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        Analytics.report("homePageShow", new String[]{"ifFirst", fIn, "functionItem", "DeepClean", "functionStatus", tvDescDeepClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
    }

    /**
     * Reverses every guide view change, brings back the two ordinary tiles, and stops the guide
     * animations. It then reports the page as a first show and refreshes the permission badge.
     */
    private void hideGuides() {
        if (getMainActivity() != null) {
            getMainActivity().setGuideVisible(false);
        }
        ivCloseGuide.setVisibility(View.GONE);
        bgOverLayGuide.setVisibility(View.GONE);
        containerSpeedupGuide.setVisibility(View.GONE);
        ivArrowGuideSpeedup.setVisibility(View.GONE);
        ivDescGuideSpeedup.setVisibility(View.GONE);
        containerDeepCleanGuide.setVisibility(View.GONE);
        ivArrowGuideDeepClean.setVisibility(View.GONE);
        ivDescGuideDeepClean.setVisibility(View.GONE);
        lottieStorageScanGuide.setVisibility(View.GONE);
        lottieStorageScrollGuide.setVisibility(View.GONE);
        ivArrowGuideStorage.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);
        // 加速 清理正常显示恢复
        containerSpeedup.setVisibility(View.VISIBLE);
        containerDeepClean.setVisibility(View.VISIBLE);
        if (lottieStorageScanGuide.isAnimating()) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide.isAnimating()) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieSpeedupGuide.isAnimating()) {
            lottieSpeedupGuide.cancelAnimation();
        }
        if (lottieDeepCleanGuide.isAnimating()) {
            lottieDeepCleanGuide.cancelAnimation();
        }
        reportHomePageShow(true);
        updatePermissionTips();
    }

    /**
     * A sticky subscription also receives an event that was posted before this fragment
     * registered. Removing the sticky event afterwards stops it from being delivered again on the
     * next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterWritePermission(IsAcceptWritePermission event) {
        onPermissionState(event.isAccept(), false);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPermissionGuideEvent event) {
    }

    public void onPermissionState(boolean accept, boolean showGuide) {
    }

    /**
     * getSettingsTarget is read from the card created in addCards, so this method depends on
     * addCards having run.
     */
    public void jumpToSettingsPage() {
        showFragment(SettingsPageFragment.newInstance(cardAdapter.getSettingsTarget(), true));
        Analytics.report("settingIconClick");
    }

    /**
     * A new HomeCard is created on each call and becomes the single card that the rest of the
     * class refers to. runScanAnimation switches its animating state on and off around the scan
     * line.
     */
    @Override
    public void addCards(List<CardItem> cardItems) {
        cardAdapter = new HomeCard(getActivity());
        cardItems.add(cardAdapter);
    }

    @Override
    public void onHeaderBound(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFunction(HomeFunctionEvent functionEvent) {
        int type = functionEvent.type;
        switch (type) {
            case 0:
                showFragment(PhoneAccelerationFragment.newInstance("SetUp"));
                break;
            case 1:
                showFragment(GarbageCleaningFragment.newInstance("SetUp", false, 0));
                break;
            case 2:
                showFragment(PhoneCoolingFragment.newInstance());
                break;
            case 3:
                showFragment(WXCleanerFragment.newInstance());
                break;
        }
    }

    /**
     * Navigation only works when the host is a BaseMvpActivity. With any other host the call does
     * nothing.
     */
    public void showFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).startFragment(this, fragment);
        }
    }

    public void logSplashType(int splashType) {
        LogUtil.info("wsLog", "splashType: " + splashType);
    }

    /**
     * Opens the screen for the current guide target, tagged with the source "HomePageGuide", and
     * reports NewGuideBtn. The guide stays pending, so when the page is shown again
     * setUserVisibleHint moves on through resumeGuideStep.
     */
    private void openGuideFunction() {
        String fName = "DeepClean";
        switch (guideTargetId) {
            case NEW_GUIDE_CLEAN:
                showFragment(GarbageCleaningFragment.newInstance("HomePageGuide", false, 0));
                fName = "junkCleaning";
                break;
            case NEW_GUIDE_SPEEDUP:
                showFragment(PhoneAccelerationFragment.newInstance("HomePageGuide"));
                fName = "myPhoneSpeeding";
                break;
            case NEW_GUIDE_DEEPCLEAN:
                showFragment(DeepCleanFragment.newInstance(true, "HomePageGuide", false, 0));
                break;
        }
        Analytics.report("NewGuideBtn", new String[]{"index", String.valueOf(guideStep + 1), "guideItem", "Masking", "functionItem", fName, "storagePermission", String.valueOf(PermissionUtils.hasStoragePermission(getActivity()))});
    }

    /**
     * Picks the storage display, then the tile tips. If the last junk clean was less than 20
     * minutes ago, the storage summary is shown; otherwise, including when no clean was ever
     * recorded (time 0), the scan animation runs. For example, a clean 5 minutes ago gives
     * showBlueStorage, and one 25 minutes ago gives runScanAnimation.
     */
    private void startScan() {
        LogUtil.debug("test", "=====> startScan");
        long lastCleanTime = CleanPrefs.getGarbageCleanTime();
        if (lastCleanTime > 0) {
            storageScanAnimation = null;
        }
        long sinceClean = System.currentTimeMillis() - lastCleanTime;
        if (lastCleanTime == 0) {
            runScanAnimation();
        } else {
            if (sinceClean < DateUtils.MINUTE_IN_MILLIS * 20) {
                showBlueStorage();
            } else {
                runScanAnimation();
            }
        }
        // On the first scan the video and Wx tips are held back. The flag is cleared at the end of
        // this method, so from the second call onward they can appear.
        boolean isFirst = CleanPrefs.isFirstScan();

        // 已有功能项显示提示时，后面的功能项不再显示
        boolean hasUrgent = false;

//        加速
        if ((pendingFunctionId != -1 && pendingFunctionId != NEW_GUIDE_SPEEDUP) || System.currentTimeMillis() - CleanPrefs.getPhoneAccelerationTime() < DateUtils.MINUTE_IN_MILLIS * 20) {
            // Tips are checked in a fixed order: speedup, deep clean, cooling, video, Wx, then
            // apps. Once one is shown, hasUrgent turns off the later ones, so at most one of the
            // first five carries a tip. pendingFunctionId is static, so the tip stays on the same
            // function across calls. It moves only when that function's 20-minute window closes,
            // or dismissGuide or onDestroyView resets it to -1. This branch shows the plain icon when
            // another function holds the tip or speedup ran less than 20 minutes ago.
            tvDescSpeedup.setVisibility(View.INVISIBLE);
            lottieSpeedup.cancelAnimation();
            lottieSpeedup.setVisibility(View.GONE);
            ivSpeedup.setVisibility(View.VISIBLE);
            ivSpeedup.setImageResource(R.drawable.gn);
            // If speedup held the tip but was run within the last 20 minutes, the claim is
            // released here, so a later tile in this same pass can take it.
            if (pendingFunctionId == NEW_GUIDE_SPEEDUP) {
                pendingFunctionId = -1;
            }
        } else {
            //20分钟后变色
            tvDescSpeedup.setVisibility(View.VISIBLE);
            ivSpeedup.setVisibility(View.GONE);
            ivSpeedup.setImageResource(R.drawable.go);
            // The Lottie animation only starts when its view is not yet visible, so repeated
            // startScan calls do not restart an animation that is already playing.
            if (lottieSpeedup.getVisibility() != View.VISIBLE) {
                lottieSpeedup.setVisibility(View.VISIBLE);
                lottieSpeedup.playAnimation();
            }
            // hasUrgent is set even when the text is not rebuilt, so while speedup holds the tip,
            // the tiles checked after it stay plain.
            hasUrgent = true;

            // The text is built only when the tip is claimed afresh. If speedup already held it,
            // for example after showSpeedupGuide, the text already on the tile is kept.
            if (pendingFunctionId == -1) {
                int processesCnt = CleanPrefs.getHomeAccelerationValue();
                // A stored value of 0 means there is no seed yet. nextInt(33) returns 0 to 32, so
                // the seed is between 50 and 82. It is stored so that the same count comes back on
                // each pass until the guide writes a new one.
                if (processesCnt == 0) {
                    Random random = new Random();
                    processesCnt = 50 + random.nextInt(33);
                    CleanPrefs.setHomeAccelerationValue(processesCnt);
                }
                String speedupDesc = getString(R.string.bz, processesCnt);
                SpannableString description = new SpannableString(speedupDesc);
                // The bold span covers the number and one more character. For a count of 67,
                // digitLength is 2 and prefixOffset is 3, so characters 0 to 2 are bold and the
                // rest of the string is set at 12 sp. This only works if the formatted string
                // starts with the number.
                final int digitLength = String.valueOf(processesCnt).length();
                final int prefixOffset = digitLength + 1;
                final int n = speedupDesc.length();
                description.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                description.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.sp2px(12)), prefixOffset, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescSpeedup.setText(description);
                pendingFunctionId = NEW_GUIDE_SPEEDUP;
            }
        }

//        深度清理
        if (!hasUrgent && !(skipDeepCleanCheck && isScanning)
                && (pendingFunctionId == -1 || pendingFunctionId == NEW_GUIDE_DEEPCLEAN)
                && System.currentTimeMillis() - CleanPrefs.getDeepCleanTime() >= DateUtils.MINUTE_IN_MILLIS * 20) {
            //20分钟后变色
            tvDescDeepClean.setVisibility(View.VISIBLE);
            ivDeepClean.setVisibility(View.GONE);
            ivDeepClean.setImageResource(R.drawable.gm);
            if (lottieDeepClean.getVisibility() != View.VISIBLE) {
                lottieDeepClean.setVisibility(View.VISIBLE);
                lottieDeepClean.playAnimation();
            }
            hasUrgent = true;

            if (pendingFunctionId == -1) {
                // deepCleanSize is reloaded from the stored seed on each claim, so the growth
                // added below never builds up across passes. A missing seed is replaced by a value
                // between 94 and 898, and the growth clock is restarted at the same moment.
                deepCleanSize = CleanPrefs.getHomeDeepCleanValue();
                long deepCleanToRedTime = CleanPrefs.getDeepCleanToRedTime();
                if (deepCleanSize == 0) {
                    Random random = new Random();
                    deepCleanSize = 94 + random.nextInt(805);
                    CleanPrefs.setHomeDeepCleanValue(deepCleanSize);
                    CleanPrefs.setDeepCleanToRedTime(System.currentTimeMillis());
                    deepCleanToRedTime = CleanPrefs.getDeepCleanToRedTime();
                }
                // Growth is 10·ln(seconds since the seed), once at least 3 seconds have passed,
                // capped at 100. For example, 60 s adds about 40.9, 3600 s adds about 81.9, and
                // the cap is reached after about 22026 s, roughly 6.1 hours.
                if (deepCleanToRedTime > 0) {
                    long time = (System.currentTimeMillis() - deepCleanToRedTime) / 1000;
                    if (time >= 3) {
                        float add = (float) (10 * Math.log(time));
                        if (add > 100) {
                            add = 100;
                        }
                        deepCleanSize += add;
                    }
                }
                String deepCleanUnit;
                // The letters MB and GB are literal suffixes in the DecimalFormat pattern. A size
                // of 500.6 is shown as "501MB"; above 1000 the size is divided by 1000 and shown
                // with at most one decimal and the suffix GB.
                if (deepCleanSize > 1000) {
                    DecimalFormat df = new DecimalFormat("#.#GB");
                    deepCleanUnit = df.format(deepCleanSize / 1000);
                } else {
                    DecimalFormat df = new DecimalFormat("#MB");
                    deepCleanUnit = df.format(deepCleanSize);
                }
                String deepCleanDesc = getString(R.string.bj, deepCleanUnit);
                SpannableString deepCleanDescription = new SpannableString(deepCleanDesc);
                // Here the bold span covers the whole size including its unit, for example all
                // five characters of "501MB", so the string resource must start with the size.
                final int prefixOffset = deepCleanUnit.length();
                final int n = deepCleanDesc.length();
                deepCleanDescription.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                deepCleanDescription.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.sp2px(12)), prefixOffset, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescDeepClean.setText(deepCleanDescription);
                pendingFunctionId = NEW_GUIDE_DEEPCLEAN;
            }
        } else {
            // Reaching the else branch uses up the one-pass skip. The tile goes back to its static
            // image, and a deep clean claim, if there was one, is released.
            skipDeepCleanCheck = false;
            tvDescDeepClean.setVisibility(View.INVISIBLE);
            ivDeepClean.setVisibility(View.VISIBLE);
            lottieDeepClean.cancelAnimation();
            lottieDeepClean.setVisibility(View.GONE);
            ivDeepClean.setImageResource(R.drawable.gl);
            if (pendingFunctionId == NEW_GUIDE_DEEPCLEAN) {
                pendingFunctionId = -1;
            }
        }

//        冷却
        if (!hasUrgent && (pendingFunctionId == -1 || pendingFunctionId == 1003) && System.currentTimeMillis() - CleanPrefs.getPhoneCoolingTime() >= DateUtils.MINUTE_IN_MILLIS * 20) {
            ivCool.setImageResource(R.drawable.gk);
            tvDescCool.setVisibility(View.VISIBLE);
            Random random = new Random();
            int coolCnt = 4 + random.nextInt(2);
            String coolMn = String.valueOf(coolCnt);
            String coolDesc = getString(R.string.bi, coolCnt);
            SpannableString coolDescription = new SpannableString(coolDesc);
            // The bold prefix is the number plus four more characters. For a count of 4 the first
            // five characters are bold.
            final int digitLength = coolMn.length() + 3;
            final int prefixOffset = digitLength + 1;
            final int n = coolDesc.length();
            coolDescription.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            coolDescription.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.sp2px(12)), prefixOffset, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDescCool.setText(coolDescription);
            pendingFunctionId = 1003;
            hasUrgent = true;
        } else {
            tvDescCool.setVisibility(View.INVISIBLE);
            ivCool.setImageResource(R.drawable.gj);
            if (pendingFunctionId == 1003) {
                pendingFunctionId = -1;
            }
        }

//        视频
        if (!isFirst && !hasUrgent && (pendingFunctionId == -1 || pendingFunctionId == 1008) && System.currentTimeMillis() - CleanPrefs.getVideoCleanTime() >= DateUtils.MINUTE_IN_MILLIS * 20) {
            if (pendingFunctionId == -1) {
                tvDescVideoClean.setVisibility(View.VISIBLE);
                ivVideoClean.setImageResource(R.drawable.gq);
                float videoSize = CleanPrefs.getHomeVideoValue();
                // The seed is between 101 and 898. The growth rule matches the deep clean one,
                // except that the test is diff > 3, so exactly 3 seconds adds nothing here.
                if (videoSize == 0) {
                    Random random = new Random();
                    videoSize = 101 + random.nextInt(798);
                    CleanPrefs.setHomeVideoValue(videoSize);
                    CleanPrefs.setHomeVideoToRedTime(System.currentTimeMillis());
                }
                long time = CleanPrefs.getHomeVideoToRedTime();
                long diff = (System.currentTimeMillis() - time) / 1000;
                if (diff > 3) {
                    float add = (float) (10 * Math.log(diff));
                    if (add > 100) {
                        add = 100;
                    }
                    videoSize += add;
                }
                String videoUnit;
                if (videoSize > 1000) {
                    DecimalFormat df = new DecimalFormat("#.#GB");
                    videoUnit = df.format(videoSize / 1000);
                } else {
                    DecimalFormat df = new DecimalFormat("#MB");
                    videoUnit = df.format(videoSize);
                }
                String videoDesc = getString(R.string.bj, videoUnit);
                SpannableString videoDescription = new SpannableString(videoDesc);
                final int prefixOffset = videoUnit.length();
                final int n = videoDesc.length();
                videoDescription.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                videoDescription.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.sp2px(12)), prefixOffset, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescVideoClean.setText(videoDescription);
                pendingFunctionId = 1008;
                hasUrgent = true;
            }
        } else {
            tvDescVideoClean.setVisibility(View.INVISIBLE);
            ivVideoClean.setImageResource(R.drawable.gp);
            if (pendingFunctionId == 1008) {
                pendingFunctionId = -1;
            }
        }

//        微信
        if (!isFirst && !hasUrgent && (pendingFunctionId == -1 || pendingFunctionId == 1001) && System.currentTimeMillis() - CleanPrefs.getWxCleanTime() >= DateUtils.MINUTE_IN_MILLIS * 20) {
            if (pendingFunctionId == -1) {
                ivWxClean.setImageResource(R.drawable.gs);
                tvDescWxClean.setVisibility(View.VISIBLE);
                float wxSize = CleanPrefs.getHomeWxValue();
                if (wxSize == 0) {
                    Random random = new Random();
                    // The seed is between 53 and 898, stored together with the start time that the
                    // logarithmic growth below is measured from.
                    wxSize = 53 + random.nextInt(846);
                    CleanPrefs.setHomeWxValue(wxSize);
                    CleanPrefs.setWxCleanToRedTime(System.currentTimeMillis());
                }
                long time = CleanPrefs.getWxCleanToRedTime();
                long diff = (System.currentTimeMillis() - time) / 1000;
                if (diff > 3) {
                    float add = (float) (10 * Math.log(diff));
                    if (add > 100) {
                        add = 100;
                    }
                    wxSize += add;
                }
                String wxUnit;
                if (wxSize > 1000) {
                    DecimalFormat df = new DecimalFormat("#.#GB");
                    wxUnit = df.format(wxSize / 1000);
                } else {
                    DecimalFormat df = new DecimalFormat("#MB");
                    wxUnit = df.format(wxSize);
                }
                String wxDesc = getString(R.string.bj, wxUnit);
                SpannableString wxDescription = new SpannableString(wxDesc);
                final int prefixOffset = wxUnit.length();
                final int n = wxDesc.length();
                wxDescription.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                wxDescription.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.sp2px(12)), prefixOffset, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescWxClean.setText(wxDescription);
                pendingFunctionId = 1001;
            }
        } else {
            tvDescWxClean.setVisibility(View.INVISIBLE);
            ivWxClean.setImageResource(R.drawable.gr);
            if (pendingFunctionId == 1001) {
                pendingFunctionId = -1;
            }
        }

        // The unused-app count is shown only while no other tile holds a claim (or the claim is
        // 1005) and usage access is granted. The count arrives through a callback, so the text is
        // set later on the UI thread.
        if ((pendingFunctionId == -1 || pendingFunctionId == 1005) && hasUsageStatsPermission()) {
            final AppCounter counter = AppCounter.getInstance(AppContext.getContext());
            counter.load(new AppCounter.Callback() {
                @Override
                public void onCountReady() {
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached by the time the count is ready.
                            // getString and the view both need an attached fragment, so the update
                            // is dropped in that case.
                            if (!isAdded()) {
                                return;
                            }
                            final int unusedCnt = counter.getCount();
                            String appDesc = getString(R.string.bh, unusedCnt);
                            tvDescApp.setText(appDesc);
                            tvDescApp.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        } else {
            tvDescApp.setVisibility(View.INVISIBLE);
        }
        // Cleared last, so that the whole of this pass still treated the scan as the first one.
        CleanPrefs.setFirstScan(false);
    }

    /**
     * mode starts at 0, which is the value of AppOpsManager.MODE_ALLOWED. On API 21 and below no
     * check is made, so the method returns true.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), AppContext.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * The set is built once and reused: it scales up to 1.15 over 300 ms and back over 300 ms. Its
     * end listener starts it again while the speed centre is active, so it loops with a 600 ms
     * period until isSpeedCenterActive becomes false.
     */
    private void startPulseAnimation() {
        if (pulseAnimator == null) {
            PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f);
            PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f);
            ObjectAnimator expand = ObjectAnimator.ofPropertyValuesHolder(mIvSpeedTips, scaleX1, scaleY1);
            expand.setDuration(300);

            PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.15f, 1f);
            PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.15f, 1f);
            ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(mIvSpeedTips, scaleX2, scaleY2);
            shrink.setDuration(300);

            pulseAnimator = new AnimatorSet();
            pulseAnimator.play(expand).before(shrink);

            pulseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isSpeedCenterActive && mIvSpeedTips != null) {
                        pulseAnimator.start();
                    }
                }
            });
        }
        pulseAnimator.start();
    }

    /**
     * The flag is set before any cancel call. AnimatorSet.cancel also fires onAnimationEnd, and
     * the pulse listener has to see false at that moment or it would start the pulse again.
     */
    private void setSpeedCenterVisible(boolean show) {
        isSpeedCenterActive = show;
        mIvClose.setVisibility(show ? View.VISIBLE : View.GONE);
        mIvSpeedCenter.setVisibility(show ? View.VISIBLE : View.GONE);
        mIvSpeedTips.setVisibility(show ? View.VISIBLE : View.GONE);
        mIvWhiteScroll.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            if (scrollRotateAnimation == null) {
                // Rotation is about the centre of the view, with a full turn every 2000 ms,
                // repeated without end. The animation object is created once and reused each time
                // the centre is shown.
                scrollRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            scrollRotateAnimation.setRepeatCount(Animation.INFINITE);
            mIvWhiteScroll.setAnimation(scrollRotateAnimation);
            scrollRotateAnimation.setDuration(2000);
            mIvWhiteScroll.startAnimation(scrollRotateAnimation);
            startPulseAnimation();
        } else {
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
            if (scrollRotateAnimation != null) {
                scrollRotateAnimation.cancel();
            }
        }
    }

    private boolean isSpeedCenterActive;
    /**
     * Cancelled in onDestroyView and in updatePermissionTips when no permission is missing.
     */
    private Animation autoPermissionAnim;
    // 蓝色存储视图是否已显示
    private boolean isScanFinished;

    //UI
    public ImageView mIvSpeedTips;
    public ImageView mIvSpeedCenter;
    public ImageView mIvClose;
    public ImageView mIvWhiteScroll;

    public View mInScanValueView;
    public HomeMarqueeView mHomeMarqueeView;
    public TextView mScanTvValue;
    public TextView mScanTvUnit;

    public View mInBlueView;
    public View mBgStorage;
    public LottieAnimationView lottieStorageScan; //呼吸
    public LottieAnimationView lottieStorageScroll; // 滚动

    public ImageView ivVideoClean;
    public ImageView ivWxClean;
    public TextView mTvBottomTips;

    /**
     * Static, so it is shared by every instance. runScanAnimation sets it and returns early while
     * it is true. It is cleared only by showBlueStorage and onDestroyView, not when the scan line
     * ends, so the junk tile keeps reporting "cleanable" until one of those runs.
     */
    private static boolean isScanning;
    private float scanStep;
    private float scanProgress;
    private String storageScanImageFolder;
    private String storageScanAnimation;
    private String storageScrollImageFolder;
    private String storageScrollAnimation;
    private ValueAnimator scanValueAnimator;
    /**
     * The scan total, held statically so that getTotalScanValue can give other code the last
     * figure shown. Each runScanAnimation call recomputes it from the stored seed.
     */
    private static float totalScanValue;
    private static float deepCleanSize;

    public static float getTotalScanValue() {
        return totalScanValue;
    }

    /**
     * Shows the storage summary instead of the scan. Setting the seed to 0 makes the next
     * runScanAnimation draw a new scan total. The marquee is stopped and emptied only if it is
     * visible.
     */
    private void showBlueStorage() {
        if (isScanFinished) {
            return;
        }
        isScanFinished = true;
        isScanning = false;
        CleanPrefs.setFastCleanRandomValue(0);
        if (mHomeMarqueeView.getVisibility() == View.VISIBLE) {
            mHomeMarqueeView.setVisibility(View.GONE);
            mHomeMarqueeView.stopFlipping();
            mHomeMarqueeView.removeAllViews();
            mHomeMarqueeView.clearAnimation();
        }
        //存储空间背景动画
        lottieStorageScan.setImageAssetsFolder("lottie_storage_blue/images");
        lottieStorageScan.setAnimation("lottie_storage_blue/bluebg.json");
        lottieStorageScan.enableMergePathsForKitKatAndAbove(true);
        lottieStorageScan.loop(true);
        lottieStorageScan.useHardwareAcceleration(true);
        lottieStorageScan.playAnimation();
        mInBlueView.setVisibility(View.VISIBLE);
        TextView tvAction = mInBlueView.findViewById(R.id.u9);
        TextView tvStorage = mInBlueView.findViewById(R.id.r3);
        long usedStorage = StorageUtil.getUsedStorage();
        long totalStorage = StorageUtil.getTotalStorage();
        DecimalFormat df = new DecimalFormat("#.#");
        // Byte counts are divided by 1024 three times and shown with at most one decimal. For
        // example, 16642998272 bytes becomes "15.5".
        String storageDesc = getString(R.string.d0, df.format(usedStorage / 1024f / 1024f / 1024f),
                df.format(totalStorage / 1024f / 1024f / 1024f));
        tvAction.setText("\u70b9\u51fb\u6e05\u7406");
        tvStorage.setText(storageDesc);
    }

    private void runScanAnimation() {
        // The static flag makes repeated calls a no-op while a scan is active, so the value
        // animator and the scan-line listener are not started twice.
        if (isScanning) {
            return;
        }
        if (mInBlueView.getVisibility() == View.VISIBLE) {
            mInBlueView.setVisibility(View.GONE);
        }
        totalScanValue = CleanPrefs.getFastCleanRandomValue();
        // A stored value of 0 or less means there is no seed. The growth below follows the tile
        // rule, so a seed of 1500 stored 100 s ago gives 1500 + 10·ln(100) ≈ 1546.05.
        if (totalScanValue <= 0) {
            Random random = new Random();
            totalScanValue = 1224 + random.nextInt(801); // 1224~2024 的随机值
            CleanPrefs.setFastCleanRandomValue(totalScanValue);
            CleanPrefs.setFastCleanToRedTime(System.currentTimeMillis());
        }
        long time = CleanPrefs.getFastCleanToRedTime();
        long diff = (System.currentTimeMillis() - time) / 1000; // 时间差
        if (diff > 3) {
            float add = (float) (10 * Math.log(diff));
            if (add > 100) {
                add = 100;
            }
            totalScanValue += add;
        }
        isScanning = true;
        isScanFinished = false;
        //扫描数值动画
        if (scanValueAnimator == null) {
            scanValueAnimator = ValueAnimator.ofFloat(0, totalScanValue);
            scanValueAnimator.setDuration(3500);
            scanValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scanValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    String animatedValue;
                    // During the count-up the unit switches at 1000: 850 shows as "850" MB, and
                    // 1546.05 shows as "1.5" GB.
                    if (value < 1000) {
                        animatedValue = String.format(Locale.getDefault(), "%.0f", value);
                        mScanTvValue.setText(animatedValue);
                        mScanTvUnit.setText("MB");
                    } else {
                        animatedValue = String.format(Locale.getDefault(), "%.1f", value / 1000);
                        mScanTvValue.setText(animatedValue);
                        mScanTvUnit.setText("GB");
                    }
                }
            });
        }
        scanValueAnimator.setFloatValues(0, totalScanValue);
        //存储空间背景动画
        lottieStorageScan.setImageAssetsFolder("home_breathe");
        lottieStorageScan.setAnimation("home_breathe.json");
        lottieStorageScan.enableMergePathsForKitKatAndAbove(true);
        lottieStorageScan.loop(true);
        lottieStorageScan.useHardwareAcceleration(true);
        lottieStorageScan.playAnimation();
        //扫描动画
        lottieScanLine.setVisibility(View.VISIBLE);
        mInBlueView.setVisibility(View.GONE);
        lottieScanLine.setImageAssetsFolder("home_scan_line");
        lottieScanLine.setAnimation("home_scan_line.json");
        lottieScanLine.enableMergePathsForKitKatAndAbove(true);
        lottieScanLine.useHardwareAcceleration(true);
        // The listener is added on each run and removes itself in onAnimationEnd. Without that
        // removal, listeners would pile up, and each run would start the counter and fill the
        // marquee more than once.
        lottieScanLine.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtil.info("wsLog", "onAnimationStart");
                // The count-up starts together with the scan line, and the home card is marked as
                // animating for that time.
                scanStep = getTotalScanValue() / 40f;
                scanProgress = 0;
                mInScanValueView.setVisibility(View.VISIBLE);
                cardAdapter.setAnimating(true);
                scanValueAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.info("wsLog", "onAnimationEnd");
                lottieScanLine.cancelAnimation();
                lottieScanLine.removeAllAnimatorListeners();
                cardAdapter.setAnimating(false);
                // The count-up is cancelled when the scan line ends, even if it has not reached
                // the total yet. The final figure is then shown in the first marquee item instead.
                scanValueAnimator.cancel();
                lottieScanLine.setVisibility(View.GONE);
                mInScanValueView.setVisibility(View.GONE);
                mHomeMarqueeView.setVisibility(View.VISIBLE);
                //消息滚动
                View item1 = LayoutInflater.from(getActivity()).inflate(R.layout.c6, null);
                View item2 = LayoutInflater.from(getActivity()).inflate(R.layout.c7, null);
                TextView tvValue = item1.findViewById(R.id.u9);
                TextView tvUnit = item1.findViewById(R.id.u3);
                tvValue.setTypeface(Typeface.createFromAsset(AppContext.getContext().getAssets(), "fonts/dincondbold.otf"));
                if (getTotalScanValue() < 1000) {
                    tvValue.setText(String.format(Locale.getDefault(), "%.0f", getTotalScanValue()));
                    tvUnit.setText("MB");
                } else {
                    tvValue.setText(String.format(Locale.getDefault(), "%.1f", getTotalScanValue() / 1000));
                    tvUnit.setText("GB");
                }
                List<View> list = new ArrayList<>();
                list.add(item1);
                list.add(item2);
                mHomeMarqueeView.setViews(list);
            }
        });
        lottieScanLine.playAnimation();
    }

    /**
     * Every tile tap handler follows the same pattern: open the screen, report homePageClick with
     * the tile status read from its tip visibility, then clear isFirstHomeClick so that later taps
     * report "UnFirstin".
     */
    public void onVideoCleanClick() {
        showFragment(VideoCleanFragment.newInstance());
        Analytics.report("homePageClick", new String[]{"ifFirst", isFirstHomeClick ? "firstin" : "UnFirstin", "functionItem", "vidCleaning", "functionStatus", tvDescVideoClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstHomeClick = false;
    }

    public void onDeepCleanClick() {
        showFragment(DeepCleanFragment.newInstance(false, "HomePageBtn", false, 0));
        Analytics.report("homePageClick", new String[]{"ifFirst", isFirstHomeClick ? "firstin" : "UnFirstin", "functionItem", "DeepClean", "functionStatus", tvDescDeepClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstHomeClick = false;
    }

    public void onCoolClick() {
        showFragment(PhoneCoolingFragment.newInstance());
        Analytics.report("homePageClick", new String[]{"ifFirst", isFirstHomeClick ? "firstin" : "UnFirstin", "functionItem", "myPhoneCoolDown", "functionStatus", tvDescCool.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstHomeClick = false;
    }

    /**
     * For the junk tile, the reported status comes from isScanning instead of a tip view.
     */
    public void onCleanClick() {
        CleanPrefs.isHomeGarbageCleanClickFirst();
        showFragment(GarbageCleaningFragment.newInstance("HomePageBtn", false, 0));
        Analytics.report("homePageClick", new String[]{"ifFirst", isFirstHomeClick ? "firstin" : "UnFirstin", "functionItem", "junkCleaning", "functionStatus", isScanning ? "cleanable" : "finishcleaning"});
        isFirstHomeClick = false;
    }

    /**
     * App management is opened as a separate activity, not pushed through showFragment.
     */
    public void onAppClick() {
        startActivity(new Intent(getActivity(), AppManagerActivity.class));
        Analytics.report("homePageClick", new String[]{"ifFirst", isFirstHomeClick ? "firstin" : "UnFirstin", "functionItem", "appManage", "functionStatus", tvDescApp.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstHomeClick = false;
    }

    public void onWXClick() {
        showFragment(WXCleanerFragment.newInstance());
        Analytics.report("homePageClick", new String[]{"ifFirst", isFirstHomeClick ? "firstin" : "UnFirstin", "functionItem", "wechatCleaning", "functionStatus", tvDescWxClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstHomeClick = false;
    }

    public void onAccelerationClick() {
        showFragment(PhoneAccelerationFragment.newInstance("HomePageBtn"));
        Analytics.report("homePageClick", new String[]{"ifFirst", isFirstHomeClick ? "firstin" : "UnFirstin", "functionItem", "myPhoneSpeeding", "functionStatus", tvDescSpeedup.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstHomeClick = false;
    }

    /**
     * Ends the guide and sets pendingFunctionId to -1, dropping the claim that showSpeedupGuide or
     * showDeepCleanGuide made. With clean set to true, startScan then hands out the tips from
     * scratch; with false, the views are hidden but the tips are left as they are.
     */
    public void dismissGuide(boolean clean) {
        pendingGuide = false;
        hideGuides();
        guideTargetId = -1;
        guideStep = -1;
        pendingFunctionId = -1;
        if (clean) {
            startScan();
        }
    }

    @Override
    public void openPermissionPage() {
        FragmentNav.from(this).toDestination(R.id.ph).animated(true).go();
    }

    public void onHomeEyeClick() {
        setSpeedCenterVisible(false);
    }

    /**
     * Ignored when the guide on screen is for another target, or when this target was already
     * opened during this step. This stops a double tap from pushing the screen twice.
     */
    public void onGuideAccelerationClick() {
        if (lastGuideClick == NEW_GUIDE_SPEEDUP || this.guideTargetId != NEW_GUIDE_SPEEDUP) {
            return;
        }
        lastGuideClick = NEW_GUIDE_SPEEDUP;
        openGuideFunction();
    }

    public void onGuideDeepCleanClick() {
        if (lastGuideClick == NEW_GUIDE_DEEPCLEAN || this.guideTargetId != NEW_GUIDE_DEEPCLEAN) {
            return;
        }
        lastGuideClick = NEW_GUIDE_DEEPCLEAN;
        openGuideFunction();
    }

    public void onGuideCleanClick() {
        if (lastGuideClick == NEW_GUIDE_CLEAN || this.guideTargetId != NEW_GUIDE_CLEAN) {
            return;
        }
        lastGuideClick = NEW_GUIDE_CLEAN;
        openGuideFunction();
    }

    public void onGuideCloseClick() {
        // When guideTargetId is -1 or the deep clean id, the default "DeepClean" is reported.
        // Closing ends the whole guide from any step and refreshes the tips.
        String fName = "DeepClean";
        switch (guideTargetId) {
            case NEW_GUIDE_CLEAN:
                fName = "junkCleaning";
                break;
            case NEW_GUIDE_SPEEDUP:
                fName = "myPhoneSpeeding";
                break;
        }
        Analytics.report("NewGuideClose", new String[]{"index", String.valueOf(guideStep + 1), "guideItem", "Masking", "functionItem", fName, "storagePermission", String.valueOf(PermissionUtils.hasStoragePermission(getActivity()))});
        dismissGuide(true);
    }

    private RotateAnimation scrollRotateAnimation;
    private AnimatorSet pulseAnimator;

    /**
     * Draws step 1: the ordinary speedup tile is set INVISIBLE, which keeps its space in the
     * layout, and the guide copy is shown in its place. A new count between 50 and 82 is stored
     * and written to both texts, and the guide claims the tip, so the tile keeps this number after
     * the guide ends.
     */
    private void showSpeedupGuide() {
        ivCloseGuide.setVisibility(View.VISIBLE);
        bgOverLayGuide.setVisibility(View.VISIBLE);
        containerSpeedup.setVisibility(View.INVISIBLE);
        containerDeepClean.setVisibility(View.VISIBLE);
        containerDeepCleanGuide.setVisibility(View.GONE);
        ivArrowGuideDeepClean.setVisibility(View.GONE);
        ivDescGuideDeepClean.setVisibility(View.GONE);
        lottieStorageScanGuide.setVisibility(View.GONE);
        lottieStorageScrollGuide.setVisibility(View.GONE);
        ivArrowGuideStorage.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);
        storageScanAnimation = null;
        if (lottieStorageScanGuide.isAnimating()) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide.isAnimating()) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieDeepCleanGuide.isAnimating()) {
            lottieDeepCleanGuide.cancelAnimation();
        }
        containerSpeedupGuide.setVisibility(View.VISIBLE);
        ivArrowGuideSpeedup.setVisibility(View.VISIBLE);
        ivDescGuideSpeedup.setVisibility(View.VISIBLE);
        lottieSpeedupGuide.playAnimation();
        tvDescSpeedupGuide.setTextColor(getResources().getColor(R.color.bk));
        Random random = new Random();
        final int processesCnt = 50 + random.nextInt(33);
        CleanPrefs.setHomeAccelerationValue(processesCnt);
        String speedupDesc = getString(R.string.bz, processesCnt);
        SpannableString description = new SpannableString(speedupDesc);
        final int digitLength = String.valueOf(processesCnt).length();
        final int prefixOffset = digitLength + 1;
        final int n = speedupDesc.length();
        description.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        description.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.sp2px(12)), prefixOffset, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescSpeedupGuide.setText(description);
        tvDescSpeedup.setText(description);
        pendingFunctionId = NEW_GUIDE_SPEEDUP;
    }

    /**
     * Draws step 2 in the same way. A new size between 94 and 898 is stored and its growth clock
     * is restarted. The local deepCleanSize hides the static field, so the field keeps its old
     * value until startScan next claims the tip.
     */
    private void showDeepCleanGuide() {
        ivCloseGuide.setVisibility(View.VISIBLE);
        bgOverLayGuide.setVisibility(View.VISIBLE);
        containerSpeedup.setVisibility(View.VISIBLE);
        containerSpeedupGuide.setVisibility(View.GONE);
        ivArrowGuideSpeedup.setVisibility(View.GONE);
        ivDescGuideSpeedup.setVisibility(View.GONE);

        containerDeepClean.setVisibility(View.INVISIBLE);
        lottieStorageScanGuide.setVisibility(View.GONE);
        lottieStorageScrollGuide.setVisibility(View.GONE);
        ivArrowGuideStorage.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);
        storageScanAnimation = null;
        if (lottieStorageScanGuide.isAnimating()) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide.isAnimating()) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieSpeedupGuide.isAnimating()) {
            lottieSpeedupGuide.cancelAnimation();
        }
        containerDeepCleanGuide.setVisibility(View.VISIBLE);
        ivArrowGuideDeepClean.setVisibility(View.VISIBLE);
        ivDescGuideDeepClean.setVisibility(View.VISIBLE);
        lottieDeepCleanGuide.playAnimation();
        Random random = new Random();
        final float deepCleanSize = 94 + random.nextInt(805);
        CleanPrefs.setHomeDeepCleanValue(deepCleanSize);
        CleanPrefs.setDeepCleanToRedTime(System.currentTimeMillis());
        String deepCleanUnit;
        if (deepCleanSize > 1000) {
            DecimalFormat df = new DecimalFormat("#.#GB");
            deepCleanUnit = df.format(deepCleanSize / 1000);
        } else {
            DecimalFormat df = new DecimalFormat("#MB");
            deepCleanUnit = df.format(deepCleanSize);
        }
        String deepCleanDesc = getString(R.string.bj, deepCleanUnit);
        SpannableString deepCleanDescription = new SpannableString(deepCleanDesc);
        final int prefixOffset = deepCleanUnit.length();
        final int n = deepCleanDesc.length();
        deepCleanDescription.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        deepCleanDescription.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.sp2px(12)), prefixOffset, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescDeepCleanGuide.setText(deepCleanDescription);
        tvDescDeepClean.setText(deepCleanDescription);
        pendingFunctionId = NEW_GUIDE_DEEPCLEAN;
    }

    /**
     * Tile pairs that startScan switches between: the Lottie view plays while a tile's 20-minute
     * window has passed, and the static image is shown otherwise.
     */
    public LottieAnimationView lottieSpeedup;
    public LottieAnimationView lottieDeepClean;

    public ImageView ivSpeedup;
    public ImageView ivDeepClean;
    public ImageView ivCool;
    public ImageView ivApp;

    /**
     * The visibility of these descriptions is what reportHomePageShow and the tap handlers report
     * as "cleanable" or "finishcleaning".
     */
    public TextView tvDescSpeedup;
    public TextView tvDescVideoClean;
    public TextView tvDescWxClean;
    public TextView tvDescCool;
    public TextView tvDescApp;
    public TextView tvDescDeepClean;

    /**
     * Plays once per scan in runScanAnimation. Its start and end callbacks drive the count-up and
     * the marquee.
     */
    public LottieAnimationView lottieScanLine;

    // 自动权限
    public ImageView ivAutoPermission;
    public ImageView ivAutoPermissionTips;

    /**
     * Assigned in addCards and used in jumpToSettingsPage and in the scan-line callbacks.
     */
    private HomeCard cardAdapter;

    public static boolean sWaitingForPermission = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFloat(IsAppBackEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInit(InitEvent event) {
    }

}
