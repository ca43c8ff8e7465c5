package com.melletia.clean.mvp.view.fragment;

import android.support.v4.app.DialogFragment;

/**
 * The dialog that asks for a missing permission.
 */
public class PermissionHintFragment extends DialogFragment {
}
