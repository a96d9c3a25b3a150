package com.zk.kycharging.Bean.newversion;

import java.math.BigDecimal;

/**
 * A finished order: {"code":"0","data":{order}}. data is passed as Gson JSON in "JSON" and read
 * by field name in ChargingEndActivity.
 */
public class ChargeDetailsFinish {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private int orderType;
        private String feeType;
        private String feeTypeDescript;
        private BigDecimal money;
        private BigDecimal factMoney;
        private String electricity;
        private String factChargeTime;
        private String power;
        private String reason;
        private String createTime;
        private String factEndTime;
        private String stationName;
        private String plugNo;
    }
}
