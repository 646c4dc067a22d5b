/*
 * Exposes a React Native module named "Badge" whose showBadge method stores the count from
 * JavaScript in a static field and passes it, with the application context, to
 * BadgeUtils.setCount.
 */
package com.privaria.android.property.staff.module.Badge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 功能：桌面Icon的Badge的核心Module
 */

public class BadgeModule extends ReactContextBaseJavaModule {
    /**
     * Holds the last count passed to showBadge; being static, it is shared by every module
     * instance and can be read without a module reference.
     */
    public static int badgeCount;

    public BadgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    /**
     * 功能：提供rn外部调用的方法
 */
    public void showBadge(int count) {
        badgeCount = count;
        BadgeUtils.setCount(count, this.getReactApplicationContext());
    }

    @Override
    public String getName() {
        return "Badge";
    }
}
