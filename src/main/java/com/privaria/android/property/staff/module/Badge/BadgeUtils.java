/*
 * Broadcasts a badge-count update for this app's icon, naming the package and its launch activity
 * so a receiver of that action can tell which icon to mark.
 */
package com.privaria.android.property.staff.module.Badge;

import android.content.Context;
import android.content.Intent;

/**
 * 功能：通过广播设置桌面Icon的Badge数字
 */
public class BadgeUtils {

    public static void setCount(int count, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // JobsTest expects MainActivity here, the activity that the launch intent resolves to.
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
