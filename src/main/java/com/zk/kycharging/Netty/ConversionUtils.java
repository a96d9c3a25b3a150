/*
 * Splits 16- and 32-bit values into big-endian bytes and joins two bytes back; for example,
 * shortToByteArray((short) 0x1234) gives {0x12, 0x34}.
 */
package com.zk.kycharging.Netty;

/**
 * Byte conversions for the frame header, high byte first (network order).
 */
public class ConversionUtils {

    public static byte[] shortToByteArray(short s) {
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    /**
     * Masking with 0xFF stops a negative byte from sign-extending; for example, {0x01, (byte)
     * 0xFF} gives 0x01FF rather than -1.
     */
    public static short byteArrayToShort(byte[] b) {
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    public static byte[] charToBytes(char c) {
        return new byte[]{(byte) (c >> 8), (byte) c};
    }

    public static char bytesToChar(byte[] b) {
        return (char) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    public static byte[] intToByte(int i) {
        return new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i};
    }
}
