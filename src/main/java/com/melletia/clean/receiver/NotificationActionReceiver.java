package com.melletia.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melletia.clean.bean.event.NotificationOperationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes the notification's actions (com.annuclean.ttc.ACTION_*) and hands them to the home screen.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NotificationOperationEvent(intent.getAction()));
    }
}
