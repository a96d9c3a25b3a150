package com.zk.kycharging.Bean.newversion;

/**
 * Has no fields or methods, so an instance carries nothing but its type.
 */
public class CloseNow {
}
