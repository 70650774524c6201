/*
 * A serializable notice that pairs an action code with an optional attached object.
 */
package com.lordatia.iconvnet.bean;

import java.io.Serializable;

/**
 * 类说明：通用的Msg消息通知
 */

public class BaseMsg implements Serializable {
    private static final long serialVersionUID = 810771521703877613L;

    public int action;//消息通知的actiont

    /**
     * Serializing a BaseMsg needs this object to be serializable too.
     */
    public Object obj;//附加的消息

    public static final int Action_Update_Avatar = 0;//更新用户头像
    public BaseMsg(int action){
        this.action=action;
    }
}
