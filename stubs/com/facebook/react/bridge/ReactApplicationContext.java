// Stand-in for React Native: its JS runtime and bridge don't load on the JVM.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
    /** The JS side: every event emitted to it, as "name data", in order. */
    public final List<String> emitted = new ArrayList<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    /** Called by the host when its activity comes to the front. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        // Events are recorded in emitted, not sent to JS as React Native does.
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> emitted.add(name + " " + data);
        return jsInterface.cast(emitter);
    }
}
