/*
 * Builds Chinese multi-line notification texts for a charging order from its stored fields.
 * Callers fill the fields through setters and then call one builder, such as getChargingStart,
 * getChargingEnd, getMoneyCharging or gettiqian. The builder appends one "label：value" line per
 * item, each ending in "\n", and returns the string without changing state. Most order builders
 * branch on two fields: orderType 2 selects the card-user wording, and otherwise feeType 3 reports
 * electricity in Kw.h while any other value reports duration. Two helpers reformat stored
 * timestamps for the owner-stop text.
 */
package com.zk.kycharging.Bean.newversion;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * String concatenation prints an unset object field as "null", so each builder expects its fields
 * to be set first.
 */
public class MyMessageContent {
    /**
     * These start as empty strings, so an unset balance or remark prints as nothing rather than
     * "null".
     */
    private String balance = "";
    private String remark = "";

    private String payMoney = "";
    String payType = "";
    String rechargeSts = "";
    String payTime = "";
    String backMoney = "";
    String backTime = "";
    /**
     * Unlike the fields above, these have no initializer: strings stay null and print "null",
     * while orderId and the ints read 0.
     */
    private String address;
    private String startTime;
    private long orderId;
    private String level;
    private int factChargeTime;
    private String chargeTime;
    private String plugId;
    private String currentTime;
    private String chargeRate;
    private BigDecimal money;

    //3-预充电量，其他按时长
    private int feeType=-1;

    /**
     * Both quantities start at zero rather than null, so the remaining-electricity subtraction in
     * getContinueMsg and gettiqian works on an unpopulated object. feeType starts at -1, which
     * lands in the duration branch.
     */
    private BigDecimal preElectricity=new BigDecimal(0);

    private BigDecimal electricity=new BigDecimal(0);


    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public BigDecimal getPreElectricity() {
        return preElectricity;
    }

    public void setPreElectricity(BigDecimal preElectricity) {
        this.preElectricity = preElectricity;
    }

    public BigDecimal getElectricity() {
        return electricity;
    }

