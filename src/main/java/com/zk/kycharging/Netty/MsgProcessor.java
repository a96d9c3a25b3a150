/*
 * Defines the wire frame used both ways: a two-byte flag 0x5A 0xA5, a two-byte length, two
 * reserved bytes, a two-byte CRC, then the body. The encoder calls the static makeFromMsg to wrap
 * outgoing payloads. The decoder reuses one instance and calls getHeader, checkFlg and getLen on
 * each eight-byte header it peeks. The static fields are shared by every instance, so their
 * setters change the behaviour of all users at once.
 */
package com.zk.kycharging.Netty;

import android.util.Log;

import org.apache.commons.lang3.ArrayUtils;

public class MsgProcessor {
    /**
     * 长度：数据包头部长度
     */
    private static int HEADE_LEN = 8;

    /**
     * 协议长度：65535
     */
    private static int fileLen = 65535;

    /**
     * 包头标志的两个字节
     */
    private static byte H = (byte) 0x5A;
    /**
     * H and L are the flag bytes that checkFlg accepts. The outgoing flag arrays below are
     * separate literals, so setH and setL do not change what gets sent.
     */
    private static byte L = (byte) 0xA5;
    /**
     * 包头标志
     * 0x5A
     * 0xA5
     */
    private byte[] dataFlg = {(byte) 0x5A, (byte) 0xA5};

    /**
     * 保留
     */
    private byte[] dataReserved = {0, 0};

    /**
     * 长度
     */
    private byte[] dataLen;

    /**
     * 校验
     */
    private byte[] dataCRC;

    /**
     * 数据内容
     */
    private byte[] dataBody;

    /**
     * 数据类型
     */
    private String dataType;


    /**
     * Example: a 5-byte body becomes a 13-byte frame, made of 2 flag, 2 length, 2 reserved and 2
     * CRC bytes followed by the 5 body bytes. The CRC is computed over the body only, never over
     * the header.
     */
    public static byte[] makeFromMsg(byte[] data) {
        byte[] flg = {(byte) 0x5A, (byte) 0xA5};

        // 数据长度
        byte[] dataLen = ConversionUtils.shortToByteArray((short) data.length);
        Log.e("TEST1234", "数据长度" + data.length);
        // 保留字节
        byte[] reserve = {0, 0};
        // CRC
        byte[] CRC = ConversionUtils.charToBytes(CRC16Util.getCRC1021(data, data.length));
        //如果数组长度大于数据包的用四个字节的长度。
        if (fileLen < data.length) {
            return ArrayUtils.addAll(flg, ArrayUtils.addAll(ConversionUtils.intToByte(data.length), ArrayUtils.addAll(CRC, data)));
        } else {
            return ArrayUtils.addAll(flg, ArrayUtils.addAll(dataLen, ArrayUtils.addAll(reserve, ArrayUtils.addAll(CRC, data))));
        }
    }


    //根据byte 数组，获取一个消息头
    public MsgProcessor getHeader(byte[] data) {

        // Returns null for fewer than HEADE_LEN bytes. The decoder always passes a full eight-byte
        // array.
        if (data.length < HEADE_LEN) {
            return null;
        }

        // The fixed slices overwrite this instance's fields. Returning this lets one object be
        // reused for every header.
        dataFlg = ArrayUtils.subarray(data, 0, 2);
        dataLen = ArrayUtils.subarray(data, 2, 4);
        dataReserved = ArrayUtils.subarray(data, 4, 6);
        dataCRC = ArrayUtils.subarray(data, 6, 8);

        return this;
    }

    public short getLen() {
        // The two length bytes are read as a signed short, so the largest length this returns is
        // 32767.
        return ConversionUtils.byteArrayToShort(dataLen);
    }

    public boolean checkFlg() {
        // Compares against the static H and L, so a call to setH or setL changes which frames
        // every decoder accepts.
        return dataFlg[0] == H && dataFlg[1] == L; // 检查包头标志
    }


    /**
     * @return HEADE_LEN
     */
    public static int getHeadeLen() {
        return HEADE_LEN;
    }

    /**
     * @param headeLen 要设置的 HEADE_LEN
     */
    public static void setHeadeLen(int headeLen) {
        // Changes only the minimum size that getHeader accepts. The slice offsets 0 to 8 stay
        // fixed.
        HEADE_LEN = headeLen;
    }

    /**
     * @return fileLen
     */
    public static int getFileLen() {
        return fileLen;
    }

    /**
     * @param fileLen 要设置的 fileLen
     */
    public static void setFileLen(int fileLen) {
        // Moves the body size above which makeFromMsg switches to the long-length form.
        MsgProcessor.fileLen = fileLen;
    }

    /**
     * @return H
     */
    public static byte getH() {
        return H;
    }

    /**
     * @param h 要设置的 h
     */
    public static void setH(byte h) {
        H = h;
    }

    /**
     * @return L
     */
    public static byte getL() {
        return L;
    }

    /**
     * @param l 要设置的 l
     */
    public static void setL(byte l) {
        L = l;
    }

    /**
     * @return dataFlg
     */
    public byte[] getDataFlg() {
        return dataFlg;
    }

    /**
     * @param dataFlg 要设置的 dataFlg
     */
    public void setDataFlg(byte[] dataFlg) {
        this.dataFlg = dataFlg;
    }

    /**
     * @return dataReserved
     */
    public byte[] getDataReserved() {
        return dataReserved;
    }

    /**
     * @param dataReserved 要设置的 dataReserved
     */
    public void setDataReserved(byte[] dataReserved) {
        this.dataReserved = dataReserved;
    }

    /**
     * @return dataLen
     */
    public byte[] getDataLen() {
        return dataLen;
    }

    /**
     * @param dataLen 要设置的 dataLen
     */
    public void setDataLen(byte[] dataLen) {
        this.dataLen = dataLen;
    }

    /**
     * @return dataCRC
     */
    public byte[] getDataCRC() {
        return dataCRC;
    }

    /**
     * @param dataCRC 要设置的 dataCRC
     */
    public void setDataCRC(byte[] dataCRC) {
        this.dataCRC = dataCRC;
    }

    /**
     * @return dataBody
     */
    public byte[] getDataBody() {
        return dataBody;
    }

    /**
     * @param dataBody 要设置的 dataBody
     */
    public void setDataBody(byte[] dataBody) {
        this.dataBody = dataBody;
    }

    /**
     * @return dataType
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * @param dataType 要设置的 dataType
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }


}
