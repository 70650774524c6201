/*
 * Manages Bluetooth LE peripherals for the logged-in account. It parses a peripheral configuration
 * sent by the server, scans for devices whose advertised names match a fixed set, and connects to
 * configured ones over GATT. Their notifications become PTT talk, SOS broadcasts, on-duty state
 * and motion state. Outside callers start scans, connections and disconnects; GATT callbacks and a
 * background HandlerThread drive the rest through delayed messages such as connect timeouts,
 * periodic connection checks, battery reads and state reports. Much of the shared state lives in
 * static collections keyed by BluetoothDevice or MAC address, and sDeviceStatus is sent through
 * MediaOp as a full report plus a change-only report a few seconds after the last change.
 */
package com.lordatia.iconvnet.global;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.BleDeviceChange;
import com.lordatia.iconvnet.bean.BluetoothLeBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.bluetooth.BluetoothLeUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Single instance obtained through getInstance. The constructor starts the handler thread and
 * clears the stored configuration; dealPeripheralInfo and startDealPerTask then load the
 * configuration and begin scanning.
 */
public class BluetoothLeManager {
    private static final String TAG = "BluetoothLeManager";
    /**
     * Obtained lazily by initAdapter, which leaves it null while Bluetooth LE is reported
     * disabled. Scanning returns early until a later call finds Bluetooth on.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothLeScanner mBluetoothLeScanner;
    private BluetoothManager mBluetoothManager;
    /**
     * Name filters built on the first scan and kept until deInitData sets this back to null. A
     * configuration loaded after the first scan therefore changes the filters only after a
     * deInitData.
     */
    private List<ScanFilter> mScanFilters;
    private ScanCallback mCallback;
    /**
     * Holds the GATT of the most recent connectBleDevice call; per-device GATTs are kept in
     * sConnectBleDeviceGatts.
     */
    private BluetoothGatt mBluetoothGatt;
	/**
	 * Devices handed to the listener through onLeScanDevices. A device is added on its first
	 * sighting in dealLeDevice and removed when disConnectGatt disconnects it, so a later scan
	 * reports it again.
	 */
	private List<BluetoothDevice> listDevices = new ArrayList<>();
    /**
     * Devices whose connection has been set up. They are added when a sensor or PTT service is
     * discovered or a characteristic write succeeds, and removed in updateDataAfterDisconnect. Its
     * size is compared with the configuration to decide whether scanning and connection checks are
     * still needed.
     */
    public ArrayList<BluetoothDevice> mConnectedDeviceList = new ArrayList<>();
    /**
     * Devices are only removed from this list in this class: one leaves once its service is
     * discovered, and removeMessages empties the list.
     */
    public static ArrayList<BluetoothDevice> sNotConnectDeviceList = new ArrayList<>();
    /**
     * Kept alongside mConnectedDeviceList; each add first checks contains, so a device appears at
     * most once.
     */
    public static ArrayList<BluetoothDevice> sConnDeviceList = new ArrayList<>();
    /**
     * Configured peripherals parsed by dealPeripheralInfo. An empty list means no configuration,
     * which limits scanning to FILTER_ZRK names and reconnection to the single saved address.
     */
    private static ArrayList<BluetoothLeBean> sPeripheralInfoList = new ArrayList<>();
    /**
     * Context of the first getInstance call; later calls do not replace it.
     */
    private static Context mContext;
    private static BluetoothLeManager mInstance;
    private BTUtilListener mListener;
    /**
     * Duty state sent in the last change report. It is -1 before the first report or after a
     * configuration reset, otherwise 0 or 1. reportAllDeviceState compares against it to send the
     * duty field as 0, 1 or 2 for unchanged.
     */
    private static int sPreBeaconOnDuty = -1;
    /**
     * Set by startDealPerTask once a configuration exists; while it is false, stopScanLeDevice
     * auto-connects no found device.
     */
    private static boolean sAllowAutoConnect = false;
    /**
     * True while a configured beacon has been seen within TIME_STAY_ONJOB. stopScanLeDevice copies
     * it into PeripheralManager.sOnDuty when the two differ.
     */
    private static boolean mScanBeacon = false;

    /**
     * 已连接设备的通知特征
     */
    private static Map<BluetoothDevice, BluetoothGattCharacteristic> sConnectBleDeviceNotifyCharas;
    /**
     * 保存连接的GATT
     */
    private static Map<BluetoothDevice, BluetoothGatt> sConnectBleDeviceGatts;

    /**
     * 可用的设备
     */
    public static Map<BluetoothDevice, Integer> sAvalibaleDeviceInfoMap;
    /**
     * 所有已经连接的设备
     */
    public static Map<BluetoothDevice, Boolean> sConnetedDevInfoMap= null;

    /**
     * 正在扫描
     */
    public static boolean isScanning = false;
    /**
     * 已连接
     */
    public static boolean isConnected = false;

    /**
     * device Battery
     */
    private static Map<String, Integer> sDeviceBattery;
    /**
     * device Status
     */
    private static Map<String, Integer> sDeviceStatus ;

    /**
     * previously reported device Status
     */
    private static Map<String, Integer> sDeviceStatusPre;

    /**
     * 特定的属性作为数据的对比
     */
    private Map<String, String> mCompareData ;

    /**
     * 正在连接的设备
     */
    private ArrayList<String> mConnectingAddress = new ArrayList<>();

    /**
     * service uuid
     */
    private static final String BLE_SERVICE_UUID = "00004100-0000-1000-8000-00805f9b34fb";

    /**
     * STATUS uuid
     */
    private static final String BLE_CHARASTATUS_UUID = "00004101-0000-1000-8000-00805f9b34fb";

    /**
     * KEY uuid
     */
    private static final String BLE_CHARA_KEY_UUID = "00004102-0000-1000-8000-00805f9b34fb";

    /**
     * ENCRY uuid
     */
    private static final String BLE_CHARA_ENCRY_UUID = "00004103-0000-1000-8000-00805f9b34fb";

    /**
     * HTC service uuid
     */
    private static final String BLE_SERVICE_UUID_HTC = "0000ffe0-0000-1000-8000-00805f9b34fb";

    /**
     * HTC characteristic uuid
     */
    private static final String BLE_CHARACTER_UUID_HTC = "0000ffea-0000-1000-8000-00805f9b34fb";

    /**
     * MD9330_V20 characteristic uuid
     */
    private static final String MD9330_V20_BLE_COMMAND_WRITE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb";
    /**
     * Receives bleDateHex, written first by the HANDLER_SENSOR_SET_DATA_TREQUENCY step.
     */
    private static final String MD9330_V20_BLE_DATA_WRITE_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
    /**
     * Service looked up by writeDateReceiverFrequency and readBatteryData. Finding it, or
     * BLE_SERVICE_UUID_HTC, in onServicesDiscovered marks a sensor or PTT connection.
     */
    private static final String MD9330_V20_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * Notify characteristic whose values caculateAccl decodes.
     */
    private static final String MD9330_V20_GYRODATA_NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Read on every battery cycle; onCharacteristicRead stores the parsed value in sDeviceBattery.
     */
    private static final String MD9330_V20_READ_BATTERY_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    /**
     * Written to MD9330_V20_BLE_COMMAND_WRITE_UUID two seconds after bleDateHex. Both are hex
     * strings turned into bytes by Utils.decodeHex.
     */
    private String bleCommondHex = "0A";
    private String bleDateHex = "03E800000000";

    private boolean mDiscoverServices = false;

    /**
     * *******************handler****************************************
     */
    private static final int HANDLER_UPDATE_DATE_CHANGE_SOS = 1;
    /**
     * Per-address timer. It fires TIME_STATION_UPLOAD after the last detected movement, or
     * TIME_STAY_ONJOB after a PTT on-duty report. It then marks the device stationary (status 2)
     * and starts the repeating spoken prompt.
     */
    private static final int HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY = 2;
    /**
     * Debounced report: every state change removes this message and sends it again with
     * TIME_REPORT_DELAY. Several changes within three seconds therefore produce one
     * reportAllDeviceState call.
     */
    private static final int HANDLER_UPLOAD_ALL_STATE = 3;
    private static final int HANDLER_CONNTECT_ATUO_DELAY = 4;
    /**
     * Check that reschedules itself every TIME_CHECK_CONNECT, announces missing configured sensors
     * and restarts scanning.
     */
    private static final int HANDLER_CHECK_PERIPHERAL_CONNECT_STATE = 5;
    private static final int HANDLER_START_SCAN = 6;
    /**
     * Carries the BluetoothDevice as obj, so one device's 15 s timeout can be removed once that
     * device proves connected.
     */
    private static final int HANDLER_CONNECT_TIMEOUT = 7;
    /**
     * Carries the address as obj. Each battery read reschedules it, giving one read about every
     * TIME_GET_BATTERY plus the 3 s read delay, roughly 63 s.
     */
    private static final int HANDLER_LOOPER_READ_BATTERY = 8;
    /**
     * Clears mScanBeacon TIME_STAY_ONJOB after the last beacon sighting.
     */
    private static final int HANDLER_BEACON_KEEP_ONLINE_TIME = 9;
    private static final int HANDLER_SENSOR_SET_DATA_TREQUENCY = 16;
    private static final int HANDLER_RECHECK_STATUS = 17;
    /**
     * Spoken reminder for a stationary sensor, repeated every 60 s until movement or
     * removeMessages cancels it.
     */
    private static final int HANDLER_NOT_RUN_PROMPT = 18;

    /**
     * *******************time****************************************
     */
    private static final int TIME_REPORT_DELAY = 3 * 1000;

    /**
     * Stillness period before a sensor is reported stationary: 5 × 60 × 1000 = 300000 ms.
     */
    private static final int TIME_STATION_UPLOAD = 5 * 60 * 1000;

    /**
     * Interval of HANDLER_CHECK_PERIPHERAL_CONNECT_STATE.
     */
    private static final int TIME_CHECK_CONNECT = 30 * 1000;

    /**
     * 每隔1分钟获取一次电量
     */
    private static final int TIME_GET_BATTERY = 60 * 1000;

    /**
     * Default scan window. commonConnectBle stretches it to 12 × 15 s = 180 s when nothing is
     * connected, and stopScanLeDevice restores it.
     */
    private static final int TIME_SCAN = 15 * 1000;

    /**
     * On-duty hold time: a beacon sighting or a PTT 0a notification keeps its effect for 5
     * minutes.
     */
    private static final int TIME_STAY_ONJOB = 5 * 60 * 1000;

    /**
     * Delay from enabling sensor notifications to the first frequency write.
     */
    private static final int TIME_SET_FREQUENCY = 5 * 1000;

    /**
     * Duration passed to the delayed stop in startScanLeDevice.
     */
    private int mScanTime = TIME_SCAN;

    /**
     * *******************ble filter****************************************
     */
    private static String FILTER_ZRK = "PTT-Z";
    /**
     * Names matched by the scan filters and by dealLeDevice. The GATT callbacks partly compare
     * FILTER_ZRK and FILTER_SERNSOR by equality, so those paths need the exact advertised name.
     */
    private static String FILTER_SERNSOR = "MD9930_V20";
    private static String FILTER_BEACON = "RDL52810";
    private static String FILTER_PTT = "PTT-TRD0401A";