    public void setElectricity(BigDecimal electricity) {
        this.electricity = electricity;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRechargeSts() {
        return rechargeSts;
    }

    public void setRechargeSts(String rechargeSts) {
        this.rechargeSts = rechargeSts;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    /**
     * orderType defaults to 0, so a message built without setting it uses the balance wording;
     * only the value 2 switches to the card-user wording.
     */
    private int orderType;

    /**
     * Reports the consumed amount factMoney, not the prepaid money, and ends with a reminder to
     * check the plug. stationName comes from the caller and is not stored.
     */
    public String getChargingFail(String stationName) {
        String msg ="";
        msg += "订单编号："+orderId+"\n";
        msg += "开始时间："+startTime+"\n";
        // Card orders always show the prepaid duration. For other orders feeType 3 shows
        // preElectricity, so a value of 5 prints "预充电量：5Kw.h".
        if (orderType == 2){
            msg += "预充时长："+chargeTime+"\n";
        }else {
            if (feeType==3){
                msg += "预充电量："+preElectricity+"Kw.h"+"\n";
            }else {
                msg += "预充时长："+chargeTime+"\n";
            }
        }
        if (orderType == 2){
            msg += "消费金额："+factMoney+"元（您已是卡片用户）"+"\n";
        }else {
            msg += "消费金额："+factMoney+"元（账户余额："+balance+"元）"+"\n";
        }
        msg += "收费标准："+chargeRate+"\n";
        msg += "充电提醒："+"请检查插座是否插好"+"\n";
        msg += "充电地址："+address+"\n";
        msg += "插座编号："+stationName+"\n";
        return msg;
    }
    /**
     * Builds two lines: a fixed carry-over heading, then the remark text.
     */
    public String getbalanceMsg() {
        String msg ="";
        msg += "您的余额已结转"+"\n";
        msg += remark+"\n";
        return msg;
    }
    /**
     * Uses the same layout as getChargingFail but reports the prepaid amount money; a null money
     * prints "null".
     */
    public String getChargingStart(String stationName){
        String msg ="";
        msg += "订单编号："+orderId+"\n";
        msg += "开始时间："+startTime+"\n";
        if (orderType == 2){
            msg += "预充时长："+chargeTime+"\n";
        }else {
            if (feeType==3){
                msg += "预充电量："+preElectricity+"Kw.h"+"\n";
            }else {
                msg += "预充时长："+chargeTime+"\n";
            }
        }
        if (orderType == 2){
            msg += "预充金额："+money+"元（您已是卡片用户）"+"\n";
        }else {
            msg += "预充金额："+money+"元（账户余额："+balance+"元）"+"\n";
        }
        msg += "收费标准："+chargeRate+"\n";
        msg += "充电提醒："+"请检查插座是否插好"+"\n";
        msg += "充电地址："+address+"\n";
        msg += "插座编号："+stationName+"\n";
        return msg;
    }

    //用户主动停止的提示
    public String getChargingEnd(String stationName){
        // Prints startTime and endTime exactly as stored, so their format is whatever the setters
        // received, unlike the owner-stop text, which reformats them.
        String msg ="";
        msg += "订单编号："+orderId+"\n";
        msg += "起止时间："+startTime+" 至 "+endTime+"\n";


        // Here the duration is factChargeTime with a "分钟" suffix, and feeType 3 shows the measured
        // electricity rather than the prepaid amount.
        if (orderType == 2){
            msg += "充电时长："+factChargeTime+"分钟"+"\n";
        }else {
            if (feeType==3){
                msg += "充电电量："+electricity+"Kw.h"+"\n";
            }else {
                msg += "充电时长："+factChargeTime+"分钟"+"\n";
            }
        }
        if (orderType == 2){
            msg += "消费金额："+factMoney+"元（您已是卡片用户）"+"\n";
        }else {
            msg += "消费金额："+factMoney+"元（账户余额："+balance+"元）"+"\n";
        }
        msg += "收费标准："+chargeRate+"\n";
        msg += "结束原因："+reason+"\n";
        msg += "充电地址："+address+"\n";
        msg += "插座编号："+stationName+"\n";
        return msg;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and re-emits it as "MM月dd日 HH:mm", dropping the year
     * and seconds.
     */
    public String currentTimeMethod(String time){
        String endTime = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = simpleDateFormat.parse(time);
            endTime = new SimpleDateFormat("MM月dd日 HH:mm").format(d);
        } catch (ParseException e) {
            // A string that does not match the pattern is only logged; the method then returns the
            // empty string, so the message shows a blank end time.
            e.printStackTrace();
        }
        return endTime;
    }

    /**
     * Performs the same reformatting, but the input must use the pattern "yyyy年MM月dd日 HH:mm:ss"; a
     * dash-formatted start time fails to parse and yields "".
     */
    public String startTimeMethod(String time){
        String startTime = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        try {
            Date d = simpleDateFormat.parse(time);
            startTime = new SimpleDateFormat("MM月dd日 HH:mm").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTime;
    }

    //站主停止的提示
    public String getTiqianChargingEnd(String stationName){
        // Unlike getChargingEnd, this uses currentTime as the end of the span and labels the
        // reason line as a reminder.
        String msg ="";
        msg += "订单编号："+orderId+"\n";
        // startTime must be in the Chinese-year pattern and currentTime in the dash pattern, since
        // each goes through a different helper.
        msg += "起止时间："+startTimeMethod(startTime)+" 至 "+currentTimeMethod(currentTime)+"\n";
        if (orderType == 2){
            msg += "消费时长："+factChargeTime+"分钟"+"\n";
        }else {
            if (feeType==3){
                msg += "充电电量："+electricity+"Kw.h"+"\n";
            }else {
                msg += "消费时长："+factChargeTime+"分钟"+"\n";
            }
        }
        if (orderType == 2){
            msg += "消费金额："+factMoney+"元（您已是卡片用户）"+"\n";
        }else {
            msg += "消费金额："+factMoney+"元（账户余额："+balance+"元）"+"\n";
        }
        msg += "收费标准："+chargeRate+"\n";
        msg += "充电提醒："+reason+"\n";
        msg += "充电地址："+address+"\n";
        msg += "插座编号："+stationName+"\n";
        return msg;
    }

    //余额充值
    public String getMoneyCharging() {
        // Every field used here except orderId is one of the empty-string defaults, so an unfilled
        // recharge message shows blanks and order 0.
        String msg ="";
        msg += "订单编号："+orderId+"\n";
        msg += "可用余额："+balance+"元"+"\n";
        msg += "充值金额："+payMoney+"元"+"\n";
        msg += "充值方式："+payType+"\n";
        msg += "充值状态："+rechargeSts+"\n";
        msg += "到账时间："+payTime+"\n";
        return msg;
    }

    //余额退款
    public String getMoneyReimburse() {
        String msg ="";
        msg += "订单编号："+orderId+"\n";
        // The refund is money minus factMoney, so 10.00 prepaid and 3.50 consumed prints 6.50.
        // Leaving either value null throws NullPointerException, because neither has a default.
        msg +=  "退款金额："+(money.subtract(factMoney))+"元，金额已原路退还至充电余额内，可用金额"+balance+"元"+"\n";
        msg += "退款时间："+currentTime+"\n";
        msg +="退款提示："+ "特殊情况会延迟至3个工作日内"+"\n";
        return msg;
    }
    //月卡相关
    public String getMothlyCard() {
        String msg ="";
        msg += "通知消息"+"\n";
        msg += remark+"\n";

        return msg;
    }

    //充电保护复电
    public String getContinueMsg(){
        // Sent when power returns; gettiqian below builds the matching power-loss text with the
        // same field branches.
        String msg = "";
        msg += "尊敬的用户，" + address + "已恢复通电，充电数据已同步，您现在可以对该订单进行操作，很抱歉，给您带来不便。" + "\n";
        msg += "订单编号：" + orderId + "\n";
        // surplusTime is an int printed with no unit, while chargeTime is printed as stored text.
        if (orderType == 2) {
            msg += "预充时长：" + chargeTime + "\n";
            msg += "剩余时长：" + surplusTime + "\n";
        } else {
            if (feeType==3){

                msg += "预充电量："+preElectricity+"Kw.h"+"\n";

                // Remaining electricity is preElectricity minus electricity, so 5 prepaid and 1.2
                // used prints 3.8; with both left at their zero defaults it prints 0.
                msg += "剩余电量："+(preElectricity.subtract(electricity))+"KW.H"+"\n";

            }else {
                msg += "预充时长：" + chargeTime + "\n";

                msg += "剩余时长：" + surplusTime + "\n";
            }

        }
        return msg;
    }

    //充电保护停电
    public String gettiqian(){
        // Differs from getContinueMsg only in the first line, which says the power is off and the
        // order cannot be operated.
        String msg = "";
        msg += "尊敬的用户，" + address + "已停电，充电数据无法同步，您现在无法对该订单进行操作，很抱歉，给您带来不便。" + "\n";
        msg += "订单编号：" + orderId + "\n";
        if (orderType == 2) {

            msg += "预充时长：" + chargeTime + "\n";

            msg += "剩余时长：" + surplusTime + "\n";
        } else {
         if (feeType==3){

             msg += "预充电量："+preElectricity+"Kw.h"+"\n";

             msg += "剩余电量："+(preElectricity.subtract(electricity))+"KW.h"+"\n";

         }else {
             msg += "预充时长：" + chargeTime + "\n";

             msg += "剩余时长：" + surplusTime + "\n";
         }


        }
        return msg;
    }



    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }


    /**
     * These fields are declared after the builders that read them, which has no effect because
     * Java field scope covers the whole class. factMoney has no default and feeds the consumption
     * and refund lines.
     */
    private String reason;
    private BigDecimal factMoney;

    private String endTime;



    /**
     * Defaults to 0, so an unset remaining time prints "剩余时长：0".
     */
    private int surplusTime;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public String getPlugId() {
        return plugId;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getChargeRate() {
        return chargeRate;
    }

    public void setChargeRate(String chargeRate) {
        this.chargeRate = chargeRate;
    }
    //money是用户实充的金额
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getFactMoney() {
        return factMoney;
    }

    public void setFactMoney(BigDecimal factMoney) {
        this.factMoney = factMoney;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFactChargeTime() {
        return factChargeTime;
    }

    public void setFactChargeTime(int factChargeTime) {
        this.factChargeTime = factChargeTime;
    }
}
