package com.ui.contract;

public interface BackPressHandler {

    /**
     * @return true when the page handled the back press
     */
    boolean onBackPressed();
}
