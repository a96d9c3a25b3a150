package com.zk.kycharging.Bean.newversion;

/**
 * "Show the plug's rate dialog?" answer of whetherPrompted: 0 = no longer shown, anything else = show it.
 */
public class Prompted {

    public int prompted;
}
