package com.zk.kycharging.Bean.newversion;

import java.io.Serializable;

/**
 * Data of the staff SMS-code reply (smsVerify/sentStaffVerifyCode); only its code and msg are read.
 */
public class Sms implements Serializable {
}
