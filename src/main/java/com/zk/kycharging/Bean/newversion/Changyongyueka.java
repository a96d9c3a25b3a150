package com.zk.kycharging.Bean.newversion;

/**
 * Reply of mobilepage/recommend: the user's usual monthly-card station.
 */
public class Changyongyueka {
    private String station_name;
    private long station_id;

    public String getStation_name() {
        return station_name;
    }

    public long getStation_id() {
        return station_id;
    }
}
