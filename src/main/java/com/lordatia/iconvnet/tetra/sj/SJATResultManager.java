/*
 * Parses AT result lines from an SJ TETRA radio and turns them into connection, group,
 * talkgroup-list and call-state updates, plus PTT actions. dealTetraCommand picks a message code
 * by keyword and posts the raw line to a main-looper Handler. Some codes are posted with a delay,
 * so a later line can cancel them before they run. The handler uses splitCommand to split the line
 * into command name and payload, then calls the matching deal method. Results go to the
 * SJTetraHolder singleton and to BaseTetraHolder's static fields, and call actions go through
 * MediaOp and ConferencesHolder.
 */
package com.lordatia.iconvnet.tetra.sj;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.tetra.BaseTetraHolder;
import com.lordatia.iconvnet.tetra.BaseTetraHolder.TETRA_CALL_STATUS;
import com.lordatia.iconvnet.tetra.TetraGroup;
import com.lordatia.iconvnet.tetra.TetraStatus;
import com.lordatia.iconvnet.tetra.TetraStatus.STATUS_TETRA;
import com.lordatia.iconvnet.tetra.bean.TetraTalkgroupBean;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

public class SJATResultManager {
	private static final String TAG = "SJATResultManager";
	private static volatile SJATResultManager sInstance = null;

