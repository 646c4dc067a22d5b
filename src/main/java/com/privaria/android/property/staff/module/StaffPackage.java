/*
 * Builds the native modules JS can call, badge first and door second, and gives PushManager the
 * React context before building them.
 */
package com.privaria.android.property.staff.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.privaria.android.property.staff.module.Badge.BadgeModule;
import com.privaria.android.property.staff.module.bleDoor.BleDoorRNModule;
import com.privaria.android.property.staff.module.umeng.PushManager;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the app's native modules with React Native and hands PushManager the React context.
 */
public class StaffPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        PushManager.getInstance().setReactContext(reactContext);
        // StaffHost casts index 0 to BadgeModule and index 1 to BleDoorRNModule, so this order
        // must stay.
        return Arrays.<NativeModule>asList(new BadgeModule(reactContext), new BleDoorRNModule(reactContext));
    }
}
