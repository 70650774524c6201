/*
 * Sends a host verification request through MediaOp.verifyHost using a login address, channel,
 * device info and device type. The constructor uses the given address or, when it is empty,
 * getUrl(), which reuses a saved IP host or derives host:port from the first UpdateHost candidate
 * URL and saves it.
 */
package com.lordatia.iconvnet.controller.services.autologin;

import android.text.TextUtils;

import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

public class UpdateHostUdp {

	private static final String TAG = "UpdateHostUdp";
	private static final int HANDLER_START_REQUEST = 1;
	private String[] candidateArray;
	private String[] reserveArray;

	private String mLoginAddr = "";

	private String mDevType = "1";

	public UpdateHostUdp (String loginAddr, String devType) {
		// Must be filled before getUrl below, which reads candidateArray[0].
		candidateArray = HostProperties.getHostArray("UpdateHost");
		reserveArray = HostProperties.getHostArray("ReserveUpdateHost");

		if(TextUtils.isEmpty(loginAddr)) {
			mLoginAddr = getUrl();
		}else{
			mLoginAddr = loginAddr;
		}

		if(TextUtils.isEmpty(devType)) {
			mDevType = "1";
		}else{
			mDevType = devType;
		}


	}

	public void startRequest() {
		// host is only logged; the request uses mLoginAddr as chosen at construction.
		String host = getUrl();
		String channel = GlobalDefine.getChannel();
		Tracer.i(TAG, "startRequest host: " + host + " channel: " + channel);


		MediaOp.verifyHost(mLoginAddr, channel, GlobalDefine.getDeviceInfo(), mDevType);
	}

	/**
	 * 获取更新服务器地址（主机:端口）
	 */
	private String getUrl() {
		String url = null;
		String protocol = "http://";
		String saveHost = HostProperties.getInstance(BaseApplication.getContext()).loadHost(true);// 获得已保存的地址
		Tracer.i(TAG, "getUrl saveHost: " + saveHost);

		if (saveHost != null && !"".equals(saveHost) && Utils.isIP(saveHost)) {
			return saveHost;
		} else {
			String url11 = candidateArray[0];
			if (url11.startsWith(protocol)) {
				int len = protocol.length(); // http://的长度
				String endHostStr = url11.substring(len); // 去掉协议头后的部分
				String airliveHost = endHostStr.substring(0, endHostStr.indexOf("/")); // 主机名及端口
				if (!airliveHost.contains(":")) {
					airliveHost += ":80";
				}

				Tracer.i(TAG, "getUrl endHostStr: " + endHostStr + " host: " + airliveHost + " len: " + len);

				HostProperties.getInstance(BaseApplication.getContext()).saveHost(airliveHost);// 保存site 地址
				url = airliveHost;
			}
		}
		return url;

	}

}
