/*
 * Connects the home page's inflated views to MainPageFragment2: the constructor builds one
 * debouncing click listener, then looks up every required view by id, writes each into the
 * fragment's fields and attaches that listener to the fifteen clickable views. A click reaches the
 * listener, which picks a fragment method by the view's id. unbind clears the binding's target,
 * nulls every fragment field it set and removes the listener from each held view. Adding a
 * clickable view means a new case in the switch, a holder field, the setOnClickListener call and
 * the matching clearing in unbind; without the case the click does nothing.
 */
package com.melletia.clean.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.annuclean.ttc.R;
import com.melletia.clean.widget.HomeMarqueeView;

/**
 * Binds the home page's views (layout bn) and routes the tile, header, guide and settings clicks.
 * One debouncing listener serves every clickable view; it dispatches on the view id.
 */
public class MainPageFragment2_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind finds it null and throws.
   */
  public MainPageFragment2 target;

  // The clickable views, kept here so unbind can clear their listeners after the target's fields
  // have been nulled. Tiles without a field in the target are only held here.
  public View ivCloseGuideView;
  /**
   * Each holder gets the same View reference that went into the matching fragment field, where
   * there is one.
   */
  public View containerSpeedupGuideView;
  public View containerDeepCleanGuideView;
  public View lottieStorageScanGuideView;
  public View lottieStorageScrollGuideView;
  public View containerSpeedupView;
  public View containerDeepCleanView;
  public View mIvCloseView;
  public View mBgStorageView;
  public View junkTile;
  public View coolTile;
  public View wxTile;
  public View videoTile;
  public View appTile;
  public View settingsView;

  /**
   * Must run on the main thread, as it sets listeners on views; source is the inflated root, and
   * every id below must be found in it or the lookup throws IllegalStateException naming the field
   * in quotes.
   */
  @UiThread
  public MainPageFragment2_ViewBinding(final MainPageFragment2 target, View source) {
    this.target = target;

    // Created before any lookup so the same instance can be attached to every clickable view; it
    // uses the constructor's target parameter, not the field, so it keeps calling the fragment
    // until unbind removes it from each view.
    DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Java needs compile-time constants as case labels, so this switch compiles only where the
        // R.id fields are final, as they are in an application module. An id with no case falls
        // through the switch and the click is ignored.
        switch (p0.getId()) {
          case R.id.i3:
            target.onGuideCloseClick();
            break;
          case R.id.i8:
            target.onGuideAccelerationClick();
            break;
          case R.id.ig:
            target.onGuideDeepCleanClick();
            break;
          // Both guide animations, the scan one (i4) and the scroll one (i5), lead to the same
          // guide clean action.
          case R.id.i4:
          case R.id.i5:
            target.onGuideCleanClick();
            break;
          // Main tiles: hd and hh call the plain speed-up and deep-clean handlers, while i8 and ig
          // above call their guide variants.
          case R.id.hd:
            target.onAccelerationClick();
            break;
          case R.id.hh:
            target.onDeepCleanClick();
            break;
          case R.id.i1:
            target.onHomeEyeClick();
            break;
          // The storage area (k4, mBgStorage) and the junk tile (hc) share one handler, so either
          // one starts onCleanClick.
          case R.id.k4:
          case R.id.hc:
            target.onCleanClick();
            break;
          case R.id.hl:
            target.onCoolClick();
            break;
          case R.id.ho:
            target.onWXClick();
            break;
          case R.id.hr:
            target.onVideoCleanClick();
            break;
          case R.id.hu:
            target.onAppClick();
            break;
          case R.id.h9:
            target.jumpToSettingsPage();
            break;
        }
      }
    };
    View view;
    // findRequiredViewAsType casts to the given class and throws if the view has another type, so
    // a change of a view's class in the layout must be mirrored here.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.h0, "field 'rootLayout'", ConstraintLayout.class);
    // Assigned without a cast, so the fragment field accepts any View subclass from the layout.
    target.bgOverLayGuide = Utils.findRequiredView(source, R.id.i2, "field 'bgOverLayGuide'");
    // Clickable views are fetched with findRequiredView first and cast in a second step, so the
    // same View reference can go to the holder and get the listener even where the fragment field
    // has a narrower type.
    view = Utils.findRequiredView(source, R.id.i3, "field 'ivCloseGuide' and method 'onGuideCloseClick'");
    target.ivCloseGuide = Utils.castView(view, R.id.i3, "field 'ivCloseGuide'", ImageView.class);
    ivCloseGuideView = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.i8, "field 'containerSpeedupGuide' and method 'onGuideAccelerationClick'");
    // No castView here: the fragment field takes a plain View, so the found view is stored as is.
    target.containerSpeedupGuide = view;
    containerSpeedupGuideView = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.ig, "field 'containerDeepCleanGuide' and method 'onGuideDeepCleanClick'");
    target.containerDeepCleanGuide = view;
    containerDeepCleanGuideView = view;
    view.setOnClickListener(clicks);
    // Views without a click handler are only stored in the fragment; nothing about them is kept in
    // this binding.
    target.ivArrowGuideSpeedup = Utils.findRequiredViewAsType(source, R.id.ib, "field 'ivArrowGuideSpeedup'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.i4, "field 'lottieStorageScanGuide' and method 'onGuideCleanClick'");
    // castView checks the type again and throws with the quoted field name if the view at i4 is
    // not a LottieAnimationView.
    target.lottieStorageScanGuide = Utils.castView(view, R.id.i4, "field 'lottieStorageScanGuide'", LottieAnimationView.class);
    lottieStorageScanGuideView = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.i5, "field 'lottieStorageScrollGuide' and method 'onGuideCleanClick'");
    target.lottieStorageScrollGuide = Utils.castView(view, R.id.i5, "field 'lottieStorageScrollGuide'", LottieAnimationView.class);
    lottieStorageScrollGuideView = view;
    view.setOnClickListener(clicks);
    target.ivArrowGuideStorage = Utils.findRequiredViewAsType(source, R.id.i6, "field 'ivArrowGuideStorage'", ImageView.class);
    target.ivArrowGuideDeepClean = Utils.findRequiredViewAsType(source, R.id.ij, "field 'ivArrowGuideDeepClean'", ImageView.class);
    target.lottieSpeedupGuide = Utils.findRequiredViewAsType(source, R.id.i9, "field 'lottieSpeedupGuide'", LottieAnimationView.class);
    target.tvDescSpeedupGuide = Utils.findRequiredViewAsType(source, R.id.ia, "field 'tvDescSpeedupGuide'", TextView.class);
    target.ivDescGuideStorage = Utils.findRequiredViewAsType(source, R.id.i7, "field 'ivDescGuideStorage'", ImageView.class);
    target.ivDescGuideSpeedup = Utils.findRequiredViewAsType(source, R.id.ic, "field 'ivDescGuideSpeedup'", ImageView.class);
    target.ivDescGuideDeepClean = Utils.findRequiredViewAsType(source, R.id.ik, "field 'ivDescGuideDeepClean'", ImageView.class);
    target.lottieDeepCleanGuide = Utils.findRequiredViewAsType(source, R.id.ih, "field 'lottieDeepCleanGuide'", LottieAnimationView.class);
    target.tvDescDeepCleanGuide = Utils.findRequiredViewAsType(source, R.id.ii, "field 'tvDescDeepCleanGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hd, "field 'containerSpeedup' and method 'onAccelerationClick'");
    target.containerSpeedup = Utils.castView(view, R.id.hd, "field 'containerSpeedup'", LinearLayout.class);
    containerSpeedupView = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.hh, "field 'containerDeepClean' and method 'onDeepCleanClick'");
    target.containerDeepClean = Utils.castView(view, R.id.hh, "field 'containerDeepClean'", LinearLayout.class);
    containerDeepCleanView = view;
    view.setOnClickListener(clicks);
    target.lottieSpeedup = Utils.findRequiredViewAsType(source, R.id.hf, "field 'lottieSpeedup'", LottieAnimationView.class);
    target.lottieDeepClean = Utils.findRequiredViewAsType(source, R.id.hj, "field 'lottieDeepClean'", LottieAnimationView.class);
    target.ivSpeedup = Utils.findRequiredViewAsType(source, R.id.he, "field 'ivSpeedup'", ImageView.class);
    target.ivDeepClean = Utils.findRequiredViewAsType(source, R.id.hi, "field 'ivDeepClean'", ImageView.class);
    target.ivCool = Utils.findRequiredViewAsType(source, R.id.hm, "field 'ivCool'", ImageView.class);
    target.ivApp = Utils.findRequiredViewAsType(source, R.id.hv, "field 'ivApp'", ImageView.class);
    target.tvDescSpeedup = Utils.findRequiredViewAsType(source, R.id.hg, "field 'tvDescSpeedup'", TextView.class);
    target.tvDescVideoClean = Utils.findRequiredViewAsType(source, R.id.ht, "field 'tvDescVideoClean'", TextView.class);
    target.tvDescWxClean = Utils.findRequiredViewAsType(source, R.id.hq, "field 'tvDescWxClean'", TextView.class);
    target.tvDescCool = Utils.findRequiredViewAsType(source, R.id.hn, "field 'tvDescCool'", TextView.class);
    target.tvDescApp = Utils.findRequiredViewAsType(source, R.id.hw, "field 'tvDescApp'", TextView.class);
    target.tvDescDeepClean = Utils.findRequiredViewAsType(source, R.id.hk, "field 'tvDescDeepClean'", TextView.class);
    target.lottieScanLine = Utils.findRequiredViewAsType(source, R.id.h3, "field 'lottieScanLine'", LottieAnimationView.class);
    target.ivAutoPermission = Utils.findRequiredViewAsType(source, R.id.ha, "field 'ivAutoPermission'", ImageView.class);
    target.ivAutoPermissionTips = Utils.findRequiredViewAsType(source, R.id.hb, "field 'ivAutoPermissionTips'", ImageView.class);
    target.mIvSpeedTips = Utils.findRequiredViewAsType(source, R.id.i0, "field 'mIvSpeedTips'", ImageView.class);
    target.mIvSpeedCenter = Utils.findRequiredViewAsType(source, R.id.hy, "field 'mIvSpeedCenter'", ImageView.class);
    // The view at i1 is stored as mIvClose, but its clicks call onHomeEyeClick.
    view = Utils.findRequiredView(source, R.id.i1, "field 'mIvClose' and method 'onHomeEyeClick'");
    target.mIvClose = Utils.castView(view, R.id.i1, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    view.setOnClickListener(clicks);
    target.mIvWhiteScroll = Utils.findRequiredViewAsType(source, R.id.hz, "field 'mIvWhiteScroll'", ImageView.class);
    // Plain View lookup: mInScanValueView, and mInBlueView further down, take whatever view type
    // the layout has.
    target.mInScanValueView = Utils.findRequiredView(source, R.id.h4, "field 'mInScanValueView'");
    // HomeMarqueeView is a custom widget, so the layout's view at h7 must be of this class or a
    // subclass for the cast to pass.
    target.mHomeMarqueeView = Utils.findRequiredViewAsType(source, R.id.h7, "field 'mHomeMarqueeView'", HomeMarqueeView.class);
    target.mScanTvValue = Utils.findRequiredViewAsType(source, R.id.h5, "field 'mScanTvValue'", TextView.class);
    target.mScanTvUnit = Utils.findRequiredViewAsType(source, R.id.h6, "field 'mScanTvUnit'", TextView.class);
    target.mInBlueView = Utils.findRequiredView(source, R.id.h8, "field 'mInBlueView'");
    view = Utils.findRequiredView(source, R.id.k4, "field 'mBgStorage' and method 'onCleanClick'");
    target.mBgStorage = view;
    mBgStorageView = view;
    view.setOnClickListener(clicks);
    target.lottieStorageScan = Utils.findRequiredViewAsType(source, R.id.h1, "field 'lottieStorageScan'", LottieAnimationView.class);
    target.lottieStorageScroll = Utils.findRequiredViewAsType(source, R.id.h2, "field 'lottieStorageScroll'", LottieAnimationView.class);
    target.ivVideoClean = Utils.findRequiredViewAsType(source, R.id.hs, "field 'ivVideoClean'", ImageView.class);
    target.ivWxClean = Utils.findRequiredViewAsType(source, R.id.hp, "field 'ivWxClean'", ImageView.class);
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.hx, "field 'mTvBottomTips'", TextView.class);
    // From here on the clickable views have no fragment field; the view goes only to the holder,
    // which unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.hc, "method 'onCleanClick'");
    junkTile = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.hl, "method 'onCoolClick'");
    coolTile = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.ho, "method 'onWXClick'");
    wxTile = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.hr, "method 'onVideoCleanClick'");
    videoTile = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.hu, "method 'onAppClick'");
    appTile = view;
    view.setOnClickListener(clicks);
    // If any lookup in this constructor throws, the constructor never completes, so no Unbinder
    // exists to undo the listeners already attached.
    view = Utils.findRequiredView(source, R.id.h9, "method 'jumpToSettingsPage'");
    settingsView = view;
    view.setOnClickListener(clicks);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the nulling below after the binding's own
    // field is cleared.
    MainPageFragment2 target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first is what makes the check above fire on any later call.
    this.target = null;

    // Nulls each of the fragment fields the constructor set, so after onDestroyView the fragment
    // holds no view of the old layout and any code reading these fields gets null.
    target.rootLayout = null;
    target.bgOverLayGuide = null;
    target.ivCloseGuide = null;
    target.containerSpeedupGuide = null;
    target.containerDeepCleanGuide = null;
    target.ivArrowGuideSpeedup = null;
    target.lottieStorageScanGuide = null;
    target.lottieStorageScrollGuide = null;
    target.ivArrowGuideStorage = null;
    target.ivArrowGuideDeepClean = null;
    target.lottieSpeedupGuide = null;
    target.tvDescSpeedupGuide = null;
    target.ivDescGuideStorage = null;
    target.ivDescGuideSpeedup = null;
    target.ivDescGuideDeepClean = null;
    target.lottieDeepCleanGuide = null;
    target.tvDescDeepCleanGuide = null;
    target.containerSpeedup = null;
    target.containerDeepClean = null;
    target.lottieSpeedup = null;
    target.lottieDeepClean = null;
    target.ivSpeedup = null;
    target.ivDeepClean = null;
    target.ivCool = null;
    target.ivApp = null;
    target.tvDescSpeedup = null;
    target.tvDescVideoClean = null;
    target.tvDescWxClean = null;
    target.tvDescCool = null;
    target.tvDescApp = null;
    target.tvDescDeepClean = null;
    target.lottieScanLine = null;
    target.ivAutoPermission = null;
    target.ivAutoPermissionTips = null;
    target.mIvSpeedTips = null;
    target.mIvSpeedCenter = null;
    target.mIvClose = null;
    target.mIvWhiteScroll = null;
    target.mInScanValueView = null;
    target.mHomeMarqueeView = null;
    target.mScanTvValue = null;
    target.mScanTvUnit = null;
    target.mInBlueView = null;
    target.mBgStorage = null;
    target.lottieStorageScan = null;
    target.lottieStorageScroll = null;
    target.ivVideoClean = null;
    target.ivWxClean = null;
    target.mTvBottomTips = null;

    // Listeners come off all fifteen held views last, including the six that have no fragment
    // field, in the constructor's order.
    ivCloseGuideView.setOnClickListener(null);
    ivCloseGuideView = null;
    containerSpeedupGuideView.setOnClickListener(null);
    containerSpeedupGuideView = null;
    containerDeepCleanGuideView.setOnClickListener(null);
    containerDeepCleanGuideView = null;
    lottieStorageScanGuideView.setOnClickListener(null);
    lottieStorageScanGuideView = null;
    lottieStorageScrollGuideView.setOnClickListener(null);
    lottieStorageScrollGuideView = null;
    containerSpeedupView.setOnClickListener(null);
    containerSpeedupView = null;
    containerDeepCleanView.setOnClickListener(null);
    containerDeepCleanView = null;
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mBgStorageView.setOnClickListener(null);
    mBgStorageView = null;
    junkTile.setOnClickListener(null);
    junkTile = null;
    coolTile.setOnClickListener(null);
    coolTile = null;
    wxTile.setOnClickListener(null);
    wxTile = null;
    videoTile.setOnClickListener(null);
    videoTile = null;
    appTile.setOnClickListener(null);
    appTile = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