    static {
        // ArrayMap on KITKAT and later, HashMap before. Neither is synchronized, and writers
        // elsewhere lock on the map object itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sAvalibaleDeviceInfoMap = new ArrayMap<>();
            sConnetedDevInfoMap = new ArrayMap<>();
            sConnetedDevInfoMap= new ArrayMap<>();
            sConnectBleDeviceNotifyCharas = new ArrayMap<>();
            sConnectBleDeviceGatts = new ArrayMap<>();
            sDeviceBattery = new ArrayMap<>();
            sDeviceStatus = new ArrayMap<>();
            sDeviceStatusPre = new ArrayMap<>();
        } else {
            sAvalibaleDeviceInfoMap = new HashMap<>();
            sConnetedDevInfoMap = new HashMap<>();
            sConnetedDevInfoMap = new HashMap<>();
            sConnectBleDeviceNotifyCharas = new HashMap<>();
            sConnectBleDeviceGatts = new HashMap<>();
            sDeviceBattery = new HashMap<>();
            sDeviceStatus = new HashMap<>();
            sDeviceStatusPre = new HashMap<>();
        }
    }

    private HandlerThread mHandlerThread;
    private EventHandler mHandler;

    /**
     * Subscribes to PttIntercomStatus, starts the background thread that handles every mHandler
     * message and posted runnable, clears the stored configuration and prepares the scan callback.
     */
    private BluetoothLeManager(Context context) {
        Tracer.e(TAG, "构造");
        mContext = context;
        // Unregistering before registering leaves a single EventBus subscription even if this
        // object was registered earlier.
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
        mHandlerThread = new HandlerThread("Ble_Thread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        /*Clear the last updated peripheral data*/
        SPSettingsUtils.savePeripheralInfo("");
        // Because the saved configuration was just cleared, the first dealPeripheralInfo result is
        // never treated as unchanged. initAdapter may leave the adapter null here if Bluetooth LE
        // is off; startScanLeDevice calls it again.
        initAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop scanner callback. Every single result goes through dealLeDevice with its
            // RSSI, the same path the legacy LeScanCallback uses.
            mCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    dealLeDevice(result.getDevice(), result.getRssi());
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    Tracer.i(TAG, "ScanCallback onScanFailed---" + errorCode);
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    Tracer.i(TAG, "ScanCallback onBatchScanResults---");
                }
            };
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mCompareData = new ArrayMap<>();
        } else {
            mCompareData = new HashMap<>();
        }
    }

    /**
     * Double-checked creation of the singleton; the context argument matters only for the first
     * call.
     */
    public static BluetoothLeManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BluetoothLeManager.class) {
                if (mInstance == null) {
                    Tracer.e(TAG, "new BM");
                    mInstance = new BluetoothLeManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns without change when there is no context or an adapter already exists. Otherwise it
     * fetches the adapter from BluetoothManager, but only when BluetoothLeUtils reports BLE
     * enabled.
     */
    private void initAdapter() {
        Log.i(TAG, "init BluetoothAdatpter");
        if(mContext == null) {
            Tracer.e(TAG, "init bluetoothAdatpter failed , context = null");
            return;
        }

        if(mBluetoothAdapter != null) {
            Tracer.w(TAG, "BluetoothAdatpter != null");
            return;
        }

        if (BluetoothLeUtils.isEnbleBle(mContext)) {
            if (mBluetoothAdapter == null) {
                mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                if (mBluetoothManager != null) {
                    mBluetoothAdapter = mBluetoothManager.getAdapter();
                }
            }
        } else {
            Tracer.i(TAG, "Bluetooth is closed");
        }
    }

    /**
     * Parses the configuration text: a first segment "uin,code", then one segment per peripheral
     * "AA-BB-CC-DD-EE-FF,a,b,c". For example, "1001,1;AA-BB-CC-DD-EE-FF,0,Door,7" keeps uin 1001,
     * converts the MAC to AA:BB:CC:DD:EE:FF and builds BluetoothLeBean("Door", mac, 0, 7). An
     * exact repeat of the saved text is ignored.
     */
    public void dealPeripheralInfo(String result) {
        if (TextUtils.isEmpty(result)) {
            Tracer.d(TAG, "Peripheral has anything!!");
            return;
        }

        String localInfo = SPSettingsUtils.loadPeripheralInfo();
        Tracer.d(TAG, "local peripheral date (SP)：" + localInfo
                + ", sPeripheralInfo.size = " + sPeripheralInfoList.size());
        if (result.equals(localInfo)) {
            Tracer.d(TAG, "peripheral data is same as last time");
            return;
        }
        //更新外设数据前 清理保存的数据
        updatePeripheralInfo();

        // By this point the previous configuration, connections and timers are already wiped. A
        // result without ';' therefore leaves the manager unconfigured and saves nothing.
        if (result.contains(";")) {
            String uin = "";
            String[] resultArray = result.split(";");
            for (int i=0; i<resultArray.length; i++) {
                if (i == 0) {
                    if (resultArray[0].contains(",")) {
                        String[] infos = resultArray[0].split(",");
                        uin = infos[0];

                        // A non-numeric code throws NumberFormatException out of this method.
                        // Codes other than 0, 1 and 2 fall through and are parsed like 1.
                        int returnCode = Integer.parseInt(infos[1]);
                        // Code 0 means nothing is configured. The text is not saved, so the same
                        // answer is processed again next time, and commonConnectBle decides
                        // whether to scan for the saved address.
                        if (returnCode == 0) {
                            Tracer.w(TAG, "Don't have any peripheral configrations/ or deleted data");
                            updatePeripheralInfo();
                            commonConnectBle(localInfo);
                            return;
                        } else if (returnCode == 1) {
                            Tracer.d(TAG, "get configrations successful");
                        } else if (returnCode == 2) {
                            // Code 2: a fresh configuration is requested for this uin and the
                            // current one is cleared. Parsing waits for the next call, which
                            // carries the new text.
                            Tracer.d(TAG, "peripheral data has changed");
                            MediaOp.getPeripheralInfo(uin);
                            //更新外设数据之前，需做 ：断开设备、取消一些相关的定时器等操作
                            updatePeripheralInfo();
                            return;
                        }
                    }
                } else {
                    // Peripheral segments are kept only when the header uin matches the logged-in
                    // account.
                    if (uin.equals(SipLoginAccountInfo.getUin())) {
                        if (resultArray[i].contains(",")) {
                            String[] sensroDevice = resultArray[i].split(",");
                            String macAddress = "";
                            // Rebuilds a colon-separated MAC from dash-separated octets by
                            // appending ':' after each part and cutting the final one.
                            String[] macArray = sensroDevice[0].split("-");
                            StringBuilder sb = new StringBuilder();
                            for(String chars : macArray) {
                                sb.append(chars).append(":");
                            }
                            macAddress = sb.toString().substring(0, sb.toString().length()-1);
                            // Segments with fewer than four fields are skipped silently.
                            if (sensroDevice.length > 3) {
                                synchronized (sPeripheralInfoList) {
                                    BluetoothLeBean peripheralInfo = new BluetoothLeBean(sensroDevice[2], macAddress,
                                            Integer.parseInt(sensroDevice[1]), Integer.parseInt(sensroDevice[3]));
                                    sPeripheralInfoList.add(peripheralInfo);
                                }
                            }

                        }
                    }
                }
            }

            // Saved only after a parse, which is what lets the equality check above skip an
            // unchanged configuration.
            SPSettingsUtils.savePeripheralInfo(result);
            Tracer.d(TAG, "update data length = " + sPeripheralInfoList.size());

        }
    }

    /** 成员直接连接设备  */
    private void commonConnectBle(String localInfo) {
        // Acts only when both the previously saved configuration and the current list are empty.
        // With no device connected, the next scan lasts 180 s instead of 15 s. If an address was
        // saved by a ZRK connection, a scan is queued on the handler thread two seconds later;
        // removing any pending HANDLER_START_SCAN first keeps repeated calls from stacking scans.
        if (TextUtils.isEmpty(localInfo) && sPeripheralInfoList != null
                && sPeripheralInfoList.size() == 0) {
            if (mConnectedDeviceList.size() == 0) {
                mScanTime = TIME_SCAN * 12;
            }

            if (!TextUtils.isEmpty(SPSettingsUtils.loadBluetoothConnectList())) {
                if(mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            /*第一次校验完成外设信息，没有配置外设*/
                            if (BluetoothLeUtils.isEnbleBle(mContext)) {
                                mHandler.removeMessages(HANDLER_START_SCAN);
                                Tracer.d(TAG, "之前有连接过ble设备，2秒后开始自动扫描连接");
                                mHandler.sendEmptyMessageDelayed(HANDLER_START_SCAN, 2 * 1000);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * For callers when no configuration exists. It passes an empty saved string, so
     * commonConnectBle's check depends only on the list being empty.
     */
    public void updateScanStatus() {
        if (sPeripheralInfoList != null
                && sPeripheralInfoList.size() == 0) {
            commonConnectBle("");
        }
    }

    /**
     * 更新config时 清理保存的数据(  停止扫描、断开设备、取消一些相关的定时器等)
     */
    public void updatePeripheralInfo() {
        // Clearing happens only when a configuration was loaded; the stopScanLeDevice call at the
        // end runs in every case.
        if (sPeripheralInfoList != null
                && sPeripheralInfoList.size() > 0) {
            mScanTime = TIME_SCAN;
            SPSettingsUtils.saveBluetoothConnectList("");
            synchronized (sPeripheralInfoList) {
                sPeripheralInfoList.clear();
            }

            SPSettingsUtils.savePeripheralInfo("");
            // deInitData runs after the list is cleared, so removeMessages skips its per-sensor
            // reset and immediate report on this path. deInitData unregisters from EventBus, so
            // the subscription is restored right after.
            deInitData();
            EventBus.getDefault().register(this, PttIntercomStatus.class);

            PeripheralManager.sHasPeripheralTask = false;
            Tracer.e(TAG, "clear device state");
            synchronized (listDevices) {
                listDevices.clear();
            }
            synchronized (sDeviceStatus) {
                sDeviceStatus.clear();
            }
            synchronized (sDeviceStatusPre) {
                sDeviceStatusPre.clear();
            }

            // Makes the next change report send the duty field as a fresh value rather than
            // compare it with a stale one.
            sPreBeaconOnDuty = -1;
        }
        stopScanLeDevice();
    }

    /**
     * Call after dealPeripheralInfo has filled the list. It enables auto-connect and returns early
     * when every configured peripheral is already connected. It seeds each type 0 or 4 address
     * with a "0;0" motion baseline unless one exists, and gives type 3 addresses status 0. On the
     * handler thread it then queues a scan in two seconds and restarts the 30 s connection check.
     */
    public void startDealPerTask() {
        Tracer.d(TAG, "开始处理周边设备信息:" + sPeripheralInfoList.size()
                + ",mConnectedDeviceList.size = " + mConnectedDeviceList.size());
        if (sPeripheralInfoList.size() > 0) {
            sAllowAutoConnect = true;
            if(mConnectedDeviceList.size() == sPeripheralInfoList.size()) {
                return;
            }
            for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                if (peripheralInfo.getDeviceType() == 0
                        || peripheralInfo.getDeviceType() == 4) {
                    // Existing baselines are kept, so calling this again does not discard the last
                    // acceleration sample.
                    if (!mCompareData.keySet().contains(peripheralInfo.getMacAddress())) {
                        synchronized (mCompareData) {
                            mCompareData.put(peripheralInfo.getMacAddress(), "0;0");
                        }
                    }
                } else if (peripheralInfo.getDeviceType() == 3) {
                    synchronized (sDeviceStatus) {
                        sDeviceStatus.put(peripheralInfo.getMacAddress(), 0);
                    }
                }
            }
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (BluetoothLeUtils.isEnbleBle(mContext)) {
                            mHandler.removeMessages(HANDLER_START_SCAN);
                            Tracer.d(TAG, "2秒钟后开始扫描");
                            mHandler.sendEmptyMessageDelayed(HANDLER_START_SCAN, 2*1000);
                        }

                        mHandler.removeMessages(HANDLER_CHECK_PERIPHERAL_CONNECT_STATE);
                        mHandler.sendEmptyMessageDelayed(HANDLER_CHECK_PERIPHERAL_CONNECT_STATE, TIME_CHECK_CONNECT);
                    }
                });
            }
        }
    }

    /**
     * With isStop true, starts a scan that ends itself after mScanTime through a runnable on the
     * main looper that calls stopScanLeDevice. With false, stops at once. A start while isScanning
     * is set is ignored, so overlapping callers share one scan window.
     */
    public void startScanLeDevice(final boolean isStop) {
        initAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }

        if (isScanning) {
            return;
        }

        if (isStop) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    stopScanLeDevice();
                    Tracer.i(TAG, "stop scan le device");
                }
            }, mScanTime);

            // Set before the platform call, so stopScanLeDevice and further starts see the scan as
            // active even if the scanner below cannot start.
            isScanning = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mBluetoothLeScanner == null) {
                    mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                }

                // Built once per filter lifetime: four names when a configuration exists, only
                // FILTER_ZRK otherwise.
                if (mScanFilters == null) {
                    mScanFilters = new ArrayList<>();
                    if (sPeripheralInfoList != null
                            && sPeripheralInfoList.size() != 0) {
                        //将周边列表中的类型一一过滤
                        Tracer.i(TAG, "set ble filter.");
                        ScanFilter filter = new ScanFilter.Builder().setDeviceName(FILTER_ZRK).build();
                        mScanFilters.add(filter);

                        filter = new ScanFilter.Builder().setDeviceName(FILTER_SERNSOR).build();
                        mScanFilters.add(filter);

                        filter = new ScanFilter.Builder().setDeviceName(FILTER_BEACON).build();
                        mScanFilters.add(filter);
                        filter = new ScanFilter.Builder().setDeviceName(FILTER_PTT).build();
                        mScanFilters.add(filter);
                    } else {
                        Tracer.i(TAG, "no detect the peripheral info list.");
                        ScanFilter filter = new ScanFilter.Builder().setDeviceName(FILTER_ZRK).build();
                        mScanFilters.add(filter);
                    }
                }

                ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
                }
                ScanSettings mScanSettings = builder.build();

                boolean enable = mBluetoothLeScanner != null & mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
                // The scan starts only with a scanner and the adapter in STATE_ON. Otherwise
                // isScanning stays true until the delayed stop clears it.
                if (enable) {
                    Tracer.e(TAG, "START  bluetoothAdapter state = " + mBluetoothAdapter.getState() + ", mCallback = " + mCallback + ", mBluetoothScanner = " + mBluetoothLeScanner);
                    // Name filters go to the platform only when the ModelManager check is true.
                    // Otherwise the scan is unfiltered and dealLeDevice applies the same names
                    // itself.
                    if (!ModelManager.isLordatiaMachine()) {
                        mBluetoothLeScanner.startScan(null, mScanSettings, mCallback);
                    } else {
                        mBluetoothLeScanner.startScan(mScanFilters, mScanSettings, mCallback);
                    }
                }
            } else {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }

            if(mListener != null) {
            	mListener.onLeScanStart();
            }

            Tracer.e(TAG, "---------start scan le device------------"
                    + (mBluetoothAdapter == null) + " ==" + (mLeScanCallback == null));

        } else {
            stopScanLeDevice();
            Tracer.i(TAG, "stop scan le device");
        }
    }

    public ArrayList<BluetoothDevice> getConnectedDeviceList() {
        return mConnectedDeviceList;
    }

    /**
     * Ends the scan and then acts on what it found: it auto-connects candidates, resets the scan
     * window and publishes any change in beacon duty. It also runs when no scan is active, for
     * example from updatePeripheralInfo and removeMessages.
     */
    public void stopScanLeDevice() {

        // Every call sends a broadcast asking for system GPS to be switched on when it is off.
        if(!MyLocationManager.gpsIsOpen(mContext)) {
            Tracer.d(TAG, "System gps is close, Ble auto open system gps");
            Intent intent = new Intent();
            intent.setAction("com.dfl.gps.turnOn");
            mContext.sendBroadcast(intent);
        } else {
            Tracer.d(TAG, "System gps has opened");
        }
        if(isScanning){
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Tracer.e(TAG, "STOP  bluetoothAdapter state = " + mBluetoothAdapter.getState() + ", mCallback = " + mCallback + ", mBluetoothScanner = " + mBluetoothLeScanner);
                        boolean enable = mBluetoothLeScanner != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
                        if (enable) {
                            mBluetoothLeScanner.stopScan(mCallback);
                        }
                } else {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }
            // Cleared even when the adapter is off, so a later start is not blocked.
            isScanning =false;
        }

        // Auto-connect runs only with a configuration and at least one found device.
        if (sPeripheralInfoList != null
                && sPeripheralInfoList.size() > 0
                && sAvalibaleDeviceInfoMap.size() > 0) {
            //自动连接搜索到的设备
            List<BluetoothDevice> allDevices = new ArrayList<>(sAvalibaleDeviceInfoMap.keySet());
            /*将ZRK设备 放在前面*/
            List<BluetoothDevice> deviceZRKList = new ArrayList<>();
            // Devices named exactly FILTER_ZRK are moved to the front, so this pass connects them
            // before the other found devices.
            for(BluetoothDevice device :allDevices) {
                if(FILTER_ZRK.equals(device.getName())) {
                    deviceZRKList.add(device);
                }
            }
            for (BluetoothDevice device : deviceZRKList) {
                allDevices.remove(device);
            }
            deviceZRKList.addAll(allDevices);
            for (BluetoothDevice device : deviceZRKList) {
                Tracer.d(TAG, "sAvalibaleDeviceInfoMap.size = " + sAvalibaleDeviceInfoMap.size() +
                        " ----- sConnetedDevInfoMap.size = " + sConnetedDevInfoMap.size() + " name: "+ device.getName());
                // Skips devices already marked online, and skips every device until
                // startDealPerTask has allowed auto-connect.
                if(sConnetedDevInfoMap.containsKey(device) || !sAllowAutoConnect) {
                    continue;
                }

                if(device != null) {
                    // A non-ZRK device is connected only when its address has a status entry and a
                    // peripheral task is active. ZRK devices are connected regardless of the task.
                    if (sDeviceStatus.containsKey(device.getAddress()) && PeripheralManager.sHasPeripheralTask) {
                        connectBleDevice(device);
                    } else if (FILTER_ZRK.equals(device.getName())) {
                        connectBleDevice(device);
                    }

                }

            }
        }

        if (mListener != null) {
            mListener.onLeScanStop();
        }
        // Restores the default window after an extended 180 s scan.
        mScanTime = TIME_SCAN;
        // Duty changes are published here. When the beacon flag and PeripheralManager.sOnDuty
        // agree, nothing happens. Otherwise sOnDuty takes the beacon value and a report is
        // scheduled in three seconds. Example: a beacon seen during this scan while sOnDuty is
        // false sets sOnDuty true and reports.
        if (PeripheralManager.sOnDuty && mScanBeacon) {
            return;
        } else if (!PeripheralManager.sOnDuty && !mScanBeacon) {
            return;
        } else {
            PeripheralManager.sOnDuty = mScanBeacon;
        }

        mHandler.removeMessages(HANDLER_UPLOAD_ALL_STATE);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_ALL_STATE, TIME_REPORT_DELAY);

    }

    /**
     * Legacy pre-Lollipop scan callback; the scan record is not used.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,byte[] scanRecord) {
            dealLeDevice(device, rssi);
        }
    };

    /**
     * Decides whether a scanned device becomes a connection candidate. Beacons only refresh duty
     * state. Sensor, ZRK and PTT devices must be configured and pass the type and task rules; then
     * their RSSI goes into sAvalibaleDeviceInfoMap, which stopScanLeDevice reads. Without a
     * configuration, an accepted device is recorded, and one matching the saved address is
     * connected at once.
     */
    private void dealLeDevice(BluetoothDevice device, int rssi) {
        //针对非Inrico设备进行
        if (!ModelManager.isLordatiaMachine()) {
            // Applies to unfiltered scans. The name must contain one of the four filter names, and
            // without a configuration only a FILTER_ZRK name passes; the empty branch is the
            // accept path.
            if (device.getName() != null &&
                    (device.getName().contains(FILTER_ZRK) || device.getName().contains(FILTER_SERNSOR)||device.getName().contains(FILTER_BEACON)||device.getName().contains(FILTER_PTT))) {

            } else {
                return;
            }

            if (sPeripheralInfoList != null
                    && sPeripheralInfoList.size() == 0 && !device.getName().contains(FILTER_ZRK)) {
                Log.i(TAG, "未配置设备，且搜索到的设备不是BP01");
                return;
            }
        }
        if(sPeripheralInfoList != null
                && sPeripheralInfoList.size() != 0) {
            if (device.getName() == null) {
                return;
            }
            // Configured beacons never enter the found-device map; a sighting only marks on-duty
            // while a peripheral task runs.
            if (device.getName() != null&&device.getName().contains(FILTER_BEACON)) {
                Tracer.d(TAG, "scan device(beancon) : " + device.getAddress() );
                if(PeripheralManager.sHasPeripheralTask) {
                    updateTaskOnDutyStatus(device);
                }
                return;
            } else{
                Log.d(TAG, "deviceName = " + device.getAddress()+":"+device.getName());
                if (device.getName() != null
                        && (device.getName().contains(FILTER_ZRK)
                        || device.getName().contains(FILTER_SERNSOR)
                    ||device.getName().contains(FILTER_PTT))) {

                } else {
                    return;
                }

                //配置的外设列表中不包含扫描到的设备
                int _i = 0;
                // Counts entries before a MAC match; reaching the list size means the device is
                // not configured. With three entries and no match, the counter reaches 3 on the
                // last pass and the method returns. A match on the third entry breaks before the
                // increment.
                for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                    if (device.getAddress().equals(peripheralInfo.getMacAddress())) {
                        break;
                    }
                    _i ++;

                    if (_i == sPeripheralInfoList.size()) {
                        return;
                    }
                }
                // The first sighting of a configured device gives it status 0 and schedules a
                // report, so the server learns of it before any connection.
                if (!sDeviceStatus.keySet().contains(device.getAddress()) ) {
                    Log.d(TAG, "461 device state change:" + device.getAddress() + "----- 1");
                    synchronized (sDeviceStatus) {
                        sDeviceStatus.put(device.getAddress(), 0);
                    }
                    mHandler.removeMessages(HANDLER_UPLOAD_ALL_STATE);
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_ALL_STATE, TIME_REPORT_DELAY);
                }
                Log.d(TAG, "PeripheralManager.sHasPeripheralTask = " + PeripheralManager.sHasPeripheralTask);
                // Type 0 or 4 devices are accepted only during a peripheral task, and type 3
                // entries are rejected here.
                for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                    if (peripheralInfo.getMacAddress().equals(device.getAddress())) {
                        if (peripheralInfo.getDeviceType() == 0
                                || peripheralInfo.getDeviceType() == 4) {
                            //在配置信息中mac和设备类型为sensor
                            if(!PeripheralManager.sHasPeripheralTask) {
                                return;
                            }
                        }else if (peripheralInfo.getDeviceType() == 3){
                            Tracer.w(TAG, "device name does not match the device address");
                            return;
                        }
                    }
                }
                Tracer.e(TAG, "onLeScan result :" + device.getAddress() + "," + device.getName());
                // An address already in the found map and already connected is left untouched, so
                // its RSSI is not refreshed.
                for (BluetoothDevice bluetoothDevice : sAvalibaleDeviceInfoMap.keySet()) {
                    if (bluetoothDevice.getAddress().equals(device.getAddress())) {
                        for (BluetoothDevice devices : mConnectedDeviceList) {
                            if (devices.getAddress().equals(device.getAddress())) {
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            Tracer.w(TAG, "没有配置任何ble设备，请检查配置信息");
        }

        synchronized (sAvalibaleDeviceInfoMap) {
            sAvalibaleDeviceInfoMap.put(device, rssi);
        }
        Tracer.e(TAG, "sAvalibaleDeviceInfoMap = " + sAvalibaleDeviceInfoMap.size() +
                ", sDeviceStatus = " + sDeviceStatus.size());

        // Without a configuration, reconnection happens only for the single address saved after a
        // successful ZRK write in onCharacteristicWrite.
        if (sPeripheralInfoList != null &&
                sPeripheralInfoList.size() == 0) {
            String macs = SPSettingsUtils.loadBluetoothConnectList();
            if (macs != null && macs.length() > 0 && macs.contains(":")) {
                if (macs.equals(device.getAddress())) {
                	connectBleDevice(device);
                }
            }
        }
        // Listing is checked before locking, and the listener receives the live list rather than a
        // copy.
        if(!listDevices.contains(device)) {
            synchronized (listDevices) {
                listDevices.add(device);
            	if(mListener != null) {
                    mListener.onLeScanDevices(listDevices);
                }
                Tracer.e(TAG, "scan add new device :" + device.getName() + ", " + device.getAddress());
            }
        }

        // Posted for every accepted sighting, including repeats.
        EventBus.getDefault().post(new BleDeviceChange(true));
    }

    /**
     * Full shutdown: clears data, then quits the handler thread's looper. Messages sent to
     * mHandler afterwards are not processed.
     */
    public void deInit() {
        if (mInstance != null) {
            deInitData();
            if(mHandlerThread != null && mHandlerThread.isAlive()) {
                mHandlerThread.quit();
                mHandlerThread =null;
            }
        }
    }

    /**
     * Stops EventBus delivery, disconnects every connected device and drops cached scan filters
     * before cancelling timers. Disconnect cleanup itself arrives later through
     * onConnectionStateChange.
     */
    public void deInitData() {
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        // 断开连接
        closeAllDevice();
        mScanFilters = null;
        removeMessages();
    }

    /**
     * Cancels connection timers and pending connects. With a configuration, it also resets every
     * type 0 or 4 sensor to status 0, clears the beacon and duty flags, and reports at once rather
     * than after the usual delay. HANDLER_UPLOAD_ALL_STATE, battery reads and SOS messages are not
     * removed here.
     */
    public void removeMessages() {
        if (mBluetoothAdapter != null) {
            stopScanLeDevice();
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_CHECK_PERIPHERAL_CONNECT_STATE);
            mHandler.removeMessages(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY);
            mHandler.removeMessages(HANDLER_CONNECT_TIMEOUT);
            mHandler.removeMessages(HANDLER_NOT_RUN_PROMPT);
            synchronized (mConnectingAddress) {
                if (mConnectingAddress != null) {
                    mConnectingAddress.clear();
                }
            }

            mHandler.removeMessages(HANDLER_START_SCAN);
            // On the updatePeripheralInfo path the list is already empty here, so that path sends
            // no final report.
            if (sPeripheralInfoList.size() > 0) {
                for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                    if (peripheralInfo.getDeviceType() == 0
                            || peripheralInfo.getDeviceType() == 4) {
                        Tracer.d(TAG, "deInit, set sensor status ->  not connect, " +
                                " device state change:" + peripheralInfo.getMacAddress() + "----- 1");
                        synchronized (sDeviceStatus) {
                            sDeviceStatus.put(peripheralInfo.getMacAddress(), 0);
                        }
                    }
                }
                mScanBeacon = false;
                PeripheralManager.sOnDuty = false;
                Tracer.d(TAG, "deInit, report all devices state");
                reportAllDeviceState();
            }
        }

        synchronized (sNotConnectDeviceList) {
            sNotConnectDeviceList.clear();
        }
        if (mListener != null) {
            mListener.onModel(0);
        }
        PeripheralManager.getInstance(mContext).deInit();
    }

    /**
     * disConnectGatt does not change the connected list, so indexing over it stays stable; removal
     * happens later in updateDataAfterDisconnect.
     */
    private void closeAllDevice() {
        ArrayList<BluetoothDevice> deviceLists = getConnectedDeviceList();
        if (deviceLists.size() > 0) {
            for (int i = 0; i < deviceLists.size(); i++) {
                disConnectGatt(deviceLists.get(i));
            }
        }
    }

    /**
     * These getters return the live shared collections, not copies.
     */
    public Map<BluetoothDevice, Integer> getDeviceList() {
        return sAvalibaleDeviceInfoMap;
    }

    public ArrayList<BluetoothLeBean> getPeripheralInfoList() {
        return sPeripheralInfoList;
    }

    public Map<String, Integer> getDeviceBattery() {
        return sDeviceBattery;
    }

    /**
     * 连接蓝牙硬件
     */
    public void connectBleDevice(final BluetoothDevice device) {
        // Ignores a device whose address is already connecting. Otherwise it records the address
        // and arms a 15 s HANDLER_CONNECT_TIMEOUT carrying the device. It then reconnects a cached
        // GATT (connect, then discoverServices) or opens a new one with autoConnect false, forcing
        // LE transport on Android M and later. Notification setup, a notification, PTT service
        // discovery or an on-duty report clears the timeout.
        if (mConnectingAddress != null
                && !mConnectingAddress.contains(device.getAddress())) {
            synchronized (mConnectingAddress) {
                mConnectingAddress.add((device.getAddress()));
            }
            //超时做处理
            Message message = mHandler.obtainMessage(HANDLER_CONNECT_TIMEOUT, device);
            mHandler.sendMessageDelayed(message, 15 * 1000);//设置超时时间
            // updateDataAfterDisconnect removes a device's cached GATT, and the GATT is closed
            // right after. The next call for that device then creates a fresh GATT.
            if (sConnectBleDeviceGatts != null && sConnectBleDeviceGatts.size() > 0) {
                mBluetoothGatt = sConnectBleDeviceGatts.get(device);
            } else {
                mBluetoothGatt = null;
            }
            Tracer.i(TAG, "Start connect device , address:" + device.getAddress() + ", connectBleDevice BluetoothGatt ： " + mBluetoothGatt);
            if (mBluetoothGatt == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mBluetoothGatt = device.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                } else {
                    mBluetoothGatt = device.connectGatt(mContext, false, gattCallback);
                }
                if (mBluetoothGatt != null) {
                    synchronized (sConnectBleDeviceGatts) {
                        sConnectBleDeviceGatts.put(device, mBluetoothGatt);
                    }
                }
            } else {
                mBluetoothGatt.connect();
                mBluetoothGatt.discoverServices();
            }
            if (mListener != null) {
                mListener.onConnecting(device);
            }
        } else {
            Tracer.w(TAG, "mConnectingAddress contain this address : " + device.getAddress());
        }
    }

    /**
     * Requests a disconnect and cancels this device's battery loop, plus the stationary and SOS
     * timers for all devices. Shared lists are cleaned later, when onConnectionStateChange reports
     * STATE_DISCONNECTED, so isConnected is cleared here only if the list is already empty.
     */
    public  void disConnectGatt( BluetoothDevice device) {
        if(device == null) {
            return;
        }
        BluetoothGatt bluetoothGatt = sConnectBleDeviceGatts.get(device);

        if (mHandler != null) {
        	mHandler.removeMessages(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY);
            mHandler.removeMessages(HANDLER_UPDATE_DATE_CHANGE_SOS);
            mHandler.removeMessages(HANDLER_LOOPER_READ_BATTERY, device.getAddress());
        }

        if (mConnectedDeviceList.size() == 0) {
            isConnected = false;
        }
        if (bluetoothGatt != null) {
            Tracer.i(TAG, "bluetoothGatt disconnect... address:" + device.getAddress());
            bluetoothGatt.disconnect();
            // Removing the device from listDevices lets a later sighting report it to the listener
            // again.
            synchronized (listDevices) {
                listDevices.remove(device);
            }
        } else {
            Tracer.i(TAG, "bluetoothGatt = null");
        }
    }

    /**
     * Undoes everything recorded for a connection: connecting and connected lists, online flag,
     * notify characteristic, cached GATT, battery value and found-device entry. The motion
     * baseline is reset to "0;0", so the first sample after reconnecting starts a new comparison.
     */
    private void updateDataAfterDisconnect(BluetoothDevice device) {
        synchronized (mConnectingAddress) {
            mConnectingAddress.remove(device.getAddress());
        }
        synchronized (mConnectedDeviceList)
        {
            mConnectedDeviceList.remove(device);
        }

        if (mConnectedDeviceList.size() == 0) {
            isConnected = false;
        }
        synchronized (mCompareData) {
            mCompareData.put(device.getAddress(), "0;0");
        }

        synchronized (sConnectBleDeviceNotifyCharas) {
            sConnectBleDeviceNotifyCharas.remove(device);
        }
        synchronized (sConnetedDevInfoMap) {
            sConnetedDevInfoMap .remove(device);
        }
        synchronized (sConnectBleDeviceGatts) {
            sConnectBleDeviceGatts.remove(device);
        }
        synchronized (sDeviceBattery) {
            sDeviceBattery.remove(device.getAddress());
        }
        synchronized (sConnDeviceList) {
            sConnDeviceList.remove(device);
        }
        // The found-device entry is removed only when a listener is set; without one, the device
        // stays a candidate for the next auto-connect pass.
        if (mListener != null) {
            synchronized (sAvalibaleDeviceInfoMap) {
                sAvalibaleDeviceInfoMap.remove(device);
                mListener.onDisConnected(device);
            }
        }
        Tracer.d(TAG, "ConnectBleDeviceGatts.size = " + sConnectBleDeviceGatts.size());
        /* 该设备有状态且不为0时，重置为0并上报 */
        if (sDeviceStatus.containsKey(device.getAddress())) {
            if (sDeviceStatus.get(device.getAddress()) != 0) {
                Tracer.d(TAG, "698  device state change:" + device.getAddress() + "----- 1");
                synchronized (sDeviceStatus) {
                    sDeviceStatus.put(device.getAddress(), 0);
                }
                mHandler.removeMessages(HANDLER_UPLOAD_ALL_STATE);
                mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_ALL_STATE, TIME_REPORT_DELAY);
            }

        }
    }

    /**
     * Disconnects connected devices configured as type 0 or 4, iterating copies of both lists. It
     * clears mScanBeacon, so the next scan end can publish off-duty.
     */
    public void disconnectSensorDevices() {
        if (mConnectedDeviceList != null
                && mConnectedDeviceList.size() > 0 ) {
            if (sPeripheralInfoList != null
                    && sPeripheralInfoList.size() > 0) {
                mScanBeacon = false;
                ArrayList<BluetoothDevice> devices = new ArrayList<>();
                ArrayList<BluetoothLeBean> peripheralInfoLists = new ArrayList<>();
                peripheralInfoLists.addAll(sPeripheralInfoList);
                devices.addAll(mConnectedDeviceList);
                for (int i = 0; i < devices.size(); i++) {
                    BluetoothDevice device = devices.get(i);
                    for (BluetoothLeBean peripheralInfo : peripheralInfoLists) {
                        if(peripheralInfo.getMacAddress().equals(device.getAddress())
                                && (peripheralInfo.getDeviceType() == 0
                                || peripheralInfo.getDeviceType() == 4)){
                            disConnectGatt(device);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the caller should ignore the notification; with no peripheral task active,
     * it also disconnects the device.
     */
    private boolean checkDataValid(BluetoothGatt gatt) {
        /**
         *  逻辑处理： 1.进入任务后调用连接 2.退出任务调用断开
         */
        if (!PeripheralManager.sHasPeripheralTask) {
            gatt.disconnect();
            return true;
        }
        return false;
    }

    /**
     * Writes a hex string, as bytes, to a characteristic of the MD9330_V20 service; nothing is
     * written when the service is missing. HANDLER_SENSOR_SET_DATA_TREQUENCY calls it twice, two
     * seconds apart.
     */
    private void writeDateReceiverFrequency(BluetoothGatt gatt, UUID uuid, String message ) {
        BluetoothGattService mBluetoothGattService = gatt.getService(UUID.fromString(MD9330_V20_SERVICE_UUID));
        if (mBluetoothGattService != null) {
            BluetoothGattCharacteristic mBluetoothGattCharacteristic = mBluetoothGattService.getCharacteristic(uuid);
            byte[] datas = Utils.decodeHex(message.toCharArray());
            Log.w(TAG, "writeData: length=" + datas.length);
            for (byte data : datas) {
                Log.e(TAG, "datum = " + data);
            }

            mBluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            mBluetoothGattCharacteristic.setValue(datas);
            gatt.writeCharacteristic(mBluetoothGattCharacteristic);

        }
    }

    /**
     * 读取电量
     */
    private void readBatteryData(BluetoothGatt gatt, UUID uuid) {

        // The read runs on the handler thread three seconds later, not inside the calling
        // callback. It is the only readCharacteristic in this class, and its result arrives in
        // onCharacteristicRead, which arms the next cycle.
        BluetoothGattService mBluetoothGattService = gatt.getService(UUID.fromString(MD9330_V20_SERVICE_UUID));
        if (mBluetoothGattService != null) {
            final BluetoothGattCharacteristic mBluetoothGattCharacteristic = mBluetoothGattService.getCharacteristic(uuid);
            if (mBluetoothGattCharacteristic != null) {
                if (mHandler != null) {
                    // 延迟发送命令
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "开始读取电量:" + gatt.readCharacteristic(mBluetoothGattCharacteristic));
                        }
                    }, TIME_REPORT_DELAY);

                }
            }
        }
    }

    /**
     * Decodes two signed 16-bit little-endian values from bytes 0–1 and 4–5 (bytes 2–3 are not
     * used). It scales each by 0.488 and passes them as X and Z to checkStationaryStatus. Packets
     * shorter than six bytes are dropped.
     */
    private void caculateAccl(byte[] sourceData, String address) {
        if (sourceData == null || sourceData.length < 6) {
            return;
        }

        double As = 0,Bs = 0;

        // Bit 7 of the high byte selects the sign branch. Both bytes are read as unsigned values
        // in both branches.
        if ((sourceData[1] & 0x80) == 0) {
            // Example: bytes 10 01 give 0x0110 = 272, and 272 × 0.488 = 132.736.
            As = ((double)((sourceData[1] & 0xFF) * 256 + (sourceData[0] & 0xFF))) * 0.488;
        } else if ((sourceData[1] & 0x80) == 0x80) {
            // Two's complement worked out by hand. Bytes FE FF give ((256 − 255) × 256 − 254) × −1
            // = −2, so As = −0.976. Bytes 00 80 give −32768.
            As = ((double)(((256 - (sourceData[1] & 0xFF)) * 256 - (sourceData[0] & 0xFF)) * -1)) * 0.488;
        }

        if ((sourceData[5] & 0x80) == 0) {
            Bs = ((double)((sourceData[5] & 0xFF) * 256 + (sourceData[4] & 0xFF))) * 0.488;
        } else if ((sourceData[5] & 0x80) == 0x80) {
            Bs = ((double)(((256 - (sourceData[5] & 0xFF)) * 256 - (sourceData[4] & 0xFF)) * -1)) * 0.488;
        }
        checkStationaryStatus(As,Bs, address);
    }

    /**
     * Compares each sample with the previous one, stored as "x;z" in mCompareData, and stores the
     * current sample in its place. Movement requires both axes to change by more than the saved
     * sensitivity, in either direction. Example with sensitivity 50: previous 100;200 and current
     * 180;90 give changes −80 and 110, so the device counts as moving; changes −80 and 20 would
     * not. Addresses never seeded in mCompareData are ignored.
     */
    private void checkStationaryStatus(double acclX, double acclZ, String address) {
        if (!mCompareData.keySet().contains(address)) {
            return;
        }
        String data = mCompareData.get(address);
        double mAcclX = 0.0f;
        double mAcclZ = 0.0f;
        if (data != null) {
            String[] values = data.split(";");
            mAcclX = Double.parseDouble(values[0]);
            mAcclZ = Double.parseDouble(values[1]);
        } else {
            return;
        }

        // A zero on either stored axis means there is no baseline yet, as after seeding or a
        // disconnect. The sample is stored and no decision is made.
        if(mAcclX == 0 || mAcclZ == 0) {
            synchronized (mCompareData) {
                mCompareData.put(address, acclX + ";" + acclZ);
            }
            return;
        }

        double changeX = mAcclX - acclX;
        double changeZ = mAcclZ - acclZ;
        synchronized (mCompareData) {
            mCompareData.put(address, acclX + ";" + acclZ);
        }

        // Sensitivity is read on every sample, so a changed setting applies from the next
        // notification.
        int sensorSensity = SPSettingsUtils.loadSensorSensitivity();
        int sensorSensityNeg = -sensorSensity;

        String bluetoothName = "";
        for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
            if (peripheralInfo.getMacAddress().equals(address)) {
                bluetoothName = peripheralInfo.getName();
            }
        }

        if ((changeX > sensorSensity || changeX < sensorSensityNeg)
                && (changeZ > sensorSensity || changeZ < sensorSensityNeg)) {
            Log.w(TAG, "mAcclX = " + mAcclX + ", changeX = " + changeX
                    + ", mAcclZ = " + mAcclZ + ", changeZ = " + changeZ
                    + ", bluetoothName = " + bluetoothName);
            //上报状态为：非静止
            if (isNeedReportStatus(address)) {
                // Movement sets status 1 once; while the status is already 1, further movement
                // does not reschedule the report.
                if (sDeviceStatus.get(address) != 1) {
                    Log.d(TAG, "1133  device state change:" + address+ "----- 3");
                    synchronized (sDeviceStatus) {
                        sDeviceStatus.put(address, 1);
                    }
                    mHandler.removeMessages(HANDLER_UPLOAD_ALL_STATE);
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_ALL_STATE, TIME_REPORT_DELAY);
                }
            }

            // Movement cancels the spoken reminder and restarts the 5-minute stationary timer from
            // now.
            mHandler.removeMessages(HANDLER_NOT_RUN_PROMPT, address);
            Log.w(TAG, "移除延迟告警");
            mHandler.removeMessages(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, address);
            /*再起5分钟就开始判断改传感器是否静止*/
            Log.w(TAG, "5分钟钟后告警：" + address + "-------- bluetoothName = " + bluetoothName);

            Message message = mHandler.obtainMessage(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, address);
            mHandler.sendMessageDelayed(message, TIME_STATION_UPLOAD);
            return;
        } else {
            // Without movement, the timer starts only if none is pending, so it measures from the
            // last movement rather than from the latest quiet sample.
            if (!mHandler.hasMessages(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, address)) {
                Log.w(TAG, "mAcclX = " + mAcclX + ", changeX = " + changeX
                        + ", mAcclZ = " + mAcclZ + ", changeZ = " + changeZ
                        + ", bluetoothName = " + bluetoothName);
                /*5分钟后上传状态是静止*/
                Log.w(TAG, "5分钟后告警：" + address + "-------- bluetoothName = " + bluetoothName);
                Message message = mHandler.obtainMessage(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, address);
                mHandler.sendMessageDelayed(message, TIME_STATION_UPLOAD);
            }
        }
    }

    /**
     * Enables notifications locally and writes ENABLE_NOTIFICATION_VALUE to every descriptor of
     * the characteristic. A FILTER_ZRK device counts as connected at this point, so its connect
     * timeout is cancelled. A FILTER_SERNSOR device gets its data-frequency setup five seconds
     * later on the handler thread.
     */
    private void setNotification(BluetoothGatt gatt,
                                 BluetoothGattCharacteristic characteristic) {
        boolean isSetNotification = gatt.setCharacteristicNotification(characteristic, true);
        Tracer.e(TAG, "setNotification:" + isSetNotification + ", notify_characteristic.uuid = "
                + characteristic.getUuid());
        List<BluetoothGattDescriptor> tt  =  characteristic.getDescriptors();
        if(isSetNotification){
            // Each writeDescriptor result is only logged; a false result is not retried.
            for (BluetoothGattDescriptor dp : tt) {
                dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                boolean isWriteSuc = gatt.writeDescriptor(dp);
                Tracer.d(TAG, "writeDescriptor result = " + isWriteSuc);
            }
        }

        if(FILTER_ZRK.equals(gatt.getDevice().getName())) {
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_CONNECT_TIMEOUT, gatt.getDevice());
                synchronized (mConnectingAddress) {
                    mConnectingAddress.remove(gatt.getDevice().getAddress());
                }
            }
        }

        if(FILTER_SERNSOR.equals(gatt.getDevice().getName())) {
            if (mHandler != null) {
            	 Message message = Message.obtain();
                 message.what = HANDLER_SENSOR_SET_DATA_TREQUENCY;
                 message.obj = gatt;
                 mHandler.sendMessageDelayed(message, TIME_SET_FREQUENCY);
            }

        }

    }

    /**
     * Builds the handshake payload for the BLE_SERVICE_UUID device from its MAC and three random
     * bytes. The first part is each random byte followed by its key as "0k". Then MAC octets 1–3
     * are each mixed with one random byte by getEncryData, and octets 4–6 are summed and cut to
     * their last two hex digits. Example: random 5a with key 3 gives "5a03".
     */
    private void writeData(BluetoothGatt gatt, UUID serviceUuid, UUID charUUid) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        BluetoothGattCharacteristic char_notify = service.getCharacteristic(charUUid);
        Log.d(TAG, "writeDate charUUid = " + charUUid);
        String[] tempAry = gatt.getDevice().getAddress().split(":");

        int Key1 = Utils.getRandomNumber(3) + 1;
        int Key2 = Utils.getRandomNumber(3) + 1;
        int Key3 = Utils.getRandomNumber(3) + 1;
        int Data1 = Utils.getRandomNumber(256);
        String Data1Str = Integer.toHexString(Data1);
        // Pads a one-digit hex value to two digits (7 becomes "07"), so each byte stays two
        // characters for decodeHex.
        Data1Str = Data1Str.length() != 2 ? "0" + Data1Str : Data1Str;
        int Data2 = Utils.getRandomNumber(256);
        String Data2Str = Integer.toHexString(Data2);
        Data2Str = Data2Str.length() != 2 ? "0" + Data2Str : Data2Str;
        int Data3 = Utils.getRandomNumber(256);
        String Data3Str = Integer.toHexString(Data3);
        Data3Str = Data3Str.length() != 2 ? "0" + Data3Str : Data3Str;
        int Data4 = 0;
        // Keys are written as "0" plus one hex digit, so key 2 becomes "02".
        String Data4Str = Data1Str + "0" + Integer.toHexString(Key1) + Data2Str + "0" + Integer.toHexString(Key2) + Data3Str + "0" + Integer.toHexString(Key3);
        Log.i(TAG, "encryString = " +Data4Str);

        String Data1Send = "";
        String Data2Send = "";
        String Data3Send = "";
        StringBuilder Data4Send = new StringBuilder();
        for (int i=0; i<tempAry.length; i++) {
            Tracer.e(TAG, "address:" + tempAry[i]);
            switch (i) {
                case 0:
                    Data1Send = Integer.toHexString(getEncryData(tempAry[0], Key1, Data1));
                    Data1Send = Data1Send.length() < 2 ? "0" + Data1Send : Data1Send;
                    break;
                case 1:
                    Data2Send = Integer.toHexString(getEncryData(tempAry[1], Key2, Data2));
                    Data2Send = Data2Send.length() < 2 ? "0" + Data2Send : Data2Send;
                    break;
                case 2:
                    Data3Send = Integer.toHexString(getEncryData(tempAry[2], Key3, Data3));
                    Data3Send = Data3Send.length() < 2 ? "0" + Data3Send : Data3Send;
                    break;
                case 3:
                    Data4 = Utils.getEncryData(tempAry[3]);
                    break;
                case 4:
                    Data4 += Utils.getEncryData(tempAry[4]);
                    break;
                case 5:
                    Data4 += Utils.getEncryData(tempAry[5]);
                    // Keeps only the last two hex digits of the sum: 0x1f3 gives "1f3", then "f3".
                    char[] data4String = Integer.toHexString(Data4).toCharArray();
                    for (int dataIndex=0; dataIndex < data4String.length; dataIndex++) {
                        if(dataIndex >= data4String.length - 2) {
                            Data4Send.append(data4String[dataIndex]);
                        }
                    }
                    break;
            }

        }

        // Final order: random/key pairs, then the three mixed octets, then the summed byte.
        Data4Str = Data4Str + Data1Send + Data2Send + Data3Send + Data4Send;

        Tracer.w(TAG, "sendMessage = " + Data4Str + ", Data 1 = " + Data1Send + ", Data 2 = " + Data2Send
                + ", Data 3 = " + Data3Send + ", Data 4 = " + Data4Send.toString());

        byte[] datas = Utils.decodeHex(Data4Str.toCharArray());
        Log.w(TAG, "writeData: length=" + datas.length);
        for (byte data : datas) {
            Log.e(TAG, "datum = " + data);
        }
        char_notify.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        char_notify.setValue(datas);
        // Completion arrives in onCharacteristicWrite, which for FILTER_ZRK devices saves the
        // state and enables the KEY notification.
        gatt.writeCharacteristic(char_notify);
    }

    /**
     * Mixes one MAC octet, as converted by Utils.getEncryData, with a random byte: key 1 ANDs, key
     * 2 ORs, key 3 XORs. Example: if the conversion gives 0x3c and the byte is 0x0f, the results
     * are 0x0c, 0x3f and 0x33. Any other key shows a toast and returns 0.
     */
    private int getEncryData(String tempAry, int key, int data_type) {
        int data = 0;
        switch (key) {
            case 1:
                data = Utils.getEncryData(tempAry);
                data = data & data_type;
                break;
            case 2:
                data = Utils.getEncryData(tempAry);
                data = data | data_type;
                break;
            case 3:
                data = Utils.getEncryData(tempAry);
                data = data ^ data_type;
                break;
            default:
                ToastUtils.getInstance(mContext).showToast("data error");
                break;
        }
        return data;
    }

    /**
     * One callback shared by every GATT this class opens; per-device state is looked up through
     * gatt.getDevice().
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "onConnectionStateChange, newState:" + newState + ", devicesAddress: " + gatt.getDevice().getAddress());
            BluetoothDevice bluetoothDevice = gatt.getDevice();
            switch (newState) {
                case BluetoothProfile.STATE_DISCONNECTED:/*当前连接断了*/
                    // If the system still lists the device as GATT-connected, disconnect is issued
                    // once more. Then all records are cleared and the GATT is closed, so it cannot
                    // be reused and connectBleDevice opens a new one next time.
                    int connectionState = mBluetoothManager.getConnectionState(gatt.getDevice(), BluetoothProfile.GATT);
                    Tracer.e(TAG, "STATE_DISCONNECTED, status = " + status + "--- device: " + gatt.getDevice().getAddress() + ", connectionState = " + connectionState);
                    List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                    for (BluetoothDevice tempDevice : devices) {
                        String address = tempDevice.getAddress();
                        Tracer.d(TAG, "ConnectedDeviceAddress = " + address);
                        if(address.equals(gatt.getDevice().getAddress())) {
                            Tracer.d(TAG, "设备断开时失败，重新执行断开操作");
                            gatt.disconnect();
                            break;
                        }
                    }

                    updateDataAfterDisconnect(gatt.getDevice());

                    gatt.close();
                    mHandler.removeMessages(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, bluetoothDevice.getAddress());
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    Tracer.e(TAG, "STATE_CONNECTED");
                    // While mDiscoverServices is false, waits two seconds on the callback thread
                    // and then starts service discovery; onServicesDiscovered continues the
                    // connection.
                    if (!mDiscoverServices) {
                        Tracer.d(TAG, "last time failed");
                        try {
                            //貌似需要延时再刷新
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!mDiscoverServices) {
                            Tracer.d(TAG, "continue to discoverServices");
                            gatt.discoverServices();
                        }
                    }

                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    Tracer.e(TAG, "STATE_CONNECTING");
                    if (mListener != null) {
                        mListener.onConnecting(bluetoothDevice);
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    Tracer.e(TAG, "STATE_DISCONNECTING");
                    if (mListener != null) {
                        mListener.onDisConnecting(bluetoothDevice);
                    }
                    break;
                default:
                    break;
            }

            super.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Tracer.i(TAG, "onServicesDiscovered --- 建立链接");
            // Handles two device families. The BLE_SERVICE_UUID service needs the handshake: the
            // KEY characteristic is remembered for later notifications, and the ENCRY
            // characteristic receives writeData. The MD9330_V20 or BLE_SERVICE_UUID_HTC service
            // marks the device connected at once, sets status 3, enables motion notifications when
            // the configured type fits, and starts the battery loop.
            List<BluetoothGattService> services = gatt.getServices();
            for(int i = 0; i < services.size(); i++) {
                BluetoothGattService serv = services.get(i);
                if(serv.getUuid().toString().equals(BLE_SERVICE_UUID)) {
                    Tracer.i(TAG, "发现BP01对应服务");
                    List<BluetoothGattCharacteristic> character = serv.getCharacteristics();
                    for (int j = 0; j < character.size(); j++) {
                        BluetoothGattCharacteristic temp_characteristic = character.get(j);
                        if (temp_characteristic.getUuid().toString().equals(BLE_CHARASTATUS_UUID)) {
                            Tracer.e(TAG, "找到对应特征：STATUS");
                        } else if (temp_characteristic.getUuid().toString().equals(BLE_CHARA_KEY_UUID)) {
                            Tracer.e(TAG, "找到对应特征：KEY ");
                            synchronized (sConnectBleDeviceNotifyCharas) {
                                sConnectBleDeviceNotifyCharas.put(gatt.getDevice(), temp_characteristic);
                            }
                        } else if (temp_characteristic.getUuid().toString().equals(BLE_CHARA_ENCRY_UUID)) {
                            Tracer.e(TAG, "找到对应特征：ENCRY ---- " + gatt);
                            writeData(gatt, serv.getUuid(), temp_characteristic.getUuid());
                        }
                    }
                } else if(serv.getUuid().toString().equals(MD9330_V20_SERVICE_UUID)
                        || serv.getUuid().toString().equals(BLE_SERVICE_UUID_HTC)) {
                    isConnected = true;

                    synchronized (sConnectBleDeviceGatts) {
                        sConnectBleDeviceGatts.put(gatt.getDevice(), gatt);
                    }
                    // A device already in the connected list returns here, so a repeated discovery
                    // neither adds it twice nor re-enables notifications and the battery loop.
                    for(BluetoothDevice device : mConnectedDeviceList) {
                        String address = device.getAddress();
                        if(gatt.getDevice().getAddress().equals(address)) {
                            return;
                        }
                    }

                    synchronized (mConnectedDeviceList) {
                        mConnectedDeviceList.add(gatt.getDevice());
                    }

                    mHandler.removeMessages(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, gatt.getDevice().getAddress());
                    if(!sConnDeviceList.contains(gatt.getDevice())) {
                        synchronized (sConnDeviceList) {
                            sConnDeviceList.add(gatt.getDevice());
                            Tracer.w(TAG, "mConnDeviceList.size : " + sConnDeviceList.size() + ", ThreadName = " + Thread.currentThread().getName());
                        }
                    }

                    synchronized (sNotConnectDeviceList) {
                        sNotConnectDeviceList.remove(gatt.getDevice());
                    }
                    if (mListener != null) {
                        mListener.onConnected(gatt.getDevice());
                    }

                    if(isNeedReportStatus(gatt.getDevice().getAddress())) {
                        Tracer.d(TAG, "824  device state change:" + gatt.getDevice().getAddress() + "----- 4");
                        synchronized (sDeviceStatus) {
                            sDeviceStatus.put(gatt.getDevice().getAddress(),3);
                        }
                        mHandler.removeMessages(HANDLER_UPLOAD_ALL_STATE);
                        mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_ALL_STATE, TIME_REPORT_DELAY);

                        // PTT devices are confirmed connected here and start the stationary timer.
                        // That timer expires into status 2 unless a 0a notification restarts it.
                        if (gatt.getDevice().getName().contains("PTT")) {
                            if (mHandler != null) {
                                Tracer.d(TAG, "移除连接超时");
                                mHandler.removeMessages(HANDLER_CONNECT_TIMEOUT, gatt.getDevice());
                                synchronized (mConnectingAddress) {
                                    mConnectingAddress.remove(gatt.getDevice().getAddress());
                                }
                            }

                            //更新状态在线
                            synchronized (sConnetedDevInfoMap) {
                                sConnetedDevInfoMap.put(gatt.getDevice(), true);
                            }
                            /*开启计时器5分钟后上传状态*/
                            mHandler.removeMessages(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, gatt.getDevice().getAddress());
                            Message message = mHandler.obtainMessage(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, gatt.getDevice().getAddress());
                            mHandler.sendMessageDelayed(message, TIME_STATION_UPLOAD);
                        }
                    }

                    List<BluetoothGattCharacteristic> characters = serv.getCharacteristics();
                    if (characters != null && characters.size() > 0) {
                        for (BluetoothGattCharacteristic character : characters) {
                            if (character.getUuid().toString().equals(MD9330_V20_GYRODATA_NOTIFY_UUID)
                                    || character.getUuid().toString().equals(BLE_CHARACTER_UUID_HTC)) { //find notify characteristic
                                Tracer.d(TAG, "找到MD9330对应特征：KEY");
                                // Notifications are enabled only when the configured type is
                                // compatible with 0 or 4. An unconfigured address passes too,
                                // because checkDeviceTypeMatch defaults to true.
                                if(checkDeviceTypeMatch(gatt, 0)
                                        || checkDeviceTypeMatch(gatt, 4)) {
                                    ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_ble_connect_success));
                                    setNotification(gatt, character);
                                } else {
                                    ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_ble_type_match_failed));
                                }

                            } else if (character.getUuid().toString().equals(MD9330_V20_READ_BATTERY_UUID)) {
                                readBatteryData(gatt, character.getUuid());
                            }
                        }

                    }
                }
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Stores the value as an integer by turning the bytes into a hex string and parsing it
            // in base 16. It then schedules the next battery read for this address in
            // TIME_GET_BATTERY.
            Tracer.i(TAG, "onCharacteristicRead --- device = " + gatt.getDevice().getAddress() + "," + Integer.valueOf(Utils.toHexString(characteristic.getValue()), 16)
                    + "," +characteristic.getProperties());

            synchronized (sDeviceBattery) {
                BluetoothLeManager.sDeviceBattery.put(gatt.getDevice().getAddress(), Integer.valueOf(Utils.toHexString(characteristic.getValue()), 16));
            }
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_LOOPER_READ_BATTERY, gatt.getDevice().getAddress());
                Message message = mHandler.obtainMessage(HANDLER_LOOPER_READ_BATTERY, gatt.getDevice().getAddress());
                if (mListener != null) {
                    mListener.onDisConnected(null);
                }
                mHandler.sendMessageDelayed(message, TIME_GET_BATTERY);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            byte[] value = characteristic.getValue();
            Tracer.d(TAG, "onCharacteristicWrite:" + gatt.getDevice().getName() + ",status=" + status+"==="+ Utils.byte2hex(value));
            // Any successful write, including the sensor frequency writes, marks the device
            // connected and caches its GATT. The extra steps below apply to devices named exactly
            // FILTER_ZRK.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Tracer.i(TAG, "onCharacteristicWrite 写入成功 ,connectedDevice: " + gatt.getDevice().getAddress());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    //设备连接需要用到android 4.3以上的版本
                    isConnected = true;

                    if (!mConnectedDeviceList.contains(gatt.getDevice())) {

                        synchronized (mConnectedDeviceList) {
                            mConnectedDeviceList.add(gatt.getDevice());
                        }
                    }

                    synchronized (sConnectBleDeviceGatts) {
                        sConnectBleDeviceGatts.put(gatt.getDevice(), gatt);
                    }

                    //ZRK上报连接状态(上线)
                    if(gatt.getDevice().getName() != null && gatt.getDevice().getName().equals(FILTER_ZRK)) {
                        // ZRK state: online flag, status 1 and a delayed report. Without a
                        // configuration, the address is saved for reconnection in dealLeDevice and
                        // the periodic connection check is stopped.
                        if(!sConnetedDevInfoMap.containsKey(gatt.getDevice())) {
                            synchronized (sConnetedDevInfoMap) {
                                sConnetedDevInfoMap.put(gatt.getDevice(), true);
                            }
                        }
                        Tracer.d(TAG, "898  device state change:" + gatt.getDevice().getAddress() + "----- 3");
                        synchronized (sDeviceStatus) {
                            sDeviceStatus.put(gatt.getDevice().getAddress(), 1);
                        }
                        mHandler.removeMessages(HANDLER_UPLOAD_ALL_STATE);
                        mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_ALL_STATE, TIME_REPORT_DELAY);

                        if(sPeripheralInfoList != null && sPeripheralInfoList.size() == 0) {
                            SPSettingsUtils.saveBluetoothConnectList(gatt.getDevice().getAddress());
                            mHandler.removeMessages(HANDLER_CHECK_PERIPHERAL_CONNECT_STATE);
                        }
                    }

                    if (!sConnDeviceList.contains(gatt.getDevice())) {
                        synchronized (sConnDeviceList) {
                            sConnDeviceList.add(gatt.getDevice());
                        }
                    }

                    if (mListener != null) {
                        mListener.onConnected(gatt.getDevice());
                    }
                    Tracer.d(TAG, "mConnectedDeviceList.size = " + mConnectedDeviceList.size()+", ThreadName = " + Thread.currentThread().getName());

                    // The KEY characteristic stored during discovery is enabled only when the
                    // configured type is compatible with 1.
                    if(gatt.getDevice().getName().equals(FILTER_ZRK)) {
                        if (!checkDeviceTypeMatch(gatt, 1)) {
                            ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_ble_type_match_failed));
                        } else {
                            ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_ble_connect_success));
                            setNotification(gatt, sConnectBleDeviceNotifyCharas.get(gatt.getDevice()));
                        }
                    }
                } else {
                    ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_does_not_support_features));
                }

            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            BluetoothDevice device = gatt.getDevice();

            /* ZRK设备更新*/
            if(!TextUtils.isEmpty(device.getName()) && device.getName().contains(FILTER_ZRK)) {
                // The hex text of the value decides the action. The FILTER_ZRK test comes first
                // because that name also contains "PTT" and would otherwise reach the PTT branch.
                String data = Utils.byte2hex(characteristic.getValue());
                Tracer.i(TAG, "onCharacteristicChanged () : " + characteristic.getUuid().toString() + ", (data) " + data);
                //按下--01，松开--00
                if (mHandler != null) {
                    mHandler.removeMessages(HANDLER_CONNECT_TIMEOUT, device);
                    synchronized (mConnectingAddress) {
                        mConnectingAddress.remove(device.getAddress());
                    }
                }
                // isBeaconIn is true when this address is configured as type 2; the button then
                // works as SOS instead of PTT.
                boolean isBeaconIn = false;
                if(sPeripheralInfoList != null && sPeripheralInfoList.size() > 0) {
                    for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                        if (device.getAddress().equals(peripheralInfo.getMacAddress()) && peripheralInfo.getDeviceType() == 2) {
                            isBeaconIn = true;
                        }
                    }
                }


                // With type 2, a press (01 or 03) schedules the SOS broadcast in three seconds and
                // a release cancels it, so only a hold of three seconds or more sends SOS.
                // Otherwise, press and release start and stop PTT talk.
                if ("01".equals(data) || "03".equals(data)) {
                    if (isBeaconIn) {
                        /*如果信标在线上报SOS*/
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DATE_CHANGE_SOS, 3000);
                        }
                    } else {
                        ConferencesHolder.startPtt(mContext, 0, "0");
                    }
                } else if ("00".equals(data)) {
                    if (isBeaconIn) {
                        /*如果信标在线取消SOS*/
                        if(mHandler != null) {
                        	mHandler.removeMessages(HANDLER_UPDATE_DATE_CHANGE_SOS);
                        }
                    } else {
                        ConferencesHolder.stopPtt(mContext);
                    }
                }
            } else if (FILTER_SERNSOR.equals(device.getName())) {

                if (mHandler != null) {
                    mHandler.removeMessages(HANDLER_CONNECT_TIMEOUT, device);
                    synchronized (mConnectingAddress) {
                        mConnectingAddress.remove(gatt.getDevice().getAddress());
                    }
                }

                // Sensor values are processed only during a peripheral task; otherwise the device
                // is disconnected.
                if (checkDataValid(gatt)) {
                    return;
                }

                synchronized (sConnetedDevInfoMap) {
                    sConnetedDevInfoMap.put(device, true);
                }

                byte[] originalValues = characteristic.getValue();
                // Accelerations are computed only when this GATT is the one cached for a device,
                // so notifications from a GATT no longer cached are dropped.
                for (BluetoothDevice devices : sConnectBleDeviceGatts.keySet()) {
                    if (sConnectBleDeviceGatts.get(devices) == gatt) {
                        caculateAccl(originalValues, device.getAddress());
                    }
                }

            } else if (device.getName().contains("PTT")) {
                if (checkDataValid(gatt)) {
                    return;
                }

                String status = Utils.toHexString(characteristic.getValue());
                Tracer.d(TAG, "PTT receive data :" + status);
                if ("01".equals(status)) {
                    // 延迟上报
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DATE_CHANGE_SOS, 3000);
                    }
                } else if ("00".equals(status)) {
                    if (mHandler != null) {
                        mHandler.removeMessages(HANDLER_UPDATE_DATE_CHANGE_SOS);
                    }
                } else if ("0a".equalsIgnoreCase(status)) {
                    /*在岗*/
                    synchronized (sDeviceStatus) {
                        sDeviceStatus.put(gatt.getDevice().getAddress(), 1);
                    }

                    // Removing the pending report and sending it again keeps the three-second
                    // debounce used elsewhere. The connect timeout is cleared because the
                    // notification proves the link.
                    mHandler.removeMessages(HANDLER_UPLOAD_ALL_STATE);
                    mHandler.removeMessages(HANDLER_CONNECT_TIMEOUT, gatt.getDevice());
                    synchronized (mConnectingAddress) {
                        mConnectingAddress.remove(gatt.getDevice().getAddress());
                    }
                    mHandler.removeMessages(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, gatt.getDevice().getAddress());
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_ALL_STATE, TIME_REPORT_DELAY);
                    Message message = mHandler.obtainMessage(HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY, gatt.getDevice().getAddress());
                    mHandler.sendMessageDelayed(message, TIME_STAY_ONJOB);//5min
                } else if ("0c".equalsIgnoreCase(status)) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DATE_CHANGE_SOS, 500);//不能延迟太久
                    }
                }

            }

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Tracer.i(TAG, "onDescriptorRead --- status = " + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Only a successful write on a descriptor of the KEY characteristic stored for this
            // device re-enables local notification; other descriptors are ignored.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (sConnectBleDeviceNotifyCharas.get(gatt.getDevice()) == null) {
                    return;
                }
                if (!descriptor.getCharacteristic().getUuid().equals(sConnectBleDeviceNotifyCharas.get(gatt.getDevice()).getUuid())) {
                    return;
                }
                Tracer.d(TAG, "setCharacteristicNotification = " + gatt.setCharacteristicNotification(sConnectBleDeviceNotifyCharas.get(gatt.getDevice()), true));
            }
        }
    };

    /**
     * Speaks a warning when a peripheral task is active but no beacon has put the user on duty;
     * the report handler calls it before each report.
     */
    private void checkOnDutyStatus() {

        if (PeripheralManager.sHasPeripheralTask && !PeripheralManager.sOnDuty) {
            if (mContext != null) {
                SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.str_ble_peripheral_not_onduty));
            } else {
                Tracer.d(TAG, "context == null");
            }
        }

    }

    /**
     * Sends two messages through MediaOp. The full report is "<seconds>;<duty>;" followed by
     * "<deviceId>,<status>;" for each configured address with a status, for example "T;1;7,3;8,2;"
     * with T the current time in seconds. The change report uses the same layout but lists only
     * statuses that differ from sDeviceStatusPre, and gives duty 2 when it is unchanged.
     */
    private void reportAllDeviceState() {
        //上报所有传感器状态
        if (sPeripheralInfoList == null
                || sPeripheralInfoList.size() == 0) {
            Tracer.d(TAG, "没有配置设备，不上报状态");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Seconds since the epoch, shared by both messages.
        long uploadInterval = System.currentTimeMillis()/1000;
        sb.append(uploadInterval).append(";");

        if (PeripheralManager.sOnDuty) {
            //岗位状态
            sb.append(1).append(";");
        } else {
            sb.append(0).append(";");
        }
        if (sDeviceStatus != null
                && sDeviceStatus.size() > 0) {
            for (String macAddress: sDeviceStatus.keySet()) {
                if (!TextUtils.isEmpty(macAddress)) {
                    for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                        if (macAddress.equals(peripheralInfo.getMacAddress())) {
                            sb.append(peripheralInfo.getDeviceId()).append(",");
                            sb.append(sDeviceStatus.get(macAddress)).append(";");
                        }
                    }
                }
            }
        }
        Tracer.w(TAG, "report all device state : " + sb.toString());
        MediaOp.reportPeripheralState(sb.toString());

        StringBuffer changeSendMsg= new StringBuffer();
        changeSendMsg.append(uploadInterval).append(";");
        boolean report_changed = false;
        boolean status_changed = false;

        Tracer.w(TAG, "device state sPreBeaconOnDuty = " + sPreBeaconOnDuty + ", sOnDuty = " + PeripheralManager.sOnDuty);

        //比较之前的岗位状态，未改变时标识为2
        if (sPreBeaconOnDuty == -1) {
            // The first report after start or reset sends the actual duty value and records it.
            status_changed = true;
            if (PeripheralManager.sOnDuty) {
                changeSendMsg.append(1).append(";");
            }else {
                changeSendMsg.append(0).append(";");
            }
            sPreBeaconOnDuty = PeripheralManager.sOnDuty ? 1 : 0;
        }else {
            if (sPreBeaconOnDuty == 0 && PeripheralManager.sOnDuty) {
                //岗位状态改变
                status_changed = true;
                changeSendMsg.append(1).append(";");
                sPreBeaconOnDuty = 1;
            }else if (sPreBeaconOnDuty == 1 && !PeripheralManager.sOnDuty){
                //岗位状态改变
                status_changed = true;
                changeSendMsg.append(0).append(";");
                sPreBeaconOnDuty = 0;
            }else {
                changeSendMsg.append(2).append(";");
            }
        }

        if (sDeviceStatusPre != null && sDeviceStatus != null) {
            // With no previous snapshot, every known status is sent as a change.
            if (sDeviceStatusPre.size() == 0 && sDeviceStatus.size() > 0) {
                for (String macAddress: sDeviceStatus.keySet()) {
                    if (!TextUtils.isEmpty(macAddress)) {
                        for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                            if (macAddress.equals(peripheralInfo.getMacAddress())) {
                                changeSendMsg.append(peripheralInfo.getDeviceId()).append(",");
                                changeSendMsg.append(sDeviceStatus.get(macAddress)).append(";");
                            }
                        }
                    }
                }
                Tracer.w(TAG, "report change(First) device state : " + changeSendMsg.toString());
                MediaOp.reportPeripheralStateChange(changeSendMsg.toString());
            }
            if (sDeviceStatusPre.size() > 0) {
                Set<String> keyPre = sDeviceStatusPre.keySet();
                // Statuses equal to the snapshot are skipped; new addresses and changed values are
                // appended. Example: snapshot {A:3} and current {A:2, B:0} append A with 2 and B
                // with 0.
                for (String macAddress: sDeviceStatus.keySet()) {
                    if (keyPre.contains(macAddress)) {
                        if (sDeviceStatusPre.get(macAddress).intValue() == sDeviceStatus.get(macAddress).intValue()) {
                            continue;
                        }
                    }
                    if (!TextUtils.isEmpty(macAddress)) {
                        for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                            if (macAddress.equals(peripheralInfo.getMacAddress())) {
                                changeSendMsg.append(peripheralInfo.getDeviceId()).append(",");
                                changeSendMsg.append(sDeviceStatus.get(macAddress)).append(";");

                            }
                        }
                        Log.d(TAG, "device state : " + changeSendMsg.toString());
                        report_changed = true;
                    }

                }
                if (report_changed) {
                    Tracer.w(TAG, "report change device state : " + changeSendMsg.toString());
                    MediaOp.reportPeripheralStateChange(changeSendMsg.toString());
                }
            }
            // A duty change alone still produces a change report, carrying only the timestamp and
            // duty field.
            if (status_changed && !report_changed) {
                Tracer.d(TAG, "beancon status has changed ,but sensor status don't change");
                MediaOp.reportPeripheralStateChange(changeSendMsg.toString());
            }
            // The snapshot is replaced after each change report and whenever it was empty, so the
            // next call compares with what was just sent.
            if (report_changed
                    || (sDeviceStatusPre != null && sDeviceStatusPre.size() == 0)) {
                synchronized (sDeviceStatusPre) {
                    sDeviceStatusPre.clear();
                }
                if (sDeviceStatus.size() > 0) {
                    for (String macAddress: sDeviceStatus.keySet()) {
                        synchronized (sDeviceStatusPre) {
                            sDeviceStatusPre.put(macAddress, sDeviceStatus.get(macAddress));
                        }

                    }
                }
                Tracer.d(TAG, "device state   sDeviceStatus.size = " + sDeviceStatus.size() + ", sDeviceStatusPre.size = " + sDeviceStatusPre.size());
            }
        }
    }

    /**
     * 更新信标在岗状态
     */
    private void updateTaskOnDutyStatus(BluetoothDevice device) {
        // A configured beacon address sets the on-duty flag and status 1, and pushes its expiry
        // TIME_STAY_ONJOB into the future; unknown beacons change nothing.
        for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
            if (peripheralInfo.getMacAddress().equals(device.getAddress())) {
                Tracer.d(TAG, "工作区域内");
                mScanBeacon = true;
                synchronized (sDeviceStatus) {
                    sDeviceStatus.put(peripheralInfo.getMacAddress(), 1);
                }
                mHandler.removeMessages(HANDLER_BEACON_KEEP_ONLINE_TIME);
                mHandler.sendEmptyMessageDelayed(HANDLER_BEACON_KEEP_ONLINE_TIME, TIME_STAY_ONJOB); //5min
            }
        }
    }

    /**
     * Configured type 0 or 4 peripherals that are currently connected; a device matching several
     * entries adds each of them.
     */
    private ArrayList<BluetoothLeBean> getHasConnectedMustDeviceList() {
        ArrayList<BluetoothLeBean> connectedList = new ArrayList<>();
        for (BluetoothDevice device : mConnectedDeviceList) {
            for (BluetoothLeBean peripheralInfo : sPeripheralInfoList) {
                if (device.getAddress().equals(peripheralInfo.getMacAddress())
                        && (peripheralInfo.getDeviceType() == 0
                        || peripheralInfo.getDeviceType() == 4 )) {
                    connectedList.add(peripheralInfo);
                }
            }
        }
        return connectedList;
    }

    /**
     * Runs on the Ble_Thread looper, so each timer below executes on that background thread.
     */
    public class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_DATE_CHANGE_SOS:
                    Tracer.d(TAG, "发起SOS");
                    // The broadcast action depends on Build.MODEL: "T320" or a model containing
                    // "A606" uses a different action.
                    String sosAction = "android.intent.action.SOS.longpress";
                    if ("T320".equals(Build.MODEL) || Build.MODEL.contains("A606")) {
                        sosAction = "android.intent.zrk.button2.longpress";
                    }
                    Intent sosIntent = new Intent(sosAction);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 让后台注册的接收者也能收到该广播
                        sosIntent.addFlags(0x01000000);
                    }
                    mContext.sendBroadcast(sosIntent);
                    break;
                // Stationary timer expiry: status 2 with a delayed report. The spoken reminder
                // starts after 100 ms and then repeats each minute through HANDLER_NOT_RUN_PROMPT.
                case HANDLER_UPLOAD_PERIPHERAL_STATUS_STATIONARY:
                    String address = (String) msg.obj;
                    Tracer.d(TAG, "1331  device state change:" + address + "----- 2");

                    synchronized (sDeviceStatus) {
                        sDeviceStatus.put(address, 2);//静止
                    }
                    mHandler.removeMessages(HANDLER_UPLOAD_ALL_STATE);
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_ALL_STATE, TIME_REPORT_DELAY);

                    /*取消延迟告警*/
                    mHandler.removeMessages(HANDLER_NOT_RUN_PROMPT, address);
                    /*延迟告警*/
                    Message message = mHandler.obtainMessage(HANDLER_NOT_RUN_PROMPT, address);
                    mHandler.sendMessageDelayed(message, 100);
                    break;
                // Warning first, then both reports.
                case HANDLER_UPLOAD_ALL_STATE:
                    checkOnDutyStatus();
                    reportAllDeviceState();
                    break;
                case HANDLER_CHECK_PERIPHERAL_CONNECT_STATE:
                    StringBuilder sb = new StringBuilder();
                    Log.w(TAG, "ConnectedDeviceList.size = " + mConnectedDeviceList.size());

                    for (BluetoothDevice bluetoothDevice : mConnectedDeviceList) {
                        if (bluetoothDevice != null) {
                            Tracer.d(TAG, bluetoothDevice.getAddress());
                        }
                    }
                    // Finds missing sensors with the counter pattern used in dealLeDevice. For
                    // must-connect A and B with only A connected, B's loop ends with the counter
                    // at 1, the list size, so B is named. The trailing comma is cut before
                    // speaking.
                    ArrayList<BluetoothLeBean> peripheralInfoList = getMustConnectDeviceList();
                    ArrayList<BluetoothLeBean> connectedList = getHasConnectedMustDeviceList();
                    if (peripheralInfoList != null
                            && peripheralInfoList.size() > connectedList.size()
                            && PeripheralManager.sHasPeripheralTask
                            ) {
                        if (BluetoothLeUtils.isEnbleBle(mContext)) {
                            for (BluetoothLeBean peripheralInfo : peripheralInfoList) {
                                int _i = 0;
                                for (BluetoothLeBean connected : connectedList) {
                                    if (peripheralInfo.getMacAddress().equals(connected.getMacAddress())) {
                                        break;
                                    }
                                    _i ++;
                                }

                                if (_i == connectedList.size()) {
                                    /*连接断开后，蓝牙已打开并配置而为连接，语音播报*/
                                    sb.append(peripheralInfo.getName()).append(",");
                                }
                            }

                            Tracer.w(TAG, "NotConnectedDevice:" + sb.toString());

                            if (sb.length() > 0) {
                                Tracer.d(TAG, sb.toString());
                                SpeechMgr.getInstance(BaseApplication.getContext()).speakText(
                                        mContext.getString(R.string.str_ble_peripheral_connect_lost,
                                                sb.toString().substring(0, sb.toString().length() -1))
                                );
                            }

                            // With nothing connected a new scan starts. The check reschedules
                            // itself every 30 s while sensors are missing during a task.
                            if (connectedList.size() == 0) {
                                Tracer.w(TAG, "没有设备连接上，可能没有扫描过，先进行扫描");
                                startScanLeDevice(true);
                            }
                        }
                        mHandler.sendEmptyMessageDelayed(HANDLER_CHECK_PERIPHERAL_CONNECT_STATE, TIME_CHECK_CONNECT);
                    } else {
                        // Otherwise the next check is scheduled while no more devices are
                        // connected than configured, and a scan starts in either case.
                        if (mConnectedDeviceList != null
                                && mConnectedDeviceList.size() <= sPeripheralInfoList.size())
                        mHandler.sendEmptyMessageDelayed(HANDLER_CHECK_PERIPHERAL_CONNECT_STATE, TIME_CHECK_CONNECT);
                        //进行扫描
                        startScanLeDevice(true);
                    }

                    break;
                case HANDLER_START_SCAN:
                    startScanLeDevice(true);
                    break;
                // On timeout, the address is released for a new attempt and the device is
                // disconnected.
                case HANDLER_CONNECT_TIMEOUT:
                    Tracer.i(TAG, "HANDLER_CONNECT_TIMEOUT");
                    BluetoothDevice timeOutDevice = (BluetoothDevice) msg.obj;
                    synchronized (mConnectingAddress) {
                        mConnectingAddress.remove(timeOutDevice.getAddress());

                    }
                    disConnectGatt(timeOutDevice);
                    break;
                // Data-rate payload first, command two seconds later, so the two writes on the
                // same GATT are spaced apart.
                case HANDLER_SENSOR_SET_DATA_TREQUENCY:
                    final BluetoothGatt sensorGatt = (BluetoothGatt) msg.obj;
                    writeDateReceiverFrequency(sensorGatt, UUID.fromString(MD9330_V20_BLE_DATA_WRITE_UUID), bleDateHex);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeDateReceiverFrequency(sensorGatt, UUID.fromString(MD9330_V20_BLE_COMMAND_WRITE_UUID), bleCommondHex);
                        }
                    }, 2000);
                    break;
                // Finds the cached GATT by address. A device disconnected in the meantime is no
                // longer cached, and the loop stops.
                case HANDLER_LOOPER_READ_BATTERY:
                    String deviceAddress = (String) msg.obj;
                    BluetoothDevice mDevice = null;
                    for (BluetoothDevice temp : BluetoothLeManager.sConnectBleDeviceGatts.keySet()) {
                        if (temp.getAddress().equals(deviceAddress)) {
                            mDevice = temp;
                        }
                    }
                    if (mDevice != null) {
                        BluetoothGatt mBluetoothGatt = BluetoothLeManager.sConnectBleDeviceGatts.get(mDevice);
                        if(mBluetoothGatt != null) {
                            readBatteryData(mBluetoothGatt, UUID.fromString(MD9330_V20_READ_BATTERY_UUID));
                        }
                    }

                    break;
                case HANDLER_BEACON_KEEP_ONLINE_TIME:
                    mScanBeacon = false;
                    break;
                // Speaks the reminder with the configured name and rearms itself every 60 s.
                // Movement in checkStationaryStatus or a call to removeMessages ends it.
                case HANDLER_NOT_RUN_PROMPT:
                    String addr = (String) msg.obj;
                    for (BluetoothLeBean peripheralInfo: sPeripheralInfoList) {
                        if (addr.equals(peripheralInfo.getMacAddress())) {
                            SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.str_ble_bring_equipment)
                                    + peripheralInfo.getName());
                        }
                    }
                    Message mes = mHandler.obtainMessage(HANDLER_NOT_RUN_PROMPT, addr);
                    mHandler.sendMessageDelayed(mes, 60000);

                    break;
                default:
                    break;
            }
        }
    }

    private boolean  isNeedReportStatus(String address) {

        if (sPeripheralInfoList != null
                && sPeripheralInfoList.size() > 0) {
            for (BluetoothLeBean peripheral : sPeripheralInfoList) {
                if (peripheral.getMacAddress().equals(address)
                        && (peripheral.getDeviceType() == 0
                        || peripheral.getDeviceType() == 4 )) {
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Configured peripherals of type 0 or 4, the ones the connection check requires to be
     * connected.
     */
    private ArrayList<BluetoothLeBean> getMustConnectDeviceList(){
        ArrayList<BluetoothLeBean> mustConnectList = new ArrayList<>();
        if (sPeripheralInfoList != null) {
            for (BluetoothLeBean peripheralInfo :sPeripheralInfoList) {
                if (peripheralInfo.getDeviceType() == 0
                        || peripheralInfo.getDeviceType() == 4) {//需要连接sensor设备
                    mustConnectList.add(peripheralInfo);
                }
            }
        }
        return mustConnectList;
    }

    /**
     * Returns false when the configured type of this address conflicts with the requested type.
     * Configured 0 or 4 rejects 1, 2 and 3; configured 1 or 2 rejects 0, 3 and 4. Example:
     * configured 1 gives false for requested 0 and true for requested 1. Other configured types,
     * unconfigured addresses and an empty list give true.
     */
    private boolean checkDeviceTypeMatch(BluetoothGatt gatt, int type) {
        String address = gatt.getDevice().getAddress();

        if(!TextUtils.isEmpty(address) && sPeripheralInfoList != null
                && sPeripheralInfoList.size() > 0) {
            for (BluetoothLeBean peripheral : sPeripheralInfoList) {
                if (peripheral.getMacAddress().equals(address)) {
                    switch (peripheral.getDeviceType()) {
                        case 0:
                        case 4:
                            if(type == 1
                                    || type == 2
                                    || type == 3) {
                                return false;
                            } else {
                                break;
                            }
                        case 1:
                        case 2:
                            if(type == 0
                                    || type == 4
                                    || type == 3) {
                                return false;
                            } else {
                                break;
                            }
                        default:
                            break;
                    }
                }
            }
        }

        return true;
    }

    /**
     * EventBus handler for PttIntercomStatus. When talk starts or updates, any pending SOS
     * broadcast from a held button or PTT notification is cancelled.
     */
    public void onEvent(PttIntercomStatus pttIntercomStatus) {
        Tracer.e(TAG, "status: " + pttIntercomStatus.status + ",talkType : " + pttIntercomStatus.talkType);
        if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_UPDATE
                || pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_START) {
            if (mHandler != null) {
                Tracer.w(TAG, "重新初始化判定状态");
                mHandler.removeMessages(HANDLER_UPDATE_DATE_CHANGE_SOS);
            }
        }
    }

    public void setBTUtilListener(BTUtilListener listener) {
        mListener = listener;
    }

    /**
     * Receives scan and connection events from this class; callers set it through
     * setBTUtilListener.
     */
    public interface BTUtilListener
    {
        void onModel(int key);
        void onConnecting(BluetoothDevice device);
        void onDisConnecting(BluetoothDevice device);
        void onConnected(BluetoothDevice device);
        void onDisConnected(BluetoothDevice device);
        void onStrength(int value);
    	void onLeScanStart();
        void onLeScanStop();

        void onLeScanDevices(List<BluetoothDevice> devices);
    }

}
