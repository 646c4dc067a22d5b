/*
 * Sets up push when the process starts, handing PushManager the application twice and a Handler
 * bound to the main thread's looper.
 */
package com.privaria.android.property.staff;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.privaria.android.property.staff.module.umeng.PushManager;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PushManager.getInstance().initUpush(this, this, new Handler(Looper.getMainLooper()));
    }
}
