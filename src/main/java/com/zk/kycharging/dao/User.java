/*
 * Plain entity for one row of the USER table. Its six nullable String fields are read and written
 * by UserDao in the order id, signature, mobile, user_rank_name, avatar, student.
 */
package com.zk.kycharging.dao;

/**
 * 登录用户（greenDAO实体，表 USER）
 */
public class User {

    private String id;
    /**
     * ChargeMoneyActivity sends this value as the token header of its HttpUtil call.
     */
    private String signature; // token
    private String mobile;
    private String user_rank_name; // nickname
    private String avatar;
    private String student;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_rank_name() {
        return user_rank_name;
    }

    public void setUser_rank_name(String user_rank_name) {
        this.user_rank_name = user_rank_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }
}
