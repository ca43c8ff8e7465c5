package com.melletia.clean.bean.event;

/**
 * Whether the app may write system settings.
 */
public class IsAcceptWritePermission {

    public final boolean accept;

    public IsAcceptWritePermission(boolean accept) {
        this.accept = accept;
    }

    public boolean isAccept() {
        return accept;
    }
}
