package com.melletia.clean.update;

import android.support.v4.app.DialogFragment;

/**
 * The dialog that offers a new version of the app.
 */
public class AppUpdateDialog extends DialogFragment {
}
