/*
 * Gson model of the card-pack reply: code and msg strings and a list of packs. Each pack has an
 * id, a name, its stations as one text field, a use limit, a validity length in days, and two
 * money amounts.
 */
package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * Reply of cardPack/findCardPackList: the card packs a station sells.
 */
public class CardPack {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String name;
        private String stationStr;
        /** Uses allowed, -1 = unlimited. */
        private int limitNum;
        /** Days the card is valid. */
        private int validCycle;
        /**
         * Doubles, so Gson stores the nearest binary value; a value like 0.1 is not exact, and
         * these should be formatted before display.
         */
        private double amount;
        private double discountMoney;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStationStr() {
            return stationStr;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public int getValidCycle() {
            return validCycle;
        }

        public double getAmount() {
            return amount;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }
    }
}
