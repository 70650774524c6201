/*
 * Holds the command keywords and builds AT command strings of the form AT+KEYWORD or
 * AT+KEYWORD=arguments. A caller picks a keyword constant and passes it, with any string
 * arguments, to one of two static builders. The builders differ only in where commas go: the
 * general form ends every argument with a comma, while the Tetra form only puts commas between
 * arguments. The class keeps no state, so the builders can be called in any order and repeat calls
 * give the same text. Keywords and arguments are inserted exactly as given, with no quoting,
 * escaping or case change.
 */
package com.zenbeza.controller.media;

public class ATOrderUtil {

	// AT指令头
	public static final String HEADER = "AT";

	// tetra keyword
	public static final String KEYWORD_TETRA_STATUS = "CCLK";
	/**
	 * Each constant's value is the exact text placed after "AT+" by the builders below, so
	 * spelling and case must match what the other side expects.
	 */
	public static final String KEYWORD_TETRA_CDTXC = "CDTXC";
	public static final String KEYWORD_TETRA_CUTXC = "CUTXC";

	public static final String KEYWORD_TETRA_ATI = "ATI";
	public static final String KEYWORD_TETRA_CTGS = "CTGS";
	public static final String KEYWORD_TETRA_CTGL = "CTGL";
	public static final String KEYWORD_TETRA_CTOM = "CTOM";
	public static final String KEYWORD_TETRA_CTSP = "CTSP";
	public static final String KEYWORD_TETRA_CPBR = "CPBR";
	public static final String KEYWORD_TETRA_CTCR = "CTCR";
	public static final String KEYWORD_TETRA_CTSDC = "CTSDC";
	public static final String KEYWORD_TETRA_CNUMF = "CNUMF";

	public static final String KEYWORD_TETRA_CTXG = "CTXG";
	public static final String KEYWORD_TETRA_CTXD = "CTXD";
	public static final String KEYWORD_TETRA_CTDGR = "CTDGR";
	public static final String KEYWORD_TETRA_CTICN = "CTICN";

	/**
	 * From here the values are mixed-case words rather than upper-case codes, and they are sent
	 * exactly as written.
	 */
	public static final String KEYWORD_ONLINE_STATUS = "status";
	public static final String KEYWORD_LOGIN = "login";
	public static final String KEYWORD_EX_LOGIN = "ex_login";
	public static final String KEYWORD_LOGOUT = "logout";
	public static final String KEYWORD_PTT = "ptt";
	public static final String KEYWORD_SOS_CALL = "sos_call";
	public static final String KEYWORD_DMR_VER = "OBVer";
	public static final String KEYWORD_VER = "ver";
	public static final String KEYWORD_OUTGROUP = "outgroup";
	public static final String KEYWORD_INGROUP = "ingroup";
	public static final String KEYWORD_NETSTATUS = "NetStatus";
	public static final String KEYWORD_APPHEARTBEAT = "AppHeartbeat";
	public static final String KEYWORD_QUERY_NEW_APP = "query_new_app";
	public static final String KEYWORD_UPLOAD_REQ = "upload_req";
	public static final String KEYWORD_DOWNLOAD_REQ = "download_req";
	public static final String KEYWORD_REQCHSUM = "ReqChSum";
	public static final String KEYWORD_REQZONESUM = "ReqZoneSum";
	public static final String KEYWORD_WAKEUP = "WakeUp";
	public static final String KEYWORD_SETDEFAULTGID = "SetDefaultGid";
	public static final String KEYWORD_SETTONEPATH = "SetTonePath";
	public static final String KEYWORD_SETTONE = "SetTone";
	public static final String KEYWORD_SETUSERGPSCFG = "SetUserGpsCfg";
	public static final String KEYWORD_SETUSERSFUNCTION = "SetUsersFunction";
	public static final String KEYWORD_GETUSERGPSCFG = "GetUserGpsCfg";
	public static final String KEYWORD_GETUSERSFUNCTION = "GetUsersFunction";
	public static final String KEYWORD_REQUESTCALL = "RequestCall";
	public static final String KEYWORD_ALARMCALL = "AlarmCall";
	public static final String KEYWORD_QUERYUSERGPS = "QueryUserGPS";
	public static final String KEYWORD_GETPERIPHERAL = "GetPeripheralCfg";
	public static final String KEYWORD_SETUSERAVATAR = "SetUserAvatar";
	public static final String KEYWORD_ACCOUNTDAYS = "AccountDays";
	public static final String KEYWORD_RECFILE = "RecFile";
	public static final String KEYWORD_READSOFTCH = "ReadSoftCh";
	public static final String KEYWORD_WRITESOFTCH = "WriteSoftCh";
	public static final String KEYWORD_READCH = "ReadCh";
	public static final String KEYWORD_SETZONECH = "SetZoneCh";
	public static final String KEYWORD_REQZONECH = "ReqZoneCh";

	public static final String KEYWORD_ADJSPKVOL = "adj_spk_vol";
	public static final String KEYWORD_GPSREPORT = "GPSReport";

	public static final String KEYWORD_GETDISPATCHER = "GetDispatcher";
	public static final String KEYWORD_UPDATEUSERPASSWORD = "UpdateUserPassword";
	public static final String KEYWORD_UPDATEUSERNAME = "UpdateUserName";
	public static final String KEYWORD_MODIFY_USER_INFO = "ModifyUserInfo";

