/*
 * Stateless static encoders for requests sent over the serial link. Each method turns its
 * arguments into fixed-width hex fields, concatenates them in protocol order and hands command and
 * data to the SerialManager singleton. Values passed through byteHex and idHex are cut to their
 * low 8 or 24 bits rather than rejected. Nothing here waits for or checks an answer.
 */
package com.lordatia.pd01dmrlib.Controller;

import android.content.Context;

import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.utils.Utils;
import com.zenbeza.pd01.seriaport.SerialManager;

/**
 * Builds the order frames sent to the radio (OB). Each call gives a 4-char command and its data as
 * hex text to SerialManager.sendOrderData, which adds header, length, CRC and tail. The radio
 * answers a command "00xx" with "80xx" (and "01xx"/"02xx" with "81xx"/"82xx"). Ids are 3 bytes,
 * frequencies 4 bytes, everything else 1 byte unless noted.
 */
public class DmrATUtils {

    private static void send(String cmd, String data) {
        // The single exit point, so every frame goes through the serial manager's framing.
        SerialManager.getInstance().sendOrderData(cmd, data);
    }

    private static String byteHex(int value) {
        // Keeps only the low 8 bits, so 300 is sent as 44 (0x2C) and -1 as 255.
        return Utils.intToHexStr(2, value & 0xFF);
    }

    private static String idHex(long id) {
        // Keeps the low 24 bits, so an id of 0x1234567 is sent as 0x234567; ids above 16777215
        // lose their top bits.
        return Utils.longToHexStr(6, id & 0xFFFFFF);
    }

    /** 0000: link request, no data */
    public static void reqLinkOb() {
        send("0000", "");
    }

    /** 0001: heartbeat, data = this phone's battery % and media volume % */
    public static void sendHeartbeat(Context context) {
        // The volume level is scaled by 100 and truncated by the cast, so 0.456 becomes 45.
        int volume = (int) (Utils.getVolumeLevel(context) * 100);
        send("0001", byteHex(Utils.getBattery(context)) + byteHex(volume));
    }

    /** 0002: radio information request, no data */
    public static void reqOBDmrInformation() {
        send("0002", "");
    }

    /** 0003: channel list request, no data */
    public static void reqChannels() {
        send("0003", "");
    }

    /** 0004: call, data = call type + target id */
    public static void callUser(int callType, String targetId) {
        // The target id arrives as text and is converted by Utils.string2Long with 10, then packed
        // into 3 bytes.
        send("0004", byteHex(callType) + idHex(Utils.string2Long(targetId, 10)));
    }

    /** 0005: short message, data = call type + target id + format + text as UTF-16 hex */
    public static void sendMsg(int callType, long targetId, int format, String content) {
        // The text goes after the fixed fields, so the first 5 bytes always have the same layout
        // and the rest varies with the message.
        send("0005", byteHex(callType) + idHex(targetId) + byteHex(format)
                + Utils.stringToUnicode(content, false));
    }

    /** 0006: PTT key, data = 01 pressed */
    public static void dmrPttDown() {
        send("0006", "01");
    }

    /** 0006: PTT key, data = 00 released */
    public static void dmrPttUp() {
        send("0006", "00");
    }

    /** 000B: GPS request, data = target id */
    public static void requestGps(long targetId) {
        send("000B", idHex(targetId));
    }

    /** 0009: update start, data = 00 + file length (4 bytes) + file CRC (2 bytes) */
    public static void reqMcuUpdateStart(long fileLen, String fileCrc) {
        // fileLen is not masked, and fileCrc is inserted exactly as given, so it must already be 4
        // hex characters. A 70000-byte file is 0x11170, which fills the 4-byte field as 00011170.
        send("0009", "00" + Utils.longToHexStr(8, fileLen) + fileCrc);
    }

    /** 0009: update end, data = 01 */
    public static void reqMcuUpdateEnd() {
        send("0009", "01");
    }

    /** 0109: update data packet, data = packet index (2 bytes) + packet */
    public static void sendUpdateDataPacket(int index, String dataPacket) {
        // The index takes 4 hex characters, so index 300 becomes 012C; the packet follows exactly
        // as given.
        send("0109", Utils.intToHexStr(4, index) + dataPacket);
    }

    /** 0011: where the PTT key acts now, data = ACTIVE_STATE */
    public static void notifyDmrPTTState(DmrConstant.ACTIVE_STATE state) {
        // The enum's ordinal is the value sent, so reordering ACTIVE_STATE changes what the radio
        // receives.
        send("0011", byteHex(state.ordinal()));
    }

    /** 8111: answer to the radio's 0111 query, data = ACTIVE_STATE */
    public static void responseDmrPttState(DmrConstant.ACTIVE_STATE state) {
        send("8111", byteHex(state.ordinal()));
    }

    /** 0203: channel information request, data = channel number */
    public static void queryPysicalChInfo(int chNumber) {
        send("0203", byteHex(chNumber));
    }

    /**
     * 0103: data = 01 to set a logic channel (00 to restore the physical one), then the channel in
     * the layout of the 8203 answer: number, type, work mode, rx and tx frequency, power; for a
     * digital channel (type 1) slot, colour code, call type, contact id; for an analog one (type 0)
     * bandwidth / 250, CTCSS type and CTCSS value (2 bytes: tenths of Hz for type 1, octal code
     * for type 2).
     */
    public static void setLogicChannel(Channel ch) {
        StringBuilder sb = new StringBuilder();
        // The first byte chooses set (01) or restore (00); the channel fields follow in both
        // cases.
        sb.append(ch.isLogicCh ? "01" : "00");
        sb.append(byteHex(ch.chNumber)).append(byteHex(ch.chType)).append(byteHex(ch.workMode));
        // Each frequency takes 8 hex characters, 4 bytes, and is not masked.
        sb.append(Utils.intToHexStr(8, ch.rcvFreq)).append(Utils.intToHexStr(8, ch.sendFreq));
        sb.append(byteHex(ch.powerLevel));
        // Only types 1 and 0 add fields; any other type sends just the common part.
        if (ch.chType == 1) {
            sb.append(byteHex(ch.slot)).append(byteHex(ch.colorCode)).append(byteHex(ch.callType));
            sb.append(idHex(ch.contactId));
        } else if (ch.chType == 0) {
            // Any CTCSS type other than 1 or 2 sends a value of 0.
            int ctcss = 0;
            if (ch.ctcssType == 1) {
                // Type 1 values are text in Hz, sent in tenths and rounded: "88.5" becomes 885
                // (0x0375).
                ctcss = Math.round(Float.parseFloat(ch.ctcssValue) * 10);
            } else if (ch.ctcssType == 2) {
                // Type 2 values are octal text: "023" becomes 19 (0x0013). A value that does not
                // parse throws before anything is sent.
                ctcss = Integer.parseInt(ch.ctcssValue, 8);
            }
            // Bandwidth is sent in units of 250, so 12500 becomes 50 (0x32) and 25000 becomes 100
            // (0x64).
            sb.append(byteHex(ch.bandRange / 250)).append(byteHex(ch.ctcssType));
            sb.append(Utils.intToHexStr(4, ctcss & 0xFFFF));
        }
        send("0103", sb.toString());
    }
}
