package com.zk.kycharging.Bean;

/**
 * The pile's 226 reply, split on commas.
 */
public class ScoketClient226 {
    private String[] msg;

    public ScoketClient226(String[] msg) {
        this.msg = msg;
    }

    public String[] getMsg() {
        return msg;
    }
}
