/*
 * Resolves server endpoint URLs by key: a value in the SharedPreferences store named
 * "HostProperties" wins, and otherwise the static Properties table is used. The static initializer
 * picks file paths by API level and package. It then loads hosts.properties from the user file and
 * copies it to the backup, or loads the backup and restores the user file, or else loads the
 * bundled assets file and writes its GetUserIP host to app_ip.txt. persistentUserIPorHostFromLocal
 * builds every endpoint from one typed host, while persistentUserIP stores URL lists sent by the
 * server. Multi-value entries are stored space-separated, and getHost picks one by index.
 */
package com.lordatia.iconvnet.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.http.pojo.ServiceURL;
import com.lordatia.iconvnet.http.pojo.UpdateHostGson;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPHosts;
import com.zenbeza.tracer.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

public class HostProperties {

    public static final String TAG = "HostProperties";
    public static final String SHAREDPREFERENS_NAME = "HostProperties";
    public static final String GET_IMAGE_URL_HEAD = "GetImageUrlHead";
    /**
     * Holds the same key string as RESERVE_PROXY, so both constants name one preference entry. In
     * saveServiceURL the poc_encrypt value is put after the reserve_proxy list, and on a single
     * editor the later put is the one kept.
     */
    private static final String POC_ENCRYPT = "reserve_proxy";
    /**
     * 上传日志的服务器地址
     */
    public static final String REPORT_HOST = "ReportHost";

    /**
     * 图片上传服务器地址
     */
    public static final String CHAT_FILE_UPLOAD = "ChatFileUpload";

    public static final String Portrait = "Portrait";

    private static final String GET_IMAGE_URL_AD = "GetImageUrlAd";

    private static final String ADCOUNT = "AdCount";

    public static final String PUSH_UPGRADE_URL_PREFIX = "PushUpgradeUrl";

    public static final String SOCKET_SERVER_ADDRESS = "SOCKET_SERVER";

    private static final String GET_GROUP_RECOMMEND_CATEGORY = "GetGroupRecommendCategory";

    private static final String GET_GROUP_RECOMMEND_LIST = "GetGroupRecommendList";

    public static final String RESERVE_UPDATE_HOST = "ReserveUpdateHost";
    public static final String GET_SIP_SERVER = "GetSipServer";
    private static final String IS_NO_INTERFACE = "IsNoInterface";
    public static final String BAIDU_MAP_OFFLINE = "BaiDuMapOffline";

    public static final String REPORT_SOS = "SOSReport";

    public static final String GET_SOS_LINKAGE = "GetSosLinkage";

    public static final String GET_PATROL_INFO = "GetPatrolInfo";

    public static final String TRACKER_UPDATE_USERINFO = "TrackerUpdateUserInfo";



    /**
     * 获取上传GPS轨迹服务器地址
     */
    public static final String GET_GPS_ROUTE = "GetGpsRoute";
    public static final String MOODSHAREURL = "MoodShareUrl";
    /**
     * 软电话注册地址
     */
    public static final String SOFTPHONE_REGISTER = "Register";
    /**
     * 下载最新软件版本地址
     */
    public static final String SOFTPHONE_GETLATEST = "GetLatest";
    /**
     * 软电话上传使用次数的服务器地址
     */
    public static final String SOFTPHONE_STATISTICS = "Statistics";
    /**
     * 用户Ip配置服务地址
     */
    public static final String GET_USER_IP = "GetUserIP";

