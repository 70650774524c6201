/*
 * Turns each NFC tag tap into a patrol check-in for today's patrol plans. While the activity is
 * resumed, foreground dispatch sends tag intents to processIntent. processIntent shows the tag's
 * tech list and hex UID, then posts a delayed message to NfcHandler. The handler loads today's
 * plans and calls judgePatrolResult, which matches the UID against patrol lines and time slots,
 * appends a status line to the local patrol file, saves the updated plans, and either finishes the
 * activity or schedules patrolResult. patrolResult reports the check-in through MediaOp when the
 * network is up, or stores it in the database when it is not. The static sPatrol* fields and mSuc
 * carry the matched point from judgePatrolResult to patrolResult and to the later completion
 * check.
 */
package com.lordatia.iconvnet.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.LocalPatrolStatusBean;
import com.lordatia.iconvnet.bean.NfcMsgBean;
import com.lordatia.iconvnet.bean.NfcReportRet;
import com.lordatia.iconvnet.bean.PatrolDataInfoBean;
import com.lordatia.iconvnet.bean.PatrolDataInfoBean.PatrolLine;
import com.lordatia.iconvnet.bean.PatrolDataInfoBean.PatrolTime;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.database.entity.NfcPatrolDetail;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.PatrolAlarmManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.http.UpdatePatrolInfo;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NfcActivity extends FullScreenActivity {

	/**
	 * Null when the device has no NFC hardware; onCreate finishes the activity in that case, and
	 * onResume and onPause check for null before using it.
	 */
	private NfcAdapter mNfcAdapter;
	private TextView mTv,mTvTechList,mTvRecord;
	/**
	 * Set to true once a check-in is written in judgePatrolResult. After that, later patrol lines
	 * carrying the same tag no longer count as matches. Nothing in this class sets it back to
	 * false.
	 */
	private boolean mSuc = false;
	private PendingIntent mPendingIntent;
	private IntentFilter[] mIntentFilter;
	private String[][] mTechList;
	/**
	 * Uppercase hex UID of the last tag handled by processIntent. onEvent reads it and then sets
	 * it back to null.
	 */
	private String tagId;
	/**
	 * Static, so the value outlives one instance. judgePatrolResult writes it and patrolResult
	 * reads it for the spoken success message.
	 */
	private static String sPatrolPointName = "";
	/**
	 * Number of the time slot matched by the last check-in; the Handler_update_patrol_result case
	 * looks for this slot's status.
	 */
	private static String sPatrolTimeNo = "";
	/**
	 * Check-in time in epoch seconds. It is the current time for an in-window tap and the slot
	 * start for an early tap; patrolResult sends it with the report.
	 */
	private static long sPatrolTime = 0L;
	private IsoDep isodep;
	private NfcHandler mNfcHandler;

	private static final int Handler_update_patrol_data = 1;
	private static final int Handler_update_patrol_result = 2;
	private static final int Handler_nitification_patrol_result = 3;

	private static final int Handler_upload_nfc_data = 0;

	/**
	 * Dismisses the base-class progress dialog only if it is showing, so calling this more than
	 * once does no harm.
	 */
	private void finishProgressDialog(){
		if(getProgressDialogIsShowing()){
			getProgressDialog().dismiss();
		}
	}
	/**
	 * Transaction-type values looked for at byte 9 of a card record; either value makes
	 * parseRecordsToStrings print the amount with '-', and any other value prints '+'.
	 */
	protected static final byte TRANS_CSU = 0x06;
	protected static final byte TRANS_CSU_CPX = 0x09;
	private static final String TAG = "NfcActivity";
	/**
	 * Runs its messages on the looper passed in, which is the main looper when it is built in
	 * onCreate. That lets the patrol logic, the speech calls and finish() run on the UI thread.
	 */
	public class NfcHandler extends Handler{

		public NfcHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Handler_update_patrol_data:
				final String tgId = (String) msg.obj;
				// Without a usable network this only speaks a warning; processing goes on, so an
				// offline tap can still be matched and saved locally.
				if(!ConnectionMonitor.networkCheck(NfcActivity.this)){
					if(ConnectionMonitor.isNetWorkConnected()){
						SpeechMgr.getInstance(NfcActivity.this).speakText(NfcActivity.this.getString(R.string.str_network_error));
					}else{
						Tracer.e(TAG, "没有网络");
						SpeechMgr.getInstance(NfcActivity.this).speakText(getResources().getString(R.string.str_network_disconnected));
					}
				}
				ArrayList<PatrolDataInfoBean> todayPatrolInfos = UpdatePatrolInfo.getInstance(NfcActivity.this).getTodayPatrolInfosList(false);
				Tracer.d("NfcActivity", "TodayPatrolInfos.size = "+todayPatrolInfos.size());
				// msg.obj holds the UID string that processIntent put there.
				judgePatrolResult(todayPatrolInfos,tgId);
				break;
			case Handler_update_patrol_result:
				// Reloads the plans, which judgePatrolResult has already updated, and announces
				// completion when the matched slot reports status "0".
				ArrayList<PatrolDataInfoBean> patrolInfos = UpdatePatrolInfo.getInstance(BaseApplication.getContext()).getTodayPatrolInfosList(false);
				Iterator<PatrolDataInfoBean> patrolInfoIterator = patrolInfos.iterator();
				while(patrolInfoIterator.hasNext()){
					PatrolDataInfoBean patrolDataInfoBean = patrolInfoIterator.next();
					ArrayList<PatrolDataInfoBean.PatrolTime> patrolTimes = patrolDataInfoBean.getPatrolTime();
					Iterator<PatrolDataInfoBean.PatrolTime> patrolTimeIterator = patrolTimes.iterator();
					while(patrolTimeIterator.hasNext()){
						PatrolDataInfoBean.PatrolTime patrolTime = patrolTimeIterator.next();
						// Compares without regard to case against the slot number stored by the
						// last successful check-in.
						if(patrolTime.no.equalsIgnoreCase(sPatrolTimeNo)){
							if(patrolTime._status.equals("0")){
								//语音提示 全部完成
								SpeechMgr.getInstance(BaseApplication.getContext()).speakText(BaseApplication.getContext().getString(R.string.str_patrol_all_tags_complete));
							}
						}
					}
				}
				break;
			case Handler_nitification_patrol_result:
				// msg.obj is the patrolPoint string, either a JSON object or the bare tag id,
				// built in judgePatrolResult.
				final String nfc = (String) msg.obj;
				patrolResult(nfc);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nfc);
		Tracer.d("NfcActivity", "onCreate");
		mTv = (TextView) findViewById(R.id.tv_nfc);
		mTvTechList = (TextView) findViewById(R.id.tv_techList);
		mTvRecord = (TextView) findViewById(R.id.tv_record);
		// Looper.myLooper() here is the main looper, because onCreate runs on the UI thread.
		mNfcHandler = new NfcHandler(Looper.myLooper());
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Relaunches this activity with SINGLE_TOP, so a tag read while it is on top arrives
        // through onNewIntent and does not create a second instance.
        mPendingIntent = PendingIntent.getActivities(
                this, 0, new Intent[]{
                		new Intent(this, NfcActivity.class).addFlags(
                				Intent.FLAG_ACTIVITY_SINGLE_TOP)
                },0);
        if (mNfcAdapter == null) {
        	ToastUtils.getInstance(this).showToast("该设备不支持NFC功能");
        	finish();
        	return;
        }
        // Opens NFC settings but does not return; setup goes on, so dispatch is enabled in
        // onResume once the user comes back.
        if (!mNfcAdapter.isEnabled()) {
        	Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
        	startActivity(intent);
		}
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter ndef2 = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter ndef3 = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        ndef.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}
        mIntentFilter = new IntentFilter[] { ndef,ndef2,ndef3 };
        // Tech-discovered dispatch fires only for tags that expose NfcA.
        mTechList = new String[][] { new String[] { NfcA.class.getName() } };
        // Handles a tag that launched the activity directly; when started by
        // startActivity(Context) there is no tag extra, and processIntent returns at once.
        processIntent(getIntent());
        mProgressDialog=getProgressDialog();
        mProgressDialog.setTitile("uploading...");
        getProgressDialogIsShowing();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Tracer.d("NfcActivity", "onResume");
	    // Foreground dispatch is on only between onResume and onPause, which the Android NFC API
	    // requires.
	    if (mNfcAdapter != null)
	        mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mIntentFilter, mTechList);
	}

	@Override
	protected void onPause() {
		Tracer.d("NfcActivity", "onPause");
		super.onPause();
	    if (mNfcAdapter != null)
	        mNfcAdapter.disableForegroundDispatch(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Tracer.d("NfcActivity", "onNewIntent");
        // Ignores any other intent delivered by the single-top relaunch.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())
        		|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
        		|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
        	processIntent(intent);
        }
	}

    private void processIntent(Intent intent) {
        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // No tag extra, for example when launched from startActivity(Context), means there is
        // nothing to do.
        if (tagFromIntent == null) return;
        String[] technology = tagFromIntent.getTechList();
        StringBuilder mTechLists = new StringBuilder();
        mTechLists.append("标签类型 ：\n");
        for(String tech :technology){
        	Tracer.i(TAG, "标签支持的technology技术类型" +tech);
        	mTechLists.append(tech).append("\n");
        }
        mTvTechList.setText(mTechLists.toString());
    	//获取卡的UID
        byte[] id = tagFromIntent.getId();
        // Two uppercase hex digits per UID byte, for example {0x04, 0xA1} becomes "04A1".
        // judgePatrolResult compares this string to the plan's tag ids.
        tagId = ByteArrayToHexString(id);
    	StringBuilder sb = new StringBuilder();
    	sb.append("UID：").append(tagId);
    	mTv.setText(sb.toString());
    	Tracer.d("NfcActivity", "The current time = "+System.currentTimeMillis()+","+sb.toString());
		// When the backend has turned off NFC patrol, the activity warns and finishes before any
		// patrol state is touched.
		if(!FunctionSetManager.canAllowNfc()){
			Tracer.w(TAG, "后台不允许NFC巡更。");
			ConferencesHolder.warnFunctionDisable(this, getString(R.string.str_fun_nfc_disable));
			finish();
			return;
		}
		final Message m = Message.obtain();
		m.what = Handler_update_patrol_data;
		m.obj = tagId;
		// Waits 500 ms before matching; the message carries the hex UID.
		mNfcHandler.sendMessageDelayed(m, 500);
    }

    /**
     * Connects through NfcA, sends a fixed two-byte command, closes, and decodes the response as
     * UTF-8. Any exception is caught, and the method then returns null.
     */
    private String readNfcATag(Tag tag){
        NfcA techA = NfcA.get(tag);
	    byte[] RData_time;
	    try {
	    	techA.connect();
	    	if(techA.isConnected()){
	    		byte[] SetComm= new byte[] {0x30,0x05};

	    		RData_time = techA.transceive(SetComm);
	    		techA.close();
	    		if(RData_time != null){
	       	   		Tracer.e(TAG,"readNfcATag :"+ new String(RData_time,Charset.forName("utf-8")));
	       	   		return new String(RData_time,Charset.forName("utf-8"));
	    		}
	    	}
	    } catch (Exception e1) {
	    }
        return null;
    }

    /**
     * Builds a text report of balance and transaction records over IsoDep. It returns "" when
     * there is no tag or no IsoDep, and a fixed placeholder string on IOException.
     */
    private String readNFCList(Intent intent){
        StringBuilder sb=new StringBuilder();
        Parcelable p = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(p==null) return "";
        isodep = IsoDep.get((Tag) p);
        if(isodep==null) return "";
        Tracer.d("msg","毫无疑问，这里就是读卡的操作了");
        try {
            isodep.connect();
            byte[] selsectPPSE = { '1', 'P', 'A', 'Y', '.', 'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1' };
            // getSelectCommand wraps each name into a select command; both select responses are
            // only logged.
            byte[] mfRsp = isodep.transceive(getSelectCommand(selsectPPSE));
            Tracer.i(TAG,new String(mfRsp));
            Tracer.d(TAG, "mfRsp:"+HexToString(mfRsp));

            byte[] selsectPAYSZT = { 'P', 'A', 'Y', '.', 'S', 'Z', 'T'};// 通过PPSE选择电子钱包公交卡
            byte[] sztRsp = isodep.transceive(getSelectCommand(selsectPAYSZT));
            Tracer.i(TAG,new String(sztRsp));
            Tracer.d(TAG, "sztRsp:"+HexToString(sztRsp));

            byte[] sztHYYE = { (byte) 0x80, 0x5C, 0x00, 0x02, 0x04};
            //选择电子钱包公交卡(01) pboc命令双卡零售获取余额
            byte[] balance = isodep.transceive(sztHYYE);
            Tracer.d(TAG, "balanceRsp:"+HexToString(balance));

            // The balance is the first four response bytes read by byteToInt, in cents. For
            // example, bytes 00 00 27 10 give 10000, which shows as 100.0.
            if(balance!=null && balance.length>4){
                float fFinalBalance =byteToInt(balance,4) / 100.0f;
                Tracer.d(TAG, "公交卡余额为 :"+fFinalBalance);
                sb.append(("余额： "+fFinalBalance+"\n"));
            }

            sb.append("消费记录：\n");
            byte[] record=new byte[5];
            // Reads records 1 through 10; only record[2], the record number i, changes between
            // commands.
            for(int i=1;i<=10;i++){
	            record[0]=0x00;
	            record[1]=(byte) 0xB2;
	            record[2]=(byte) i;
	            record[3]=(byte) 0xC4;
	            record[4]=0x00;

                // The response is split into 23-byte records, and each one becomes one "date time
                // ±amount" line.
                ArrayList<byte[]> records = parseRecords(isodep.transceive(record));
                List<String> list = parseRecordsToStrings(records);
                for(String s:list){
	                Tracer.d(TAG, "消费记录    "+s);
                  sb.append("\n"+s);
                }

            }

            isodep.close();
            Tracer.i(TAG,sb.toString());
            return sb.toString();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "毫无疑问，这里就是读卡的操作了";
    }

    /**
     * Same select sequence as readNFCList but returns only the balance text. It is "" when the
     * balance response has four bytes or fewer, and null on IOException.
     */
    private String readIsoDepTag(Tag tag){
        isodep = IsoDep.get(tag);
        try {
            isodep.connect();
            
        	byte[] selsectPPSE = { '1', 'P', 'A', 'Y', '.', 'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1' };
        	byte[] mfRsp = isodep.transceive(getSelectCommand(selsectPPSE));
        	Tracer.d("NfcActivity", "支付系统文件:"+HexToString(mfRsp));

        	byte[] selsectPAYSZT = { 'P', 'A', 'Y', '.', 'S', 'Z', 'T'};
        	byte[] sztRsp = isodep.transceive(getSelectCommand(selsectPAYSZT));
        	Tracer.d("NfcActivity", "sztRsp:"+HexToString(sztRsp));
        	
        	byte[] sztHYYE = new byte[]{(byte) 0x80,(byte) 0x5C,(byte) 0x00,(byte) 0x02,(byte) 0x04};
            byte[] sztYU = isodep.transceive(sztHYYE);//选择电子钱包公交卡(01) pboc命令双卡零售获取余额
            Tracer.d("NfcActivity", "balanceRsp:"+HexToString(sztYU));
            String balance="";
            if(sztYU!=null && sztYU.length>4){
            	 // byteArrayToInt2 returns -1 unless the array is exactly four bytes long.
            	 balance ="  余额："+String.valueOf(byteArrayToInt2(sztYU)/100.0f);
            }
            Tracer.i("NfcActivity", "readIsoDepTag:"+balance);
        	isodep.close();
            return balance;
		} catch (IOException e) {
			e.printStackTrace();
		}
        return null;
    }

//    通过mifareclassic  tag
    private String readMifareClassicTag(Tag tag){
		// Stays null when the tag is not MifareClassic or when reading throws IOException.
		String result = null;
		MifareClassic mfc = MifareClassic.get(tag);
		if (mfc == null) {
			Tracer.i("NfcActivity","不支持MifareClassic类型Tag");
			return result;
		}
		// The NdefFormatable, NfcA and IsoDep lookups are only logged; none of them stops the
		// MifareClassic read.
		NdefFormatable mNdefFormatable = NdefFormatable.get(tag);
		if(mNdefFormatable == null){
			Tracer.i("NfcActivity","不支持NdefFormatable类型Tag");
		}
		NfcA mNfcA = NfcA.get(tag);
		if(mNfcA == null){
			Tracer.i("NfcActivity","不支持nfcA类型Tag");
		}
		IsoDep mIsoDep = IsoDep.get(tag);
		if(mIsoDep == null){
			Tracer.i("NfcActivity","不支持IsoDep类型Tag");
		}
		try {
			StringBuilder sb = new StringBuilder();
			mfc.connect();
			int type = mfc.getType();
			int sectorCount = mfc.getSectorCount();
			int blockCount = mfc.getBlockCount();
			String typeS = "";
			switch (type) {
			case MifareClassic.TYPE_CLASSIC:
				typeS = "TYPE_CLASSIC";
				break;
			case MifareClassic.TYPE_PLUS:
				typeS = "TYPE_PLUS";
				break;
			case MifareClassic.TYPE_PRO:
				typeS = "TYPE_PRO";
				break;
			case MifareClassic.TYPE_UNKNOWN:
				typeS = "TYPE_UNKNOWN";
				break;
			}
			sb.append("  卡片类型：").append(typeS).append("\n共")
					.append(sectorCount).append("个扇区\n共").append(blockCount)
					.append("个块\n存储空间: ").append(mfc.getSize())
					.append("B")
					.append("\n");
			
			if(sectorCount>0){
				//用NFC Forum密钥验证第0扇区的KeyA
				boolean isProvable = mfc.authenticateSectorWithKeyA(0,MifareClassic.KEY_NFC_FORUM);
				if(isProvable){
					sb.append("Sector 0").append(":验证成功").append("\n");
					//验证成功后，开始读取扇区的内容
					//获取当前扇区的块数
					int blockNum = mfc.getBlockCountInSector(0);
					// blockToSector(0) is 0, so reading starts at block 0 and moves up one block
					// per loop, covering blocks 0 to blockNum-1, which are sector 0's blocks.
					int blockIndex = mfc.blockToSector(0);
					//读取该扇区的所有块
					for(int i=0; i<blockNum; i++){
						byte[] data = mfc.readBlock(blockIndex);
						String sectorStr = ByteArrayToHexString(data);
						sb.append("Block ").append(blockIndex).append(" : ").append(sectorStr).append("\n");
						blockIndex += 1;
					}
				}else{
					sb.append("Sector 0").append(":验证失败").append("\n");
				}
			}
			result = sb.toString();
		} catch (IOException e) {
			Tracer.i("NfcActivity",e.getMessage());
			e.printStackTrace();
		} finally {
			// mfc cannot be null here because of the early return above; the close still runs
			// after both success and IOException.
			if(mfc!=null){
				try {
					mfc.close(); 
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
		}
		
		return result;
    }
    
    /**
    *字节数组转16进制字符串
       * @param b
    * @return 返回对应的16进制的字符串
       */
    private String ByteArrayToHexString(byte[] b) {
        // Emits the high nibble first, then the low nibble, with uppercase digits. An empty array
        // gives "".
        String[] hex = new String[] { "0", "1", "2", "3", "4", "5",
                  "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
        int n;
        String _res = "";
        for (int i = 0; i < b.length; i++) {
            n = b[i] & 0xff;
            _res += hex[(n >> 4) & 0xf];
            _res += hex[n & 0xf];
        }
        return _res;
        }

	/**
	 * Starts the activity without a tag extra; processIntent then returns early and nothing is
	 * matched until a tag is read.
	 */
	public static void startActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, NfcActivity.class);
		context.startActivity(intent);
	}
    
    private ArrayList<String> readNdef(Tag tag){
    	// A null tag shows a toast and returns null; a tag without Ndef support returns null with
    	// no toast.
    	if(tag == null){
	    	ToastUtils.getInstance(this).showToast("不支持Ndef标签");
	    	return null;
    	}
    	
    	ArrayList<String> aryString = new ArrayList<String>();
        Ndef mNdef = Ndef.get(tag);
        if (mNdef == null) {
        	return null;
        }
        try {
        	//获取该技术所代表的Tag的连接
        	mNdef.connect();
        	NdefMessage msg = mNdef.getNdefMessage();
        	NdefRecord[] records = msg.getRecords();
        	for(NdefRecord record:records){
        		// parseTextRecord gives null for non-text records, so the list can hold null
        		// entries; each record is followed by a "\n" entry.
        		String str = parseTextRecord(record);
        		Tracer.i(TAG,str);
        		aryString.add(str);
        		aryString.add("\n");
        	}
       	} catch (Exception e) {
       		Tracer.e(TAG,e.toString());
       		e.printStackTrace();
		} finally {
				try {
					mNdef.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
        return aryString;
    }

    /**
     * 解析的文本记录
     * @param record
     * @return 文本内容，不是文本记录时返回null
     */
    public static String parseTextRecord(NdefRecord record) {
            /*
             * 判断数据是否为NDEF格式
             */
            //判断TNF
            if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN) {
                    return null;
            }
            //判断可变的长度的类型
            if (!Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {	
                    return null;
            }
            // Stays "" if the encoding name is rejected. Bit 7 of the status byte (octal 0200,
            // 0x80) picks UTF-16 over UTF-8, and the low six bits (octal 0077, 0x3F) give the
            // language-code length. For example, status 0x02 means UTF-8 with a two-byte code, so
            // the text starts at payload index 3.
            String data="";
            try {
                    //获得字节
                    byte[] payload = record.getPayload();
                    /*
                    * payload[0] 状态字节
                    * 状态字节的编码如下：
                    * bit7是0，表示使用UTF-8编码格式
                    * bit7是1，表示使用UTF-16编码格式
                    *  如果bit6是0，表示没有使用；是1，为保留字
                    * bit5..0 编码语言码的长度
                    */
                    //由状态字节得到编码
                    String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
                    //得到语言编码的长度
                    int languageCodeLength = payload[0] & 0077;
                    //得到语言编码
                    String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
                    //得到payload的文本信息
                    data = new String(payload, languageCodeLength + 1,
                            payload.length - languageCodeLength - 1, textEncoding);
            } catch (UnsupportedEncodingException e) {
            		e.printStackTrace();
            }
            return data;
    }
        
    /**
     * Big-endian join of exactly four bytes, for example {0x00, 0x00, 0x01, 0x2C} gives 300. Any
     * other length gives -1.
     */
    public int byteArrayToInt2(byte[] b) {  
        if (b.length != 4)  
          return -1;  
        return  
             (b[0] & 0xff) << 24   
            | (b[1] & 0xff) << 16   
            | (b[2] & 0xff) << 8   
            | (b[3] & 0xff) << 0;   
    }

	/**
	 * Layout is 00 A4 04 00, then the name length, the name, and a trailing 0, so the buffer is
	 * five header bytes plus the name plus one byte. A 14-byte name gives a 20-byte command.
	 */
	private byte[] getSelectCommand(byte[] aid){
			ByteBuffer apdu = ByteBuffer.allocate(aid.length+6);
			apdu.put((byte) 0x00).put((byte) 0xA4).put((byte) 0x04).put((byte) 0x00).put((byte) aid.length).put(aid).put((byte) 0);
			return apdu.array();
	}
	
	/**
	 * Lowercase hex with two digits per byte; ByteArrayToHexString gives uppercase, so the two
	 * outputs do not compare equal.
	 */
	private String HexToString(byte[] data){
    	String ndefStr = "";
    	for (byte m : data) {
    		ndefStr += String.format(Locale.US, "%02x", m);
		}
    	return ndefStr;
	}

	/**
	 * Same text-record decoding as parseTextRecord, except that any exception, including an
	 * out-of-range index, is thrown again as an IllegalArgumentException without the original
	 * cause.
	 */
	public static String parse(NdefRecord record){
          if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN) {
            return null;
          }
          if (!Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            return null;
          }
          try {
              byte[] payload = record.getPayload();
              String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
              int languageCodeLength = payload[0] & 0077;
              String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
              String content = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
            return content;
          } catch (Exception e) {
            throw new IllegalArgumentException();
          }
	}

	private ArrayList<byte[]> parseRecords(byte[] record){
	      int len=record.length;
		// Integer division drops any trailing partial record; a 48-byte response gives two
		// records, and its last two bytes are ignored.
		int size=len/23;
		Tracer.d("h_bl", "消费记录有"+size+"条");
		ArrayList<byte[]> records=new ArrayList<>();
		for(int i=0;i<size;i++){
			byte[] temp=new byte[23];
			for(int j=0,k=i*23;k<(i+1)*23;k++)
				temp[j++]=record[k];
			records.add(temp);
		}
		for(byte[] recordTemp:records){
			Tracer.d("h_bl", "消费记录有byte[]" + recordTemp);
		}
		return records;
	}

	/**
	 * Accepts any number of record lists and skips null ones. Each record needs at least 23 bytes,
	 * because indexes 5 through 22 are read.
	 */
	private List<String> parseRecordsToStrings(ArrayList<byte[]> ...in){
		List<String> records=new ArrayList<>();
		for(ArrayList<byte[]> list:in){
			if(list==null)
				continue;
			for(byte[] temp:list){
				StringBuilder sb=new StringBuilder();
				/*5-8为交易金额,9为交易类型*/
				int small=toInt(temp,5,4);
				char postFix;
				if(temp[9]==TRANS_CSU||temp[9]==TRANS_CSU_CPX)
					postFix='-';
				else
					postFix='+';

				/*16-22为交易日期和时间*/
				sb.append(String.format(Locale.US,"%02X%02X.%02X.%02X %02X:%02X ", temp[16], temp[17], temp[18],temp[19], temp[20], temp[21], temp[22]));
				sb.append("   "+postFix).append(toAmountString((float) small / 100.0f));
				records.add(sb.toString());
			}
		}
		return records;
	}

	/**
	 * Shifts in len bytes big-endian from startOffset. With len above 4, the earliest bytes are
	 * shifted out of the int.
	 */
	public static int toInt(byte[] b, int startOffset, int len) {
		int ret = 0;
		int endOffset = startOffset + len;
		for (int i = startOffset; i < endOffset; i++)
			ret = (ret << 8) | (b[i] & 0xFF);
		return ret;
	}

	/**
	 * Locale.US keeps '.' as the decimal separator whatever the device locale.
	 */
	public static String toAmountString(float amount) {
		return String.format(Locale.US,"%.2f", amount);
	}

	/**
	 * Reads the first bytes values big-endian. Outside ±100000, subtracting Integer.MIN_VALUE
	 * flips the sign bit: 0x80002710 (-2147473648) becomes 10000.
	 */
	private int byteToInt(byte[] b, int bytes){
		int number=0;

        for (int i = 0; i < bytes; i++) {
            number = number << 8 | (b[i] & 0xff);
        }

		if(number>100000||number<-100000) {
            number = number - Integer.MIN_VALUE;
        }
		return number;
	}

	/**
	 * Reverses each two-character pair, then the whole string. The net effect reverses byte order
	 * and keeps each pair intact, so "A1B2C3" becomes "C3B2A1". An odd trailing character is
	 * dropped.
	 */
	private String flipHexStr(String hex){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= hex.length() - 2; i += 2) {
			sb.append(new StringBuilder(hex.substring(i, i + 2)).reverse());
		}
		return sb.reverse().toString();
	}

	private void judgePatrolResult(ArrayList<PatrolDataInfoBean> todayPatrolInfosList, String tagId){
		// Epoch seconds, the same unit as startTime and endTime; the early branch multiplies
		// startTime by 1000 to format it.
		long nowTime = System.currentTimeMillis()/1000;
		long startTime = 0L;
		long endTime = 0L;
		String taskId = "";
		String patrolTimeNo = "";
		// "" means no message has been chosen yet; null means a fresh check-in was written. Every
		// later overwrite checks for non-null, so after a check-in the message cannot change back
		// to a warning.
		String warnContent = "";
		// Overwritten for every patrol line examined, so after the loops it reflects the last line
		// seen, not necessarily the matched one.
		boolean hasPid=false;

		Tracer.w(TAG,"judge patrol result ,time = "+nowTime+",nfcId = "+tagId);

		if(todayPatrolInfosList != null && todayPatrolInfosList.size() >0 ){
			Tracer.e(TAG,"todayPatrolInfosList.size : "+todayPatrolInfosList.size());
			for(int j=0;j<todayPatrolInfosList.size();j++){
				PatrolDataInfoBean bean = todayPatrolInfosList.get(j);
				Tracer.e(TAG, "before : "+bean.toString());
				// Each plan is rebuilt with a fresh patrolLine list; the patrolTime list is the
				// same object as the original's.
				PatrolDataInfoBean finalBean = new PatrolDataInfoBean();
				finalBean.id = bean.id;
				finalBean.name = bean.name;
				finalBean.area = bean.area;
				finalBean.week = bean.week;
				finalBean.rate = bean.rate;
				finalBean.radius = bean.radius;
				finalBean.sDate = bean.sDate;
				finalBean.eDate = bean.eDate;
				finalBean.interval = bean.interval;
				finalBean.patrolTime = bean.patrolTime;
				finalBean.patrolLine = new ArrayList<PatrolDataInfoBean.PatrolLine>();
				ArrayList<PatrolLine> patrolLineList = bean.getPatrolLine();
				// A new object is filled for the matched tag and added for each time slot
				// visited below.
				PatrolLine patrolLine = new PatrolLine();
				if(patrolLineList != null && patrolLineList.size() > 0){
				for(PatrolLine patrolLine2 : patrolLineList){
					String nfcId;
					// Lines that carry a pid keep the tag id in data; other lines use nfcId.
					if(patrolLine2.pid!=null
							&&!TextUtils.isEmpty(patrolLine2.data)){
						nfcId=patrolLine2.data;
						hasPid=true;
					}else{
						nfcId=patrolLine2.nfcId;
						hasPid=false;
					}
					// Only the first line to match gets check-in handling; once mSuc is set, a
					// later line with the same tag falls to the no-match branch.
					if(tagId.equals(nfcId) && !mSuc){
						Tracer.d("NfcActivity", "找到打卡点");
						//当前时间点为有效巡更区间
						ArrayList<PatrolTime> patrolTimeList = bean.getPatrolTime();
						if(patrolTimeList != null && patrolTimeList.size() > 0){
							for(PatrolTime patrolTime : patrolTimeList){
								//判断时间是否在区间之类
								String currentDate = StringUtil.getstringData();
								String StartTime = currentDate +" "+ patrolTime._start;
								String EndTime = currentDate + " "+patrolTime._end;
								Tracer.d(TAG, StartTime+"----"+EndTime);
								startTime = StringUtil.date2TimeStamp(StartTime, "yyyy-MM-dd HH:mm");
								endTime = StringUtil.date2TimeStamp(EndTime, "yyyy-MM-dd HH:mm");
								Tracer.d(TAG, startTime+"----"+endTime);

								// A new copy for each slot, so a matched line adds one entry per
								// slot to finalBean, unless the duplicate case breaks out early.
								patrolLine = new PatrolLine();
								patrolLine.pid=patrolLine2.pid;
								patrolLine.type=patrolLine2.type;
								patrolLine.keyp=patrolLine2.keyp;
								patrolLine.nfcName=patrolLine2.nfcName;
								patrolLine.data=patrolLine2.data;
								patrolLine.nfcId=nfcId;
								// Both bounds are strict. A tap exactly at startTime is neither in
								// the window nor early, so it goes to the passed branch.
								if(nowTime > startTime && nowTime < endTime){
									Tracer.w(TAG, patrolTime.toString());
									taskId = bean.id;
									patrolTimeNo = patrolTime.no;
									//判断该时间段是否已经巡更过了
									if(checkHasPatroledPoint(taskId,patrolTimeNo,startTime,endTime,tagId)){
										warnContent = getResources().getString(R.string.str_patrol_pointed_has_patrolled);
										patrolLine.time=patrolLine2.time;
										patrolLine.status=patrolLine2.status;
										finalBean.patrolLine.add(patrolLine);
										//当前打卡点已经提交，不再提交
										Tracer.w(TAG,"该点已经打过卡");
										break;
									}else{
										patrolLine.time=StringUtil.getStrDateFormate(System.currentTimeMillis());
										patrolLine.status="0";
										//修改当前对象状态
										warnContent = null;
										String patrolPoint="";
										// With a pid the report is a JSON object naming plan,
										// point and tag; without one it is the bare tag id.
										if(patrolLine.pid!=null) {
											patrolPoint="{\n" +
													"  \"plan\":" + finalBean.id + ",\n" +
													"  \"point\":" + patrolLine.pid + ",\n" +
													"  \"type\":\"nfc\",\n" +
													"  \"nfc\":\"" + nfcId + "\"\n" +
													"}";
										}else{
											patrolPoint=nfcId;
										}
										// Record fields are
										// taskId&slotNo&start&end&pid&tagId&time&0, appended to
										// the local status file that checkHasPatroledPoint reads
										// back.
										StringBuffer sb = new StringBuffer();
										sb.append(taskId).append("&")
												.append(patrolTimeNo).append("&")
												.append(startTime).append("&")
												.append(endTime).append("&")
												.append(patrolLine.pid).append("&")
												.append(nfcId).append("&")
												.append(patrolLine.time).append("&")
												.append("0");
										FileUtils.writeToFile(UpdatePatrolInfo.sPatrolStatusPath,sb.toString(),true);
										mSuc = true;
										sPatrolPointName = patrolLine.getNfcName();
										sPatrolTimeNo = patrolTime.no;
										sPatrolTime=getCurrentGMTTime();
										//语音播报当前打卡结果
										if(mNfcHandler != null){
											// The report and spoken result come 500 ms later
											// through the handler, which calls patrolResult.
											mNfcHandler.sendMessageDelayed(mNfcHandler.obtainMessage(Handler_nitification_patrol_result,""+patrolPoint),500);
										}
									}
								}
								else if(nowTime < startTime){
									//判断当前时间是否为允许的最大提前打卡时间, 失败原因：不处于有效时间段内
									Tracer.d(TAG, "advanTime = "+getAdvanTime(SPSettingsUtils.loadPatrolStartWarnInAdvanceTime()));
									// getAdvanTime gives minutes, and *60 turns them into seconds.
									// With type 1 (3 minutes), startTime 36000 and nowTime 35880:
									// 35880+180=36060, which is not below 36000, so the tap counts
									// as early.
									if((nowTime + getAdvanTime(SPSettingsUtils.loadPatrolStartWarnInAdvanceTime())*60) < startTime){
										Tracer.d(TAG, "不在打卡时间段内");
										patrolLine.time=patrolLine2.time;
										patrolLine.status=patrolLine2.status;
										// Only an empty message or a "passed" message is replaced
										// by "no task"; "already patrolled" and "early" are kept.
										if(warnContent != null && (warnContent.equals("") ||
												warnContent.equals(getResources().getString(R.string.str_patrol_time_has_passed))))
											warnContent = getResources().getString(R.string.str_patrol_no_task);
									}
									else{
										//当前时间虽然不在指定的区间，但是在提前打卡时间范围以内，认为命中成功
										taskId = bean.id;
										patrolTimeNo = patrolTime.no;
										// An early check-in is stored with the slot's start time,
										// not the tap time.
										patrolLine.time=StringUtil.getStrDateFormate(startTime*1000);
										patrolLine.status="0";

										//判断是否已经提前巡更该点
										if(checkHasPatroledPoint(taskId,patrolTimeNo,startTime,endTime,tagId)){
											warnContent = getResources().getString(R.string.str_patrol_pointed_has_patrolled);
										}else{
											//修改当前对象状态
											String patrolPoint="";
											if(patrolLine.pid!=null) {
												patrolPoint="{\n" +
														"  \"plan\":" + finalBean.id + ",\n" +
														"  \"point\":" + patrolLine.pid + ",\n" +
														"  \"type\":\"nfc\",\n" +
														"  \"nfc\":\"" + nfcId + "\"\n" +
														"}";
											}else{
												patrolPoint=nfcId;
											}
											//保存至本地
											StringBuffer sb = new StringBuffer();
											sb.append(taskId).append("&")
													.append(patrolTimeNo).append("&")
													.append(startTime).append("&")
													.append(endTime).append("&")
													.append(patrolLine.pid).append("&")
													.append(nfcId).append("&")
													.append(patrolLine.time).append("&")
													.append("0");
											FileUtils.writeToFile(UpdatePatrolInfo.sPatrolStatusPath,sb.toString(),true);
											mSuc = true;
											sPatrolPointName = patrolLine.getNfcName();
											sPatrolTimeNo = patrolTimeNo;
											sPatrolTime = startTime;
											// Unlike an in-window check-in, this sets a message.
											// The speak condition below lets the early warning
											// play even though mSuc is true.
											warnContent = getResources().getString(R.string.str_patrol_in_advance_warning);
											//语音播报当前提前打卡结果
											if(mNfcHandler != null){
												mNfcHandler.sendMessageDelayed(mNfcHandler.obtainMessage(Handler_nitification_patrol_result,""+patrolPoint),500);
											}
										}
									}
								}
								else{
										// The slot has ended, or the tap fell exactly on
										// startTime; the line keeps its stored time and status.
										patrolLine.time=patrolLine2.time;
										patrolLine.status=patrolLine2.status;
										// Sets "passed" only when no stronger message was chosen
										// and no check-in happened (warnContent not null).
										if(warnContent != null
												&& !warnContent.equals(getResources().getString(R.string.str_patrol_pointed_has_patrolled))
												&& !warnContent.equals(getResources().getString(R.string.str_patrol_in_advance_warning))
												&& !warnContent.equals(getResources().getString(R.string.str_patrol_no_task)))
											warnContent = getResources().getString(R.string.str_patrol_time_has_passed);
								}
								Tracer.w(TAG, "patrol time = "+patrolLine.time);
								finalBean.patrolLine.add(patrolLine);
							}
						}
					}
					else{
						Tracer.d(TAG,"巡更点匹配不上");
						// Lines that don't match keep their original object.
						finalBean.patrolLine.add(patrolLine2);
						if(warnContent != null && warnContent.equals(""))
							warnContent = getResources().getString(R.string.str_patrol_no_task);
					}
				}
			}
				// Replaces the plan in place, which is why the list passed in is changed for the
				// caller too.
				todayPatrolInfosList.set(j,finalBean);
				Tracer.e(TAG, "after : "+finalBean.toString());
			}
			//将更新之后的数据再进行本地保存
			for(PatrolDataInfoBean info :todayPatrolInfosList){
				Tracer.e(TAG,"final:"+info.toString());
			}
			ArrayList<PatrolDataInfoBean> patrolInfos = new ArrayList<PatrolDataInfoBean>(todayPatrolInfosList);
			// Saves the rebuilt plans; taskId and patrolTimeNo are "" when no slot was in the
			// window or early range.
			UpdatePatrolInfo.getInstance(this).updateTodayPatrolInfosList(patrolInfos,taskId,patrolTimeNo);

			//语音播报提示信息
			if(!mSuc  && !TextUtils.isEmpty(warnContent)
					|| (warnContent!=null && warnContent.equals(getResources().getString(R.string.str_patrol_in_advance_warning)))){
				SpeechMgr.getInstance(this).speakText(warnContent);
			}

				// On success the activity stays open until patrolResult finishes it. On failure it
				// reports the tag as an unknown point, except for already-patrolled or passed
				// cases, and finishes now.
				if(!mSuc){
					if(warnContent!=null && !warnContent.equals(getResources().getString(R.string.str_patrol_pointed_has_patrolled))
							&& !warnContent.equals(getResources().getString(R.string.str_patrol_time_has_passed))) {
						MediaOp.reportNfcInfo("", "", "", "", reportNoPoint(hasPid,tagId));
					}
					//当前巡更结果不成功
					finish();
				}
		}
		else{
			// A null or empty plan list reports the tag as unknown, speaks "no task" and finishes.
			Tracer.d(TAG, "当天没有巡更任务");
			MediaOp.reportNfcInfo("", "", "", "", reportNoPoint(false,tagId));
			SpeechMgr.getInstance(this).speakText(getResources().getString(R.string.str_patrol_no_task));
			finish();
		}
	}

	/**
	 * With a pid the tag is reported as a collect record with plan and point set to 0; otherwise
	 * as the bare tag id.
	 */
	private String reportNoPoint(boolean hasPid,String nfcId){
		String patrolPoint="";
		if(hasPid){
			patrolPoint="{\n" +
					"  \"plan\":" + 0 + ",\n" +
					"  \"point\":" + 0 + ",\n" +
					"  \"type\": \"collect\",\n" +
					"  \"nfc\":\"" + nfcId + "\"\n" +
					"}";
		}else{
			patrolPoint=nfcId;
		}
		return patrolPoint;
	}

	public void patrolResult(String tagId){
		//有网络时直接上报打卡数据，无网络时保存到本地数据库
		Tracer.d(TAG,"打卡点的名称："+sPatrolPointName + ", "+ SPSettingsUtils.loadPatrolSucWarn());
		// Online, the check-in is reported at once; offline, it is stored in the database with
		// zero coordinates and sPatrolTime cast to int.
		if(ConnectionMonitor.isNetWorkConnected()){
			// Unregistering first means repeated calls leave one NfcReportRet registration.
			EventBus.getDefault().unregister(NfcActivity.this,
					NfcReportRet.class);
			EventBus.getDefault().register(NfcActivity.this,
					NfcReportRet.class);
			Tracer.i(TAG,
					"开始上报nfc巡更数据。tagId: " + tagId);
			MediaOp.reportNfcInfo("", "", "", sPatrolTime+"", tagId);
			PatrolAlarmManager.getInstance(BaseApplication.getContext())
					.setNfcMsg(new NfcMsgBean("", "", "", sPatrolTime, tagId, 0));
		}else {
			NfcPatrolDetail nfcPatrolDetail = new NfcPatrolDetail(null, tagId, 0L,
					0L, 0, (int) sPatrolTime);
			GroupDBOperate.getInstance(this).addNfcPatrolDetail(nfcPatrolDetail);
			Tracer.i(TAG, "当前无网络，将打卡数据保存数据库。 ");
		}
		// The success phrase is spoken only when enabled in settings and a point name was
		// recorded.
		if(SPSettingsUtils.loadPatrolSucWarn() && !TextUtils.isEmpty(sPatrolPointName)){
			SpeechMgr.getInstance(this).speakText(String.format(BaseApplication.getContext().getResources().getString(R.string.str_patrol_suc),sPatrolPointName));
		}
		if(mNfcHandler != null)
			mNfcHandler.sendEmptyMessageDelayed(Handler_update_patrol_result,500);
		finishProgressDialog();
		finish();
	}

	private boolean checkHasPatroledPoint(String taskId, String timeNo, long startTime, long endTime, String ori_mo_nfc){
		boolean hasPatroled = false;
		// Each stored entry counts as a duplicate only when plan, slot number, parsed start,
		// parsed end and tag id all match. A null or empty list means not patrolled.
		ArrayList<LocalPatrolStatusBean> localPatrolStatus = UpdatePatrolInfo.getInstance(this).getLocalPatrolStatus();
		Tracer.w(TAG,taskId+"--"+timeNo+"--"+startTime+"--"+endTime+"--"+ori_mo_nfc);
		if(localPatrolStatus != null && localPatrolStatus.size() > 0){
			for(LocalPatrolStatusBean bean : localPatrolStatus){
				long startTime2 = StringUtil.date2TimeStamp(bean.getStartTime(),"yyyy-MM-dd HH:mm");
				long endTime2 = StringUtil.date2TimeStamp(bean.getEndTime(),"yyyy-MM-dd HH:mm");
				Tracer.w(TAG, "startTime = "+startTime2);
				if(bean.getTaskId().equals(taskId) && bean.getPatrolTimeNo().equals(timeNo) && startTime2 == startTime &&
						endTime2 == endTime && bean.getNfcId().equals(ori_mo_nfc)){
					hasPatroled = true;
					break;
				}
			}
		}
		return hasPatroled;
	}

	@Override
	protected void onStop() {
		super.onStop();
		Tracer.d("NfcActivity", "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Tracer.d("NfcActivity", "onDestroy");
	}

	/**
	 * 处理定位数据
	 * @param event
	 */
	public void onEvent(AMapLocation event) {
		// Called through the greenrobot EventBus onEvent convention. A null event reports zero
		// coordinates. Coordinates are scaled by 1e6 and truncated, so 116.397128 becomes
		// 116397128.
		Tracer.d(TAG, "获取到定位信息");
		if(tagId != null){
			int locationInChina = event == null? 0:getLocationInChina(event);
			long longitude = event == null? 0L:(long)(event.getLongitude()*1000000);
			long latituude = event == null? 0L:(long)(event.getLatitude()*1000000);
				if(ConnectionMonitor.isNetWorkConnected()){
					EventBus.getDefault().unregister(NfcActivity.this,
							NfcReportRet.class);
					EventBus.getDefault().register(NfcActivity.this,
							NfcReportRet.class);
					Tracer.i(TAG,
							"开始上报nfc巡更数据。tagId: " + tagId);
					MediaOp.reportNfcInfo(longitude + "", latituude + "", locationInChina+"", getCurrentGMTTime()+"", tagId);
				}else {
					NfcPatrolDetail nfcPatrolDetail = new NfcPatrolDetail(null, tagId, longitude,
							latituude, locationInChina, getCurrentGMTTime());
					GroupDBOperate.getInstance(this).addNfcPatrolDetail(nfcPatrolDetail);
					Tracer.i(TAG, "当前无网络，将打卡数据保存数据库。 ");
				}
			// Cleared so a later location event does not report the same tag again; that event
			// would take the failure branch.
			tagId = null;
		}
		else{
			Tracer.d(TAG, "Failed to get NFC information, tagId = null");
			SpeechMgr.getInstance(this).speakText("Failed to get NFC information");
		}
		finishProgressDialog();
		finish();
	}

	//获取当前系统时间 GMT时间
	private int getCurrentGMTTime(){
		// Epoch seconds do not depend on the time zone, so setting GMT does not change the value;
		// the int cast keeps seconds.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		calendar.setTime(new Date());
		int currentTime = (int) (calendar.getTimeInMillis()/1000);
		Tracer.d(TAG, "currentTime = "+currentTime);
		return currentTime;
	}

	//定位信息是否处于国内：国内返回0，国外返回1
	private int getLocationInChina(AMapLocation location){
		// The instance is not kept; isAMapDataAvailable is called statically, true maps to 0 and
		// false to 1.
		new CoordinateConverter(this);
		boolean isMarkerInChina = CoordinateConverter.isAMapDataAvailable(location.getLatitude(),location.getLongitude());
		Tracer.e(TAG,"定位国内 ：" + isMarkerInChina);
		return isMarkerInChina?0:1;
	}

	//根据巡更提前告警时间类型获取实际所设置的提前告警时间（分钟）
	//默认情况下5分钟
	private int getAdvanTime(final int type){
		// Maps the stored setting to minutes: 0→1, 1→3, 3→10, 4→20, 5→30. Any other value,
		// including 2, keeps the default of 5.
		int time = 5;
		switch (type) {
			case 0:
				time = 1;
				break;
			case 1:
				time = 3;
				break;
			case 3:
				time = 10;
				break;
			case 4:
				time = 20;
				break;
			case 5:
				time = 30;
				break;
		}
		return time;
	}
}
