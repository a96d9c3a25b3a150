/*
 * Generic serializable holder pairing a payload T with int code and message.
 */
package com.zk.kycharging.Bean.newversion;

import java.io.Serializable;

public class BaseType <T> implements Serializable {

    public T data;
    public int code;
    public String msg;
}
