// Stand-in for the push SDK: the served one lacks setNotificationOnForeground; no push server here.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String error);
}
