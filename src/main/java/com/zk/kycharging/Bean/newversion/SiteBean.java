package com.zk.kycharging.Bean.newversion;

/**
 * A station that sells monthly or staff cards (station/findMonthCardStationList).
 */
public class SiteBean {
    private long id;
    private String name;
    /** 1 = a staff card here needs an SMS code. */
    private int staffSmsCheckEnable;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStaffSmsCheckEnable() {
        return staffSmsCheckEnable;
    }
}
