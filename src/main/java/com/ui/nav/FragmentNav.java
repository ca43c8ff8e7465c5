package com.ui.nav;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.annuclean.ttc.R;
import com.melletia.clean.mvp.view.activity.PermissionGuideActivity;

/**
 * Opens the page for a destination id from a fragment: R.id.ph is the permission guide.
 */
public class FragmentNav {

    private final Fragment fragment;
    private int destination;
    private boolean animated;

    private FragmentNav(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentNav from(Fragment fragment) {
        return new FragmentNav(fragment);
    }

    public FragmentNav toDestination(int destination) {
        this.destination = destination;
        return this;
    }

    public FragmentNav animated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public void go() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || destination != R.id.ph) {
            return;
        }
        fragment.startActivity(new Intent(activity, PermissionGuideActivity.class)
                .putExtra("permissionguideEntrance", fragment.getClass().getSimpleName()));
        if (!animated) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
