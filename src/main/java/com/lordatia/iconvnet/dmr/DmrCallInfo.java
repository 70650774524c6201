/*
 * Holds one call reported by the radio: the call type code, the calling number and whether the
 * call is digital, all set through the constructor.
 */
package com.lordatia.iconvnet.dmr;

/**
 * description：电台过来的收发信息
 */

public class DmrCallInfo {
    private static final int CALL_TYPE_GROUP = 1;
    private static final int CALL_TYPE_PERSON = 2;
    private static final int CALL_TYPE_ALL = 3;
    /**
     * 通话模式
     */
    public int callType;
    /**
     * 通话号码
     */
    public String caller;

    public boolean isDigital=true;

    public DmrCallInfo(int callType,String caller,boolean isDigital){
        this.callType=callType;
        this.caller=caller;
        this.isDigital=isDigital;
    }


}
