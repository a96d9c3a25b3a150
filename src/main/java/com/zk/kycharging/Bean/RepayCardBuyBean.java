/*
 * Gson model of the reply: code and msg strings plus a nested data object whose one field is type;
 * data stays null if the reply has none.
 */
package com.zk.kycharging.Bean;

/**
 * Reply of receivecode/receiveGift; data.type "1" = the card is issued.
 */
public class RepayCardBuyBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
