/*
 * Shared integer and string codes used across the app: sound output routes, kinds of self-sent
 * broadcasts, peripheral message status and type, list expand or retract, BLE scan state, and
 * patrol check-in status and type. The three annotations have source retention, so they only mark
 * which fields, parameters or methods carry one of these codes and are gone after compilation,
 * with no runtime checking. Within each group the values are distinct, so one int or String names
 * one case.
 */
package com.lordatia.iconvnet.global;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class GlobalConstant {

	/**
	 * Marks places that hold one of the four MOTO_SOUND_STATUS_ codes below.
	 */
	@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	public @interface motoSoundStatus{
	}

	/**
	 * moto声音输出状态类型。
	 */
	public static final int MOTO_SOUND_STATUS_SPEAKER = 0;
	public static final int MOTO_SOUND_STATUS_HEADSET = 1;
	public static final int MOTO_SOUND_STATUS_BLUETOOTH = 2;
	public static final int MOTO_SOUND_STATUS_HANDSET = 3;

	/**
	 * 标准版本自己发送广播消息的类别。
	 */
	public static final int DIS_ACTION_TYPE_NORMAL = 0;
	public static final int DIS_ACTION_TYPE_PIC = 1;
	public static final int DIS_ACTION_TYPE_VID = 2;

	/**
	 * MessageArrivedEvent value's 标志
	 */
	public static final int STATUS_PERIPHERAL_NOT_CONNECT = 0;
	public static final int STATUS_PERIPHERAL_RUN = 1;
	public static final int STATUS_PERIPHERAL_SATION = 2;
	public static final int STATUS_PERIPHERAL_CONNECT = 3;
	/**
	 * MessageType  标志
	 */
	public static final int TYPE_PERIPHERAL_SENSOR = 0;
	public static final int TYPE_PERIPHERAL_PTT = 1;
	public static final int TYPE_PERIPHERAL_SOS = 2;
	public static final int TYPE_PERIPHERAL_BEACON = 3;
	public static final int TYPE_PERIPHERAL_SENSOR_SHIELD = 4;
	/**
	 * 展开还是收缩的标志
	 */

	@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	public @interface LvAction {
	}

	/**
	 * Marked with LvAction above; 0 and 1 are the only two actions defined.
	 */
	public static final int LISTVIEW_ACTION_EXPENSION = 0;
	public static final int LISTVIEW_ACTION_RETRACT = 1;

	/**
	 * Marks places that hold one of the four BLE_STATUS_ codes below, 0 through 3.
	 */
	@Target({ElementType.FIELD,ElementType.METHOD,ElementType.PARAMETER})
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	public @interface BleScanStatus{}

	public static final int BLE_STATUS_NOT_SCAN = 0;
	public static final int BLE_STATUS_SCANNING = 1;
	public static final int BLE_STATUS_CONNECTING = 2;
	public static final int BLE_STATUS_DISCONNECTING =3;

	/**
	 * 巡更打卡状态
	 */
	public static final String PATROL_STATUS_OMISSION = "-1";//漏打
	/**
	 * Patrol statuses are Strings, so they must be compared with equals, not ==; "-1" is the
	 * omission case above.
	 */
	public  static  final  String  PATROL_STATUS_SUCCESS="0";//成功
	public  static  final  String PATROL_STATUS_PROCESSING="1";//更正
	public  static  final  String PATROL_STATUS_INTEND="2";//拟定

	/**
	 * 巡更打卡类
	 */

	public  static  final String PATROL_TYPE_GPS="gps";
	/**
	 * Patrol types are lowercase Strings, so a case-sensitive comparison will not match "GPS" or
	 * "NFC".
	 */
	public  static  final  String PATROL_TYPE_NFC="nfc";
}
