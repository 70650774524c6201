/*
 * Describes one channel as a Serializable record with all 21 fields public and no getters or
 * setters, so callers read and write the fields directly. It can be built empty or from all
 * fields, overwritten in place from another channel via clone, compared by key alone, and asked
 * whether it is digital from chType. toString lists every field for logging.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

/**
 * dmr频道
 *
 */

public class DmrChannel implements Serializable{
    /**
     * The only field equals reads. Because it is public, reassigning it changes which channels
     * this instance equals.
     */
    public String key;
    public int zoneValue;
    public String name;
    public int chValue;
    /**
     * isDigital returns true only when this is exactly 1, so 0, 2 or any other value counts as not
     * digital.
     */
    public int chType;
    public long rxFreq;
    public long txFreq;
    public int rxDplInvert;
    public int txDplInvert;
    public int rxSqlType;
    public int txSqlType;
    public int rxDplCode;
    public int txDplCode;
    public int rxTplCode;
    public int txTplCode;
    public int solt;
    public int color;
    public String txContactName;
    public int chBand;
    public int talkaround;
    public int txPower;

    /**
     * Leaves every int and long at 0 and all three Strings null, so key must be assigned before
     * equals is used.
     */
    public DmrChannel() {}

    public DmrChannel(String key, int zoneValue, String name, int chValue,
                      int chType, long rxFreq, long txFreq, int rxDplInvert,
                      int txDplInvert, int rxSqlType, int txSqlType, int rxDplCode,
                      int txDplCode, int rxTplCode, int txTplCode, int solt,
                      int color, String txContactName, int chBand, int talkaround, int txPower) {
        this.key = key;
        this.zoneValue = zoneValue;
        this.name = name;
        this.chValue = chValue;
        this.chType = chType;
        this.rxFreq = rxFreq;
        this.txFreq = txFreq;
        this.rxDplInvert = rxDplInvert;
        this.txDplInvert = txDplInvert;
        this.rxSqlType = rxSqlType;
        this.txSqlType = txSqlType;
        this.rxDplCode = rxDplCode;
        this.txDplCode = txDplCode;
        this.rxTplCode = rxTplCode;
        this.txTplCode = txTplCode;
        this.solt = solt;
        this.color = color;
        this.txContactName = txContactName;
        this.chBand = chBand;
        this.talkaround = talkaround;
        this.txPower = txPower;
    }

    /**
     * Copies all 21 fields from the argument into this instance rather than creating a new one. A
     * null argument throws NullPointerException at the first read.
     */
    public void clone(DmrChannel clone) {
        this.key = clone.key;
        this.zoneValue = clone.zoneValue;
        this.name = clone.name;
        this.chValue = clone.chValue;
        this.chType = clone.chType;
        this.rxFreq = clone.rxFreq;
        this.txFreq = clone.txFreq;
        this.rxDplInvert = clone.rxDplInvert;
        this.txDplInvert = clone.txDplInvert;
        this.rxSqlType = clone.rxSqlType;
        this.txSqlType = clone.txSqlType;
        this.rxDplCode = clone.rxDplCode;
        this.txDplCode = clone.txDplCode;
        this.rxTplCode = clone.rxTplCode;
        this.txTplCode = clone.txTplCode;
        this.solt = clone.solt;
        this.color = clone.color;
        this.txContactName = clone.txContactName;
        this.chBand = clone.chBand;
        this.talkaround = clone.talkaround;
        this.txPower = clone.txPower;
    }

    /**
     * Calls key.equals on this instance, so its key must be non-null. Channels with the same key
     * are equal even if their frequencies or names differ.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;

        if (obj == null) {
            return isEquals;
        }

        if (obj instanceof DmrChannel) {
            isEquals = (key.equals(((DmrChannel) obj).key));
        }

        return isEquals;
    }

    public boolean isDigital() {
        return chType == 1;
    }

    @Override
    public String toString() {
        // key and name are quoted but txContactName is not, so a null contact prints as
        // txContactName=null without quotes.
        return "DmrChannel{" +
                "key='" + key + '\'' +
                ", zoneValue=" + zoneValue +
                ", name='" + name + '\'' +
                ", chValue=" + chValue +
                ", chType=" + chType +
                ", rxFreq=" + rxFreq +
                ", txFreq=" + txFreq +
                ", rxDplInvert=" + rxDplInvert +
                ", txDplInvert=" + txDplInvert +
                ", rxSqlType=" + rxSqlType +
                ", txSqlType=" + txSqlType +
                ", rxDplCode=" + rxDplCode +
                ", txDplCode=" + txDplCode +
                ", rxTplCode=" + rxTplCode +
                ", txTplCode=" + txTplCode +
                ", solt=" + solt +
                ", color=" + color +
                ", txContactName=" + txContactName +
                ", chBand=" + chBand +
                ", talkaround=" + talkaround +
                ", txPower=" + txPower +
                '}';
    }
}
