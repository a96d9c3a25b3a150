package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * myCardList answer: {"code":"0","data":[{card}]}. The cards are passed on as Gson JSON and read
 * by field name in MyMothCardActivity and MothlyCardListAdapter.
 */
public class MyCardList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String cardNo;
        private String cardName;
        private String stations;
        private int remainderNum;
        private String payMoney;
        private int validCycle;
        private String validStartTime;
        private String validEndTime;

        public String getStatus() {
            return status;
        }
    }
}
