package com.melletia.clean.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.bean.ResultItem;
import com.ui.contract.CardHost;
import com.ui.contract.ResultView;
import com.ui.item.CardItem;
import com.ui.prefs.CleanPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Page base: inflates the layout, binds its _ViewBinding, then runs setupViews, initView,
 * initEvent and initData. A page with @Subscribe methods is on the EventBus while its view lives.
 */
public abstract class BaseMvpFragment extends Fragment {

    public Unbinder unbinder;
    private Boolean firstEnter;

    public abstract int getLayoutId();

    public void setupViews(View rootView) {
    }

    public void initView(View view) {
    }

    public void initEvent(View view) {
    }

    public void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // A page over another one must not let touches fall through to it.
        view.setClickable(true);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this instanceof CardHost) {
            ((CardHost) this).addCards(new ArrayList<CardItem>());
        }
        if (this instanceof ResultView) {
            ((ResultView) this).showResult(new ArrayList<ResultItem>());
        }
        setupViews(view);
        initView(view);
        initEvent(view);
        initData();
        registerSubscriber(this);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Registers the subscriber on EventBus when it has a @Subscribe method (EventBus refuses one
     * without).
     */
    public static void registerSubscriber(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(subscriber);
                return;
            }
        }
    }

    public boolean isGuideShowing() {
        return false;
    }

    /**
     * True on the page's first enter after install; read once per page instance.
     */
    public boolean isFirstEnter() {
        if (firstEnter == null) {
            firstEnter = CleanPrefs.isFirstKey(getClass().getSimpleName());
        }
        return firstEnter;
    }

    /**
     * Closes the pages opened over the home, this one among them.
     */
    public void closePage() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
