package com.zk.kycharging.Bean;

import java.io.Serializable;

/**
 * A station where redeem codes can be used (receivecode/receiveStationList).
 */
public class RepayCardBean implements Serializable {
    private String stationName;
    private long stationId;

    public String getStationName() {
        return stationName;
    }

    public long getStationId() {
        return stationId;
    }
}
