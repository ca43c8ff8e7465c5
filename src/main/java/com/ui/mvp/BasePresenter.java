package com.ui.mvp;

/**
 * Base of the presenters a screen collects in createPresenters.
 */
public abstract class BasePresenter {
}
