// Stand-in for the push SDK: the served one lacks setNotificationOnForeground; no push server here.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String custom;
    public String title;
    public String text;
    public String ticker;
    public int builder_id;
    public Map<String, String> extra;
}
