package com.melletia.clean.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ui.contract.BackPressHandler;
import com.ui.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: sets the layout, binds its _ViewBinding, sets the status bar, collects the
 * presenters and calls initView. Pages open over the screen's content on the fragment back stack.
 */
public abstract class BaseMvpActivity extends FragmentActivity {

    public final List<BasePresenter> presenters = new ArrayList<>();
    public Unbinder unbinder;
    private int backStackCount;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void createPresenters(List<BasePresenter> presenters);

    public void initStatusBar() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        createPresenters(presenters);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                // A page closed: the page under it is visible again.
                Fragment top = getTopFragment();
                if (count < backStackCount && top != null) {
                    top.setUserVisibleHint(true);
                }
                backStackCount = count;
            }
        });
        initView();
        BaseMvpFragment.registerSubscriber(this);
    }

    /**
     * Opens a page over {@code from}, which is hidden until the page closes.
     */
    public void startFragment(Fragment from, BaseMvpFragment to) {
        from.setUserVisibleHint(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setReorderingAllowed(true);
        if (!from.isHidden()) {
            transaction.hide(from);
        }
        transaction.add(android.R.id.content, to).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Puts {@code to} in the place of the page {@code from}.
     */
    public void switchFragment(Fragment from, BaseMvpFragment to) {
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
                .remove(from).add(android.R.id.content, to).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * The last added fragment that is shown, or null.
     */
    public Fragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Fragment top = getTopFragment();
        if (top instanceof BackPressHandler && ((BackPressHandler) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
