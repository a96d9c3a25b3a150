/*
 * Gson model of the SMS-code login answer. code and msg are strings, and data holds the user's id,
 * token, phone, nickname and avatar URL. data is null when the answer has none, so check it before
 * reading the token.
 */
package com.zk.kycharging.Bean.newversion;

/**
 * Answer of phoneVerifyCodeLogin: code "0" means logged in, data is the user.
 */
public class LoginBean {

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
        private long id;
        private String token;
        private String phone;
        private String nickname;
        private String headimgurl;

        public long getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
