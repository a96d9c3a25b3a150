package com.zk.kycharging.Bean.newversion;

/**
 * Reply of buying or renewing a card: payType "1" = paid from the balance, body = the message.
 */
public class RenewMyCard {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String payType;
        private String body;

        public String getPayType() {
            return payType;
        }

        public String getBody() {
            return body;
        }
    }
}
