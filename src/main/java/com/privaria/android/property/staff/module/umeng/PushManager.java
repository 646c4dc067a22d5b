/*
 * Wires Umeng push into the app and into React Native through one shared instance. initUpush must
 * run first: it stores the handler and context and registers the message, click and registration
 * handlers with PushAgent. setReactContext must also be called before any push arrives, because
 * both arrival and click handling emit "pushEvent" through the stored React context. Arrivals emit
 * the message extras with pop 0 and build either a custom RemoteViews notification (builder_id 1)
 * or the default one. Clicks launch the app and emit the extras with pop 1 when isAppAlive finds
 * the app's task.
 */
package com.privaria.android.property.staff.module.umeng;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.privaria.android.property.staff.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 推送管理类
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private Handler mHandler;
    private Application mApplication;
    private ReactApplicationContext mReactContext;
    private Context mContext;
    private static PushManager instance;
    /**
     * Kept only through setPushMessage and getPushMessage. None of the push handlers here read or
     * write it.
     */
    private String mPushMessage = "";

    private Handler mActivityHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily on first call, so every caller shares the handler, contexts and React context
     * set on this one object.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * 消息处理
     */
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler() {

        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 对自定义消息的点击统计
                    UTrack.getInstance(context).trackMsgClick(msg);
                    Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public Notification getNotification(Context context, UMessage msg) {
            Log.d(TAG, "getNotification: ");
            WritableMap push = Arguments.createMap();
            push.putInt("pop", 0);
            if (msg.extra != null) {
                Iterator<Map.Entry<String, String>> iterator = msg.extra.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    push.putString(entry.getKey(), entry.getValue());
                }
            }
            PushAgent mPushAgent = PushAgent.getInstance(context);
            isAppAlive(context, "com.privaria.android.property.staff");
            mPushAgent.setNotificationOnForeground(true);
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("pushEvent", push);
            // builder_id 1 fills the custom layout with title, text and both icons from the
            // handler's helpers. Auto-cancel removes the notification once it is tapped. Any other
            // id falls back to the library's own style.
            switch (msg.builder_id) {
                case 1:
                    Notification.Builder builder = new Notification.Builder(context);
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                    myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                    myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                    myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                    myNotificationView.setImageViewResource(R.id.notification_small_icon,
                            getSmallIconId(context, msg));
                    builder.setContent(myNotificationView)
                            .setSmallIcon(getSmallIconId(context, msg))
                            .setTicker(msg.ticker)
                            .setAutoCancel(true);

                    return builder.getNotification();
                default:
                    // 其他builder_id使用默认样式
                    return super.getNotification(context, msg);
            }
        }
    };

    /**
     * 注册回调
     */
    private IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onSuccess(String deviceToken) {
            Log.i(TAG, "device token: " + deviceToken);
        }

        @Override
        public void onFailure(String code, String error) {
            Log.i(TAG, "register failed: " + code + " " + error);
        }
    };
    /**
     * 点击回调
     */
    UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            super.dealWithCustomAction(context, uMessage);
            PackageManager pm = mContext.getPackageManager();
            Intent app = pm.getLaunchIntentForPackage("com.privaria.android.property.staff");
            if (app == null) {
                Toast.makeText(mContext, "未安装", Toast.LENGTH_LONG).show();
            } else {
                mContext.startActivity(app);
            }
            // isAppAlive returns 1 on top, 2 behind another app and 0 with no task left, which drops
            // the event.
            int i = isAppAlive(context, "com.privaria.android.property.staff");
            if (i == 1) {
                sendEvent(uMessage.extra);
            } else if (i == 2) {
                Log.d(TAG, "dealWithCustomAction: 在后台");
                sendEvent(uMessage.extra);
            } else {
                Log.d(TAG, "dealWithCustomAction: 被杀了");
            }
        }

        // pop 1 marks a click, so JavaScript can tell it apart from arrivals (pop 0) on the same
        // "pushEvent" stream.
        private void sendEvent(Map<String, String> extra) {
            WritableMap push = Arguments.createMap();
            push.putInt("pop", 1);
            if (extra != null) {
                Iterator<Map.Entry<String, String>> iterator = extra.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    push.putString(entry.getKey(), entry.getValue());
                }
            }
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("pushEvent", push);
        }
    };

    /**
     * Looks at up to 20 running tasks. If the first task's top activity belongs to the package it
     * returns 1; if any later task's does, 2; otherwise 0. For example, tasks [launcher, app] give
     * 2, and an empty list gives 0.
     */
    public int isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is restricted on newer Android versions and may return only this app's
        // own tasks, or none.
        List<ActivityManager.RunningTaskInfo> list =
                activityManager.getRunningTasks(20);
        if (!list.isEmpty() && list.get(0).topActivity.getPackageName().equals(packageName)) { // 程序在栈顶
            Log.d(TAG, "程序在栈顶");
            return 1;
        }
        for (ActivityManager.RunningTaskInfo task : list) {
            if (task.topActivity.getPackageName().equals(packageName)) { // 程序在后台
                return 2;
            }
        }
        Log.d(TAG, "程序被杀死");
        return 0;
    }

    /**
     * Must run before any message arrives, since the message and click handlers use the handler
     * and context stored here.
     */
    public void initUpush(Application application, Context context, Handler handler) {
        this.mApplication = application;
        this.mHandler = handler;
        this.mContext = context;
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.setNotificationPlaySound(1);
        //注册消息处理
        mPushAgent.setMessageHandler(mMessageHandler);
        //注册通知的点击事件
        mPushAgent.setNotificationClickHandler(mNotificationClickHandler);
        //注册推送服务
        mPushAgent.register(mRegisterCallback);
    }

    /**
     * Must be set before the first push; getNotification and sendEvent both emit through this
     * context.
     */
    public void setReactContext(ReactApplicationContext mReactContext) {
        this.mReactContext = mReactContext;
    }

    public void setPushMessage(String pushMessage) {
        this.mPushMessage = pushMessage;
    }

    public String getPushMessage() {
        return mPushMessage;
    }
}
