// Stand-in for the push SDK: the served one lacks setNotificationOnForeground; no push server here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    /** The messages whose clicks were tracked. */
    public final List<UMessage> clicks = new ArrayList<>();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
        clicks.add(msg);
    }
}
