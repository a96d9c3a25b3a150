package com.zk.kycharging.Bean.newversion;

/**
 * One line of a plug's rate (ChargeRateReback.rate is a JSON array of these, sent as text):
 * price in yuan per hour hours (power band start-end W), or per electricity kWh.
 */
public class Rate {

    private String price;
    private String hour;
    private String start;
    private String end;
    private String electricity;

    public String getPrice() {
        return price;
    }

    public String getHour() {
        return hour;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getElectricity() {
        return electricity;
    }
}
