/*
 * Holds an on/off value in type together with an idType and an id, and names the values these
 * fields use as constants.
 */
package com.lordatia.iconvnet.bean;

public class VolEncryptBean {
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_COMPANY = 1;
    public static final int ENCRYPT_ON = 1;
    public static final int ENCRYPT_OFF = 0;
    public int type;    //开关标志 0 1
    public int idType;
    public int id;
    public VolEncryptBean(int type, int idType, int id) {
        this.type = type;
        this.idType = idType;
        this.id = id;
    }

    /**
     * The no-argument form leaves all three ints at 0, which volEncryptOn reports as off.
     */
    public VolEncryptBean(){
    }

    /**
     * TYPE_COMPANY equals 1, the same value as ENCRYPT_ON, so a type of 1 reads as on and 0 or 2
     * reads as off.
     */
    public boolean volEncryptOn(){
        return (type == TYPE_COMPANY);
    }

    @Override
    public String toString() {
        return "VolEncryptBean{" +
                "type=" + type +
                ", idType=" + idType +
                ", id=" + id +
                '}';
    }
}
