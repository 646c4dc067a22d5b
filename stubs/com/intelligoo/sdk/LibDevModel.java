// Stand-in for the door-lock vendor's SDK (no registry serves it); the host places the locks in range.
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LibDevModel {
    /** The locks within Bluetooth range: serial, MAC, key and signal strength. */
    public static final List<LibDevModel> inRange = new ArrayList<>();

    public String devSn;
    public String devMac;
    public int devType;
    public String eKey;
    public String endDate;
    public int openType;
    public int privilege;
    public String startDate;
    public int useCount;
    public int verified;
    public String cardno;
    public int rssi;

    /** Reports the locks in range once timeMs have passed on the main looper. */
    public static void scanDevice(Context context, boolean scan, int timeMs, final ScanCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> serials = new ArrayList<>();
                ArrayList<Integer> rssis = new ArrayList<>();
                for (LibDevModel lock : inRange) {
                    callback.onScanResultAtOnce(lock.devSn, lock.rssi);
                    serials.add(lock.devSn);
                    rssis.add(lock.rssi);
                }
                callback.onScanResult(serials, rssis);
            }
        }, timeMs);
    }

    /**
     * Tries the lock with the model's MAC and returns the result, also posted to the callback: 0
     * opened, 1 serial, MAC or key missing, 2 no such lock in range, 3 key refused.
     */
    public static int openDoor(Context context, LibDevModel model, final LibInterface.ManagerCallback callback) {
        int code = 2;
        if (model.devSn == null || model.devMac == null || model.eKey == null) {
            code = 1;
        } else {
            for (LibDevModel lock : inRange) {
                if (lock.devMac.equals(model.devMac)) {
                    code = lock.eKey.equals(model.eKey) ? 0 : 3;
                }
            }
        }
        final int result = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.setResult(result, new Bundle());
            }
        });
        return result;
    }
}
