/*
 * Settings page on the base page whose arguments carry only showBack, which initView reads to show
 * or hide the back arrow; tapping the arrow calls closePage, which pops the back stack
 * inclusively.
 */
package com.melletia.clean.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.annuclean.ttc.R;
import com.melletia.clean.base.BaseMvpFragment;

/**
 * Settings page: a title bar whose back arrow closes the page.
 */
public class SettingsPageFragment extends BaseMvpFragment {

    /**
     * target is not used; showBack shows the back arrow.
     */
    public static SettingsPageFragment newInstance(String target, boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        SettingsPageFragment page = new SettingsPageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.e2;
    }

    @Override
    public void initView(View view) {
        View back = view.findViewById(R.id.fu);
        // The page must be built through newInstance so that its arguments exist; a true showBack
        // makes the arrow visible, and a false one removes it from the layout.
        back.setVisibility(getArguments().getBoolean("showBack") ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop is inclusive to the bottom of the stack, so pages opened before this one
                // close with it.
                closePage();
            }
        });
    }
}
