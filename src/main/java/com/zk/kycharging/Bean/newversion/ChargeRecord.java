package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * findOrderChargingRecordPage answer: {"code":"0","data":[{order}]}. The orders are passed on as
 * Gson JSON and read by field name in MessageAdapter.
 */
public class ChargeRecord {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String createTime;
        private int chargeStatus;
        private int orderType;
        private String feeType;
        private String chargeTime;
        private String money;
        private String preElectricity;
        private String factChargeTime;
        private String factMoney;
        private String electricity;

        public int getChargeStatus() {
            return chargeStatus;
        }
    }
}