	/**
	 * Double-checked locking on a volatile field, so concurrent first callers still get a single
	 * instance.
	 */
	public static SJATResultManager getInstance() {
		if (sInstance == null) {
			synchronized (SJATResultManager.class) {
				if (sInstance == null) {
					sInstance = new SJATResultManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Bound to the main looper, so every state update and PTT call below runs on the main thread,
	 * whichever thread calls dealTetraCommand.
	 */
	private Handler mEventHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_TETRA_STATUS:
				dealTetraStatus((String) msg.obj);
				break;
			case HANDLER_TETRA_CTGS:
				// splitCommand always returns exactly two elements, and index 1 is the payload
				// after the first colon.
				String[] results = splitCommand((String) msg.obj, "CTGS");
				dealTetraGroup(results[1]);
				break;
			case HANDLER_TETRA_CNUMF: // tetra车台信息
				results = splitCommand((String) msg.obj);
				dealTetraRadioInfo(results[1]);
				break;
			case HANDLER_TETRA_CTICN:
				results = splitCommand((String) msg.obj);
				SJTetraHolder.getInstance(BaseApplication.getContext())
						.setTetraCallStatus(TETRA_CALL_STATUS.LISTENING);
				dealTetraCallStartByCTICN(results[1]);
				break;

			case HANDLER_TETRA_CTXG: // 收到CTXG,表示呼叫
				results = splitCommand((String) msg.obj, "CTXG");
				dealTetraCallStartByCTXG(results[1]);
				break;
			case HANDLER_TETRA_CDTXC: // 收到CDTXC,表示呼叫结束
				String content = (String) msg.obj;
				results = splitCommand(content, "CDTXC");
				dealTetraCallEnd(results[1]);
				// For a payload such as " 2,0", the first field with its spaces removed ("2")
				// becomes the kept call type; this happens only when there are at least two
				// fields.
				String[] parts = results[1].split(",");
				if (parts.length >= 2) { 
					BaseTetraHolder.mKeepCallType = Utils.string2Int(parts[0].replace(" ", ""));
				}
				
				// A call end moves the status to TALK_WAITING if we were talking and to
				// LISTEN_WAITING otherwise; a later CTCR sets it to IDLE.
				TETRA_CALL_STATUS callStatus = BaseTetraHolder.getInstance(BaseApplication
						.getContext()).getTetraCallStatus() == TETRA_CALL_STATUS.TALKING ? TETRA_CALL_STATUS.TALK_WAITING
						: TETRA_CALL_STATUS.LISTEN_WAITING;
				SJTetraHolder.getInstance(BaseApplication.getContext())
						.setTetraCallStatus(callStatus);
				Tracer.i(TAG, "keepCallType: " + BaseTetraHolder.mKeepCallType + " content: " + content + " callStatus1: " + callStatus);
				break;
			case HANDLER_TETRA_CTCR:
				SJTetraHolder.getInstance(BaseApplication.getContext())
						.setTetraCallStatus(TETRA_CALL_STATUS.IDLE);
				break;
			case HANDLER_TETRA_ERROR: // 收到Error消息
				// If a PTT start was wanted, the ERROR is taken as a failed start: PTT is re-sent
				// on the current group, but only when a group is known and the active conference
				// is listening.
				if (BaseTetraHolder.mWantStartTetraPtt) {
					
					TetraGroup group = SJTetraHolder.getInstance(
							BaseApplication.getContext()).getTetraGroup();
					Tracer.i(TAG, "发起Ptt失败，重新发起。gid: " + (group != null ? group.gid : null));
					if (group != null && !"0".equals(group.gid)) {
						
						Conference activedConference = ConferencesHolder.getActivedConference();
						if(activedConference != null && activedConference.isListening()){
							
						MediaOp.startPttTetra(group.gid);
						}
					}
				}else {
					// When no PTT start was wanted, this branch only logs the case where the
					// conference is idle but the radio is still talking.
					Conference activedConference = ConferencesHolder.getActivedConference();
					if(activedConference != null) {
						TETRA_CALL_STATUS tetraCallStatus = BaseTetraHolder.getInstance(BaseApplication
								.getContext()).getTetraCallStatus();
						if (activedConference.isTalkIdle() && (tetraCallStatus == TETRA_CALL_STATUS.TALKING || tetraCallStatus == TETRA_CALL_STATUS.TALK_WAITING)) {
							Tracer.i(TAG, "公网车台未在接收，但摩托车台正在讲话，故需停止tetra ptt");
						}
					}
				}
				break;
			case HANDLER_MODE_CHANGE:
				Tracer.i(TAG, "模式切换，重新查询群");
				// Both a mode change and a group change re-query the current group; the CTGS
				// answer then reaches dealTetraGroup.
				MediaOp.setCTSPIfGetGroup();
				MediaOp.queryTetraCurGroup();
				break;
			case HANDLER_GROUP_CHANGE:
				Tracer.i(TAG, "群切换，重新查询群");
				MediaOp.setCTSPIfGetGroup();
				MediaOp.queryTetraCurGroup();
				break;
			case HANDLER_TETRA_CPBR:
				Tracer.d(TAG, "获取到电话簿信息");
				
				break;
			case HANDLER_TETRA_CTGL:
				Tracer.d(TAG, "获取到群组列表信息");
				// The payload here is every response line joined with ';', as built by
				// splitTalkgroupList.
				results = splitCommand((String) msg.obj,"CTGL");
				dealTetraTalkgroupNum(results[1]);
			default:
				break;
			}
		}
	};

	/**
	 * Synchronized, so lines from several threads are classified and posted one at a time.
	 */
	public synchronized void dealTetraCommand(String content) {
		// Drops any junk before the first '+'; for example "xx+CTGS: 1,G" becomes "+CTGS: 1,G". A
		// line with no '+' becomes null and is ignored.
		if (!content.startsWith("+")) { // 存在乱码
			int startIndex = content.indexOf("+");
			if (startIndex > 0) {
				content = content.substring(startIndex);
			} else {
				content = null;
			}
			Tracer.w(TAG, "收到的指令有乱码，经处理content: " + content);
		}

		if (TextUtils.isEmpty(content))
			return;

		// This check stands apart from the chain below, so a CCLK line can also trigger one of the
		// later keywords.
		if (content.contains("CCLK")) {
			// 状态指令 返回OK表示链接成功，否则表示链接断开
			Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_STATUS,
					content);
			msg.sendToTarget();
		}

		// Keywords are matched in this order, and the first one the line contains wins.
		if (content.contains("CNUMF")) { // tetra车台信息
			Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_CNUMF,
					content);
			msg.sendToTarget();
		} else if (content.contains("CTXG")) { // 收到CTXG,表示开始呼叫
			Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_CTXG,
					content);
			msg.sendToTarget();

