/*
 * Receives the header view once it has been bound.
 */
package com.ui.contract;

import android.view.View;

public interface ViewHost {

    void onHeaderBound(View view);
}
