/*
 * Gson model of the bill list. changeMoney is a String, so Gson keeps a JSON number as its literal
 * text: 10.00 stays "10.00" with its trailing zeros. type is an int and minType a string, matching
 * the sample.
 */
package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * queryAllByLimitPage answer: {"code":"0","data":[{"createTime":..,"type":1,"minType":"12","changeMoney":10.00}]}
 */
public class BillData {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createTime;
        private int type;
        private String minType;
        private String changeMoney;

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }

        public String getMinType() {
            return minType;
        }

        public String getChangeMoney() {
            return changeMoney;
        }
    }
}
