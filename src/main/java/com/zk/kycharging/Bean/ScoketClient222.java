package com.zk.kycharging.Bean;

/**
 * The pile's 222 reply, split on commas.
 */
public class ScoketClient222 {
    private String[] msg;

    public ScoketClient222(String[] msg) {
        this.msg = msg;
    }

    public String[] getMsg() {
        return msg;
    }
}
