package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * Reply of card/myChargingCardPage: the user's charging cards.
 */
public class MyChargingCard {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 1 = charging IC card, other values a savings card. */
        private int cardType;
        private String cardNo;
        /** 2 = frozen, 3 = cancelled, other values in use. */
        private int isUse;

        public int getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getIsUse() {
            return isUse;
        }
    }
}
