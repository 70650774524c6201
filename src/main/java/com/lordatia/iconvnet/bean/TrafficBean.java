/*
 * Reports network traffic in two ways. The per-app path reads byte counts for the UID in the
 * static UUID field: it checks TrafficStats first and then reads the kernel's per-UID tcp_snd and
 * tcp_rcv files, with -1 meaning unsupported. The device-wide path samples TrafficStats totals
 * once a second on a Timer thread, turns each change into a rounded KB figure, and posts a text
 * summary to the Handler given at construction. startCalculateNetSpeed seeds the baselines and
 * starts the timer, and stopCalculateNetSpeed cancels it.
 */
package com.lordatia.iconvnet.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.zenbeza.tracer.Tracer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficBean implements Serializable {

    private static final String TAG = "TrafficBean";
    private static final int UNSUPPORT = -1;

    /**
     * This field is static, so the UID set by the three-argument constructor is shared by all
     * instances. It stays 0 until set.
     */
    static int UUID;

    private Context context;

    private static TrafficBean instance;

    private Handler handler;

    public TrafficBean(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public TrafficBean(Context context, Handler handler, int uuid) {
        this.context = context;
        this.handler = handler;
        UUID = uuid;
    }

    /**
     * The first call creates the instance, and the context and handler passed to later calls are
     * ignored.
     */
    public static TrafficBean getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new TrafficBean(context, handler);
        }
        return instance;
    }

    /**
     * Adds received and sent bytes: 2000 received plus 500 sent gives 2500. If either side is -1,
     * the result is -1 rather than a partial sum.
     */
    public long getTrafficInfo() {
        long rev = 0L;
        long rec = getRecTraffic();
        long sen = getSendTraffic();
        if (rec != UNSUPPORT && sen != UNSUPPORT) {
            rev = rec + sen;
        } else {
            return UNSUPPORT;
        }
        return rev;
    }

    private long getSendTraffic() {
        RandomAccessFile rafile = null;
        // The TrafficStats value only decides whether traffic is supported and serves as the
        // fallback; a successful file read replaces it.
        long traffic = TrafficStats.getUidTxBytes(UUID);
        if (traffic == TrafficStats.UNSUPPORTED) {
            return UNSUPPORT;
        }

        String forder = "/proc/uid_stat/" + UUID + "/tcp_snd";
        try {
            rafile = new RandomAccessFile(forder, "r");
            // A null or non-numeric first line makes parseLong throw NumberFormatException, which
            // these catch blocks do not handle.
            traffic = Long.parseLong(rafile.readLine());
        } catch (FileNotFoundException fnfe) {
            Tracer.e(TAG, "FileNotFoundException: " + fnfe.getMessage());
            // A missing file returns -1 at once, but an IOException while reading keeps the
            // TrafficStats value.
            return UNSUPPORT;
        } catch (IOException ioe) {
            Tracer.e(TAG, "IOException: " + ioe.getMessage());
            ioe.printStackTrace();
        } finally {
            try {
                if (rafile != null) {
                    rafile.close();
                }
            } catch (IOException e) {
                Tracer.e(TAG, "Close RandomAccessFile exception: " + e.getMessage());
            }
        }
        return traffic;
    }

    private long getRecTraffic() {
        RandomAccessFile rafile = null;
        long traffic = TrafficStats.getUidRxBytes(UUID);
        if (traffic == TrafficStats.UNSUPPORTED) {
            return UNSUPPORT;
        }
        Tracer.i(TAG, traffic + " ---1");
        String forder = "/proc/uid_stat/" + UUID + "/tcp_rcv";
        try {
            rafile = new RandomAccessFile(forder, "r");
            traffic = Long.parseLong(rafile.readLine());
        } catch (FileNotFoundException fnfe) {
            Tracer.e(TAG, "FileNotFoundException: " + fnfe.getMessage());
            // Unlike the send path, this does not return early: the -1 is kept through the finally
            // block and returned.
            traffic = UNSUPPORT;
        } catch (IOException ioe) {
            Tracer.e(TAG, "IOException: " + ioe.getMessage());
            ioe.printStackTrace();
        } finally {
            try {
                if (rafile != null) {
                    rafile.close();
                }
            } catch (IOException e) {
                Tracer.e(TAG, "Close RandomAccessFile exception: " + e.getMessage());
            }
        }
        Tracer.i("test", traffic + "--2");
        return traffic;
    }

    /**
     * Looks up this app's own UID from its package info and returns -1 if the package is not
     * found. It does not change UUID.
     */
    public int getUid() {
        int uid = UNSUPPORT;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    private long preRxBytes = 0;
    private long preTxBytes = 0;
    private Timer mTimer = null;
    private final int UPDATE_FREQUENCY = 1;
    private int times = 1;

    // 获取 已接收的 全部流量
    public static long getNetworkRxBytes() {
        return TrafficStats.getTotalRxBytes();

    }

    // 获取 已发送的 全部流量
    public static long getNetworkTxBytes() {
        return TrafficStats.getTotalTxBytes();

    }

    // 获取 接收网络速度，四舍五入保留两位小数
    public double getNetSpeed() {
        long nowTotalRxBytes = getNetworkRxBytes();
        // With no earlier sample, the baseline becomes the current total, so the first call
        // returns 0.0.
        if (preRxBytes == 0) {
            preRxBytes = nowTotalRxBytes;
        }
        long value = nowTotalRxBytes - preRxBytes;
        preRxBytes = nowTotalRxBytes;
        // Divides by 1024 and rounds half up to two places: a change of 1000 bytes gives
        // 0.9765625, returned as 0.98.
        return new BigDecimal((double) value / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 获发送 网络速度
    public double getNetTxSpeed() {
        long nowTotalTxBytes = getNetworkTxBytes();

        if (preTxBytes == 0) {
            preTxBytes = nowTotalTxBytes;
        }
        long value = nowTotalTxBytes - preTxBytes;
        preTxBytes = nowTotalTxBytes;

        return new BigDecimal((double) value / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    // 开始计算 网络速度
    public void startCalculateNetSpeed() {

        // Seeding both baselines here makes the first tick measure one second of traffic instead
        // of returning 0.
        preRxBytes = getNetworkRxBytes();
        preTxBytes = getNetworkTxBytes();

        // Cancelling an earlier timer stops repeated starts from running two samplers at once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimer == null) {
            mTimer = new Timer();

            // The task runs on the Timer's own thread, first after 1000 ms and then every 1000 ms,
            // so each figure covers about one second. The Handler delivers the message on its own
            // thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // times starts at 1 and is set back to 1, so every tick takes this branch.
                    if (times == 1) {
                        Message msg = new Message();
                        // Code 3 tags the message. The text puts the upload speed after an up
                        // triangle and the download speed after a down triangle.
                        msg.what = 3;
                        msg.obj = "\u25B2" + getNetTxSpeed() + "kb/s" + " ,\u25BC" + getNetSpeed() + "kb/s";
                        handler.sendMessage(msg);
                        times = 1;
                    } else {
                        times++;
                    }

                }

            }, 1000, 1000);

        }

    }

    // 停止计算 网络速度
    public void stopCalculateNetSpeed() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

}
