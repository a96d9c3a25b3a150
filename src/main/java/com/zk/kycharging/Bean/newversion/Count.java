package com.zk.kycharging.Bean.newversion;

import java.io.Serializable;

/**
 * Data of cardUseLog/currMonthUseCount: card charges this month.
 */
public class Count implements Serializable {
    public int count;
}
