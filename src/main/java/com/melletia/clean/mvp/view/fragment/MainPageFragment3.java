/*
 * Adds an entry that opens the phone-optimization screen as its own activity to the home page, and
 * a factory that stores the function id to open in the page's arguments.
 */
package com.melletia.clean.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.melletia.clean.mvp.view.activity.PhoneOptimizationActivity;

/**
 * The home page MainActivity shows: MainPageFragment2 with the phone-optimization entry.
 */
public class MainPageFragment3 extends MainPageFragment2 {

    /**
     * The second int is not stored; only gotoFunctionId goes into the arguments, under
     * GO_FUNCTION_ID.
     */
    public static MainPageFragment3 newInstance(int gotoFunctionId, int i) {
        Bundle args = new Bundle();
        args.putInt("GO_FUNCTION_ID", gotoFunctionId);
        MainPageFragment3 fragment = new MainPageFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    public void onPhoneOptimizationClick() {
        startActivity(new Intent(getActivity(), PhoneOptimizationActivity.class));
    }
}
