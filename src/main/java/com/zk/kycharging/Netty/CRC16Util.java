package com.zk.kycharging.Netty;

/**
 * CRC-16 with polynomial 0x1021, initial value 0, most significant bit first (XMODEM).
 */
public class CRC16Util {

    public static char getCRC1021(byte[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return (char) (crc & 0xFFFF);
    }
}
