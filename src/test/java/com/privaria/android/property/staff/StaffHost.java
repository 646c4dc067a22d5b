/*
 * Sets up each Robolectric test: builds MainActivity, makes its package the top task, creates the
 * stub React context resumed on that activity and gets the modules from StaffPackage as React
 * Native would. It then puts two locks, A1 and B2, into the lock SDK stub's static in-range list.
 * Subclasses read callback results from answers and move the main looper's clock with idle.
 */
package com.privaria.android.property.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.intelligoo.sdk.LibDevModel;
import com.privaria.android.property.staff.module.Badge.BadgeModule;
import com.privaria.android.property.staff.module.StaffPackage;
import com.privaria.android.property.staff.module.bleDoor.BleDoorRNModule;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** React Native's part: MainActivity on top and current, the package's modules, two locks in range. */
public abstract class StaffHost {
    protected Activity activity;
    protected ReactApplicationContext js;
    protected BadgeModule badge;
    protected BleDoorRNModule door;
    protected final List<String> answers = new ArrayList<>();
    /**
     * Each invoke is stored through Arrays.toString, so a callback given 0 and a map reads like
     * "[0, {size=2}]".
     */
    protected final Callback cb = args -> answers.add(Arrays.toString(args));

    @Before
    public void startReact() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        onTop(activity.getPackageName());
        js = new ReactApplicationContext(activity.getApplication());
        js.onHostResume(activity);
        List<NativeModule> modules = new StaffPackage().createNativeModules(js);
        badge = (BadgeModule) modules.get(0);
        door = (BleDoorRNModule) modules.get(1);
        // inRange is static and outlives a test, so it is emptied before the two locks go in.
        LibDevModel.inRange.clear();
        LibDevModel.inRange.add(lock("A1", "AA:00:00:00:00:01", "key1"));
        LibDevModel.inRange.add(lock("B2", "BB:00:00:00:00:02", "key2"));
    }

    protected void onTop(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The class name is the package plus .Top; no such class needs to exist for the shadow's
        // task list.
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(task));
    }

    private static LibDevModel lock(String devSn, String devMac, String eKey) {
        LibDevModel lock = new LibDevModel();
        lock.devSn = devSn;
        lock.devMac = devMac;
        lock.eKey = eKey;
        return lock;
    }

    /** The door table as JS sends it: serial, MAC and key of each door. */
    protected static WritableArray doors(String... fields) {
        WritableArray doors = new WritableNativeArray();
        // Fields come in threes, serial, MAC and key, so doors() with no fields gives an empty
        // table, and a count not divisible by three throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 3) {
            WritableNativeMap door = new WritableNativeMap();
            door.putString("devSn", fields[i]);
            door.putString("devMac", fields[i + 1]);
            door.putInt("devType", 1);
            // The key goes under ekey, all lowercase, unlike the eKey field of DeviceBean and of
            // the SDK model.
            door.putString("ekey", fields[i + 2]);
            doors.pushMap(door);
        }
        return doors;
    }

    protected static void idle(int ms) {
        // idleFor runs each task due within that time, so idle(0) runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