	public static final String KEYWORD_SETFILEDIR = "SetFileDir";
	public static final String KEYWORD_PLAYRECFILE = "PlayRecFile";
	public static final String KEYWORD_PLAYFLSTATUS = "PlayFlStatus";
	public static final String KEYWORD_REPORTFENCEINFO = "ReportFenceInfo";
	public static final String KEYWORD_GETWAYTALKSET = "GetwayTalkSet";
	public static final String KEYWORD_GETAUDIOFILELENGTH = "rec_file_time";

	public static final String KEYWORD_PERIPHERASTATE = "SetPeripheraState";
	
	public static final String KEYWORD_PERIPHERASTATE_CHANGE = "PeripheraStateChange";
	public static final String KEYWORD_SETUSERSTATUS = "SetUserStatus";
	public static final String KEYWORD_SETAUDIO = "SetAudio";
	public static final String KEYWORD_SWITCHGPS = "SwitchGPS";
	public static final String KEYWORD_MSGCONFIRM = "MsgConfirm";
	public static final String KEYWORD_SENDTXTMSG = "SendTxtMsg";
	public static final String KEYWORD_SENDP2PMSG = "SendP2PMsg";
	public static final String KEYWORD_PULLP2POFFLINEMSG = "PullP2POfflineMsg";
	public static final String KEYWORD_SEND_BROADCAST = "BroadcastMsg";

	public static final String KEYWORD_LOGRECEIVEADD = "logReceiveAdd";
	public static final String KEYWORD_DEBUG = "Debug";

	// dmr

	public static final String KEYWORD_DMR_PTT = "OBKey";
	public static final String KEYWORD_DMR_STATUS = "OBStatus";

	public static final String KEYWORD_DMRCHSWITCH = "DMRChSwitch";
	public static final String KEYWORD_DMRCHSET = "DMRChSet";
	public static final String KEYWORD_DMRTALKAROUND = "DMRTalkaround";
	
    public static final String KEYWORD_ECD_STRM_2_F = "ecd_strm_2_f";
	
	// dmr
	
	public static final String KEYWORD_DMRVOLUME = "DMRVolume";
	public static final String KEYWORD_DMRPOWERSAVE = "DMRPowerSave";
	public static final String KEYWORD_DMRMICGAIN = "DMRMicGain";
	public static final String KEYWORD_DMRSQLLEVEL = "DMRSqlLevel";
	public static final String KEYWORD_DMRPOWER = "DMRPower";
	public static final String KEYWORD_DMRRSSI = "DMRRssi";
	public static final String KEYWORD_DMRRADIOID = "DMRRadioId";
	public static final String KEYWORD_CHECK_SERVER = "check_server";
	
	/**
	 * The values "Ver", "ver" and "OBVer" differ only in case or prefix. The builders copy the
	 * keyword as it is, so each constant produces a different command string.
	 */
	public static final String KEYWORD_COMMON_DMR_VER = "Ver";
	public static final String KEYWORD_CHINC = "ChInc";
	public static final String KEYWORD_CHDEC = "ChDec";
	public static final String KEYWORD_DMRCALL = "DMRCall";
	public static final String KEYWORD_DMRCALLID = "DMRCallId";
	public static final String KEYWORD_ANSWER_CALL ="answer";
	public static final String KEYWORD_NFCREPORT ="NFCReport";
	public static final String KEYWORD_KEYEVENT ="Key";
	public static final String KEYWORD_TRUNKMODE ="TrunkMode";
	
	public static final String KEYWORD_DMR_RADIOINFO="RadioInfo";
	
	public static final String KEYWORD_DMRCHDATAREAD="DMRChdataRead";
	
	public static final String KEYWORD_DMRFW_UPDATE="DMRFwUpdate";

	private void init() {

	}

	/**
	 * 通用的AT发送格式，每个参数后都带逗号
	 * 
	 * @param keyword
	 * @param params
	 * @return
	 */
	public static String gerneralAT(String keyword, String... params) {
		// Every command starts with the header and a plus sign, whether or not it has arguments.
		String result = HEADER + "+" + keyword;
		// A null or empty argument array leaves the bare command with no equals sign. For example,
		// gerneralAT("ptt") returns "AT+ptt".
		if (params != null && params.length > 0) {
			result += "=";
			for (String param : params) {
				// Every argument, including the last, is followed by a comma. For example,
				// gerneralAT("ptt", "1", "2") returns "AT+ptt=1,2,". A null element is
				// concatenated as the text "null".
				result += param + ",";
			}
		}

		// The string grows by concatenation on each pass, and the finished text is returned with
		// no line terminator added.
		return result;
	}

	/**
	 * Tetra通用的AT发送格式
	 * 
	 * @param keyword
	 * @param params
	 * @return
	 */
	public static String gerneralATForTetra(String keyword, String... params) {
		// Same header and null or empty handling as gerneralAT. Only the separator rule below
		// differs.
		String result = HEADER + "+" + keyword;
		if (params != null && params.length > 0) {
			result += "=";
			// A comma is added after every argument except the last, so gerneralATForTetra("CTGS",
			// "1", "2") returns "AT+CTGS=1,2" with no trailing comma. A single argument gets no
			// comma at all.
			for (int i = 0; i < params.length; i++) {
				result += params[i]
						+ (i == params.length - 1 ? "" : ",");
			}
		}

		return result;
	}

}
