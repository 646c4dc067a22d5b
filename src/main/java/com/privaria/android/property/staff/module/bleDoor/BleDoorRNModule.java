/*
 * Bridges JavaScript to the com.intelligoo.sdk door library for loading door devices, opening a
 * door, scanning for devices and checking Bluetooth state. initDoor fills a static map of devices
 * keyed by serial, and openDoor later looks a serial up there, converts it to a LibDevModel and
 * asks the SDK to open it. Each request stores its JavaScript callback in its own field, and
 * invokeResult fires it once with a command code: 0 init, 1 open, 2 scan, 3 Bluetooth check.
 * Non-zero result codes from the SDK's manager callback go out as the "OnErrOpenResult" event
 * instead. That event carries the serial from mDevSn, the field openDoor sets.
 */
package com.privaria.android.property.staff.module.bleDoor;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.privaria.android.property.staff.R;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BleDoorRNModule extends ReactContextBaseJavaModule {
    /**
     * Static, so every module instance shares it. Keys are device serials, so a repeated serial
     * replaces the earlier entry. Both initDoor and clearDoor empty it.
     */
    private static Map<String, DeviceBean> mDevDict = new HashMap<>();

    private ReactApplicationContext mReactContext;
    /**
     * The manager callback reads this when its Runnable runs. If openDoor is called again before
     * an error arrives, the event reports the newer serial.
     */
    private String mDevSn;

    /**
     * One pending callback per request kind. A new request replaces any callback still waiting,
     * and invokeResult clears each one after its single use.
     */
    private Callback mDevInitCallback;
    private Callback mDevOpenCallback;
    private Callback mDevSearchCallback;
    private Callback mDevCheckBleCallback;

    private SoundPool mSoundPool;

    /**
     * Creates the pool only once. playSound plays sound ID 1 and relies on this being the only
     * sample loaded into the pool.
     */
    public void InitVoice() {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 10); // 创建一个SoundPool对象
            mSoundPool.load(getCurrentActivity(), R.raw.northstar, 1); // 添加音源文件

        }
    }

    public BleDoorRNModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    /**
     * Listener handed to the SDK's openDoor. Results come back off the UI thread and are hopped
     * onto it; they are dropped when no activity is current. Code 0 emits nothing, because success
     * is already answered through the open callback.
     */
    final LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int resultCode, Bundle bundle) {
            final Activity uiActivity = getCurrentActivity();
            if (null == uiActivity) {
                return;
            }
            uiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("ScanCallback", "run" + resultCode);
                    WritableMap result = new WritableNativeMap();
                    result.putInt("code", resultCode);
                    result.putString("sn", mDevSn);

                    if (resultCode != 0) {
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("OnErrOpenResult", result);
                    }

                }
            });
        }
    };

    @Override
    public String getName() {
        return "BleDoorRnModule";
    }

    @ReactMethod
    public void playSound() {
        // Nothing plays until initDoor has created the pool.
        if (mSoundPool != null) {
            mSoundPool.play(1, 1f, 1f, 1, 0, 1f);
        }
    }

    @ReactMethod
    public void checkOpenBle(Callback cb) {
        mDevCheckBleCallback = cb;
        int state;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            state = 0;
        } else if (adapter.isEnabled()) {
            state = 1;
        } else {
            state = 2;
        }

        WritableMap result = new WritableNativeMap();
        result.putInt("state", state);
        invokeResult(3, result);
    }

    @ReactMethod
    public void initDoor(ReadableArray devDatas, Callback cb) {
        mDevInitCallback = cb;
        mDevDict.clear();

        initBleDoor(devDatas);
        InitVoice();
    }

    @ReactMethod
    public void clearDoor() {
        mDevDict.clear();
    }

    @ReactMethod
    public void openDoor(String devSn, Callback cb) {
        mDevSn = devSn;
        mDevOpenCallback = cb;
        openBleDoor(devSn);
    }

    @ReactMethod
    public void searchBleDev(Callback cb) {
        // Scan results arrive through the SDK callback and are posted to the main looper before
        // the reply is built. The reply is command 2 with "size" and a "device" array of serials.
        // Because invokeResult clears the callback, only the first batch reaches JavaScript.
        mDevSearchCallback = cb;
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(final ArrayList<String> deviceList, ArrayList<Integer> rssiList) {
                Log.e("ScanCallback", "size=" + deviceList.size() + "," + deviceList.toString() + "," + rssiList.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        WritableMap result = new WritableNativeMap();
                        WritableArray devSns = new WritableNativeArray();
                        for (int i = 0; i < deviceList.size(); i++) {
                            devSns.pushString(deviceList.get(i));
                        }
                        result.putInt("size", deviceList.size());
                        result.putArray("device", devSns);

                        invokeResult(2, result);
                    }
                });
            }

            @Override
            public void onScanResultAtOnce(final String devSn, int rssi) {
                Log.e("onScanResultAtOnce", "devSn=" + devSn);
            }
        };
        LibDevModel.scanDevice(getCurrentActivity(), true, 1000, scanCallback);
    }

    /**
     * Each entry must carry devSn, devMac, devType and ekey. The MAC is upper-cased, so "ab:cd" is
     * stored as "AB:CD". The reported size counts distinct serials: three entries, two of which
     * share a serial, give size 2.
     */
    private void initBleDoor(ReadableArray devDatas) {
        for (int i = 0; i < devDatas.size(); i++) {
            ReadableMap data = devDatas.getMap(i);
            String devSn = data.getString("devSn");
            String devMac = data.getString("devMac");
            int devType = data.getInt("devType");
            String eKey = data.getString("ekey");

            DeviceBean dev = new DeviceBean();
            dev.setDevSn(devSn);
            dev.setDevMac(devMac.toUpperCase());
            dev.setDevType(devType);
            dev.seteKey(eKey);
            mDevDict.put(devSn, dev);
        }
        WritableMap result = new WritableNativeMap();
        result.putInt("size", mDevDict.size());
        invokeResult(0, result);
    }

    private void openBleDoor(String opDevSn) {
        // Returns without replying, so the stored open callback stays pending.
        if (mDevDict.size() == 0) {
            return;
        }

        DeviceBean dev = mDevDict.get(opDevSn);
        if (dev == null) {
            Log.e("ScanCallback", "dev=" + opDevSn);
            return;
        }
        int eInit;
        LibDevModel cDevItem = getLibDev(dev);
        WritableMap result = new WritableNativeMap();
        // eInit is the SDK's immediate return. Only 0 leads to the command 1 reply with result 0.
        eInit = LibDevModel.openDoor(getCurrentActivity(), cDevItem, callback);
        if (eInit == 0) {
            result.putInt("result", 0);
        } else {
            result.putInt("result", 2);
        }
        // 失败时由 callback 通过 OnErrOpenResult 事件通知
        if (eInit != 0) {
            return;
        }

        //device open
        invokeResult(1, result);
    }


    /**
     * Copies every bean field into a new SDK model. initBleDoor sets only serial, MAC, type and
     * key, so the remaining fields carry whatever DeviceBean holds by default. cardno is always
     * the fixed string "123".
     */
    public static LibDevModel getLibDev(DeviceBean deviceItemBean) {
        LibDevModel cLocalDevItem = new LibDevModel();
        cLocalDevItem.devSn = deviceItemBean.getDevSn();
        cLocalDevItem.devMac = deviceItemBean.getDevMac();
        cLocalDevItem.devType = deviceItemBean.getDevType();
        cLocalDevItem.eKey = deviceItemBean.geteKey();
        cLocalDevItem.endDate = deviceItemBean.getEndDate();
        cLocalDevItem.openType = deviceItemBean.getOpenType();
        cLocalDevItem.privilege = deviceItemBean.getPrivilege();
        cLocalDevItem.startDate = deviceItemBean.getStartDate();
        cLocalDevItem.useCount = deviceItemBean.getUseCount();
        cLocalDevItem.verified = deviceItemBean.getVerified();
        cLocalDevItem.cardno = "123";

        return cLocalDevItem;
    }

    /**
     * cmd selects which pending callback to fire, and the callback receives (cmd, result). Nulling
     * it afterwards matters because a React Native callback may be invoked only once. An unknown
     * cmd does nothing.
     */
    private void invokeResult(int cmd, WritableMap result) {
        switch (cmd) {
            case 0: {
                if (mDevInitCallback != null) {
                    mDevInitCallback.invoke(cmd, result);
                    mDevInitCallback = null;
                }

                break;
            }
            case 1: {
                if (mDevOpenCallback != null) {
                    mDevOpenCallback.invoke(cmd, result);
                    mDevOpenCallback = null;
                }
                break;
            }
            case 2:
                if (mDevSearchCallback != null) {
                    mDevSearchCallback.invoke(cmd, result);
                    mDevSearchCallback = null;
                }
                break;

            case 3:
                if (mDevCheckBleCallback != null) {
                    mDevCheckBleCallback.invoke(cmd, result);
                    mDevCheckBleCallback = null;
                }
                break;
        }
    }
}
