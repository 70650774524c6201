/*
 * Builds the HTTP addresses of the server's client API from a shared host and port, and holds the
 * form field names used for uploads. updateConfig stores the host and HTTP port in static fields
 * that every URL getter reads when it is called, so it must run before any URL is built. Until
 * then HOST is null, and string concatenation puts the text "null" into the address. The four
 * parameterised getters fill a private template through MessageFormat, while the rest append a
 * fixed path.
 */
package com.lordatia.iconvnet.duplex.globe;

import android.util.Log;

import java.text.MessageFormat;

public class Constants {

	private static final String HEADER = "http://";

	/**
	 * Stays null until updateConfig receives a non-empty host; every getter concatenates it as it
	 * is.
	 */
	private static String HOST;

	/**
	 * Stays 80 unless updateConfig gets both a non-empty host and a non-empty HTTP port.
	 */
	private static String PORT = "80";

	public static int REPEAT_COUNT_FOR_CONNECTION_POC = 5;

	/**
	 * A null or empty host leaves both HOST and PORT untouched, even if an HTTP port is given. A
	 * non-empty host with an empty port keeps the previous PORT, so a first call of
	 * updateConfig("h", x, "") yields port 80.
	 */
	public static void updateConfig(String host, String poc_port, String http_port) {
		if (host != null && !host.equals("")) {
			HOST = host;
			if (http_port != null && !http_port.equals("")) {
				PORT = http_port;
			}
		}
		Log.d("PTT", "updateConfig: HOST=" + HOST + " PORT=" + PORT);
	}

 	/**
 	 * Arguments replace {0} to {3} in order: roomid, number, cmd, level. Values are inserted as
 	 * given, without URL encoding.
 	 */
 	public static String getAudioControlURL(String roomid, String number, String cmd, String level) {
		return MessageFormat.format(getAudioControlUrl(), roomid, number, cmd, level);
	}

	public static String getVideoControlURL(String roomid, String number, String cmd, String level) {
		return MessageFormat.format(getVideoControlUrl(), roomid, number, cmd, level);
	}
	
	/**
	 * The number fills ptt_number, while data and ptt_member_number stay empty in the query.
	 */
	public static String getIntercomInfoURL(String ptt_number) {
		return MessageFormat.format(getIntercomInfoUrl(), ptt_number);
	}
	
	/**
	 * The single argument fills the roomid placeholder of the conference query.
	 */
	public static String getMettingInfoURL(String xmlData) {
		return MessageFormat.format(getMeetingInfoUrl(), xmlData);
	}
	
	/**
	 * Each call joins the scheme, HOST, PORT and a fixed path, so the result reflects the most
	 * recent updateConfig.
	 */
	public static String getOnLineUserInGroupUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/get_online_user_bygroup.php";
	}

	public static String getOnLineUserUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/get_online_user.php";
	}
	
	public static String getDownMessageFileURL() {
		return HEADER + HOST + ":" + PORT + "/api/client/down_msg_file.php";
	}
	
	public static String getUpMessageFileURL() {
		return HEADER + HOST + ":" + PORT + "/api/client/upload_msg_file.php";
	}

	public static String getUserTrackUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/getgistrack.php";
	}

	public static String getExtensionUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/get_extension.php";
	}

	public static String getUploadUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/fileupload.php";
	}

	public static String getUserGisUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/getgis.php";
	}

	public static String getMeetingInviteUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/invite2videoconf.php";
	}

	public static String getChannelListUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/getsolid_group.php";
	}

	public static String getDepartmentsUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/departments.php";
	}
	
	private static String getAudioControlUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/ptt/audioptt_control.php?roomid={0}&number={1}&cmd={2}&level={3}";
	}

	private static String getVideoControlUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/ptt/videoptt_control.php?roomid={0}&number={1}&cmd={2}&level={3}";
	}
	
	private static String getIntercomInfoUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/ptt/ptt_inter.php?cmd=xml_list&data=&ptt_number={0}&ptt_member_number=";
	}
	
	private static String getMeetingInfoUrl() {
		return HEADER + HOST + ":" + PORT + "/api/client/conference/conference_inter.php?roomid={0}&cmd=xml_list&data=";
	}
	
	public static String getOfflineMsgUrl() {
		return HEADER + HOST + ":" + PORT
				+ "/api/client/get_msg.php";
	}
	
	public static String getReportGisUrl(){
		return HEADER + HOST + ":" + PORT + "/api/client/reportgis.php";
	}
	
	public static String getUpgradeUrl(){
		return HEADER + HOST +":" + PORT + "/api/client/version.php";
	}
	/**
	 * 24 * 3600 * 1000 = 86,400,000, which fits in int arithmetic before it is widened to long.
	 */
	public static final long ONE_DAY_MS = 24 * 3600 * 1000;

	public static String getEditCustomGroupUrl() {
		return HEADER + HOST +":"+ PORT
		+"/api/client/set_custom_group.php";
	}

	/**
	 * Field names and type codes for upload form requests; TYPE takes one of the TYPE_ values as a
	 * string.
	 */
	public static class Upload {

		public static final String NUMBER = "number";

		public static final String EVENT_ID = "event_id";

		public static final String TYPE = "type";

		public static final String TYPE_PICTURE = "1";

		public static final String TYPE_VIDEO = "2";

		public static final String TYPE_VOICE = "3";

		public static final String DESC = "desc";

		public static final String GISWD = "giswd";

		public static final String GISJD = "gisjd";

		public static final String TITLE = "title";

		public static final String TAKETIME = "mediatime";

		public static final String UPLOADTIME = "uploadtime";

		public static final String FILE = "file";

	}

}
