package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * Answer of findByOrderNoTop: code "0" on success, and the order's power curve as two lists of the
 * same length (the sample times and the power in W at each).
 */
public class LineData {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> dateList;
        private List<Double> powerDataList;

        public List<String> getDateList() {
            return dateList;
        }

        public List<Double> getPowerDataList() {
            return powerDataList;
        }
    }
}
