/*
 * Gson model of the current-user answer. money is a String, so Gson keeps a JSON number as
 * written: 12.50 stays "12.50".
 */
package com.zk.kycharging.Bean.newversion;

/**
 * getCurrentUser answer: {"code":"0","data":{"nickname":..,"money":..,"headimgurl":..,"phone":..}}
 */
public class UserInfobean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String money;
        private String headimgurl;
        private String phone;

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getPhone() {
            return phone;
        }
    }
}
