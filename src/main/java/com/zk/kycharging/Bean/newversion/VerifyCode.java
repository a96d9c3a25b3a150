package com.zk.kycharging.Bean.newversion;

/**
 * Answer of the send-code calls: code "0" means sent; data.verifyCode comes back only for the test phone.
 */
public class VerifyCode {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }
    }
}
