/*
 * Lets a page report whether its guide is currently showing.
 */
package com.ui.contract;

public interface GuideHost {

    boolean isGuideShowing();
}
