// Stand-in for the door-lock vendor's SDK (no registry serves it); the host places the locks in range.
package com.intelligoo.sdk;

import java.util.ArrayList;

public interface ScanCallback {
    void onScanResult(ArrayList<String> deviceList, ArrayList<Integer> rssiList);

    void onScanResultAtOnce(String devSn, int rssi);
}