    private static final String SET_MAIL_URL = "SetMailUrl";
    /**
     * 集群服务器注册时 注册服务器地址
     */
    public static final String COMPANY_REGISTER = "CompanyRegister";
    /**
     * 集群服务器检测公司名称是否可用
     */
    public static final String CHECK_COMPANY = "CheckCompany";
    /**
     * 集群服务器加入公司接口
     */
    public static final String JOIN_COMPANY = "JoinCompany";
    /**
     * 公网登录验证服务器地址
     */
    public static final String DEVICE_LOGIN = "deviceLogin";
    public static final String UPLOAD_DOWNLOAD_STATUS = "UploadDownloadStatusUrl";
    public static final String UPDATE_HOST = "UpdateHost";
    private static final String SET_RESET_PASSWORD = "ResetPasswordUrl";
    private static final String RESERVE_PROXY = "reserve_proxy";
    /*********海康威视接口*****************************/
    public static final String GET_CAMERA_LIST = "GetCameraList";
    public static final String GET_HIK_VIDEO_URL = "GetHikVideoUrl";
    private static final String SHAREDPREFERENS_NAME_ALI = "HostProperties_ali";
    private static final String SHAREDPREFERENS_NAME_AMAZON = "HostProperties_amazon";
    /**
     * These four paths are assigned only in the static initializer, before any file is read or
     * written.
     */
    public static String FILE_CFG_APP_IP;
    public static String FILE_CFG_APP_HOST;
    public static String FILE_USER_DEFINED_HOST_PROPERTIES;
    public static String FILE_USER_BACKUP_HOST_PROPERTIES;
    private static final String SHAREDPREFERENS_SAVE_HOST = "saveHost";
    private static final String SHAREDPREFERENS_SAVE_HOST_KEY = "inputHost";

    private static final String IS_PUBLIC_VERSION = "IsPublicVersion";
    private static final String IS_DEBUG = "IsDeBug";
    private static final String IS_SHOW_HOST = "IsShowHost";

    /**
     * Shared fallback table for every lookup. Properties.load adds to the entries already present
     * and does not clear them, so each reload overlays its keys and leaves keys missing from the
     * new file at their older values.
     */
    private static final Properties mProperties = new Properties();
    /**
     * Static and set only by the constructor. Until an instance exists, getHost, getHostArray and
     * getPocEncrypt skip preferences and read mProperties, and saveHostArray stores nothing.
     */
    private static Context mContext;
    /**
     * Created lazily by getInstance. Later getInstance calls return it unchanged and ignore their
     * context argument.
     */
    private static HostProperties mHostProperties = null;

    static {
        // Runs once, on first use of the class, and needs BaseApplication to already hold a
        // context.
        try {
            File file = null;
            File fileStore = null;
            Context context = BaseApplication.getContext();
            // API levels above 28 use the app's own external Documents folder. Older levels use
            // shared external storage under AirTalkee.
            if (context != null && Build.VERSION.SDK_INT > 28) {
                FILE_CFG_APP_IP = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/app_ip.txt";
                FILE_CFG_APP_HOST = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/app_host.txt";
                FILE_USER_DEFINED_HOST_PROPERTIES = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/hosts.properties";
                FILE_USER_BACKUP_HOST_PROPERTIES = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/backups/hosts.properties";
            } else if ("com.zenbeza.vecsipsimple".equals(BaseApplication.getContext().getPackageName())) {
                FILE_CFG_APP_IP = Environment.getExternalStorageDirectory().getPath() + "/AirTalkee/data/app_ip.txt";
                FILE_CFG_APP_HOST = Environment.getExternalStorageDirectory().getPath() + "/AirTalkee/data/app_host.txt";
                FILE_USER_DEFINED_HOST_PROPERTIES = Environment.getExternalStorageDirectory().getPath() + "/AirTalkee/data/hosts.properties";
                FILE_USER_BACKUP_HOST_PROPERTIES = Environment.getExternalStorageDirectory().getPath() + "/backups/hosts.properties";
                Tracer.d(TAG, "FilePath(v) = " + FILE_CFG_APP_IP);
            } else {
                FILE_CFG_APP_IP = Environment.getExternalStorageDirectory().getPath() + "/AirTalkee/data/iconvnet/app_ip.txt";
                FILE_CFG_APP_HOST = Environment.getExternalStorageDirectory().getPath() + "/AirTalkee/data/iconvnet/app_host.txt";
                FILE_USER_DEFINED_HOST_PROPERTIES = Environment.getExternalStorageDirectory().getPath() + "/AirTalkee/data/iconvnet/hosts.properties";
                FILE_USER_BACKUP_HOST_PROPERTIES = Environment.getExternalStorageDirectory().getPath() + "/backups/iconvnet/hosts.properties";
                Tracer.d(TAG, "FilePath = " + FILE_CFG_APP_IP);
            }

            // The user file takes priority over the backup. Whichever one is loaded is copied over
            // the other, so both end up holding the same content.
            file = new File(FILE_USER_DEFINED_HOST_PROPERTIES);
            fileStore = new File(FILE_USER_BACKUP_HOST_PROPERTIES);
            if (file.exists()) {
                mProperties.load(new FileInputStream(FILE_USER_DEFINED_HOST_PROPERTIES));
                copyFile2File(file, fileStore);
            } else if (fileStore.exists()) {
                mProperties.load(new FileInputStream(FILE_USER_BACKUP_HOST_PROPERTIES));
                copyFile2File(fileStore, file);
            } else {
                // Neither file exists yet. Defaults come from the bundled assets, and nothing is
                // written to either properties file here.
                saveDefIpToAppIP();
            }
        } catch (IOException e) {
            Tracer.d(TAG, "HostProperties load property failed");
        }

    }

