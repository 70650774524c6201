/*
 * Holds the Android intent action strings that open the conference dialer, the ordinary and video
 * call screens, and the call log. The class has only constants and no behaviour.
 */
package com.lordatia.iconvnet.controller.services;

public class ActionManager {

    /**
     *进入拨号邀请界面请使用此action
     */
    public static final String ACTION_MOVNOW_CONF_DIALER = "com.lordatia.conference.phone.action.DIALER";
    /**
     *进入呼叫开始页面(普通呼叫)请使用此action
     */
    public static final String ACTION_MOVNOW_CONF_CALL_UI="com.zenbeza.conference.phone.action.INCALL";
    /**
     *进入呼叫开始页面(视频实时)请使用此action
     */
    public static final String ACTION_MOVNOW_CONF_VIDEO_CALL_UI="com.zenbeza.conference.phone.action.VIDEO_INCALL";

    /**
     *进入呼叫记录页面请使用此action
     */
    public static final String ACTION_MOVNOW_CONF_CALLLOG = "com.zenbeza.conference.phone.action.CALLLOG";




}
