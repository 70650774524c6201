/*
 * Works bit by bit. Each byte is XORed into the low end of the register, then eight right shifts
 * each XOR in 0xA001 when the bit shifted out was 1. For the single byte 00 the register goes from
 * FFFF to 40BF.
 */
package com.lordatia.pd01dmrlib.utils;

/**
 * CRC-16/MODBUS (polynomial 0xA001 reflected, initial 0xFFFF) of hex text, as used by the order
 * frames: the text is read as bytes, two hex characters each, and the CRC is returned as 4
 * uppercase hex characters, high byte first.
 */
public class CRC16CheckUtil {

    public static String generalCRCStr(String hexData) {
        int crc = 0xFFFF;
        // A trailing odd character is ignored, empty input returns "FFFF", and a pair that is not
        // hex throws NumberFormatException.
        int len = hexData.length() / 2;
        for (int i = 0; i < len; i++) {
            crc ^= Integer.parseInt(hexData.substring(i * 2, i * 2 + 2), 16);
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return String.format("%04X", crc);
    }
}
