package com.melletia.clean.mvp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.annuclean.ttc.R;
import com.melletia.clean.MyApplication;
import com.melletia.clean.base.BaseMvpActivity;
import com.melletia.clean.base.BaseMvpFragment;
import com.ui.utils.DelayTask;

import java.text.DecimalFormat;

/**
 * Shared base of the function pages: shows the title and a status line for 2 s, records the run,
 * then puts a FinishCleanFragment2 with the result in its place.
 */
public abstract class FunctionPageFragment extends BaseMvpFragment {

    /** The result page's "ex_type". */
    public abstract String getType();

    public abstract String getTitle();

    /**
     * What there is to clean, as the home shows it (MB, or an app count for speed-up); 0 means
     * nothing.
     */
    public abstract float getValue();

    /**
     * Records the run in CleanPrefs and returns the page's read-and-clear first-run flag.
     */
    public abstract boolean record(long now);

    public String getStatus() {
        return "正在清理…";
    }

    public boolean isClean(float value) {
        return value <= 0;
    }

    /**
     * Adds page-specific result arguments.
     */
    public void putResult(Bundle args, float value) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.e1;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.fs)).setText(getTitle());
        ((TextView) view.findViewById(R.id.ft)).setText(getStatus());
        new DelayTask(2000L, 0) {
            @Override
            public void run() {
                openResult();
            }
        }.start();
    }

    /**
     * Does nothing once the page is closed or its activity is gone.
     */
    public void openResult() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        float value = getValue();
        Bundle args = new Bundle();
        args.putString("ex_type", getType());
        args.putString("ex_text", formatSize(value));
        args.putBoolean("ex_is_clean", isClean(value));
        args.putBoolean("ex_is_first", record(System.currentTimeMillis()));
        args.putString("ex_function_entrance", getArguments().getString("entrance"));
        args.putInt("showType", getArguments().getInt("showType"));
        putResult(args, value);
        FinishCleanFragment2 result = new FinishCleanFragment2();
        result.setArguments(args);
        ((BaseMvpActivity) activity).switchFragment(this, result);
        MyApplication.getInstance().setResultPageActive(true);
    }

    public static <T extends FunctionPageFragment> T withArgs(T page, String entrance,
            int showType) {
        Bundle args = new Bundle();
        args.putString("entrance", entrance);
        args.putInt("showType", showType);
        page.setArguments(args);
        return page;
    }

    /**
     * The home's figure: base plus min(100, 10 ln s), s being the seconds since redTime, from
     * fromSeconds on. A base of 0 stays 0.
     */
    public static float withTimeBonus(float base, long redTime, long fromSeconds) {
        long seconds = (System.currentTimeMillis() - redTime) / 1000;
        if (base > 0 && seconds >= fromSeconds) {
            base += Math.min(100f, (float) (10 * Math.log(seconds)));
        }
        return base;
    }

    /**
     * As the home shows sizes: whole MB up to 1000, else GB with one decimal (1530 → "1.5GB").
     */
    public static String formatSize(float mb) {
        if (mb <= 1000) {
            return new DecimalFormat("#MB").format(mb);
        }
        return new DecimalFormat("#.#GB").format(mb / 1000);
    }
}
