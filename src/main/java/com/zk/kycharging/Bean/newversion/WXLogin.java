package com.zk.kycharging.Bean.newversion;

/**
 * data of thirdAuthLogin's BaseType answer: the user logged in with WeChat.
 */
public class WXLogin {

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
