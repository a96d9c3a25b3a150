/*
 * Gson model of a running order. DataBean's fields have no getters and are reached only through
 * JSON, so each field name is also its JSON key, and renaming one changes what the reading screen
 * finds.
 */
package com.zk.kycharging.Bean.newversion;

import java.math.BigDecimal;

/**
 * A running order: {"code":"0","data":{order}}. data is passed as Gson JSON in CHARGING_PARAMS
 * and read by field name in ChargingNowActivity.
 */
public class ChargeDetails {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String plugNo;
        private String plugId;
        private String orderNo;
        private int orderType;
        private String feeType;
        private String dianliangpanduan;
        private String dianliang;
        private String overElectricity;
        private String preElectricity;
        private int remainingTime;
        private int factChargeTime;
        private String chargeTime;
        /**
         * BigDecimal keeps the amount exactly as sent, scale included: 3.50 stays 3.50, not 3.5.
         */
        private BigDecimal money;
        private String power;
        private String startTime;
        private String endTime;
        private String createTime;
        private String stationName;
        private String villageName;
    }
}