    /**
     * Overwrites the static mContext each time it is called, so a direct construction also changes
     * the context used by the static lookups.
     */
    public HostProperties(Context context) {
        mContext = context;
    }

    public static HostProperties getInstance(Context context) {
        if (mHostProperties == null) {
            mHostProperties = new HostProperties(context);
        }
        return mHostProperties;
    }

    /**
     * After clearing, getHost misses in preferences for every key and falls back to mProperties.
     * The host kept by SPHosts is a separate store and is not touched.
     */
    public void clearPreferences() {
        mContext.getSharedPreferences(SHAREDPREFERENS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        Tracer.i("setHost", "clear:ip地址成功");
    }

    /**
     * 保存默认server地址至 app_ip.txt文件
     */
    public static void saveDefIpToAppIP() {
        String defaultHost = null;

        if (mProperties != null) {
            try {
                // Loads the packaged defaults through the class loader and merges them into the
                // shared table, so they become the fallback for getHost.
                mProperties.load(HostProperties.class.getResourceAsStream("/assets/hosts.properties"));
                defaultHost = mProperties.getProperty(HostProperties.GET_USER_IP);
                Tracer.i(TAG, "写入ip到文件 write defalut ip");
                // Only the host part of the GetUserIP URL reaches app_ip.txt; see saveDefalutIp.
                saveDefalutIp(defaultHost);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static String getHost(String key) {
        return getHost(key, 0);
    }

    /**
     * Looks in preferences first, and only a non-empty stored value is used. The static table is
     * consulted only when mContext is null or the stored value is empty.
     */
    public static String getHost(String key, int index) {
        if (mContext != null) {
            String value = loadPreference(HostProperties.SHAREDPREFERENS_NAME, key);
            if (value != null && !value.equals("")) {
                String temp = value;
                String[] strs = temp.split(" ");

                int i;
                if (index < 0 || index >= strs.length) {
                    i = 0;
                } else {
                    i = index;
                }

                return strs[i];
            }
        }
        // A key found in neither store returns "" rather than null.
        return mProperties.getProperty(key, "");
    }

    public String loadHost(boolean isPortSpecified) {
        String host = SPHosts.loadGetIpHost();
        if (!TextUtils.isEmpty(host) && "192.168.20.71".equals(host) && isPortSpecified) {
            return host + ":" + 9001;
        } else if (!TextUtils.isEmpty(host) && "203.0.113.10".equals(host) && isPortSpecified) {
            return host + ":" + 5580;
        }
        return SPHosts.loadGetIpHost();
    }

    private static void saveDefalutIp(String defaultHost) {
        String[] strHosts = defaultHost.split("/");
        if (strHosts.length > 3 && strHosts[2] != null) {
            String[] ips = strHosts[2].split(":");
            if (ips[0] != null) {
                Tracer.i(TAG, "写入ip到文件");
                saveUserIPForDebug(ips[0]);
            }
        }

    }

    /**
     * Creates the parent folders and the file when they are missing, then replaces the file's
     * whole content with the given text. Any exception is printed and swallowed, so callers cannot
     * tell whether the write succeeded.
     */
    public static void saveUserIPForDebug(String ip) {

        try {
            File appIp = new File(FILE_CFG_APP_IP);
            Tracer.e("HostProperties", "file path = " + FILE_CFG_APP_IP);

            if (!appIp.exists()) {
                if (!appIp.getParentFile().exists()) {
                    appIp.getParentFile().mkdirs();
                    Tracer.w("HostProperties", "Create directory ok");
                }
                appIp.createNewFile();
            }
            // Opening the stream truncates any earlier content, so the file only ever holds the
            // latest host.
            FileOutputStream out = new FileOutputStream(FILE_CFG_APP_IP);
            out.write(ip.getBytes());
            out.flush();
            // Forces the bytes to storage before close, so the value survives a sudden power loss.
            out.getFD().sync();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without writing anything when the input is empty. Otherwise it returns the
     * result of the preference commit; the properties files are written afterwards and do not
     * affect the return value.
     */
    public boolean persistentUserIPorHostFromLocal(String strHost) {
        if (TextUtils.isEmpty(strHost)) {
            return false;
        }

        boolean isCommitted = false;
        SharedPreferences sp = mContext.getSharedPreferences(HostProperties.SHAREDPREFERENS_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            Tracer.e("HostProperties", strHost + ">>" + strHost.split("\\.").length);

            Tracer.i(TAG, "写入ip到文件");
            // The raw input, which may include a port, is written to app_ip.txt and to SPHosts
            // before any URL is built.
            saveUserIPForDebug(strHost);

            Tracer.d(TAG, "persistentUserIPorHostFromLocal saveGetIpHost：" + strHost);
            SPHosts.saveGetIpHost(strHost);

            editor.putString(GET_USER_IP, "http://" + strHost + "/cgi-bin/GetIP");
            editor.putString(REPORT_HOST, "http://" + strHost + "/applogup.php");
            editor.putString(SOFTPHONE_REGISTER, "http://" + strHost + "/cgi-bin/Login");
            editor.putString(SOFTPHONE_GETLATEST, "http://" + strHost + "/phpapi/getLastApp.php");
            editor.putString(SOFTPHONE_STATISTICS, "http://" + strHost + "/cgi-bin/statistics");
            editor.putString(GET_IMAGE_URL_HEAD, "http://" + strHost + "/cgi-bin/GetImage?fileid=");
            editor.putString(MOODSHAREURL, "http://" + strHost);
            editor.putString(UPLOAD_DOWNLOAD_STATUS, "http://" + strHost + "/phpapi/soft_update.php");
            editor.putString(COMPANY_REGISTER, "http://" + strHost + "/?register;");
            editor.putString(PUSH_UPGRADE_URL_PREFIX, "http://" + strHost + "/operate_admin/");
            editor.putString(JOIN_COMPANY, "http://" + strHost + "/?add;");
            editor.putString(CHECK_COMPANY, "http://" + strHost + "/?check;");
            // Stored under the literal key "getLoginAccount", which differs from the DEVICE_LOGIN
            // constant "deviceLogin".
            editor.putString("getLoginAccount", "http://" + strHost + "/cgi-bin/deviceLogin");
            // When network encryption is on, the update endpoint uses https and GetIPV03.php;
            // otherwise it uses http and GetIPV02.php.
            editor.putString(UPDATE_HOST, GlobalDefine.isNetworkEncrypt() ? "https://" + strHost + "/phpapi/GetIPV03.php" : "http://" + strHost + "/phpapi/GetIPV02.php");
            editor.putString(GET_PATROL_INFO, "http://" + strHost + "/phpapi/getPatrolInfo.php");
            editor.putString(GET_SOS_LINKAGE, "http://" + strHost + "/phpapi/getSOSLinkage.php");
            editor.putString(REPORT_SOS, "http://" + strHost + "/phpapi/SOSreport.php");
            editor.putString(GET_CAMERA_LIST, "http://" + strHost + "/phpapi/getCameraList.php");
            editor.putString(GET_HIK_VIDEO_URL, "http://" + strHost + "/phpapi/getHikVideoUrl.php");
            // commit is synchronous and reports success, so the preferences are in place before
            // the property files are written below.
            isCommitted = editor.commit();
            persistentUserDefinedHostProperties(strHost);
        }
        return isCommitted;
    }

    /**
     * Starts from the bundled defaults, so keys not overridden here keep their packaged values. It
     * writes the result to the user file and to the backup, then merges the user file back into
     * mProperties.
     */
    private void persistentUserDefinedHostProperties(String strHost) {
        Properties uProperties = new Properties();

        try {
            // If loading fails, the failure is only logged and only the keys set below end up in
            // the written file.
            uProperties.load(HostProperties.class.getResourceAsStream("/assets/hosts.properties"));
        } catch (IOException e) {
            Tracer.d(TAG, "HostProperties load property failed");
        }

        uProperties.setProperty(GET_USER_IP, "http://" + strHost + "/cgi-bin/GetIP");
        uProperties.setProperty(REPORT_HOST, "http://" + strHost + "/applogup.php");
        uProperties.setProperty(SOFTPHONE_REGISTER, "http://" + strHost + "/cgi-bin/Login");
        uProperties.setProperty(SOFTPHONE_GETLATEST, "http://" + strHost + "/phpapi/getLastApp.php");
        uProperties.setProperty(SOFTPHONE_STATISTICS, "http://" + strHost + "/cgi-bin/statistics");
        uProperties.setProperty(GET_IMAGE_URL_HEAD, "http://" + strHost + "/cgi-bin/GetImage?fileid=");
        uProperties.setProperty(MOODSHAREURL, "http://" + strHost);
        uProperties.setProperty(UPLOAD_DOWNLOAD_STATUS, "http://" + strHost + "/phpapi/soft_update.php");
        // The socket server entry holds the bare host, not a URL. The preference set written by
        // the caller has no such key, so any SOCKET_SERVER value already stored by saveServiceURL
        // still wins in getHost.
        uProperties.setProperty(SOCKET_SERVER_ADDRESS, strHost);
        uProperties.setProperty(COMPANY_REGISTER, "http://" + strHost + "/?register;");
        uProperties.setProperty(PUSH_UPGRADE_URL_PREFIX, "http://" + strHost + "/operate_admin/");
        uProperties.setProperty(JOIN_COMPANY, "http://" + strHost + "/?add;");
        uProperties.setProperty(CHECK_COMPANY, "http://" + strHost + "/?check;");
        uProperties.setProperty("getLoginAccount", "http://" + strHost + "/cgi-bin/deviceLogin");
        uProperties.setProperty(HostProperties.UPDATE_HOST, GlobalDefine.isNetworkEncrypt() ? "https://" + strHost + "/phpapi/GetIPV03.php" : "http://" + strHost + "/phpapi/GetIPV02.php");
        uProperties.setProperty(HostProperties.GET_PATROL_INFO, "http://" + strHost + "/phpapi/getPatrolInfo.php");
        uProperties.setProperty(HostProperties.GET_SOS_LINKAGE, "http://" + strHost + "/phpapi/getSOSLinkage.php");
        uProperties.setProperty(HostProperties.REPORT_SOS, "http://" + strHost + "/phpapi/SOSreport.php");
        uProperties.setProperty(HostProperties.GET_CAMERA_LIST, "http://" + strHost + "/phpapi/getCameraList.php");
        uProperties.setProperty(HostProperties.GET_HIK_VIDEO_URL, "http://" + strHost + "/phpapi/getHikVideoUrl.php");
        // The reserve update entry mirrors the UPDATE_HOST choice between https with GetIPV03 and
        // http with GetIPV02.
        uProperties.setProperty(HostProperties.RESERVE_UPDATE_HOST, GlobalDefine.isNetworkEncrypt() ? "https://" + strHost + "/phpapi/GetIPV03.php" : "http://" + strHost + "/phpapi/GetIPV02.php");


        try {
            FileOutputStream out = new FileOutputStream(FILE_USER_DEFINED_HOST_PROPERTIES);
            uProperties.store(out, null);
            out.close();

        } catch (IOException e) {

            e.printStackTrace();
        }

        // The backup folder and file are created when missing before the backup copy is written.
        File backupFile = new File(FILE_USER_BACKUP_HOST_PROPERTIES);
        if (!backupFile.getParentFile().exists()) {
            backupFile.getParentFile().mkdirs();
        }
        if (!backupFile.exists()) {
            try {
                backupFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            FileOutputStream out = new FileOutputStream(FILE_USER_BACKUP_HOST_PROPERTIES);
            uProperties.store(out, null);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Reloading merges the new values into the shared table, so fallback lookups reflect
            // the new host at once.
            mProperties.load(new FileInputStream(FILE_USER_DEFINED_HOST_PROPERTIES));
        } catch (IOException e) {
            Tracer.d(TAG, "HostProperties load property failed");
        }
    }

    private static boolean getStoreHost(File proPath) {
        boolean isIp = false;
        byte[] hostBytes = readFile(proPath);
        Tracer.i(TAG, "hostBytes = null ??? --->" + (hostBytes == null));
        if (hostBytes != null) {
            String strPro = new String(hostBytes);
            Tracer.i(TAG, "全文件 ---> strPro = " + strPro);
            String[] split = strPro.split("=");
            Tracer.i(TAG, "split[0] =  " + split[0]);
            if (split.length > 1 && split[1] != null) {
                Tracer.i(TAG, "url = " + split[1]);
                String[] strHosts = split[1].split("/");
                Tracer.i(TAG, "strHosts[0] = " + strHosts[0] + "strHosts[1] = " + strHosts[1] + "strHosts[2] = " + strHosts[2]);
                String ip = strHosts[2];
                Tracer.i(TAG, "ip地址为 ip=  " + ip + "-----" + Utils.isIP(ip));
                isIp = Utils.isIP(ip);
            }
        } else {
            Tracer.i(TAG, "文件不存在");
        }

        return isIp;
    }

    /**
     * Returns the whole file as bytes, or null when the path is not a regular file or reading
     * fails. The finally block closes both streams on either path.
     */
    private static byte[] readFile(File file) {
        if (file.isFile()) {
            FileInputStream inputStream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int readCount;
                outputStream = new ByteArrayOutputStream();
                while ((readCount = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readCount);
                }
                return outputStream.toByteArray();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            System.out.println("文件不存在！");
        }
        return null;
    }

    /**
     * 把srcFile文件拷贝到desFile(可新建)
     *
     * @param srcFile
     * @param desFile
     */
    public static void copyFile2File(File srcFile, File desFile) {
        Log.i(TAG, "src = " + srcFile.getAbsolutePath() + " des = " + desFile.getAbsolutePath());
        if (!desFile.exists()) {
            Log.i(TAG, "目标文件不存在,创建该文件-->" + desFile.getParentFile());
            if (!desFile.getParentFile().exists()) {
                Log.i(TAG, "目标文件夹不存在,创建文件夹");
                desFile.getParentFile().mkdirs();
            }
            try {
                desFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(desFile);
            byte[] buff = new byte[2048];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
            out.flush();
            out.getFD().sync();
            Log.i(TAG, "文件复制成功");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Updates only the host kept by SPHosts. Unlike persistentUserIPorHostFromLocal, it rebuilds
     * no endpoint URLs and writes no files.
     */
    public void saveHost(String strHost) {
        Tracer.e(TAG, "save host strHost: " + strHost);
        Tracer.d(TAG, "saveHost saveGetIpHost");
        SPHosts.saveGetIpHost(strHost);

    }

    /**
     * A null or empty store name falls back to the store named after the package. A missing key
     * yields "", which callers treat the same as not set.
     */
    private static String loadPreference(String preferenceName, String preferenceName2) {
        SharedPreferences sp;
        String value = null;
        String spName = preferenceName;
        if (preferenceName == null || preferenceName.equals("")) {
            spName = mContext.getPackageName();
        }
        sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getString(preferenceName2, "");
        }
        return value;
    }

    /**
     * apply writes in the background, so a read right after this call sees the new value in
     * memory, but it may not be on disk yet.
     */
    private static void persistentPreference(String preferenceName, String preferenceName2, String persistData) {
        SharedPreferences sp;
        String spName = preferenceName;
        if (preferenceName == null || preferenceName.equals("")) {
            spName = mContext.getPackageName();
        }
        sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(preferenceName2, persistData);
        editor.apply();
    }

    /**
     * Returns every space-separated entry. The fallback is never an empty array: a key missing
     * from both stores gives "".split(" "), which is one empty string.
     */
    public static String[] getHostArray(String key) {
        if (mContext != null) {
            String value = loadPreference(HostProperties.SHAREDPREFERENS_NAME, key);
            if ((value != null) && (!value.equals(""))) {
                String temp = value;
                return temp.split(" ");
            }
        }
        return mProperties.getProperty(key, "").split(" ");
    }

    /**
     * Read order is the preference value, then the static table, then 0 when both are empty.
     * Conversion of the stored text is left to Utils.string2Int.
     */
    public static int getPocEncrypt() {
        if (mContext != null) {
            String value = loadPreference(HostProperties.SHAREDPREFERENS_NAME, POC_ENCRYPT);
            if (value != null && !value.equals("")) {
                String temp = value;
                return Utils.string2Int(temp);
            }
        }
        String property = mProperties.getProperty(POC_ENCRYPT, "");
        if (!TextUtils.isEmpty(property)) {
            return Utils.string2Int(property);
        } else {
            return 0;
        }

    }

    /**
     * Joins with single spaces, the separator that getHost and getHostArray split on. A null or
     * empty array stores "", which the readers treat as unset, so they fall back to mProperties.
     * Nothing is stored while mContext is null.
     */
    public static void saveHostArray(String key, String[] ipPorts) {
        StringBuffer arrayValue = new StringBuffer();
        if (ipPorts != null && ipPorts.length > 0) {
            arrayValue = new StringBuffer();
            arrayValue.append(ipPorts[0]);
            for (int i = 1; i < ipPorts.length; i++) {
                arrayValue.append(" ").append(ipPorts[i]);
            }
        }
        if (mContext != null) {
            persistentPreference(HostProperties.SHAREDPREFERENS_NAME, key, arrayValue.toString());
        }
    }

    public void persistentUserIP(UpdateHostGson ipIn) {
        ServiceURL urlIn = ipIn.server;
        List<String> ipUpdate = urlIn.getIPV03;
        boolean isUpdateAvailable = null != ipUpdate && ipUpdate.size() > 0;
        String host = SPHosts.loadGetIpHost();
        String newHost = joinArray(GlobalDefine.isNetworkEncrypt() && isUpdateAvailable ? urlIn.getIPV03 : urlIn.getIPV02);
        Log.e(TAG, "persistentUserIP host: " + host + " newHost: " + newHost);

        if (!TextUtils.isEmpty(newHost) && !Utils.isIP(newHost)) {
            try {
                URL newUrl = new URL(newHost);
                newHost = newUrl.getHost();
                Log.e(TAG, "persistentUserOnlyIP newHost2: " + newHost);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        boolean isIp = Utils.isIP(newHost);
        Tracer.d(TAG, "persistentUserIP saveGetIpHost--isIp-->" + isIp);
        if (host.isEmpty() || newHost.isEmpty()) {
            SPHosts.saveGetIpHost(newHost);
        } else {
            SPHosts.saveGetIpHost(host);
        }


        // The full URL set is written regardless of which host was kept.
        saveServiceURL(HostProperties.SHAREDPREFERENS_NAME, urlIn);
    }

    /**
     * Each server list is joined with spaces, so getHost(key, i) can choose the i-th mirror. A
     * missing list becomes "", which getHost treats as unset and answers from mProperties. Keys
     * not listed here keep their earlier values, because the editor never clears.
     */
    private void saveServiceURL(String spName, ServiceURL url) {
        List<String> ipUpdate = url.getIPV03;
        boolean isUpdateAvailable = null != ipUpdate && ipUpdate.size() > 0;
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(GET_USER_IP, joinArray(url.getuserip));
        editor.putString(CHAT_FILE_UPLOAD, joinArray(url.upload));
        editor.putString(REPORT_HOST, joinArray(url.report));
        editor.putString(SOFTPHONE_GETLATEST, joinArray(url.lastapp));
        editor.putString(SOFTPHONE_REGISTER, joinArray(url.login));
        editor.putString(UPLOAD_DOWNLOAD_STATUS, joinArray(url.soft_update));
        editor.putString(GET_GROUP_RECOMMEND_CATEGORY, joinArray(url.give_groupcategory));
        editor.putString(GET_GROUP_RECOMMEND_LIST, joinArray(url.give_group));
        editor.putString(PUSH_UPGRADE_URL_PREFIX, joinArray(url.push_upgrade));
        editor.putString(GET_IMAGE_URL_AD, joinArray(url.push_ad_image));
        editor.putString(ADCOUNT, joinArray(url.ad_count));
        editor.putString(COMPANY_REGISTER, joinArray(url.register));
        editor.putString(GET_SIP_SERVER, joinArray(url.sip_server));
        editor.putString(BAIDU_MAP_OFFLINE, joinArray(url.baidu_map_offline));
        editor.putString(CHECK_COMPANY, joinArray(url.check_register));
        editor.putString(JOIN_COMPANY, joinArray(url.join_company));
        editor.putString(SOFTPHONE_STATISTICS, joinArray(url.statistics));
        editor.putString(GET_IMAGE_URL_HEAD, joinArray(url.download));
        editor.putString(SET_MAIL_URL, joinArray(url.setmail));
        editor.putString(SET_RESET_PASSWORD, joinArray(url.resetpassword));
        editor.putString(GET_GPS_ROUTE, joinArray(url.gps));
        editor.putString(MOODSHAREURL, joinArray(url.avator_upload));
        editor.putString(DEVICE_LOGIN, joinArray(url.deviceLogin));
        editor.putString(SOCKET_SERVER_ADDRESS, joinArray(url.proxy));
        editor.putString(RESERVE_PROXY, joinArray(url.reserve_proxy));
        editor.putString(POC_ENCRYPT, url.poc_encrypt + "");
        // Applies the same selection rule as persistentUserIP, so the stored update URL and the
        // saved host come from the same list.
        boolean useUpdated = GlobalDefine.isNetworkEncrypt() && isUpdateAvailable;
        if (useUpdated) {
            editor.putString(UPDATE_HOST, joinArray(url.getIPV03));
        } else {
            editor.putString(UPDATE_HOST, joinArray(url.getIPV02));
        }
        editor.putString(GET_PATROL_INFO, joinArray(url.patrol_info));
        editor.putString(GET_SOS_LINKAGE, joinArray(url.sos_linkage));
        editor.putString(REPORT_SOS, joinArray(url.sos_report));
        editor.putString(GET_CAMERA_LIST, joinArray(url.camera_list));
        editor.putString(GET_HIK_VIDEO_URL, joinArray(url.hik_video_url));

        // apply is asynchronous and the method returns nothing, so write failures are not reported
        // to the caller.
        editor.apply();

        Tracer.i(TAG, "saveServiceURL succeed");

    }

    /**
     * Null or empty input gives "", otherwise the items are joined with single spaces: "a", "b"
     * gives "a b".
     */
    private String joinArray(List<String> list) {
        StringBuffer result = new StringBuffer();
        if (null != list && list.size() > 0) {
            result = new StringBuffer();
            result.append(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                result.append(" ").append(list.get(i));
            }
        }
        return result.toString();
    }

    /**
     * 把写入的数据同步到文件
     */
    public static void syncFos2File(FileOutputStream out) {
        //只有T192 平台才需要同步
        if (T192ReceiverManager.isT192Phone()) {
            try {
                out.flush();
                out.getFD().sync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


}
