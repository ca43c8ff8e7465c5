/*
 * Connects the result page's inflated views to its fragment: the constructor looks up each
 * required view by id, stores it in the fragment's fields and puts click listeners on two views,
 * and unbind later clears the fields and listeners. ButterKnife.bind, called from
 * BaseMvpFragment.onCreateView, creates it, and the Unbinder returned there is unbound in
 * onDestroyView, so each inflated view gets one binding and one unbind.
 */
package com.melletia.clean.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.annuclean.ttc.R;

/**
 * Binds the result page's views and sends the back and deep-clean clicks to onBackClicked.
 */
public class FinishCleanFragment2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  public FinishCleanFragment2 target;

  /**
   * Held here because the fragment has no field for these two clickable views, and unbind needs
   * them to remove the listeners.
   */
  public View backView;

  public View deepCleanView;

  @UiThread
  public FinishCleanFragment2_ViewBinding(final FinishCleanFragment2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is not found in source or the view has
    // another type; the quoted text names the field in that message.
    target.mLottieFinishClean = Utils.findRequiredViewAsType(source, R.id.fb, "field 'mLottieFinishClean'", LottieAnimationView.class);
    target.mRlResult = Utils.findRequiredViewAsType(source, R.id.fc, "field 'mRlResult'", RelativeLayout.class);
    target.mRlResultSmall = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRlResultSmall'", RelativeLayout.class);
    target.mTvFinishTitle = Utils.findRequiredViewAsType(source, R.id.fe, "field 'mTvFinishTitle'", TextView.class);
    target.mTvFinishTitleSmall = Utils.findRequiredViewAsType(source, R.id.ff, "field 'mTvFinishTitleSmall'", TextView.class);
    target.mTvFinishDesc = Utils.findRequiredViewAsType(source, R.id.fg, "field 'mTvFinishDesc'", TextView.class);
    target.mTvFinishDescSmall = Utils.findRequiredViewAsType(source, R.id.fh, "field 'mTvFinishDescSmall'", TextView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.fa, "field 'rlBanner'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fj, "field 'tvTitle'", TextView.class);
    target.mAdContainerView1 = Utils.findRequiredViewAsType(source, R.id.fk, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mAdContainerView2'", FrameLayout.class);
    target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.fi, "field 'mRlTitleTop'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.fn, "field 'tvContent'", TextView.class);
    target.ivBgAnim = Utils.findRequiredViewAsType(source, R.id.fp, "field 'ivBgAnim'", ImageView.class);
    target.ivCleanDone = Utils.findRequiredViewAsType(source, R.id.fq, "field 'ivCleanDone'", ImageView.class);
    target.tvDeepClean = Utils.findRequiredViewAsType(source, R.id.fo, "field 'tvDeepClean'", TextView.class);
    target.deepCleanLayout = Utils.findRequiredViewAsType(source, R.id.fm, "field 'deepCleanLayout'", RelativeLayout.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.fr, "field 'rvNews'", RecyclerView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.f9, "field 'svContent'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.go, "method 'onBackClicked'");
    backView = view;
    // The debouncing listener drops taps that come before the main thread has re-enabled clicks
    // after the previous one, so a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    // Sends the same onBackClicked call as the back view; the fragment must tell the two apart by
    // the view passed in, for example by its id.
    view = Utils.findRequiredView(source, R.id.rk, "method 'onBackClicked'");
    deepCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment2 target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the nulling below while the binding itself
    // lets go of it.
    this.target = null;

    target.mLottieFinishClean = null;
    target.mRlResult = null;
    target.mRlResultSmall = null;
    target.mTvFinishTitle = null;
    target.mTvFinishTitleSmall = null;
    target.mTvFinishDesc = null;
    target.mTvFinishDescSmall = null;
    target.rlBanner = null;
    target.tvTitle = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.mRlTitleTop = null;
    target.tvContent = null;
    target.ivBgAnim = null;
    target.ivCleanDone = null;
    target.tvDeepClean = null;
    target.deepCleanLayout = null;
    target.rvNews = null;
    target.svContent = null;

    // Listeners are removed last, from the views held here, because the fragment never stored
    // these two views.
    backView.setOnClickListener(null);
    backView = null;
    deepCleanView.setOnClickListener(null);
    deepCleanView = null;
  }
}
