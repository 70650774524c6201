/*
 * Holds app-wide static state and the string keys used to store settings and user data, and
 * decides which cameras the device may use. Most fields are constant preference or configuration
 * keys. The mutable statics (screen size, layout heights, feature flags) start at Java defaults
 * and are shared by whatever code assigns them at runtime. getSupportCameraType narrows the camera
 * list by asking device-specific receiver managers about the hardware.
 */
package com.lordatia.iconvnet.duplex.globe;

import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;

import java.util.ArrayList;
import java.util.List;

public class Globe {

	/**
	 * Both start at 0 until assigned, so any code that reads them earlier gets zero.
	 */
	public static int SCREEN_WIDTH; //屏幕像素的宽
	public static int SCREEN_HEIGHT; //屏幕像素的高

	/**
	 * Shared mutable flag; every reader sees the last value written, with no synchronisation.
	 */
	public static boolean mUseYV12 = false; //是否用YV12的像素格式（默认用NV21）

	public static final int VERSION_CODE = 100;
	/**
	 * Lookups match the exact string, so changing any of these key texts loses values already
	 * stored under the old text.
	 */
	public static final String TEMP_CHANNEL_INFO = "temp_channel";
	public static final String PTT_NUMBER = "PTT_NUMBER";
	public static final String USER_GROUP = "user_group";

	//主页是否开启全屏
	public static final String APP_FULL_SCREEN = "app_full_screen";
	public static final String APP_MONITOR_QUALITY = "app_monitor_quality";
	public static final String APP_VIDEO_QUALITY = "app_video_quality";
	//是否开启GPS
	public static final String APP_OPEN_GPS = "open_gps";
	//音频默认号码
	public static final String DEFAULT_AUDIOPTT_NUMBER = "default_audioptt_number";

	public static final String APP_BOOT_START = "app_boot_start";

	// 是否在back键退出后台运行
	public static final String APP_BACKSTAGE_RUNNING = "app_Backstage_Running";

	public static final String APP_USE_RONTCAMERA = "app_use_rontCamera";

	public static final String USER_IS_IN_LOGIN_ACTIVITY = "user_is_in_login_activity";
	public static final String USER_CONTACTS_UPDATE_TIME = "user_contacts_update_time";

	/**
	 * Constant names and stored strings differ, for example SIP_ON_LINE holds "IS_ON_LINE", so
	 * search by the string value when tracing stored data.
	 */
	public static final String SIP_ON_LINE = "IS_ON_LINE";
	// 记住密码
	public static final String USER_CONFIG_SAVE_PWD = "user_save_pwd";
	// 自动登陆
	public static final String USER_IS_AUTO_LOGIN = "user_is_auto_login";

	public static final String KEY_USER_NAME = "key_user_name";

	public static final String USER_MODE_HELMET = "user_mode_helmet";

	//开启主页
	public static final String USER_OPEN_HOME_PAGE = "user_open_home_page";

	//重要
	public static final String USER_URGENT = "user_urgent";

	//Fall Down
	public static final String KEY_FALL_DOWN = "key_fall_down";
	public static final String KEY_FALL_DOWN_DELAY_TIME = "key_fall_down_delay_time";

	//save last mobile.
	public static final String KEY_LAST_USER_ID = "key_last_user_id";
	//save Mobile info
	public static final String KEY_POC_USER_NAME = "key_poc_user_name";
	public static final String KEY_POC_USER_PASSWORD = "key_poc_user_password";
	public static final String KEY_POC_HOST = "key_poc_host";
	public static final String KEY_POC_USER_ACCOUNT = "key_poc_user_account";

	public static final int VALUE_FALL_DOWN_DELAY_TIME = 5;

	public static final String DATA_BASE_NAME = "kirisun_ptt.db"; // 数据库文件名称

	public static final String USER_CONFIG_FILE = "user_config"; // 用户信息配置文件
	public static final String USER_CONFIG_IM = "user_config_im"; // 对讲呼入或者呼出(0（被叫方） 1(主动发起方))
	public static final String USER_CONFIG_AUTO_USERNAMES = "user_auto_usernames"; // 已经在登陆页加载好的用户信息

	public static final String USER_CONFIG_HOST = "server_host"; // 服务器地址
	public static final String USER_CONFIG_PORT = "server_port"; // 服务器端口

	public static final String USER_CONFIG_HTTP_PORT = "server_http_port"; // HTTP服务器端口

	public static final String USER_CONFIG_USERNAME = "user_username";// 用户用户名
	public static final String USER_CONFIG_PASSWORD = "user_password"; // 用户密码
	public static final String USER_CONFIG_USERNUMBER = "user_usernumber";

	// 用户信息
	public static final String USER_CONFIG_CHANNELNAME = "user_config_channelname";
	public static final String USER_CONFIG_CHANNELNUMBER = "user_config_channelnumber";
	public static final String USER_CONFIG_LOGINHTTP_UID = "user_config_loginhttp_uid";
	public static final String USER_CONFIG_IP = "user_config_ip";

	//主页底部高度
	public static int MAIN_FOOT_HEIGHT;

	//Alert Persion Message
	public static final String ALERT_CALL_NUMBER = "alert_call_number";
	public static final String ALERT_SEND_ALL = "alert_send_all";
	public static final String ALERT_SEND_MEMBER_STRINGS = "alert_send_member_strings";
	public static final String ALERT_PRESET_MSG = "alert_preset_msg";

	// 皮肤设置
	public static final int SKIN_BLUE = 1;
	public static final int SKIN_ORANGE = 2;
	public static final String SKIN_PREFERENCES = "skin_preferences";

	// webrtc
	public static int AV_KEYBOARD_HEIGHT;

	/**
	 * With no initializer, sTTSOpen and sFirstExternalSdcard start as false until some code sets
	 * them.
	 */
	public static boolean sTTSOpen;

	/**
	 * Process-wide flag starting at false; changing it affects every later reader.
	 */
	public static boolean sUseUsbCamera = false;

	public static boolean sFirstExternalSdcard;

	/**
	 * The constants are declared in the same order that getSupportCameraType adds them.
	 */
	public enum CAMERA_TYPE {
		CAMERA_BACK, CAMERA_FRONT, CAMERA_USB,
	}

	/**
	 * Returns a new list on each call, so callers may modify it. The back camera is always
	 * included. When I9ReceiverManager.isI9Phone() is true, the list stops there as [CAMERA_BACK],
	 * and the CL310A check is never made. Otherwise the front camera is added, and the USB camera
	 * too unless isCL310APhone() is true. A CL310A therefore gives [CAMERA_BACK, CAMERA_FRONT],
	 * and any other device gets all three.
	 */
	public static List<CAMERA_TYPE> getSupportCameraType() {
		List<CAMERA_TYPE> types = new ArrayList<CAMERA_TYPE>();
		types.add(CAMERA_TYPE.CAMERA_BACK);
		if (!I9ReceiverManager.isI9Phone()) {
			types.add(CAMERA_TYPE.CAMERA_FRONT);
			if (!CL310ReceiverManager.isCL310APhone()) {
				types.add(CAMERA_TYPE.CAMERA_USB);
			}
		}
		return types;
	}

	/**
	 * Starts false and, like the other mutable statics, is global to the process.
	 */
	public static boolean sVideoCallSupportOverlay = false;
}
