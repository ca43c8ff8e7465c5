package com.ui.event;

/**
 * Asks the home to open a function: 0 speed-up, 1 junk clean, 2 cooling, 3 WeChat clean.
 */
public class HomeFunctionEvent {

    public final int type;

    public HomeFunctionEvent(int type) {
        this.type = type;
    }
}