			// A new call start cancels any pending call end or error. A CDTXC followed within 100
			// ms by a CTXG therefore never ends the call.
			mEventHandler.removeMessages(HANDLER_TETRA_CDTXC); // 忽略短时间内收到CDTXC再接着CTXG指令
			mEventHandler.removeMessages(HANDLER_TETRA_ERROR);
		} else if (content.contains("CDTXC")) { // 收到CDTXC,表示呼叫结束
			
			Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_CDTXC,
					content);
			// The 100 ms delay opens the window in which a following CTXG can cancel this call
			// end.
			mEventHandler.sendMessageDelayed(msg, 100);
		} else if (content.contains("CTCR")) {
			Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_CTCR,
					content);
			// CTCR gets the same 100 ms delay, but CTXG does not cancel it.
			mEventHandler.sendMessageDelayed(msg, 100);
		} else if (content.contains("CTGS")) {
			Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_CTGS,
					content);
			msg.sendToTarget();
		} else if (content.contains("ERROR")) {
			// Clearing pending errors first means a burst of ERROR lines runs only the last one.
			// It waits 1000 ms when a PTT retry is intended, and 500 ms otherwise.
			mEventHandler.removeMessages(HANDLER_TETRA_ERROR);

			if (BaseTetraHolder.mWantStartTetraPtt) {
				Tracer.i(TAG, "发起Ptt失败,要重试。");
				Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_ERROR, content);
				mEventHandler.sendMessageDelayed(msg, 1000 );
			} else {
				Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_ERROR, content);
				mEventHandler.sendMessageDelayed(msg, 500 );
			}
		} else if (content.contains("CTOM")) {
			mEventHandler.sendEmptyMessage(HANDLER_MODE_CHANGE);
		} else if (content.contains("CTDGR")) {
			mEventHandler.sendEmptyMessage(HANDLER_GROUP_CHANGE);
		}else if (content.contains("CPBR")){
			// 获取电话簿信息
			mEventHandler.sendEmptyMessage(HANDLER_TETRA_CPBR);
		}else if (content.contains("CTGL")){
			// 查询群组列表信息
			Message msg = mEventHandler.obtainMessage(HANDLER_TETRA_CTGL,
					content);
			msg.sendToTarget();
		}else if(content.contains("TEI")){
			// 仅记录日志
			Tracer.d(TAG, "TEI :"+content);
			
		}
	}

	/**
	 * Any CCLK line that contains "OK" counts as connected; every other CCLK line counts as
	 * disconnected.
	 */
	private void dealTetraStatus(String content) {
		TetraStatus status;
		if (content.contains("OK")) {
			status = new TetraStatus(STATUS_TETRA.CONNECT);
		} else {
			status = new TetraStatus(STATUS_TETRA.DISCONECT);
		}
		SJTetraHolder.getInstance(BaseApplication.getContext()).updateTetraStatus(status);
	}

	/**
	 * For the payload " 1,Group 1": gid is 1 once spaces are removed, and the name is "Group 1" as
	 * given. Fields after the second one are ignored.
	 */
	private void dealTetraGroup(String content) {
		if (!TextUtils.isEmpty(content)) { // 1,Group 1
			String[] parts = content.split(",");
			if (parts == null || parts.length < 2)
				return;

			String gidStr = parts[0];
			if (!TextUtils.isEmpty(gidStr)) {
				gidStr = gidStr.replace(" ", "");
			}
			int gid = Utils.string2Int(gidStr);
			String gname = parts[1];
			TetraGroup group = new TetraGroup(gid, gname);
			SJTetraHolder.getInstance(BaseApplication.getContext()).updateTetraGroup(group);
		}
	}

	/**
	 * The payload is only logged; the holder always gets "0" and "0".
	 */
	private void dealTetraRadioInfo(String content) {
		Tracer.i(TAG, "收到tetra车台的信息： " + content);
		SJTetraHolder.getInstance(BaseApplication.getContext())
				.updateTetraRadioInfo("0", "0");
	}
	
	/**
	 * 处理tetra call start 信息
	 */
	public void dealTetraCallStartByCTICN(String content) {
		if (TextUtils.isEmpty(content))
			return;

		// 2,0,1,10000,8888,5,0,1,1,0,,1,8888
		String[] parts = content.split(",");
		if (parts == null || parts.length < 13)
			return;
		String caller = parts[4];
		String called = parts[11];
		String realCaller = splitRealId(caller);
		String realCalled = splitRealId(called);

		Log.i("TetraHolder", "realCaller: " + realCaller + " realCalled: "
				+ realCalled);

		Conference activedConf = ConferencesHolder.getActivedConference();
		if (activedConf != null) {
			Tracer.i(TAG, "dealTetraCallStart tetra start ptt.");

			// The caller is set as the gateway talker, then PTT starts on the active conference.
			// If the conference is busy, this is only logged.
			MediaOp.setGateWayTalkSet(realCaller);
			ConferencesHolder.startPtt(BaseApplication.getContext(), 0, "0");

			if (!activedConf.isTalkIdle() && !activedConf.isTalking()) {
				Tracer.i(TAG, "dealTetraCallStart poc is busy.");
			}
		}
	}

	/**
	 * 处理 CTXG 指令
	 */
	public void dealTetraCallStartByCTXG(String content) {
		if (TextUtils.isEmpty(content))
			return;
		
		// 2,24532,10000,8888,5,8888
		String[] parts = content.split(",");
		if (parts != null && parts.length >=6 ) {
			String caller = parts[5];
			String realCaller = splitRealId(caller);
			Log.i("TetraHolder", "realCaller: " + realCaller );
			
			BaseTetraHolder.getInstance(BaseApplication.getContext()).setTetraCaller(realCaller);
			SJTetraHolder.getInstance(BaseApplication.getContext()).setTetraCallStatus(
					TETRA_CALL_STATUS.LISTENING);
			StringUtil.wakeUpAndUnlock(BaseApplication.getContext());
			// Only in isZhongjiMode is the incoming TETRA call passed into the active conference
			// by starting PTT.
			if (SJWorkModeManager.getInstance().isZhongjiMode()) {
				Conference activedConf = ConferencesHolder.getActivedConference();
				if (activedConf != null) {
					Tracer.i(TAG, "dealTetraCallStart tetra start ptt.");
					MediaOp.setGateWayTalkSet(realCaller);
					ConferencesHolder.startPtt(BaseApplication.getContext(), 0, "0");
				}
			}
		}
		
		// The first field, with spaces removed, becomes the call type. If isZhongjiMode is on and
		// the local PTT has already been released (mIsStartTetraPtt is false), the radio's
		// transmission is stopped.
		if (parts != null && parts.length <= 4) {
			BaseTetraHolder.mCallType = Utils.string2Int(parts[0].replace(" ", ""));
			SJTetraHolder.getInstance(BaseApplication.getContext()).setTetraCallStatus(
					TETRA_CALL_STATUS.TALKING);
			StringUtil.wakeUpAndUnlock(BaseApplication.getContext());
			if (SJWorkModeManager.getInstance().isZhongjiMode() && !BaseTetraHolder.mIsStartTetraPtt) {
				Tracer.i(TAG, "dealTetraCallStart tetra ptt state has released.force stop ptt");
				MediaOp.stopPttTetra(1);
			}
		}
		
	}

	/**
	 * Keeps the last 8 characters: "1234567890" gives "34567890". Shorter ids come back unchanged,
	 * and null or empty gives "".
	 */
	private String splitRealId(String srcId) {
		if (TextUtils.isEmpty(srcId))
			return "";
		
		//取末尾8位
		if (srcId.length() < 8) {
			return srcId;
		}
		return srcId.substring(srcId.length() - 8);
	}

	/**
	 * Stops conference PTT only while the active conference is talking; in any other state it only
	 * logs.
	 */
	public void dealTetraCallEnd(String content) {
		if (TextUtils.isEmpty(content) )
			return;

		Tracer.i(TAG, "dealTetraCallEnd tetra end ptt.");
		Conference activedConf = ConferencesHolder.getActivedConference();
		if (activedConf != null) {
			if (activedConf.isTalking()) {
				ConferencesHolder.stopPtt(BaseApplication.getContext());
			} else {
				Tracer.i(TAG, "dealDmrCall poc is not talking.");
			}
		}
	}
	/**
	 * 处理查询到的群组数量或群组列表
	 * @param content 指令内容
	 */
	public void dealTetraTalkgroupNum(String content) {
		
		if (TextUtils.isEmpty(content)){
			return;
		}
		
		if (content.length() <= 14){
			Tracer.d(TAG, "获取到的是群组总数：content ="+content);
			//2,2
			if (content.contains(",")){
				String[] parts = content.trim().split(",");
				if (parts.length >=  2){
					String numStr = parts[0];
					int num;
					try {
						num = Integer.parseInt(numStr);
					} catch (NumberFormatException e) {
						Tracer.d(TAG, "data error :"+numStr);
						return;
					}
					
					
					for (int i = 0 ;i < num ; i++){
						Tracer.d(TAG, "群组文件夹="+i);
						MediaOp.getCTGLTalkgroupListByFolder(i);
					}
				}
			}
			
			
		}else{
			Tracer.d(TAG, "获取到全部的群组信息:"+content);
			ArrayList<TetraTalkgroupBean> groupList = new ArrayList<TetraTalkgroupBean>();
			
			String name ="";
			int num = -1;
			// A longer payload without ';' stores nothing. With ';', the first segment holds the
			// folder number and name, and every later segment with at least three fields becomes
			// one entry.
			if (content.contains(";")){
				String[] groups = content.split(";");
				for (int i =0 ; i < groups.length ; i++){
					String sub_g = groups[i];
					if (TextUtils.isEmpty(sub_g)){
						continue;
					}
					
					if (i == 0){
						String[] texts = groups[0].split(",");
						if (texts.length < 2){
							Tracer.d(TAG, "data error :"+sub_g);
							continue;
						}
						String gid = texts[0];
						try {
							if (StringUtil.isNumeric(gid)){
								num = Integer.parseInt(gid);
							}else{
								Tracer.d(TAG, "data error :"+gid);
								// Only one leading space is removed before the second parse
								// attempt. If that parse fails too, the header is skipped.
								if (gid.startsWith(" ")){
									gid = gid.substring(1);
								}
								Tracer.d(TAG, "num = "+gid);
								num = Integer.parseInt(gid);
							}
						} catch (NumberFormatException e) {
							Tracer.d(TAG, "data error :"+gid);
							// When the header is skipped, the entries that follow keep num at -1
							// and name as "".
							continue;
						}
						name= texts[1];
					}else{
						String[] tt = groups[i].split(",");
						if (tt.length < 3){
							Tracer.d(TAG, "data error :"+sub_g);
							continue;
						}
						// Field 0 of each entry is ignored; fields 1 and 2 go into the bean
						// together with the folder number and name.
						TetraTalkgroupBean talkgroupBean = new TetraTalkgroupBean(num, name, tt[1], tt[2]);
						groupList.add(talkgroupBean);
					}
					
					
					
				}
				Tracer.d(TAG,"groupList size = "+groupList.size());
				// The holder's list is replaced even when no entry parsed.
				SJTetraHolder.getInstance(BaseApplication.getContext()).setTalkgroupList(groupList);
			}
			
		}
		
		
	}
	
	
	
	
	
	
	private String[] splitCommand(String content) {
		return splitCommand(content, "");
	}
	
	/**
	 * 将指令拆分为指令名和内容
	 * @param content 收到的指令
	 * @param cmd 要查找的指令名
	 * @return comchar, content
	 */
	private String[] splitCommand(String content, String cmd) {
		String mediaCache = content;
		
		if (content.endsWith("\r\n")) {
			Tracer.d(TAG, "含有回车换行符");
			String[] parts = content.split("\r\n");
			if (parts.length > 0 ) {
				if ("CTGL".equals(cmd)) {
					mediaCache = splitTalkgroupList(parts);
				}else if(TextUtils.isEmpty(cmd)) {
					mediaCache = parts[0] ;
				}else {
					mediaCache = parts[0] ;
					for(String partSub : parts) {
						if ( partSub.contains(cmd)) {
							mediaCache = partSub ;
							break;
						}
					}
					Log.i(TAG, "==========mediaCache: " + mediaCache);
				}
				
			}
			
		}
		
		if (mediaCache.startsWith("+")) {
			// The line starts with '+', so indexOf returns 0 and only that one character is
			// dropped.
			mediaCache = mediaCache.substring(mediaCache.indexOf("+", 0) + 1);
		}
		Tracer.i(TAG, "mediaCache: " + mediaCache);
		String[] parts = mediaCache.split(":");
		String comchar = parts[0];
		String realMsg = "";
		// Splits at the first colon only, so colons inside the payload are kept. A line with no
		// colon gives an empty payload.
		if (parts.length > 1 && !TextUtils.isEmpty(mediaCache)) {
			realMsg = mediaCache.substring(mediaCache.indexOf(":") + 1);
		}
		if (comchar == null) {
			comchar = "";
		}
		String[] results = { comchar, realMsg };
		Tracer.i(TAG, "指令分离结果results comchar: " + comchar + " content: " + realMsg);
		return results;
	}
	/**
	 * 分离群组列表指令
	 */
	private String splitTalkgroupList(String[] parts) {
		StringBuffer string = new StringBuffer();
		if( parts != null && parts.length > 0) {
			for (String part : parts){
				if (!TextUtils.isEmpty(part) && !"OK".equals(part)){
					string.append(part);
					string.append(";");
				}
			}
			if (string.toString().endsWith(";")){
				string.substring(0, string.length() - 1);
			}
			Tracer.d(TAG,"TalkgroupList :"+string.toString());
		}
		return string.toString();
	}

	/**
	 * These are the message codes the handler switches on, and each value must be different.
	 */
	private static final int HANDLER_TETRA_STATUS = 0;
	private static final int HANDLER_TETRA_CTGS = 1;
	private static final int HANDLER_TETRA_CNUMF = 2;
	private static final int HANDLER_TETRA_CTICN = 3;
	private static final int HANDLER_TETRA_CTXG = 4;
	private static final int HANDLER_TETRA_CDTXC = 5;
	private static final int HANDLER_TETRA_CTCR = 6;
	private static final int HANDLER_TETRA_ERROR = 7;
	private static final int HANDLER_MODE_CHANGE = 8;
	private static final int HANDLER_GROUP_CHANGE = 9;
	private static final int HANDLER_TETRA_CPBR = 10;
	private static final int HANDLER_TETRA_CTGL = 11;
	
	public static void initial() {
		
	}
}
