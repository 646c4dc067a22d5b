/*
 * Holds one door's lock data as private fields. Serial, MAC, device type and key can be read and
 * set; end and start dates, open type, privilege, use count and the verified flag have getters
 * only. In the shown code nothing sets them, so they stay at their defaults: null for the strings
 * and 0 for the ints.
 */
package com.privaria.android.property.staff.module.bleDoor;

/**
 * A door from the table that JS sends to initDoor, in the form that getLibDev hands to the lock SDK.
 */
public class DeviceBean {
    private String devSn;
    private String devMac;
    private int devType;
    private String eKey;
    private String endDate;
    private int openType;
    private int privilege;
    private String startDate;
    private int useCount;
    private int verified;

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    /**
     * geteKey and seteKey follow the JavaBeans pattern for a property whose name starts with one
     * lowercase letter and then a capital.
     */
    public String geteKey() {
        return eKey;
    }

    public void seteKey(String eKey) {
        this.eKey = eKey;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getOpenType() {
        return openType;
    }

    public int getPrivilege() {
        return privilege;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getUseCount() {
        return useCount;
    }

    public int getVerified() {
        return verified;
    }
}
