/*
 * Shows a full-screen animated guide that tells the user which system permission to enable,
 * choosing the layout by device ROM. initView reads the entrance extra, stretches the window to
 * the display size, finds the views and calls showGuideForBrand. For the first ROM check, that
 * method uses two permission flags to choose between a combined guide and a single guide titled
 * for one permission. For the second ROM check, it shows a separate layout. Each shown guide loops
 * a Lottie animation and logs guideAnimationShow with the entrance, the permission item and the
 * lower-cased manufacturer, and onClick closes the screen.
 */
package com.melletia.clean.mvp.view.activity;

import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melletia.clean.base.BaseMvpActivity;
import com.annuclean.ttc.R;
import com.ui.analytics.Analytics;
import com.ui.mvp.BasePresenter;
import com.ui.permission.PermissionUtils;
import com.ui.rom.RomUtils;

import java.util.List;

public class PermissionGuideActivity extends BaseMvpActivity {

    /**
     * These flags choose the guide in showGuideForBrand; when both are false, the combined guide
     * is shown.
     */
    public boolean hasBackgroundPopup;
    public boolean hasLockScreen;
    public RelativeLayout singleGuideLayout;
    public RelativeLayout bothGuideLayout;
    public TextView guideTitle;
    public RelativeLayout oppoLayout;
    public LottieAnimationView oppoAnimation;
    public LottieAnimationView popupAnimation;
    public LottieAnimationView bothAnimation;
    public String entrance;


    @Override
    public int getLayoutId() {
        return R.layout.d4;
    }

    @Override
    public void createPresenters(List<BasePresenter> presenters) {

    }

    @Override
    public void initView() {
        // Null when the extra is missing; it is passed straight into each analytics event.
        entrance = getIntent().getStringExtra("permissionguideEntrance");

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Sizes the window to the display in pixels; a 1080 by 2340 display gives a 1080 by 2340
        // window.
        windowParams.width = display.getWidth();
        windowParams.height = display.getHeight();
        getWindow().setAttributes(windowParams);

        singleGuideLayout = findViewById(R.id.n1);
        bothGuideLayout = findViewById(R.id.nk);
        guideTitle = findViewById(R.id.sv);
        oppoLayout = findViewById(R.id.n2);
        oppoAnimation = findViewById(R.id.jw);
        popupAnimation = findViewById(R.id.jv);
        bothAnimation = findViewById(R.id.k6);
        showGuideForBrand();
    }

    /**
     * A device that matches neither ROM check gets no layout change, no animation and no analytics
     * event.
     */
    public final void showGuideForBrand() {
        if (RomUtils.isMiui()) {
            hasBackgroundPopup = PermissionUtils.hasBackgroundPopupPermission(this);
            hasLockScreen = PermissionUtils.hasLockScreenPermission(this);
            hasBackgroundPopup = false;
            hasLockScreen = false;
            if (!hasBackgroundPopup && !hasLockScreen) {
                singleGuideLayout.setVisibility(View.GONE);
                bothGuideLayout.setVisibility(View.VISIBLE);

                // Loads the animation JSON from assets with images from the named folder, then
                // loops and starts it; every branch repeats this same sequence.
                bothAnimation.setImageAssetsFolder("images_xiaomi");
                bothAnimation.setAnimation("btn_xiaomi_2.json");
                bothAnimation.enableMergePathsForKitKatAndAbove(true);
                bothAnimation.loop(true);
                bothAnimation.useHardwareAcceleration(true);
                bothAnimation.playAnimation();
                Analytics.track("guideAnimationShow", new String[]{
                        "permissionguideEntrance", entrance
                        , "permissionItem", "background_show|lock_screen"
                        , "phoneBrand", Build.MANUFACTURER.toLowerCase()});
            } else if (!hasBackgroundPopup) {
                singleGuideLayout.setVisibility(View.VISIBLE);
                bothGuideLayout.setVisibility(View.GONE);
                // The single guide reuses popupAnimation with the same file as the lock-screen
                // case below; only the title and the logged permission item differ.
                guideTitle.setText("后台弹出界面");
                popupAnimation.setImageAssetsFolder("images_xiaomi");
                popupAnimation.setAnimation("btn_xiaomi_1.json");
                popupAnimation.enableMergePathsForKitKatAndAbove(true);
                popupAnimation.loop(true);
                popupAnimation.useHardwareAcceleration(true);
                popupAnimation.playAnimation();
                Analytics.track("guideAnimationShow", new String[]{
                        "permissionguideEntrance", entrance
                        , "permissionItem", "后台弹出"
                        , "phoneBrand", Build.MANUFACTURER.toLowerCase()});
            } else if (!hasLockScreen) {
                singleGuideLayout.setVisibility(View.VISIBLE);
                bothGuideLayout.setVisibility(View.GONE);
                guideTitle.setText("锁屏显示");
                popupAnimation.setImageAssetsFolder("images_xiaomi");
                popupAnimation.setAnimation("btn_xiaomi_1.json");
                popupAnimation.enableMergePathsForKitKatAndAbove(true);
                popupAnimation.loop(true);
                popupAnimation.useHardwareAcceleration(true);
                popupAnimation.playAnimation();
                Analytics.track("guideAnimationShow", new String[]{
                        "permissionguideEntrance", entrance
                        , "permissionItem", "lock_screen"
                        , "phoneBrand", Build.MANUFACTURER.toLowerCase()});
            }
        } else if (RomUtils.isOppo()) {
            // This branch shows only oppoLayout and leaves the single and combined layouts as the
            // layout file sets them.
            oppoLayout.setVisibility(View.VISIBLE);
            oppoAnimation.setImageAssetsFolder("images_oppo");
            oppoAnimation.setAnimation("btn_oppo.json");
            oppoAnimation.enableMergePathsForKitKatAndAbove(true);
            oppoAnimation.loop(true);
            oppoAnimation.useHardwareAcceleration(true);
            oppoAnimation.playAnimation();
            Analytics.track("guideAnimationShow", new String[]{
                    "permissionguideEntrance", entrance
                    , "permissionItem", "后台运行"
                    , "phoneBrand", Build.MANUFACTURER.toLowerCase()});
        }
    }

    public void onClick(View view) {
        // Any click routed here closes the guide.
        finish();
    }
}
