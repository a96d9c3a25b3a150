package com.zk.kycharging.Bean.newversion;

/**
 * Answer of svc-user/mobilepage/index: the latest message shown on the home tab.
 */
public class NewsHome {
    private int code;
    private String typeDesc;
    private String remark;
    private String timeDesc;

    public int getCode() {
        return code;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getRemark() {
        return remark;
    }

    public String getTimeDesc() {
        return timeDesc;
    }
}
