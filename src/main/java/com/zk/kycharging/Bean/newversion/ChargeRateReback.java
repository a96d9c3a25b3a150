/*
 * Holds one charge-rate record as a plain mutable bean. Every field is private and is read or
 * written only through its own getter and setter, with no validation, conversion or logic between
 * them. Money values (startPrice, unitPrice, volumeMoney) are BigDecimal, while rate stays a
 * String and the enable switches are Strings rather than booleans, so callers interpret their text
 * themselves. Unset int fields read 0 and unset object fields read null.
 */
package com.zk.kycharging.Bean.newversion;

import java.math.BigDecimal;

/**
 * Field declarations are scattered among the accessors. Java resolves fields regardless of
 * position, so moving a declaration above or below its getter changes nothing.
 */
public class ChargeRateReback {

    private int id;
    private String createTime;
    private int flag;
    private String stationId;
    private String stationName;
    private String plugId;
    private int status;
    /**
     * rate is kept as text beside the numeric unitPrice, and nothing here keeps the two
     * consistent, so a change to one is not reflected in the other.
     */
    private String rate;
    /**
     * Both start-price switches are Strings, so a check must compare text, and an unset switch is
     * null rather than false.
     */
    private String startPriceAutoStopType;
    private String startPriceEnabled;


    /**
     * startPrice and unitPrice stay null until set, so arithmetic on them without a null check
     * throws NullPointerException.
     */
    private BigDecimal startPrice;



    private BigDecimal unitPrice;
    private String villageNo;
    private String villageName;
    private String area;
    /**
     * autoStop, feeRule, chargeType and exclusive all default to 0 when never set. For exclusive
     * that 0 is not the -1 "not set" value listed below, so an unpopulated object does not read as
     * "not set".
     */
    private int autoStop;

    //为1表示 底层发5000起步单位是 分钟 和 5001起步单位是 金额
    private int feeRule;

    //1是免费
    private int chargeType;
    //-1 没设置 1为独占充电，2为跳枪
    private int exclusive;
    private int feeRulesId;
    private String version;
    /**
     * volumeMoney is a third BigDecimal amount with the same null default as startPrice.
     */
    private BigDecimal volumeMoney;
    private int merchantId;

    /**
     * startFeeMinuteEnabled is the String switch paired with the int startFeeMinute declared
     * further down. The two are set independently, so a minute count can exist while its switch is
     * null.
     */
    private  String startFeeMinuteEnabled;

    public String getAutoStopTypeEnabled() {
        return autoStopTypeEnabled;
    }

    public void setAutoStopTypeEnabled(String autoStopTypeEnabled) {
        this.autoStopTypeEnabled = autoStopTypeEnabled;
    }

    /**
     * Declared after its own accessors; like the other Enabled fields it is a String switch that
     * defaults to null.
     */
    private  String autoStopTypeEnabled;
    public String getPayIntervalMinuteEnabled() {
        return payIntervalMinuteEnabled;
    }

    public void setPayIntervalMinuteEnabled(String payIntervalMinuteEnabled) {
        this.payIntervalMinuteEnabled = payIntervalMinuteEnabled;
    }

    /**
     * payIntervalMinuteEnabled pairs with payIntervalMinute in the same way, each set through its
     * own setter with no cross-check.
     */
    private String payIntervalMinuteEnabled;
    private  int startFeeMinute;//充电前禁启动分钟数

    public int getPayIntervalMinute() {
        return payIntervalMinute;
    }

    public void setPayIntervalMinute(int payIntervalMinute) {
        this.payIntervalMinute = payIntervalMinute;
    }

    private int payIntervalMinute;//表示枪头按钮扣费最小电量（单位：分）;

    public int getStartFeeMinute() {
        return startFeeMinute;
    }

    public void setStartFeeMinute(int startFeeMinute) {
        this.startFeeMinute = startFeeMinute;
    }

    public String getStartFeeMinuteEnabled() {
        return startFeeMinuteEnabled;
    }

    public void setStartFeeMinuteEnabled(String startFeeMinuteEnabled) {
        this.startFeeMinuteEnabled = startFeeMinuteEnabled;
    }

    public String getStartPriceEnabled() {
        return startPriceEnabled;
    }

    public void setStartPriceEnabled(String startPriceEnabled) {
        this.startPriceEnabled = startPriceEnabled;
    }

    public String getStartPriceAutoStopType() {
        return startPriceAutoStopType;
    }

    public void setStartPriceAutoStopType(String startPriceAutoStopType) {
        this.startPriceAutoStopType = startPriceAutoStopType;
    }

    public BigDecimal getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(BigDecimal startPrice) {
        this.startPrice = startPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getPlugId() {
        return plugId;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getVillageNo() {
        return villageNo;
    }

    public void setVillageNo(String villageNo) {
        this.villageNo = villageNo;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAutoStop() {
        return autoStop;
    }

    public void setAutoStop(int autoStop) {
        this.autoStop = autoStop;
    }

    public int getFeeRule() {
        return feeRule;
    }

    public void setFeeRule(int feeRule) {
        this.feeRule = feeRule;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getExclusive() {
        return exclusive;
    }

    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

    public int getFeeRulesId() {
        return feeRulesId;
    }

    public void setFeeRulesId(int feeRulesId) {
        this.feeRulesId = feeRulesId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public BigDecimal getVolumeMoney() {
        return volumeMoney;
    }

    public void setVolumeMoney(BigDecimal volumeMoney) {
        this.volumeMoney = volumeMoney;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
}
