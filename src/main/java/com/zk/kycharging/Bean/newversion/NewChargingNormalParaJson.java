/*
 * Request body set once through the constructor. It has no getters; Gson writes the fields by
 * name, so each field name is the JSON key that is sent.
 */
package com.zk.kycharging.Bean.newversion;

/**
 * Body of appAddChargeOrder (prepaid charging), written out with Gson.
 */
public class NewChargingNormalParaJson {

    private int autoStop;
    private int newAutoStop;
    private String hostNo;
    /**
     * Boxed, so it can be null. Gson skips null fields by default, so a null money leaves the key
     * out instead of sending null.
     */
    private Double money;
    private int orderType;
    private int payType;
    private String plugNo;
    private int chargeStatus;
    private int payStatus;

    public NewChargingNormalParaJson(int autoStop, int newAutoStop, String hostNo, Double money, int orderType, int payType, String plugNo, int chargeStatus, int payStatus) {
        this.autoStop = autoStop;
        this.newAutoStop = newAutoStop;
        this.hostNo = hostNo;
        this.money = money;
        this.orderType = orderType;
        this.payType = payType;
        this.plugNo = plugNo;
        this.chargeStatus = chargeStatus;
        this.payStatus = payStatus;
    }
}
