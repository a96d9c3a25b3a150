package com.zk.kycharging.Bean;

/**
 * A scanned charging-pile access point: SSID, signal level and security type (WifiHelper codes).
 */
public class WIFIlist {
    private String name;
    private int level;
    private int sc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSc() {
        return sc;
    }

    public void setSc(int sc) {
        this.sc = sc;
    }
}
