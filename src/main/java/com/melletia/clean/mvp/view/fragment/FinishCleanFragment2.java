/*
 * Shows the result screen after a cleaning, speed-up, safety or network task. It reads the task
 * type and result numbers from the fragment arguments, fills in titles and styled descriptions per
 * type, and reports page-show analytics for most types. After a short delay a Lottie animation
 * plays; when it ends, the full-screen banner shrinks to 222dp while the large result block scales
 * down, then the compact block replaces it and the final-show event is tracked. needBackConfirm,
 * set along that animation chain, decides whether back presses do anything, and handleBack posts
 * EventBus messages before closing the page. News and video dwell times are measured through
 * timestamp fields across scroll, pause and visibility changes.
 */
package com.melletia.clean.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melletia.clean.MyApplication;
import com.melletia.clean.base.BaseMvpActivity;
import com.melletia.clean.base.BaseMvpFragment;
import com.melletia.clean.bean.event.IsAcceptWritePermission;
import com.melletia.clean.manager.WifiSupportManager;
import com.melletia.clean.mvp.view.activity.MainActivity;
import com.annuclean.ttc.R;
import com.ui.app.AppContext;
import com.ui.bean.ResultItem;
import com.ui.contract.BackPressHandler;
import com.ui.contract.ResultView;
import com.ui.display.DisplayUtils;
import com.ui.event.AppStrategyUpdateEvent;
import com.ui.event.NewFlashEvent;
import com.ui.event.TabMessageEvent;
import com.ui.log.LogUtil;
import com.ui.net.SpeedFormatter;
import com.ui.prefs.CleanPrefs;
import com.ui.analytics.Analytics;
import com.ui.rom.RomUtils;
import com.ui.utils.DateUtils;
import com.ui.utils.DelayTask;
import com.ui.permission.PermissionUtils;
import com.ui.util.ScreenUtil;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the ResultView that receives showResult and the BackPressHandler whose
 * onBackPressed returns true on every path.
 */
public class FinishCleanFragment2 extends BaseMvpFragment implements ResultView, BackPressHandler {

    @Override
    public int getLayoutId() {
        return R.layout.bk;
    }

    /**
     * Task type key that every switch in this class branches on; initView falls back to
     * garbageClean when it is empty, and a null value would make a String switch throw
     * NullPointerException.
     */
    public String functionType;
    public String resultText;
    /**
     * True when the arguments say the device was already clean; most branches then hide the
     * description lines instead of showing an amount, and the WiFi speed-up branch reuses the
     * stored percentage.
     */
    public boolean isCleaned;
    public long downloadLength;
    public LottieAnimationView mLottieFinishClean;
    public RelativeLayout mRlResult;
    public RelativeLayout mRlResultSmall;
    public TextView mTvFinishTitle;
    public TextView mTvFinishTitleSmall;
    public TextView mTvFinishDesc;
    public TextView mTvFinishDescSmall;
    public RelativeLayout rlBanner;
    public TextView tvTitle;
    public FrameLayout mAdContainerView1;
    public FrameLayout mAdContainerView2;
    public RelativeLayout mRlTitleTop;
    /**
     * Shrinks the banner height after the Lottie animation; its end listener switches to the
     * compact result block and tracks the final show.
     */
    public ValueAnimator cleanAnimator;
    /**
     * Infinite sweep of ivBgAnim, created only in the garbageClean branch; onDestroyView must
     * cancel it or it keeps repeating.
     */
    public ObjectAnimator bgAnimator;
    /**
     * Runs alongside cleanAnimator with the same delay and duration, scaling the large result
     * block down.
     */
    public ValueAnimator scaleAnimator;
    public TextView tvContent;
    public ImageView ivBgAnim;
    public ImageView ivCleanDone;
    public TextView tvDeepClean;
    public RelativeLayout deepCleanLayout;

