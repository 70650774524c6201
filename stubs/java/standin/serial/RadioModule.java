/*
 * Stand-in for the radio modules on the serial ports: the DMR/TETRA/common gateway module on
 * /dev/ttyMT1 (AT commands, com.zenbeza.dmr.seriaport.SeriaPort), the B04 handle on /dev/ttyMT0
 * (hex key frames), and the PD01 DMR module (order frames on /dev/ttyS0, voice on /dev/ttyS1,
 * com.zenbeza.pd01.seriaport.PD01SeriaPort). There are no such devices here; the stand-in serial
 * libraries (stubs/native/*serial_port) hand the far end of each opened port to attach(), and this
 * class answers the frames and AT commands the app writes, as the module would, from a small radio
 * state (zones, channels, radio id, the call it is in) and the positions of the radios it reaches
 * (the "radios" section of the stand-ins' data file). Tests can make a module send a line or frame
 * of its own.
 */
package standin.serial;

import com.google.gson.Gson;
import com.lordatia.pd01dmrlib.utils.CRC16CheckUtil;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RadioModule {

    private static final Map<String, RadioModule> sModules = new ConcurrentHashMap<>();

    /** Channel names of the PD01 module; numbers are 1-based. */
    private static final String[] PD01_CHANNELS = {"Patrol", "Gate", "Night"};
    private static final long PD01_RADIO_ID = 1001;
    /** Band of the PD01 module: UHF range 1 (code 1 of 0..5), where its 400 MHz channels are. */
    private static final int PD01_BAND = 1;
    /** Channels per zone of the gateway module (one zone). */
    private static final int DMR_CHANNELS = 4;
    /** Call type of the PD01 order frames for the channel's group call. */
    private static final int CALL_GROUP = 6;
    /** How long a call stays linked (hang time) after the last talk before the channel is idle. */
    private static final long HANG_TIME_MS = 1500;
    private static final ScheduledExecutorService sTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "RadioModule hang time");
        t.setDaemon(true);
        return t;
    });

    /** A radio the PD01 module reaches: its id and position (the data file's "radios" section). */
    private static final class Radio {
        long id;
        float lon;
        float lat;
    }

    private static final class Data {
        List<Radio> radios = new ArrayList<>();
    }

    private final String mPath;
    private final FileInputStream mIn;
    private final FileOutputStream mOut;
    private final StringBuilder mPending = new StringBuilder();
    private final List<String> mReceived = Collections.synchronizedList(new ArrayList<>());
    private int mZone = 1;
    private int mChannel = 1;
    private int mPd01Channel = 1;
    /** The PD01 call: the channel's group call unless a call order (0004) chose a single call. */
    private int mCallType = CALL_GROUP;
    private long mCallTarget = PD01_RADIO_ID;
    private ScheduledFuture<?> mHangTime;

    private RadioModule(String path, FileDescriptor fd) {
        mPath = path;
        mIn = new FileInputStream(fd);
        mOut = new FileOutputStream(fd);
    }

    /** Called by the stand-in serial library when the app opens a port. */
    public static void attach(String path, int baudRate, FileDescriptor fd) {
        RadioModule module = new RadioModule(path, fd);
        sModules.put(path, module);
        Thread reader = new Thread(module::readLoop, "RadioModule " + path);
        reader.setDaemon(true);
        reader.start();
    }

    /** What the app wrote to the port: AT lines, or hex text of the frames. */
    public static List<String> received(String path) {
        RadioModule m = sModules.get(path);
        if (m == null) {
            return new ArrayList<>();
        }
        synchronized (m.mReceived) {
            return new ArrayList<>(m.mReceived);
        }
    }

    /** The module sends raw bytes of its own (a key frame, an unsolicited AT line). */
    public static void send(String path, byte[] bytes) {
        RadioModule m = sModules.get(path);
        if (m != null) {
            m.write(bytes);
        }
    }

    private void readLoop() {
        byte[] buf = new byte[512];
        try {
            int n;
            while ((n = mIn.read(buf)) > 0) {
                if (isPd01Order()) {
                    onOrderBytes(buf, n);
                } else if (isAtPort()) {
                    onAtText(new String(buf, 0, n, StandardCharsets.ISO_8859_1));
                } else {
                    // B04 handle and PD01 voice port: the module only takes the data in.
                    mReceived.add(hex(buf, n));
                }
            }
        } catch (IOException e) {
            // The app closed the port.
        }
    }

    private boolean isPd01Order() {
        return mPath.equals("/dev/ttyS0");
    }

    private boolean isAtPort() {
        return mPath.equals("/dev/ttyMT1");
    }

    private synchronized void write(byte[] bytes) {
        try {
            mOut.write(bytes);
        } catch (IOException e) {
            // The app closed the port.
        }
    }

    private void reply(String line) {
        write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- AT gateway module

    private void onAtText(String text) {
        mPending.append(text);
        int end;
        while ((end = indexOfLineEnd(mPending)) >= 0) {
            String line = mPending.substring(0, end).trim();
            mPending.delete(0, end + 1);
            if (!line.isEmpty()) {
                mReceived.add(line);
                answerAt(line);
            }
        }
    }

    private static int indexOfLineEnd(StringBuilder sb) {
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '\r' || sb.charAt(i) == '\n') {
                return i;
            }
        }
        return -1;
    }

    private void answerAt(String line) {
        if (!line.startsWith("AT+")) {
            // TETRA dial and identity commands (ATD<gid>, ATI[0]).
            reply("OK");
            return;
        }
        String body = line.substring(3);
        int eq = body.indexOf('=');
        String cmd = eq < 0 ? body : body.substring(0, eq);
        String[] p = eq < 0 ? new String[0] : body.substring(eq + 1).split(",");
        switch (cmd) {
            case "RadioInfo":
                reply("+RadioInfo:2.1.0,SN20260001,0011223344AA,DMR,20260101,2");
                break;
            case "OBVer":
                reply("+DMRNotifySwver:2.1.0");
                break;
            case "OBStatus":
                reply("+OBStatus:connected");
                break;
            case "ReqZoneCh":
                reply("+ReqZoneCh:" + mZone + "," + mChannel);
                break;
            case "ReqZoneSum":
                reply("+ReqZoneSum:1");
                break;
            case "ReqChSum":
                reply("+ReqZoneChSum:" + DMR_CHANNELS);
                break;
            case "ReadCh": {
                int zone = arg(p, 0);
                int ch = arg(p, 1);
                if (zone == 1 && ch >= 1 && ch <= DMR_CHANNELS) {
                    // Digital channel: group, user, brand, site, net, area, slot, area start.
                    reply("+ReadCh:" + zone + "," + ch + ",1," + (100 + ch) + ",0,1,1,1,1," + (1 + ch % 2) + ",0");
                } else {
                    reply("ERROR");
                }
                break;
            }
            case "SetZoneCh":
                if (arg(p, 0) == 1 && arg(p, 1) >= 1 && arg(p, 1) <= DMR_CHANNELS) {
                    mChannel = arg(p, 1);
                }
                reply("+SetZoneCh:" + mZone + "," + mChannel);
                break;
            case "ChInc":
            case "ChDec":
                mChannel = "ChInc".equals(cmd) ? mChannel % DMR_CHANNELS + 1 : (mChannel + DMR_CHANNELS - 2) % DMR_CHANNELS + 1;
                reply("+" + cmd + ":" + mZone + "," + mChannel);
                reply("+ReqZoneCh:" + mZone + "," + mChannel);
                break;
            case "WriteSoftCh":
                reply("+SetZoneCh:65535," + arg(p, 1));
                break;
            case "Ver":
                reply("+Ver:2.1.0");
                break;
            case "PTTON":
            case "PTTOFF":
                reply("+" + cmd);
                break;
            default:
                // Settings (OBKey, Debug, DMR* and the TETRA AT+C... commands) are taken as given.
                reply("OK");
                break;
        }
    }

    private static int arg(String[] p, int i) {
        try {
            return i < p.length ? Integer.parseInt(p[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- PD01 order frames

    private void onOrderBytes(byte[] buf, int n) {
        mPending.append(hex(buf, n));
        // A frame ends where its data length says (update packets carry any bytes, 0D0A among them).
        int start;
        while ((start = mPending.indexOf("AAAA")) >= 0 && mPending.length() >= start + 12) {
            int end = start + 16 + Integer.parseInt(mPending.substring(start + 8, start + 12), 16) * 2;
            if (mPending.length() < end + 4) {
                break;
            }
            String frame = mPending.substring(start, end);
            mPending.delete(0, end + 4);
            mReceived.add(frame);
            answerOrder(frame.substring(4, 8), frame.substring(12, frame.length() - 4));
        }
    }

    private void answerOrder(String cmd, String data) {
        switch (cmd) {
            case "0000":
                order("8000", "0101");
                break;
            case "0001":
                order("8001", "5032");
                break;
            case "0002":
                order("8002", ascii("898600", 12) + ascii("860001", 12) + ascii("PD01 RADIO", 28) + ascii("SN00000001", 20)
                        + String.format("%06X", PD01_RADIO_ID) + "50" + "1E" + "01" + "00" + "01" + String.format("%02X", PD01_BAND));
                break;
            case "0003": {
                StringBuilder sb = new StringBuilder(String.format("%02X%02X00", PD01_CHANNELS.length, mPd01Channel));
                for (int i = 0; i < PD01_CHANNELS.length; i++) {
                    sb.append(String.format("%02X", i + 1)).append(utf16(PD01_CHANNELS[i], 64));
                }
                order("8003", sb.toString());
                break;
            }
            case "0203": {
                int ch = Integer.parseInt(data.substring(0, 2), 16);
                if (ch >= 1 && ch <= PD01_CHANNELS.length) {
                    // Digital channel: power, rx and tx frequency, level, colour codes, group, id.
                    order("8203", "00" + String.format("%02X", ch) + "01" + "01" + String.format("%08X", 400000000 + ch * 12500)
                            + String.format("%08X", 400000000 + ch * 12500) + "01" + "01" + "01" + "01" + String.format("%06X", ch));
                } else {
                    order("8203", "01" + String.format("%02X", ch));
                }
                break;
            }
            case "0004":
                callOrder(Integer.parseInt(data.substring(0, 2), 16), Long.parseLong(data.substring(2, 8), 16));
                order("8004", "00");
                break;
            case "0006":
                onPtt("01".equals(data));
                break;
            case "000B": {
                // The requested radio answers with its position; an unknown one does not answer.
                Radio radio = radio(Long.parseLong(data.substring(0, 6), 16));
                if (radio != null) {
                    order("800B", data.substring(0, 6) + String.format("%08X", Float.floatToIntBits(radio.lon))
                            + String.format("%08X", Float.floatToIntBits(radio.lat)));
                }
                break;
            }
            case "0009":
                // Update start (00) or end (01) taken: result 00, then which of the two it answers.
                order("8009", "00" + data.substring(0, 2));
                break;
            case "0109":
                // An update packet: acknowledged by its index (the frame's first two data bytes).
                order("8109", data.substring(0, 4));
                break;
            case "0011":
                order("8011", "00");
                break;
            case "0103":
                order("8103", "00");
                break;
            default:
                break;
        }
    }

    /**
     * PTT pressed: this radio talks in its call (04). Released: the call stays linked for the hang
     * time (07), then the channel is idle (03) and the call is over.
     */
    private synchronized void onPtt(boolean pressed) {
        if (mHangTime != null) {
            mHangTime.cancel(false);
        }
        callState(pressed ? "04" : "07");
        if (!pressed) {
            mHangTime = sTimer.schedule(() -> {
                synchronized (this) {
                    callState("03");
                    mCallType = CALL_GROUP;
                    mCallTarget = PD01_RADIO_ID;
                }
            }, HANG_TIME_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** A call order: the new call replaces one still linked (its hang time no longer ends it). */
    private synchronized void callOrder(int type, long target) {
        if (mHangTime != null) {
            mHangTime.cancel(false);
        }
        mCallType = type;
        mCallTarget = target;
    }

    private void callState(String state) {
        order("B004", state + String.format("%02X%06X%06X", mCallType, PD01_RADIO_ID, mCallTarget));
    }

    private static Radio radio(long id) {
        String path = System.getProperty("standin.data", "stubs/data/server.json");
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            for (Radio radio : new Gson().fromJson(in, Data.class).radios) {
                if (radio.id == id) {
                    return radio;
                }
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException("radio module stand-in cannot read its data file " + path, e);
        }
    }

    private void order(String cmd, String data) {
        String len = String.format("%04X", data.length() / 2);
        String frame = "AAAA" + cmd + len + data + CRC16CheckUtil.generalCRCStr(cmd + len + data) + "0D0A";
        byte[] bytes = new byte[frame.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(frame.substring(i * 2, i * 2 + 2), 16);
        }
        write(bytes);
    }

    private static String ascii(String text, int hexLen) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            sb.append(String.format("%02X", b));
        }
        while (sb.length() < hexLen) {
            sb.append("20");
        }
        return sb.substring(0, hexLen);
    }

    /** UTF-16 code units as 4 hex digits each, padded with 0000 groups, as the channel titles come. */
    private static String utf16(String text, int hexLen) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(String.format("%04X", (int) c));
        }
        while (sb.length() < hexLen) {
            sb.append("0000");
        }
        return sb.substring(0, hexLen);
    }

    private static String hex(byte[] buf, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(String.format(Locale.ROOT, "%02X", buf[i] & 0xFF));
        }
        return sb.toString();
    }
}
