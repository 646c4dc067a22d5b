// Stand-in for the push SDK: the served one lacks setNotificationOnForeground; no push server here.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private int notificationId;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The stand-in plays no sound. */
    public void setNotificationPlaySound(int mode) {
    }

    /** The stand-in shows every notification, in the foreground too. */
    public void setNotificationOnForeground(boolean show) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Registers this install; its device token is made once and kept. */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    // The push server's part: the host delivers messages and taps through these.

    public void deliverCustom(UMessage msg) {
        messageHandler.dealWithCustomMessage(context, msg);
    }

    public Notification deliverNotification(UMessage msg) {
        Notification notification = messageHandler.getNotification(context, msg);
        context.getSystemService(NotificationManager.class).notify(++notificationId, notification);
        return notification;
    }

    public void clickNotification(UMessage msg) {
        clickHandler.dealWithCustomAction(context, msg);
    }
}
