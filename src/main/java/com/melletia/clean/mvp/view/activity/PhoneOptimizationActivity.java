/*
 * Shows a screen built from one layout with no presenters and no extra view setup, and overrides
 * initStatusBar with its own chained call.
 */
package com.melletia.clean.mvp.view.activity;

import com.melletia.clean.base.BaseMvpActivity;
import com.annuclean.ttc.R;
import com.ui.mvp.BasePresenter;
import com.ui.w2.g;

import java.util.List;

public class PhoneOptimizationActivity extends BaseMvpActivity {
    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public void createPresenters(List<BasePresenter> presenters) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initStatusBar() {
        g.b(this).e(true).v();
    }
}
