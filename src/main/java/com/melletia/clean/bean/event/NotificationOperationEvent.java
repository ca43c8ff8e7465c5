package com.melletia.clean.bean.event;

/**
 * A notification's action (com.annuclean.ttc.ACTION_*), for the home screen to carry out.
 */
public class NotificationOperationEvent {

    public final String action;

    public NotificationOperationEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
