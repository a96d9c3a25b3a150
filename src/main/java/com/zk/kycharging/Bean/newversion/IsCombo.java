/*
 * Gson model of the plug lookup. The data object holds the host status, an int combo flag, the
 * plug state (PlugVoBean) and the user's card on that plug (CardInfoVoBean). code is an int here,
 * and any nested object missing from the answer stays null.
 */
package com.zk.kycharging.Bean.newversion;

/**
 * Answer of plug/getPlugNumbers: host and plug state, and the user's monthly card on that plug.
 */
public class IsCombo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String hostStatus;
        private int isCombo;
        private PlugVoBean plugVo;
        private CardInfoVoBean cardInfoVo;

        public String getHostStatus() {
            return hostStatus;
        }

        public int getIsCombo() {
            return isCombo;
        }

        public PlugVoBean getPlugVo() {
            return plugVo;
        }

        public CardInfoVoBean getCardInfoVo() {
            return cardInfoVo;
        }
    }

    /**
     * Plug state and host numbers, both kept as strings.
     */
    public static class PlugVoBean {
        private String status;
        private String hostNumbers;

        public String getStatus() {
            return status;
        }

        public String getHostNumbers() {
            return hostNumbers;
        }
    }

    /**
     * The card's int fields stay 0 when absent, so a missing value cannot be told from a real 0. A
     * decimal such as 2.5 in one of them makes Gson throw JsonSyntaxException.
     */
    public static class CardInfoVoBean {
        private String id;
        private String cardNo;
        private String validStartTime;
        private String validEndTime;
        private int validCycle;
        private int remainderNum;
        private int singleMaxTime;
        private String cardType;
        private String cardPackName;
        /**
         * A double, so the paid amount is the nearest binary value to what was sent.
         */
        private double payMoney;

        public String getId() {
            return id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public int getValidCycle() {
            return validCycle;
        }

        public int getRemainderNum() {
            return remainderNum;
        }

        public int getSingleMaxTime() {
            return singleMaxTime;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardPackName() {
            return cardPackName;
        }

        public double getPayMoney() {
            return payMoney;
        }
    }
}