    public RecyclerView rvNews;
    public NestedScrollView svContent;
    /**
     * Holds the previous scroll offset reported by svContent, written in the scroll listener.
     */
    public int scrollY;
    public boolean isFirstIn;
    public String functionEntrance;
    public int showType;
    /**
     * Stays false until the shrink animation has ended; while false, onBackPressed drops back
     * presses without leaving the page.
     */
    public boolean needBackConfirm = false;
    /**
     * Millisecond timestamp of when the news list was first seen or last became visible; 0 means
     * news was never shown, which disables the dwell-time reports.
     */
    public long newsStartTime = 0;
    /**
     * Together with videoPlaying, drives a single VideoPlayTime report in setUserVisibleHint; both
     * are reset after that report.
     */
    public long videoStartTime = 0;
    public boolean videoPlaying = false;
    /**
     * Upper source for the speed-up app count; defaults to 18 when the argument is absent.
     */
    public int cleanCount;
    public boolean pendingBackFlag;
    public boolean lottieEnded = false;
    /**
     * Guards the NewsShow event so it fires only on the first scroll that finds the news list
     * visible.
     */
    public boolean newsShown = false;
    public boolean resumeCheckFlag;


    /**
     * Reports the final-show event once the compact result is in place. safe and garbageClean
     * share one event, and types without a case, such as the WiFi and net-safe ones, report
     * nothing.
     */
    public final void trackFinalShow() {
        switch (functionType) {
            case "safe":
            case "garbageClean":
                Analytics.report("cleaningResultFinalShow",
                    new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                break;
            case "videoClean":
                Analytics.report("vidCleanResultFinalShow");
                break;
            case "speedup":
                Analytics.report("speedingResultFinalShow",
                    new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                break;
            case "deep_clean":
                Analytics.report("deepCleaningResultFinalShow",
                    new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                break;
            case "wxClean":
                Analytics.report("wechatCleaningResultFinalShow");
                break;
            case "coolDown":
                Analytics.report("coolDownCoolDownResultFinalShow");
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Refreshes the DisplayUtils metrics; the sp2px, dp2px and screen-height calls later in
        // this class go through the same helper.
        DisplayUtils.updateMetrics();
    }

    @Override
    public void initView(View view) {
        //全面屏适配
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        // Index 0 is the width and index 1 the height, so the banner starts at full screen size
        // and the Lottie animation covers the display until the banner is shrunk to 222dp.
        layoutParams.width = ScreenUtil.getScreenSize(getActivity())[0];
        layoutParams.height = ScreenUtil.getScreenSize(getActivity())[1];
        rlBanner.setLayoutParams(layoutParams);

        // An empty or null type is treated as garbageClean, so the switches below never see null.
        if (TextUtils.isEmpty(functionType)) {
            functionType = "garbageClean";
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Argument defaults are 18 apps, not-cleaned, and a download length of 0; resultText
            // and functionEntrance stay null when absent.
            cleanCount = arguments.getInt("ex_clean_count", 18);
            isCleaned = arguments.getBoolean("ex_is_clean", false);
            resultText = arguments.getString("ex_text");
            functionEntrance = arguments.getString("ex_function_entrance");
            downloadLength = arguments.getLong("ex_download_length");
        }


        // Analytics values are strings, so the flag is passed as "true" or "false".
        String directShow = isCleaned ? "true" : "false";

        switch (functionType) {
            case "wxClean":
                tvTitle.setText("微信专清");
                Analytics.report("wechatCleaningResultPageShow",
                    new String[]{"directshow", directShow});
                // Sets the static page name that handleBack later reports in backButtonClickPage.
                MainActivity.pageEntrance = "wechatCleaningResultPage";
                if (isCleaned) {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishTitleSmall.setText("微信垃圾已清理");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishTitleSmall.setText("微信垃圾已清理");
                    // The prefix before %s is three characters, so spans from 3 to
                    // resultText.length() + 3 cover exactly the inserted amount; for "120MB" they
                    // run from 3 to 8. resultText.length() needs a non-null ex_text here.
                    String cleanRubbishText = String.format("清理了%s垃圾", resultText);
                    SpannableString cleanRubbish = new SpannableString(cleanRubbishText);
                    //颜色
                    ForegroundColorSpan colorSpans =
                        new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    cleanRubbish.setSpan(colorSpans, 3, resultText.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //字体大小
                    AbsoluteSizeSpan absoluteSize =
                        new AbsoluteSizeSpan((int) DisplayUtils.sp2px(32));
                    cleanRubbish.setSpan(absoluteSize, 3, resultText.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(cleanRubbish);
                    mTvFinishDescSmall.setText(cleanRubbish);
                }
                // Zeroes the stored home-screen WeChat value once its result has been shown.
                CleanPrefs.setHomeWxValue(0.0F);
                break;

            case "videoClean":
                tvTitle.setText("抖音快手专清");
                if (isCleaned) {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishTitleSmall.setText("垃圾已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishTitleSmall.setText("垃圾已清理干净");
                    // Same three-character prefix and span range as the WeChat branch, here for
                    // the video result.
                    String cleanRubbishText = String.format("清理了%s垃圾", resultText);
                    SpannableString cleanRubbish = new SpannableString(cleanRubbishText);
                    //颜色
                    ForegroundColorSpan colorSpans =
                        new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    cleanRubbish.setSpan(colorSpans, 3, resultText.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //字体大小
                    AbsoluteSizeSpan absoluteSize =
                        new AbsoluteSizeSpan((int) DisplayUtils.sp2px(32));
                    cleanRubbish.setSpan(absoluteSize, 3, resultText.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(cleanRubbish);
                    mTvFinishDescSmall.setText(cleanRubbish);
                }
                Analytics.report("vidCleanResultPageShow");
                CleanPrefs.setHomeVideoValue(0.0F);
                break;
            case "deep_clean":
                tvTitle.setText("深度清理");
                Analytics.report("deepCleaningResultPageShow",
                    new String[]{"directshow", directShow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                // Clears the deep-clean first-show flag after the page event, which takes its
                // ifFirst value from isFirstIn rather than from this flag.
                CleanPrefs.clearFirstShowDeepClean();

                if (isCleaned) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    // Same prefix-and-span layout as the WeChat branch, with the deep-clean title.
                    String cleanRubbishText = String.format("清理了%s垃圾", resultText);
                    SpannableString cleanRubbish = new SpannableString(cleanRubbishText);
                    //颜色
                    ForegroundColorSpan colorSpans =
                        new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    cleanRubbish.setSpan(colorSpans, 3, resultText.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //字体大小
                    AbsoluteSizeSpan absoluteSize =
                        new AbsoluteSizeSpan((int) DisplayUtils.sp2px(32));
                    cleanRubbish.setSpan(absoluteSize, 3, resultText.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(cleanRubbish);
                    mTvFinishDescSmall.setText(cleanRubbish);
                }
                CleanPrefs.setHomeDeepCleanValue(0.0F);
                break;
            case "coolDown":
                tvTitle.setText("手机降温");

                Analytics.report("coolDownCoolDownResultPageShow",
                    new String[]{"directshow", directShow});
                MainActivity.pageEntrance = "coolDownResultPage";

                mTvFinishTitle.setText("手机已降温");
                mTvFinishTitleSmall.setText("手机已降温");
                mTvFinishDesc.setVisibility(View.GONE);
                mTvFinishDescSmall.setVisibility(View.GONE);
                break;
            case "garbageClean":
                tvTitle.setText("垃圾清理");
                Analytics.report("cleaningResultPageShow",
                    new String[]{"directshow", directShow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                MainActivity.pageEntrance = "cleaningResultPage";

                if (isCleaned) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    // Same prefix-and-span layout as the WeChat branch, with the garbage-clean
                    // title.
                    String cleanRubbishText = String.format("清理了%s垃圾", resultText);
                    SpannableString cleanRubbish = new SpannableString(cleanRubbishText);
                    //颜色
                    ForegroundColorSpan colorSpans =
                        new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    cleanRubbish.setSpan(colorSpans, 3, resultText.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //字体大小
                    AbsoluteSizeSpan absoluteSize =
                        new AbsoluteSizeSpan((int) DisplayUtils.sp2px(32));
                    cleanRubbish.setSpan(absoluteSize, 3, resultText.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(cleanRubbish);
                    mTvFinishDescSmall.setText(cleanRubbish);
                }

                // The deep-clean button event always sends UnFirstin, while the page event above
                // derives ifFirst from isFirstIn.
                Analytics.report("deepCleaningBtnShow",
                    new String[]{"ifFirst", "UnFirstin"});
                String strContent = getResources().getString(R.string.b8);
                SpannableStringBuilder builder = new SpannableStringBuilder(strContent);
                // Only the text from index 26 to the end of the b8 string is coloured, so that
                // string must be at least 26 characters long or setSpan throws
                // IndexOutOfBoundsException.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5959")), 26,
                    strContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(builder);

                // This is the only branch that starts the background sweep under the deep-clean
                // button.
                startBgAnimation();
                break;
            case "speedup":
                tvTitle.setText("手机加速");


                Analytics.report("speedingResultShow",
                    new String[]{"directshow", directShow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                // Clears the first-acceleration flag and zeroes the home acceleration value, as
                // the net-safe branch also does.
                CleanPrefs.clearFirstAcce();
                CleanPrefs.setHomeAccelerationValue(0);
                MainActivity.pageEntrance = "speedingResultPage";
                //记录使用次数
                if (RomUtils.isMiui() || RomUtils.isEmui()
                    || RomUtils.isVivo()) {
                    String lastDate = CleanPrefs.getDataCleanForPermission();
                    String currentTime = DateUtils.formatNow(DateUtils.getDateFormat("yyyy-MM-dd"));
                    if (currentTime.equals(lastDate)) {
                        int times = CleanPrefs.getTimesUseClean();
                        CleanPrefs.setTimesUseClean(times + 1);
                    } else {
                        CleanPrefs.setTimesUseClean(1);
                    }
                    CleanPrefs.setDataCleanForPermission(currentTime);
                }

                if (isCleaned) {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishTitleSmall.setText("手机已加速");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishTitleSmall.setText("手机已加速");
                    Random random = new Random();
                    int appCount = cleanCount;
                    // With more than 5 apps the shown count is random in [5, cleanCount - 1]; with
                    // the default 18 that is 5 to 17. Counts of 5 or fewer are shown unchanged,
                    // and the guard keeps nextInt's bound positive.
                    if (appCount > 5) {
                        appCount = random.nextInt(appCount - 5) + 5;
                    }
                    String speedingText = String.format("释放了%d个后台应用", appCount);
                    SpannableString cleanRubbish = new SpannableString(speedingText);
                    //颜色
                    ForegroundColorSpan colorSpans =
                        new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    // The spans start after the three-character prefix and cover the digits, so an
                    // appCount of 12 gives 3 to 5.
                    cleanRubbish.setSpan(colorSpans, 3, String.valueOf(appCount).length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //字体大小
                    AbsoluteSizeSpan absoluteSize =
                        new AbsoluteSizeSpan((int) DisplayUtils.sp2px(32));
                    cleanRubbish.setSpan(absoluteSize, 3, String.valueOf(appCount).length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(cleanRubbish);
                    mTvFinishDescSmall.setText(cleanRubbish);
                }
                break;

            case "safe":
                Random random = new Random();
                // The issue count is random from 1 to 8, always a single digit, so the spans cover
                // index 3 to 4.
                int leakCount = random.nextInt(8) + 1;
                mTvFinishTitleSmall.setText("应用已安全");
                String safeText = String.format("解决了%s个危险问题", leakCount);
                SpannableString safeSpan = new SpannableString(safeText);
                //颜色
                ForegroundColorSpan colorSpans =
                    new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                safeSpan.setSpan(colorSpans, 3, String.valueOf(leakCount).length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //字体大小
                AbsoluteSizeSpan absoluteSize = new AbsoluteSizeSpan((int) DisplayUtils.sp2px(32));
                safeSpan.setSpan(absoluteSize, 3, String.valueOf(leakCount).length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishDesc.setText(safeSpan);
                mTvFinishDescSmall.setText(safeSpan);
                break;
            case "type_wifi_speed_up":
                // tvTitle is made visible here and shows resultText instead of a fixed title.
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(resultText);


                Analytics.report("wifiSpeedUpResultPageShow",
                    new String[]{"directshow", directShow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "key_function_entrance", functionEntrance});

                // When already cleaned, the previous percentage is reused so repeat visits show
                // the same number; otherwise a new one from 50 to 75 is drawn. Either way it is
                // written back.
                int rand;
                if (isCleaned) {
                    rand = CleanPrefs.getUpNum();
                } else {
                    rand = new Random().nextInt(26) + 50;
                }
                CleanPrefs.setUpNum(rand);

                String wifiUpDesc = String.format("网络已加速,提升%d%%", rand);
                // The digits begin at index 8, and the yellow span runs from 6 to digits + 9,
                // covering the two characters before the digits, the digits and the percent sign;
                // for rand 57 it runs from 6 to 11, the end of the string.
                SpannableString wifiUpSpan = new SpannableString(wifiUpDesc);
                //颜色
                wifiUpSpan.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FDFE39")), 6,
                    String.valueOf(rand).length() + 6 + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                colorSpans = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                wifiUpSpan.setSpan(colorSpans, 4, String.valueOf(rand).length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(wifiUpSpan);
                mTvFinishTitleSmall.setText(wifiUpSpan);
                //不显示细节
                mTvFinishDesc.setVisibility(View.GONE);
                mTvFinishDescSmall.setVisibility(View.GONE);
                break;
            case "type_wifi_speed_test":

                tvTitle.setText("网络测速");
                Analytics.report("wifiSpeedTestResultPageShow",
                    new String[]{"directshow", directShow});
                MainActivity.pageEntrance = "wifiSpeedTestResultPage";

                // The speed line uses SpeedFormatter's size text. The bandwidth text formats
                // downloadLength * 8 with no decimals plus its unit and shortens MB to M, so a
                // value of 80 with unit MB becomes 80M, spanned from 3 to 6 at 20sp.
                String speedText = String.format("网速%s/S",
                    SpeedFormatter.formatSize(downloadLength));

                String bandWidth =
                    String.format(Locale.getDefault(), "%.0f", SpeedFormatter.getValue(downloadLength * 8))
                        + SpeedFormatter.getUnit(downloadLength * 8);
                if (bandWidth.contains("MB")) {
                    bandWidth = bandWidth.replace("MB", "M");
                }
                String speedEqual = "相当于" + bandWidth + "宽带";
                SpannableString speedEqualSpan = new SpannableString(speedEqual);
                //颜色
                ForegroundColorSpan speedEqualSpanColorSpans =
                    new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                speedEqualSpan
                    .setSpan(speedEqualSpanColorSpans, 3, bandWidth.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //字体大小
                AbsoluteSizeSpan speedEqualAbsoluteSize =
                    new AbsoluteSizeSpan((int) DisplayUtils.sp2px(20));
                speedEqualSpan
                    .setSpan(speedEqualAbsoluteSize, 3, bandWidth.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvFinishTitle.setText(speedText);
                mTvFinishDesc.setText(speedEqualSpan);
                mTvFinishTitleSmall.setText(speedText);
                mTvFinishDescSmall.setText(speedEqualSpan);
                CleanPrefs.setNeUploadTime();
                break;
            case "type_net_safe":
                tvTitle.setText("安全检测");
                Analytics.report("wifiSafeResultPageShow",
                    new String[]{"directshow", directShow, "ifFirst",
                        isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});


                CleanPrefs.clearFirstAcce();
                CleanPrefs.setHomeAccelerationValue(0);
                MainActivity.pageEntrance = "wifiSafeResultPage";
                // The device count defaults to 2; getArguments() is dereferenced directly, so this
                // branch needs arguments to be set.
                int count =
                    getArguments().getInt("ex_dev_count", 2);
                String ssid = "";
                WifiInfo connectionInfo =
                    WifiSupportManager.getConnectionInfo(AppContext.getContext());
                if (connectionInfo != null) {
                    ssid = connectionInfo.getSSID().replace("\"", "");
                }
                String strSsid = "网络安全，当前连接设备: " + count;
                mTvFinishTitle.setText(strSsid);
                mTvFinishDesc.setVisibility(View.GONE);
                mTvFinishDescSmall.setVisibility(View.GONE);
                mTvFinishTitleSmall.setText(strSsid);
                // The stored ARP check number is only ever raised: a value below 85 is replaced by
                // a random 85 to 99, and higher values stay.
                if (CleanPrefs.getArpCheckNum() < 85) {
                    CleanPrefs.setArpCheckNum(new Random().nextInt(15) + 85);
                }
                CleanPrefs.setApkCheckTime();
                break;
            default:
                break;
        }

        // Stores the previous offset in the field, not the parameter of the same name. The first
        // time a scroll happens while rvNews is visible, it starts the news timing that onPause
        // and setUserVisibleHint report against.
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                int oldScrollY) {
                FinishCleanFragment2.this.scrollY = oldScrollY;

                if (!newsShown && rvNews.getVisibility() == View.VISIBLE) {
                    newsShown = true;
                    newsStartTime = System.currentTimeMillis();
                    Analytics.report("NewsShow",
                        new String[]{"functionEntrance", "ResultPage"});
                }
            }
        });
        // Removes the second ad container's top margin; its parent must be a LinearLayout for this
        // cast to succeed.
        LinearLayout.LayoutParams adParams =
            (LinearLayout.LayoutParams) mAdContainerView2.getLayoutParams();
        adParams.topMargin = 0;
        mAdContainerView2.setLayoutParams(adParams);


        LogUtil.log("wsLog", "initView");
        // The finish animation starts after the delay only if the activity still exists and is not
        // destroyed, so a page left during the delay never animates.
        new DelayTask(200L, 1) {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                mRlTitleTop.setVisibility(View.VISIBLE);
                playFinishAnimation();
                LogUtil.log("wsLog", "initViewRunnable");
            }
        }.start();
    }

    @Override
    public void initEvent(View view) {
    }

    @Override
    public void showResult(List<ResultItem> list) {
        // Copies the type, first-entry flag, showType and entrance from the arguments into the
        // fields that initView and trackFinalShow read; entrance defaults to "unknown" here.
        functionType = getArguments().getString("ex_type");
        isFirstIn = getArguments().getBoolean("ex_is_first");
        Bundle arguments = getArguments();
        showType = arguments.getInt("showType", 0);
        functionEntrance = getArguments().getString("ex_function_entrance", "unknown");
        switch (functionType) {
            case "garbageClean":
            case "deep_clean":
            case "safe":
                int currentShowType = showType;
                break;
            case "type_wifi_speed_test":
                TextUtils.equals("HomeEyeBtn", functionEntrance);
                break;
            default:
                break;
        }
    }

    /**
     * Waits for a global layout so tvDeepClean has a measured width, then slides ivBgAnim from 0
     * to that width plus 65dp every 2300 ms, restarting forever. The listener removes itself after
     * the first callback, so each call creates one animator.
     */
    public final void startBgAnimation() {
        tvDeepClean.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = tvDeepClean.getWidth();
                    bgAnimator =
                        ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0.0f,
                            width + DisplayUtils.dp2px(65));
                    bgAnimator.setDuration(2300);
                    bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    bgAnimator.setRepeatMode(ValueAnimator.RESTART);
                    bgAnimator.start();
                    tvDeepClean.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
    }

    /**
     * One id runs handleBack. The other reports the deep-clean click and then, through a
     * DelayTask, switches to a DeepCleanFragment with entrance HomePageBtn, skipping the switch if
     * the activity is gone. The activity must be a BaseMvpActivity for the cast.
     */
    public void onBackClicked(View view) {
        switch (view.getId()) {
            case R.id.go:
                handleBack();
                break;

            case R.id.rk:
                Analytics.report("deepCleaningBtnClick",
                    new String[]{"ifFirst", "UnFirstin"});
                new DelayTask(1) {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }
                        ((BaseMvpActivity) activity)
                            .switchFragment(FinishCleanFragment2.this,
                                DeepCleanFragment
                                    .newInstance(false,
                                        "HomePageBtn", false, 0));
                    }
                }.start();
                break;
            default:
                break;
        }
    }

    /**
     * The first time the result page is left, only the first-show flag is cleared; on later exits
     * pendingBackFlag is reset and MainPageFragment2.sWaitingForPermission is set.
     */
    public final void handleBack() {
        if (CleanPrefs.isFirstShowResultPage()) {
            CleanPrefs.clearFirstShowResultPage();
        } else {
            pendingBackFlag = false;
            MainPageFragment2.sWaitingForPermission = true;
        }

        //打点
        Analytics.report("backButtonClickPage",
            new String[]{"pageEntrance",
                MainActivity.pageEntrance});

        // Posts the tab message at most once: only when it has not been shown and both the
        // acceleration and garbage-clean times are positive, and it is marked shown before
        // posting.
        if (!CleanPrefs.isShowTabMsg() && CleanPrefs.getPhoneAccelerationTime() > 0
            && CleanPrefs.getGarbageCleanTime() > 0) {
            CleanPrefs.markShowTabMsg();
            EventBus.getDefault().post(new TabMessageEvent());
        }
        // The new-flash flag is cleared before posting so these events go out once. The
        // write-permission state is posted sticky, so subscribers that register later still
        // receive the latest value.
        if (CleanPrefs.isNewFlash()) {
            CleanPrefs.clearNewFlash();
            EventBus.getDefault().post(new NewFlashEvent());
            boolean isAcceptWritePermission =
                PermissionUtils.isWritePermissionGranted(AppContext.getContext());

            EventBus.getDefault().postSticky(
                new IsAcceptWritePermission(isAcceptWritePermission));
        }
        // closePage runs on every path, after any events have been posted.
        closePage();
    }

        @Override
        public void onDestroyView() {
            // cancel() on a started ValueAnimator calls onAnimationEnd synchronously, so the
            // listeners go first: a result never shown is not tracked as shown.
            if (cleanAnimator != null) {
                cleanAnimator.removeAllListeners();
                cleanAnimator.cancel();
            }
            // bgAnimator repeats forever, so it must be cancelled here or it keeps running against
            // a destroyed view.
            if (bgAnimator != null) {
                bgAnimator.cancel();
            }
            // This animator carries only an update listener, so cancelling it first triggers no
            // end handling in this class.
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
                scaleAnimator.removeAllListeners();
            }

            // Removing these listeners keeps a late Lottie end callback from touching released
            // views or starting new animators.
            if (mLottieFinishClean != null) {
                mLottieFinishClean.removeAllAnimatorListeners();
            }
            super.onDestroyView();

            // Marks the result page inactive after the base teardown has run.
            MyApplication.getInstance().setResultPageActive(false);
        }

    @Override
    public void onPause() {
        super.onPause();

        // Reports news dwell time in whole seconds, so 95,400 ms since newsStartTime gives "95".
        // The report is skipped when news was never shown and newsStartTime is 0.
        if (newsStartTime > 0) {
            Analytics.report("NewsShowTime",
                new String[]{"functionEntrance", "ResultPage",
                    "NewsShowTime",
                    String.valueOf(
                        (System.currentTimeMillis() - newsStartTime) / 1000)});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set flag is consumed by the next resume.
        if (resumeCheckFlag) {
            resumeCheckFlag = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 视频播放时长统计
        if (isVisibleToUser && videoPlaying && videoStartTime > 0) {
            videoPlaying = false;
            Analytics.report("VideoPlayTime",
                new String[]{"functionEntrance", "ResultPage",
                    "VideoPlayTime",
                    String.valueOf(
                        (System.currentTimeMillis() - videoStartTime) / 1000)});
            videoStartTime = 0;
        }

        // 资讯停留时长统计
        if (newsStartTime > 0) {
            if (isVisibleToUser) {
                newsStartTime = System.currentTimeMillis();
            } else {
                Analytics.report("NewsShowTime",
                    new String[]{"functionEntrance", "ResultPage",
                        "NewsShowTime",
                        String.valueOf(
                            (System.currentTimeMillis() - newsStartTime)
                                / 1000)});

            }
        }
    }

    /**
     * Loads the Lottie finish animation from assets and drives the whole result transition from
     * its listener; initView's delayed task calls it.
     */
    public final void playFinishAnimation() {
        mLottieFinishClean.setImageAssetsFolder("lottie_finish_clean");
        mLottieFinishClean.setAnimation("lottie_finish_clean.json");
        mLottieFinishClean.playAnimation();
        mLottieFinishClean.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Back presses are dropped while the animation runs.
                needBackConfirm = false;
                mLottieFinishClean.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieEnded = true;
                mLottieFinishClean.setVisibility(View.GONE);
                mRlResult.setVisibility(View.VISIBLE);
                // The banner is first reset to full screen height, so the shrink starts from the
                // same height that cleanAnimator animates from.
                int originHeight = DisplayUtils.getScreenHeight();
                ViewGroup.LayoutParams lp = rlBanner.getLayoutParams();
                lp.height = originHeight;
                rlBanner.setLayoutParams(lp);
                rlBanner.requestLayout();
                // Shrinks the banner from screen height to 222dp over 500 ms after a 500 ms delay,
                // accelerating, writing each frame into the layout params. On a 3x-density screen
                // it ends at 666 px.
                cleanAnimator =
                    ValueAnimator.ofInt(originHeight, DisplayUtils.dp2px(222));
                cleanAnimator.setDuration(500);
                cleanAnimator.setStartDelay(500);
                cleanAnimator.setInterpolator(new AccelerateInterpolator());
                cleanAnimator.addUpdateListener(valueAnimator -> {
                    int currentValue = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = rlBanner.getLayoutParams();
                    layoutParams.height = currentValue;
                    rlBanner.setLayoutParams(layoutParams);
                    rlBanner.requestLayout();
                });
                cleanAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Back presses only take effect after the shrink ends, and the large block
                        // is swapped for the compact one before trackFinalShow reports it.
                        needBackConfirm = true;
                        mRlResult.setVisibility(View.GONE);
                        mRlResult.requestLayout();
                        mRlResultSmall.setVisibility(View.VISIBLE);
                        mRlResultSmall.requestLayout();
                        // 结果页最终展示完成
                        trackFinalShow();
                    }
                });

                // Scales the large result block from 1 to 0.2 with the same delay, duration and
                // interpolator as cleanAnimator, so both finish together.
                scaleAnimator =
                    ValueAnimator.ofFloat(1f, 0.2f);
                scaleAnimator.setDuration(500);
                scaleAnimator.setStartDelay(500);
                scaleAnimator.setInterpolator(new AccelerateInterpolator());
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentScaleValue = (float) animation.getAnimatedValue();

                        mRlResult.setScaleX(currentScaleValue);
                        mRlResult.setScaleY(currentScaleValue);
                        mRlResult.requestLayout();
                    }
                });
                // Both animators are started in the same callback so their start delays line up.
                scaleAnimator.start();

                cleanAnimator.start();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returns true on every path; during the finish animation the press is dropped, and
        // afterwards handleBack runs and closes the page.
        if (!needBackConfirm) {
            return true;
        }
        handleBack();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
    }
}
