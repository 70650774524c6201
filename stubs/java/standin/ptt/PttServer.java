/*
 * Stand-in for the PTT (push-to-talk) server and for the vendor media library vl_media that talks
 * to it; neither is part of the project. The stand-in native library (stubs/native/vl_media) hands
 * every MediaOpJNI call to the static methods below. Each AT command the app sends
 * ("AT+<cmd>=p1,p2,...", built by ATOrderUtil) is answered with the "+Cmd:payload" replies the
 * server would push, in the formats that JNIMediaManager parses, computed from the command's values
 * and from the server state in ServerData (stubs/data/server.json). Replies go to the registered
 * StreamPlayCallback from one worker thread, as the native library's network thread would do.
 * Tests and tries can push what other members cause (talk, calls, messages, SOS, forced logout)
 * and read the server's state. The library's link follows the phone's network (NetStatus): it drops
 * with the network and logs in again when it returns. Replies that no code of this build asks for
 * are left out: the UDP-only line's ex_login, query_new_app, download_req and upload_req (that line
 * is off: the channel names no "udp").
 */
package standin.ptt;

import com.zenbeza.controller.media.StreamPlayCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PttServer {

    /** Pseudo group that a member with the all-call right may enter (GroupsHodler's all-call group). */
    private static final long ALL_CALL_GID = 89999L;
    /** Call type of a temporary group call, the one JNIMediaManager handles in NotifyCall. */
    private static final int TEMP_GROUP_CALL = 5;
    /** Conversation.CALL_TYPE_TEMP_GROUP_ADD_MEMBER: members added to the running temporary call. */
    private static final int TEMP_GROUP_ADD_MEMBER = 50;

    /** The network's round trip: every reply and push arrives this much later, as over a real link. */
    private static final long NETWORK_DELAY_MS = 100;

    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "PttServer-standin");
        t.setDaemon(true);
        return t;
    });

    private static ServerData sData;
    private static volatile StreamPlayCallback sCallback;
    private static ServerData.Account sMe;
    private static String sSocketServer = "127.0.0.1:80";
    private static final Set<Long> sListened = new LinkedHashSet<>();
    private static long sActiveGid;
    /** gid -> uid of the member holding the floor. */
    private static final Map<Long, Long> sTalkers = new HashMap<>();
    private static final Map<Long, long[]> sPositions = new HashMap<>();
    /** Every position received, per member, for the track (GPS route) queries. */
    private static final Map<Long, List<long[]>> sTrack = new HashMap<>();
    /** The phone has no network: the link is down, and the login to repeat once it is back. */
    private static boolean sLinkDown;
    private static List<String> sLogin;
    private static List<String> sRelogin;
    private static final Map<String, String> sSettings = new HashMap<>();
    private static final List<String> sCommands = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> sSentMessages = Collections.synchronizedList(new ArrayList<>());
    private static final Set<Long> sConfirmed = new LinkedHashSet<>();
    private static long sAudioBytes;
    /** Talk recordings, kept as the library keeps them in the SetFileDir folder: gid -> start, path -> length. */
    private static final Map<Long, Long> sTalkStarts = new HashMap<>();
    private static final ByteArrayOutputStream sOwnAudio = new ByteArrayOutputStream();
    private static final Map<String, Long> sRecordings = new HashMap<>();
    /** Voice message being encoded (ecd_strm_2_f): its sequence, file and start; its frames come tagged with the sequence. */
    private static int sEncodeSeq;
    private static File sEncodeFile;
    private static long sEncodeStart;
    private static final ByteArrayOutputStream sEncoded = new ByteArrayOutputStream();
    private static long sNextId = 1;
    /** Current temporary group call: gid, caller, direction, and uid -> status. */
    private static long sCallGid;
    private static long sCaller;
    private static int sCallDirection;
    private static final Map<Long, Integer> sCallMembers = new LinkedHashMap<>();

    private PttServer() {
    }

    // ---------------------------------------------------------------- entry points of vl_media

    public static synchronized int initial() {
        data();
        return 0;
    }

    public static synchronized int release() {
        sCallback = null;
        return 0;
    }

    public static int setCallback(Object callback, int sdkLevel) {
        sCallback = (StreamPlayCallback) callback;
        return 1;
    }

    public static int setVideoSurface(int handle, Object surface) {
        return 0;
    }

    public static int setVideocodeData(int handle, byte[] data, int dataLen, int width, int height, int dynamic, int flag) {
        return 0;
    }

    /** Voice frames recorded while this member holds the floor; the server counts what it relays. */
    public static synchronized int setAudiocodeData(int format, byte[] data, int size, int msgId) {
        if (sEncodeSeq > 0 && msgId == sEncodeSeq) {
            // 8 kHz 16-bit pcm, 16 bytes a ms: no more than the mic gives in real time is kept.
            if (sEncoded.size() < (System.currentTimeMillis() - sEncodeStart) * 16) {
                sEncoded.write(data, 0, Math.min(size, data.length));
            }
            return 0;
        }
        if (sMe != null && sTalkers.containsValue(sMe.uid)) {
            sAudioBytes += size;
            sOwnAudio.write(data, 0, Math.min(size, data.length));
            return 0;
        }
        return -1;
    }

    public static int playLocalFile(String at, int audioType) {
        command(at);
        return 0;
    }

    // ---------------------------------------------------------------- the server

    private static ServerData data() {
        if (sData == null) {
            sData = ServerData.load();
            for (ServerData.Account a : sData.accounts) {
                if (a.lon != null && a.lat != null) {
                    int lon = (int) Math.round(a.lon * 1e6);
                    int lat = (int) Math.round(a.lat * 1e6);
                    sPositions.put(a.uid, new long[]{lon, lat, 0, lon, lat, 1, 0});
                }
            }
        }
        return sData;
    }

    /** Handles one AT command as the server would; the app's commands arrive here. */
    public static synchronized void command(String at) {
        if (at == null || !at.startsWith("AT+")) {
            return;
        }
        sCommands.add(at);
        if (sLinkDown && !at.startsWith("AT+NetStatus")) {
            // No network: nothing reaches the server; a login is made once the link is back.
            if (at.startsWith("AT+login") || at.startsWith("AT+logout")) {
                sRelogin = at.startsWith("AT+login") ? params(at) : null;
            }
            return;
        }
        String body = at.substring(3);
        int eq = body.indexOf('=');
        String cmd = eq < 0 ? body : body.substring(0, eq);
        if (cmd.endsWith(",")) {
            cmd = cmd.substring(0, cmd.length() - 1);
        }
        List<String> p = params(at);
        ServerData data = data();
        switch (cmd) {
            case "check_server":
                // Only the host where the stand-ins listen, or one routed to them (SocksRoute), answers; elsewhere nothing does.
                reply("check_server", (arg(p, 0).equals(sSocketServer) || standin.net.SocksRoute.routes(arg(p, 0))
                        ? "0," : "1,") + arg(p, 0) + ",1");
                break;
            case "login":
                login(p);
                break;
            case "NetStatus":
                sSettings.put(cmd, arg(p, 0));
                netStatus(toLong(arg(p, 0)) != 0);
                break;
            case "AccountDays":
                // The account is expired: zero days left, overdue flag 1.
                reply("AccountDays", "0,1");
                break;
            case "logout":
                endSession();
                break;
            case "ingroup":
                inGroup(p);
                break;
            case "outgroup":
                for (String g : p) {
                    sListened.remove(toLong(g));
                }
                reply("NotifyIngroup", "out," + String.join(",", p));
                break;
            case "SetDefaultGid":
                setDefaultGid(toLong(arg(p, 0)));
                break;
            case "ptt":
                if ("on".equals(arg(p, 0))) {
                    pttOn(0);
                } else {
                    pttOff();
                }
                break;
            case "AlarmCall":
                if (sMe != null && toLong(arg(p, 1)) != 0 && sListened.contains(toLong(arg(p, 1)))) {
                    sActiveGid = toLong(arg(p, 1));
                }
                pttOn(Math.max(1, (int) toLong(arg(p, 0))));
                break;
            case "sos_call": {
                // "on,gid,name": the SOS alarm talk (a group SOS) held in that group, as for AlarmCall.
                long gid = toLong(arg(p, 1));
                boolean ok = sMe != null && canEnter(gid);
                reply("sos_call", ok ? "0" : "1");
                if (ok) {
                    sListened.add(gid);
                    sActiveGid = gid;
                    pttOn(1);
                }
                break;
            }
            case "RequestCall":
                requestCall(p);
                break;
            case "answer":
                answer("1".equals(arg(p, 0)));
                break;
            case "SendTxtMsg":
                sendTxtMsg(p);
                break;
            case "SendP2PMsg":
                sendP2PMsg(p);
                break;
            case "MsgConfirm":
                sConfirmed.add(toLong(arg(p, 0)));
                break;
            case "PullP2POfflineMsg":
                pullOffline(toLong(arg(p, 0)));
                break;
            case "BroadcastMsg":
                sSentMessages.add("broadcast:" + String.join(",", p));
                // the answer names the broadcast by the msgId of its JSON
                java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"msgId\":\"([^\"]*)\"").matcher(String.join(",", p));
                reply("BroadcastMsg", (sMe != null ? "0," : "1,") + (id.find() ? id.group(1) : String.valueOf(nextId())));
                break;
            case "GPSReport":
                if (sMe != null && p.size() >= 8) {
                    position(sMe.uid, new long[]{toLong(p.get(1)), toLong(p.get(2)), toLong(p.get(3)),
                            toLong(p.get(4)), toLong(p.get(5)), toLong(p.get(6)), toLong(p.get(7))});
                }
                break;
            case "QueryUserGPS":
                for (String uid : p) {
                    long[] pos = sPositions.get(toLong(uid));
                    reply("QueryUserGPSRep", pos == null ? uid + ",-3,0,0,0,0,0,0,0"
                            : uid + ",0," + pos[0] + "," + pos[1] + "," + pos[2] + "," + pos[3] + "," + pos[4] + "," + pos[5] + "," + pos[6]);
                }
                break;
            case "GetUsersFunction":
            case "GetUserGpsCfg": {
                StringBuilder sb = new StringBuilder();
                for (String uid : arg(p, 0).split(";")) {
                    ServerData.Account a = data.accountByUid(toLong(uid));
                    if (a != null) {
                        sb.append(a.uid).append(',').append("GetUsersFunction".equals(cmd) ? a.ctrlfun : a.gpsUpTime).append(';');
                    }
                }
                reply(cmd, sb.toString());
                break;
            }
            case "SetUsersFunction":
            case "SetUserGpsCfg": {
                int changed = 0;
                // "uid,value;uid,value;" (SetUsersFunction wraps it in brackets)
                for (String item : String.join(",", p).replace("[", "").replace("]", "").split(";")) {
                    int comma = item.indexOf(',');
                    ServerData.Account a = comma < 0 ? null : data.accountByUid(toLong(item.substring(0, comma)));
                    if (a != null) {
                        long value = toLong(item.substring(comma + 1));
                        if ("SetUsersFunction".equals(cmd)) {
                            usersFunction(a, value);
                        } else {
                            a.gpsUpTime = value;
                        }
                        changed++;
                    }
                }
                reply(cmd, changed > 0 ? "0" : "1");
                break;
            }
            case "ModifyUserInfo": {
                ServerData.Account a = data.accountByUid(toLong(arg(p, 0)));
                if (a != null) {
                    sSettings.put("alias." + a.uid, arg(p, 1));
                }
                reply("ModifyUserInfoRep", a != null ? "0" : "1");
                break;
            }
            case "UpdateUserName":
                if (sMe != null && !arg(p, 0).isEmpty()) {
                    sMe.name = arg(p, 0);
                    reply("UpdateUserName", "0");
                } else {
                    reply("UpdateUserName", "1");
                }
                break;
            case "UpdateUserPassword":
                if (sMe != null && sMe.passwordMatches(arg(p, 0)) && !arg(p, 1).isEmpty()) {
                    sMe.password = arg(p, 1);
                    reply("UpdateUserPassword", "0");
                } else {
                    reply("UpdateUserPassword", "1");
                }
                break;
            case "SetUserAvatar":
                if (sMe != null) {
                    sMe.avatar = arg(p, 0);
                }
                reply("SetUserAvatar", sMe != null ? "0" : "1");
                break;
            case "NFCReport": {
                // The point (a tag id, "lat~lng" or a JSON with commas) is all that follows the time.
                String point = String.join(",", p.subList(Math.min(4, p.size()), p.size()));
                sSettings.put("nfc." + point, String.join(",", p));
                reply("NFCReport", (sMe != null ? "0," : "1,") + point + ",");
                break;
            }
            case "ReportFenceInfo":
                sSettings.put("fence." + arg(p, 1), String.join(",", p));
                break;
            case "GetDispatcher": {
                StringBuilder sb = new StringBuilder();
                for (ServerData.Account a : data.accounts) {
                    if ("dispatcher".equals(a.role)) {
                        sb.append(1).append(',').append(a.uid).append(',').append(a.phone).append(',').append(a.name).append(';');
                    }
                }
                reply("DispatcherInfo", sb.toString());
                break;
            }
            case "GetPeripheralCfg": {
                // The account's peripherals: "uin,1;mac,id,name,type;..." or "uin,0;" with none.
                ServerData.Account a = data.accountByUid(toLong(arg(p, 0)));
                reply("PeripheralInfo", a != null ? "0" : "1");
                if (a != null) {
                    StringBuilder sb = new StringBuilder().append(a.uid).append(a.peripherals.isEmpty() ? ",0;" : ",1;");
                    for (ServerData.Peripheral d : a.peripherals) {
                        sb.append(d.mac).append(',').append(d.id).append(',').append(d.name).append(',').append(d.type).append(';');
                    }
                    reply("PeripheralCfg", sb.toString());
                }
                break;
            }
            case "SetPeripheraState":
                sSettings.put(cmd, arg(p, 0));
                reply("PeripheraState", "0");
                break;
            case "ver":
                reply("ver", "standin-1.0");
                break;
            case "rec_file_time": {
                Long length = sRecordings.get(arg(p, 0));
                // Length in ms; 0: the file cannot be opened, 1: not a recording of this library.
                reply("rec_file_time", arg(p, 0) + "," + (length != null ? length : new File(arg(p, 0)).isFile() ? 1 : 0));
                break;
            }
            case "PlayRecFile":
                playRecord(arg(p, 0));
                break;
            case "ecd_strm_2_f":
                encodeStream(p);
                break;
            default:
                // Settings and reports the server only keeps: SetFileDir, SetTone, SetTonePath,
                // SetAudio, NetStatus, WakeUp, AppHeartbeat, SetUserStatus, SwitchGPS,
                // adj_spk_vol, GetwayTalkSet, PeripheraStateChange, Debug, ...
                sSettings.put(cmd, String.join(",", p));
                break;
        }
    }

    private static void login(List<String> p) {
        Map<String, String> kv = new HashMap<>();
        for (String item : p) {
            int colon = item.indexOf(':');
            if (colon > 0) {
                kv.put(item.substring(0, colon), item.substring(colon + 1));
            }
        }
        ServerData.Account a = data().accountByUid(toLong(kv.get("uid")));
        if (a == null) {
            a = data().accountByName(kv.get("imei"));
        }
        if (a == null || !a.passwordMatches(kv.get("mm"))) {
            sMe = null;
            sListened.clear();
            sActiveGid = 0;
            reply("status", "offline");
            return;
        }
        sMe = a;
        a.online = true;
        sLogin = p;
        sListened.clear();
        sActiveGid = 0;
        pushLoginState();
        // The library asks for the encryption service ("sceret" not 0): it is set for an encrypted account.
        if (a.encrypt && toLong(kv.get("sceret")) != 0) {
            reply("VolEncryptNotify", "1,1," + a.uid);
        }
    }

    /** The phone's session ends: its talk and its place in groups go, and it is offline. */
    private static void endSession() {
        if (sMe != null) {
            long uid = sMe.uid;
            sTalkers.values().removeIf(talker -> talker == uid);
            sMe.online = false;
        }
        sMe = null;
        sListened.clear();
        sActiveGid = 0;
    }

    /** The phone's network goes (the link drops, the app is told offline) or comes back (the library logs in again). */
    private static void netStatus(boolean up) {
        if (!up && !sLinkDown) {
            sLinkDown = true;
            if (sMe != null) {
                sRelogin = sLogin;
                endSession();
                reply("status", "offline");
            }
        } else if (up && sLinkDown) {
            sLinkDown = false;
            if (sRelogin != null) {
                login(sRelogin);
                sRelogin = null;
            }
        }
    }

    /** What the server pushes after a successful socket login: status, rights, remote settings, groups, members, messages. */
    private static void pushLoginState() {
        ServerData data = data();
        ServerData.Role role = data.role(sMe);
        reply("status", "online");
        if (role != null) {
            reply("FunctionSet1", join(role.functionSet1));
            reply("FunctionSet2", join(role.functionSet2));
            reply("FunctionSet3", join(role.functionSet3));
        }
        reply("RemoteSet", remoteSet(sMe.ctrlfun));
        List<ServerData.Group> groups = data.groupsOf(sMe.uid);
        StringBuilder gids = new StringBuilder();
        for (ServerData.Group g : groups) {
            gids.append(gids.length() > 0 ? "," : "").append(g.gid);
        }
        reply("GroupList", gids.toString());
        Set<Long> known = new LinkedHashSet<>();
        for (ServerData.Group g : groups) {
            reply("GroupInfo", g.gid + "," + hex(g.name) + "," + (g.admin == sMe.uid ? 1 : 0) + ",0");
            StringBuilder members = new StringBuilder();
            for (Long uid : g.members) {
                members.append(',').append(uid);
                known.add(uid);
            }
            reply("GroupUserList", g.gid + "," + g.members.size() + members);
        }
        StringBuilder infos = new StringBuilder();
        for (Long uid : known) {
            ServerData.Account m = data.accountByUid(uid);
            if (m != null) {
                infos.append(infos.length() > 0 ? "," : "").append(m.uid).append(',').append(hex(m.name)).append(',')
                        .append(m.phone).append(',').append(m.avatar).append(',').append(m.online ? 1 : 0);
            }
        }
        reply("UserInfoList", infos.toString());
        Map<Long, List<ServerData.Message>> offline = new LinkedHashMap<>();
        for (ServerData.Message m : data.messages) {
            if (m.group && data.group(m.to) != null && data.group(m.to).members.contains(sMe.uid)) {
                reply("TxtMsgReq", "0," + messageId(m) + "," + m.time + "," + m.from + "," + m.to + "," + base64(m.text));
            } else if (!m.group && m.to == sMe.uid) {
                offline.computeIfAbsent(m.from, k -> new ArrayList<>()).add(m);
            }
        }
        for (List<ServerData.Message> list : offline.values()) {
            ServerData.Message last = list.get(list.size() - 1);
            reply("P2POffineMsgPush", last.from + "," + list.size() + "," + messageId(last) + ",0," + last.time + "," + base64(last.text));
        }
    }

    private static void inGroup(List<String> p) {
        if (sMe == null) {
            return;
        }
        sListened.clear();
        for (String g : p) {
            long gid = toLong(g);
            if (canEnter(gid)) {
                sListened.add(gid);
            }
        }
        StringBuilder sb = new StringBuilder("in,");
        for (Long gid : sListened) {
            sb.append(gid).append(',');
        }
        reply("NotifyIngroup", sb.substring(0, sb.length() - (sListened.isEmpty() ? 0 : 1)));
    }

    private static boolean canEnter(long gid) {
        ServerData.Group g = data().group(gid);
        if (g != null) {
            return g.members.contains(sMe.uid);
        }
        ServerData.Role role = data().role(sMe);
        return gid == ALL_CALL_GID && role != null && role.functionSet1[5] > 0;
    }

    private static void setDefaultGid(long gid) {
        if (sMe == null) {
            return;
        }
        if (gid == 0 || canEnter(gid)) {
            // The default group is the one talked in: the member is in it from now on.
            sActiveGid = gid;
            if (gid != 0) {
                sListened.add(gid);
            }
        }
        reply("DefaultGid", String.valueOf(sActiveGid));
    }

    /** Asks for the floor in the active group; sos is the alarm type, 0 for a normal talk. */
    private static void pttOn(int sos) {
        if (sMe == null) {
            return;
        }
        long gid = sActiveGid;
        Long talker = sTalkers.get(gid);
        if (gid == 0 || !sListened.contains(gid) || (talker != null && talker != sMe.uid && sos == 0)) {
            // Refused: the floor is held by someone else, or there is no active group.
            if (talker != null) {
                reply("TalkerName", talkerName(talker, gid));
            }
            reply("SendMedia", "stop,1," + sMe.uid + "," + gid + ",0,0,0");
            return;
        }
        if (talker != null && talker != sMe.uid) {
            reply("RcvMedia", "stop,1," + talker + "," + gid + "," + talker + ",0,0");
        }
        sTalkers.put(gid, sMe.uid);
        sTalkStarts.put(gid, System.currentTimeMillis());
        sOwnAudio.reset();
        reply("TalkerName", talkerName(sMe.uid, gid));
        reply("SendMedia", "start,1," + sMe.uid + "," + gid + "," + sMe.uid + "," + sos + ",0," + encrypted(sMe.uid, gid));
    }

    private static void pttOff() {
        if (sMe == null) {
            return;
        }
        for (Map.Entry<Long, Long> e : new ArrayList<>(sTalkers.entrySet())) {
            if (e.getValue() == sMe.uid) {
                sTalkers.remove(e.getKey());
                reply("SendMedia", "stop,1," + sMe.uid + "," + e.getKey() + "," + sMe.uid + ",0,0");
                recordTalk(sMe.uid, e.getKey(), sOwnAudio.toByteArray());
            }
        }
    }

    /** RcvMedia/SendMedia's 8th field: 1 for talk of an encrypted account or in an encrypted group. */
    private static int encrypted(long uid, long gid) {
        ServerData.Account a = data().accountByUid(uid);
        ServerData.Group g = data().group(gid);
        return (a != null && a.encrypt) || (g != null && g.encrypt) ? 1 : 0;
    }

    /** RemoteSet's 18 fields, in RemoteCtrlManager.setRemoteCtrlFunc's order, from the packed control word. */
    private static String remoteSet(long f) {
        int[] v = new int[18];
        for (int i = 0; i <= 10; i++) {
            v[i] = (int) (f >> i) & 1;
        }
        v[11] = (int) (f >> 11) & 7;
        v[12] = (int) (f >> 14) & 3;
        v[13] = (int) (f >> 16) & 3;
        for (int i = 14; i < 18; i++) {
            v[i] = (int) (f >> (i + 4)) & 1;
        }
        return join(v);
    }

    /** The dispatcher sets a member's control word; a member who is logged in gets the remote settings at once. */
    private static void usersFunction(ServerData.Account a, long ctrlfun) {
        a.ctrlfun = ctrlfun;
        if (sMe == a) {
            reply("RemoteSet", remoteSet(ctrlfun));
        }
    }

    private static void position(long uid, long[] pos) {
        sPositions.put(uid, pos);
        sTrack.computeIfAbsent(uid, k -> new ArrayList<>()).add(pos);
    }

    private static String talkerName(long uid, long gid) {
        ServerData.Account a = data().accountByUid(uid);
        ServerData.Group g = data().group(gid);
        return uid + "," + (a != null ? a.name : uid) + "," + gid + "," + (g != null ? g.name : "") + ",0";
    }

    private static void requestCall(List<String> p) {
        if (sMe == null) {
            return;
        }
        int type = (int) toLong(arg(p, 0));
        if (type == TEMP_GROUP_ADD_MEMBER && sCallGid != 0 && p.size() > 1) {
            // Added to the running temporary call: its members are told as for type 5, the online ones join.
            for (int i = 1; i < p.size(); i++) {
                ServerData.Account a = data().accountByUid(toLong(p.get(i)));
                if (a != null && !sCallMembers.containsKey(a.uid)) {
                    sCallMembers.put(a.uid, a.online ? 1 : 0);
                }
            }
            notifyCall(sCallDirection, TEMP_GROUP_CALL, 2, 1000);
            return;
        }
        if (p.size() <= 1) {
            // Hang up the current call.
            if (sCallGid != 0) {
                notifyCall(sCallDirection, type, 4, 0);
                sCallGid = 0;
                sCallMembers.clear();
            }
            return;
        }
        sCallGid = 900000 + nextId() % 100000;
        sCaller = sMe.uid;
        sCallDirection = 2;
        sCallMembers.clear();
        sCallMembers.put(sMe.uid, 1);
        boolean anyOnline = false;
        for (int i = 1; i < p.size(); i++) {
            ServerData.Account a = data().accountByUid(toLong(p.get(i)));
            if (a != null) {
                sCallMembers.put(a.uid, 0);
                anyOnline |= a.online;
            }
        }
        notifyCall(2, type, 1, 0);
        // Members who are online answer; with nobody online the call fails.
        for (Map.Entry<Long, Integer> e : sCallMembers.entrySet()) {
            ServerData.Account a = data().accountByUid(e.getKey());
            if (a != null && a.online) {
                e.setValue(1);
            }
        }
        notifyCall(2, type, anyOnline ? 2 : 8, 1000);
        if (!anyOnline) {
            sCallGid = 0;
            sCallMembers.clear();
        }
    }

    private static void answer(boolean accept) {
        if (sMe == null || sCallGid == 0 || sCallDirection != 1) {
            return;
        }
        sCallMembers.put(sMe.uid, accept ? 1 : 0);
        notifyCall(1, TEMP_GROUP_CALL, accept ? 2 : 3, 0);
        if (!accept) {
            sCallGid = 0;
            sCallMembers.clear();
        }
    }

    private static void notifyCall(int direction, int type, int status, long delayMs) {
        StringBuilder sb = new StringBuilder();
        sb.append(direction).append(',').append(type).append(',').append(status).append(',').append(sCaller).append(',').append(sCallGid);
        for (Map.Entry<Long, Integer> e : sCallMembers.entrySet()) {
            sb.append(',').append(e.getKey()).append(',').append(e.getValue());
        }
        String payload = sb.append(',').toString();
        if (delayMs == 0) {
            reply("NotifyCall", payload);
            return;
        }
        long gid = sCallGid;
        // The members' answers (2) are not reported once the call has ended in between.
        WORKER.schedule(() -> {
            synchronized (PttServer.class) {
                if (status != 2 || sCallGid == gid) {
                    reply("NotifyCall", payload);
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private static void sendTxtMsg(List<String> p) {
        // msgType, msgId, srcUid, dstId, base64 text
        long msgId = toLong(arg(p, 1));
        long dst = toLong(arg(p, 3));
        ServerData data = data();
        ServerData.Group g = data.group(dst);
        // msgType 1 goes to the dispatcher desk, whatever dstId says
        boolean ok = sMe != null && ("1".equals(arg(p, 0)) || (g != null ? g.members.contains(sMe.uid) : data.accountByUid(dst) != null));
        if (ok) {
            sSentMessages.add("txt:" + dst + ":" + text(String.join(",", p.subList(Math.min(4, p.size()), p.size()))));
        }
        reply("SendTxtMsg", (ok ? "0," : "1,") + msgId);
        if (ok) {
            for (Long uid : g != null ? g.members : Collections.singletonList(dst)) {
                ServerData.Account a = data.accountByUid(uid);
                if (a != null && a.online && uid != sMe.uid) {
                    reply("MsgConfirm", msgId + "," + uid, 500);
                }
            }
        }
    }

    private static void sendP2PMsg(List<String> p) {
        // 0, msgId, time, srcUid, dstUid, base64 text
        long msgId = toLong(arg(p, 1));
        ServerData.Account dst = data().accountByUid(toLong(arg(p, 4)));
        boolean ok = sMe != null && dst != null;
        if (ok) {
            sSentMessages.add("p2p:" + dst.uid + ":" + text(String.join(",", p.subList(Math.min(5, p.size()), p.size()))));
        }
        reply("P2PMsgResp", (ok ? "0," : "2,") + msgId + "," + arg(p, 3) + "," + arg(p, 4));
        if (ok && dst.online) {
            reply("MsgConfirm", msgId + "," + dst.uid, 500);
        }
    }

    private static void pullOffline(long src) {
        if (sMe == null) {
            return;
        }
        List<ServerData.Message> list = new ArrayList<>();
        for (ServerData.Message m : data().messages) {
            if (!m.group && m.to == sMe.uid && m.from == src) {
                list.add(m);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            ServerData.Message m = list.get(i);
            reply("PullP2POfflineMsg", src + "," + list.size() + "," + (i + 1) + "," + messageId(m) + ",0," + m.time + "," + base64(m.text));
        }
    }

    private static void playRecord(String path) {
        File f = new File(path);
        if (!f.isFile()) {
            reply("PlayFlStatus", "stop," + path);
            return;
        }
        reply("PlayFlStatus", "start," + (sMe != null ? sMe.uid : 0) + "," + path);
        Long length = sRecordings.get(path);
        reply("PlayFlStatus", "stop," + path, length != null ? length : 200);
    }

    /** ecd_strm_2_f: a sequence opens a stream into the file dir/name (ret 0), sequence 0 writes it (ret 2). */
    private static void encodeStream(List<String> p) {
        int seq = (int) toLong(arg(p, 0));
        if (seq > 0) {
            sEncodeSeq = seq;
            sEncodeFile = new File(arg(p, 1), arg(p, 2));
            sEncodeStart = System.currentTimeMillis();
            sEncoded.reset();
            reply("ecd_strm_2_f", "0," + seq + "," + sEncodeFile.getName());
            return;
        }
        int open = sEncodeSeq;
        sEncodeSeq = 0;
        if (open == 0) {
            return;
        }
        sEncodeFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(sEncodeFile)) {
            out.write(sEncoded.toByteArray());
        } catch (IOException e) {
            reply("ecd_strm_2_f", "1," + open + "," + sEncodeFile.getName());
            return;
        }
        sRecordings.put(sEncodeFile.getPath(), System.currentTimeMillis() - sEncodeStart);
        reply("ecd_strm_2_f", "2," + open + "," + sEncodeFile.getName());
    }

    /** Saves a finished talk in the SetFileDir folder and reports it (RecFile: path, s, uid, start, type, gid). */
    private static void recordTalk(long uid, long gid, byte[] audio) {
        Long start = sTalkStarts.remove(gid);
        String dir = sSettings.get("SetFileDir");
        if (start == null || dir == null || dir.isEmpty()) {
            return;
        }
        File file = new File(dir, gid + "_" + uid + "_" + start + ".rec");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(audio);
        } catch (IOException e) {
            return;
        }
        long length = System.currentTimeMillis() - start;
        sRecordings.put(file.getPath(), length);
        reply("RecFile", file.getPath() + "," + length / 1000 + "," + uid + "," + start / 1000 + ",1," + gid);
    }

    // ---------------------------------------------------------------- what other members cause

    /** Another member takes the floor in a group; the app hears it when it listens to that group. */
    public static synchronized void pushTalkStart(long uid, long gid) {
        sTalkers.put(gid, uid);
        sTalkStarts.put(gid, System.currentTimeMillis());
        if (sListened.contains(gid)) {
            reply("TalkerName", talkerName(uid, gid));
            reply("RcvMedia", "start,1," + uid + "," + gid + "," + uid + ",0,0," + encrypted(uid, gid));
            mediaUpdate(uid, gid);
        }
    }

    /** While the member's media flows, the media library reports it each second ("update"). */
    private static void mediaUpdate(long uid, long gid) {
        WORKER.schedule(() -> {
            synchronized (PttServer.class) {
                Long talker = sTalkers.get(gid);
                if (talker != null && talker == uid && sListened.contains(gid)) {
                    reply("RcvMedia", "update,1," + uid + "," + gid + "," + uid + ",0,0," + encrypted(uid, gid));
                    mediaUpdate(uid, gid);
                }
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    /** That member releases the floor. */
    public static synchronized void pushTalkStop(long uid, long gid) {
        if (sTalkers.remove(gid, uid) && sListened.contains(gid)) {
            reply("RcvMedia", "stop,1," + uid + "," + gid + "," + uid + ",0,0");
            // Voice of other members is not relayed here, so their recording holds no audio.
            recordTalk(uid, gid, new byte[0]);
        }
    }

    /** Another member starts a temporary group call to this member. */
    public static synchronized void pushIncomingCall(long callerUid) {
        if (sMe == null) {
            return;
        }
        sCallGid = 900000 + nextId() % 100000;
        sCaller = callerUid;
        sCallDirection = 1;
        sCallMembers.clear();
        sCallMembers.put(callerUid, 1);
        sCallMembers.put(sMe.uid, 0);
        notifyCall(1, TEMP_GROUP_CALL, 1, 0);
    }

    /** The caller of the current call hangs up. */
    public static synchronized void pushCallHangup() {
        if (sCallGid != 0) {
            notifyCall(sCallDirection, TEMP_GROUP_CALL, 4, 0);
            sCallGid = 0;
            sCallMembers.clear();
        }
    }

    /** A member sends a text to one of the groups. */
    public static synchronized void pushGroupMessage(long fromUid, long gid, String text) {
        reply("TxtMsgReq", "0," + nextId() + "," + System.currentTimeMillis() / 1000 + "," + fromUid + "," + gid + "," + base64(text));
    }

    /** A member sends a text to this member alone. */
    public static synchronized void pushPrivateMessage(long fromUid, String text) {
        if (sMe != null) {
            reply("P2PMsgPush", fromUid + "," + sMe.uid + "," + nextId() + ",0," + System.currentTimeMillis() / 1000 + "," + base64(text));
        }
    }

    /** A member raises an SOS: the alarm (type 2, the SOS alarm the app shows), and the member's alarm talk in the given group. */
    public static synchronized void pushSos(long uid, long gid) {
        reply("UserAlarm", uid + ",2," + System.currentTimeMillis() / 1000);
        sTalkers.put(gid, uid);
        if (sListened.contains(gid)) {
            reply("TalkerName", talkerName(uid, gid));
            reply("RcvMedia", "start,1," + uid + "," + gid + "," + uid + ",1,0," + encrypted(uid, gid));
        }
    }

    /** Another member's phone reports its position (degrees) now; the server keeps it for the track. */
    public static synchronized void pushPosition(long uid, double lon, double lat) {
        long lonE6 = Math.round(lon * 1e6);
        long latE6 = Math.round(lat * 1e6);
        position(uid, new long[]{lonE6, latE6, System.currentTimeMillis() / 1000, lonE6, latE6, 1, 0});
    }

    /** The dispatcher changes a member's remote control word (as SetUsersFunction does). */
    public static synchronized void pushUsersFunction(long uid, long ctrlfun) {
        ServerData.Account a = data().accountByUid(uid);
        if (a != null) {
            usersFunction(a, ctrlfun);
        }
    }

    /** The server asks for the position: once (intervalSeconds 0) or every intervalSeconds. */
    public static void pushGpsRequest(int intervalSeconds) {
        if (intervalSeconds > 0) {
            push("+NotifyGpsUpTime:" + intervalSeconds + ",");
        } else {
            push("+NotifyGpsReq:0,");
        }
    }

    /** The account logs in elsewhere and the server drops this session. */
    public static synchronized void pushForceLogout() {
        sMe = null;
        sListened.clear();
        sActiveGid = 0;
        reply("status", "ForceLogout");
    }

    /** Sends any raw reply line, as the server would push it ("+Cmd:payload"). */
    public static void push(String line) {
        deliver(line, 0);
    }

    // ---------------------------------------------------------------- state for tests and tries

    public static synchronized long loggedInUid() {
        return sMe == null ? 0 : sMe.uid;
    }

    public static synchronized long activeGroup() {
        return sActiveGid;
    }

    public static synchronized List<Long> listenedGroups() {
        return new ArrayList<>(sListened);
    }

    /** uid holding the floor in the group, 0 when it is free. */
    public static synchronized long talker(long gid) {
        Long uid = sTalkers.get(gid);
        return uid == null ? 0 : uid;
    }

    public static synchronized long audioBytes() {
        return sAudioBytes;
    }

    public static List<String> commands() {
        synchronized (sCommands) {
            return new ArrayList<>(sCommands);
        }
    }

    /** Messages the app sent, as "txt:<dst>:<text>", "p2p:<uid>:<text>" or "broadcast:<text>". */
    public static List<String> sentMessages() {
        synchronized (sSentMessages) {
            return new ArrayList<>(sSentMessages);
        }
    }

    public static synchronized Set<Long> confirmedMessages() {
        return new LinkedHashSet<>(sConfirmed);
    }

    /** Last position of a member: lon, lat, upTime, duLon, duLat, locType, location; null if none. */
    public static synchronized long[] position(long uid) {
        return sPositions.get(uid);
    }

    /** Positions received from a member with an up time within [start, end] (seconds), oldest first. */
    public static synchronized List<long[]> track(long uid, long start, long end) {
        List<long[]> list = new ArrayList<>();
        for (long[] pos : sTrack.getOrDefault(uid, Collections.emptyList())) {
            if (pos[2] >= start && pos[2] <= end) {
                list.add(pos);
            }
        }
        return list;
    }

    public static synchronized String setting(String cmd) {
        return sSettings.get(cmd);
    }

    public static synchronized ServerData data(boolean reload) {
        if (reload) {
            sData = null;
            sPositions.clear();
            sTrack.clear();
        }
        return data();
    }

    /** Drops the session and everything recorded, and reads the data file again. */
    public static synchronized void reset() {
        sMe = null;
        sListened.clear();
        sActiveGid = 0;
        sTalkers.clear();
        sSettings.clear();
        sCommands.clear();
        sSentMessages.clear();
        sConfirmed.clear();
        sAudioBytes = 0;
        sTalkStarts.clear();
        sRecordings.clear();
        sEncodeSeq = 0;
        sCallGid = 0;
        sCallMembers.clear();
        sLinkDown = false;
        sLogin = null;
        sRelogin = null;
        data(true);
    }

    /** Host where the stand-ins listen, the one check_server accepts; the HTTP stand-in sets it to its own. */
    public static synchronized void setSocketServer(String hostPort) {
        sSocketServer = hostPort;
    }

    // ---------------------------------------------------------------- helpers

    private static void reply(String cmd, String payload) {
        reply(cmd, payload, 0);
    }

    private static void reply(String cmd, String payload, long delayMs) {
        deliver("+" + cmd + ":" + payload, delayMs);
    }

    private static void deliver(String line, long delayMs) {
        WORKER.schedule(() -> {
            StreamPlayCallback cb = sCallback;
            if (cb != null) {
                cb.JniToUiByAt(line);
            }
        }, NETWORK_DELAY_MS + delayMs, TimeUnit.MILLISECONDS);
    }

    /** The values of "AT+cmd=p1,p2,..." (a trailing comma ends the list). */
    private static List<String> params(String at) {
        List<String> p = new ArrayList<>();
        int eq = at.indexOf('=');
        if (eq >= 0) {
            String[] parts = at.substring(eq + 1).split(",", -1);
            int n = parts.length;
            if (n > 0 && parts[n - 1].isEmpty()) {
                n--;
            }
            for (int i = 0; i < n; i++) {
                p.add(parts[i]);
            }
        }
        return p;
    }

    private static String arg(List<String> p, int i) {
        return i < p.size() ? p.get(i) : "";
    }

    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long nextId() {
        return System.currentTimeMillis() * 10 + (sNextId++ % 10);
    }

    private static long messageId(ServerData.Message m) {
        return m.time * 1000 + data().messages.indexOf(m);
    }

    private static String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            sb.append(sb.length() > 0 ? "," : "").append(v);
        }
        return sb.toString();
    }

    private static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The app sends texts base64-encoded; anything else is kept as it came. */
    private static String text(String sent) {
        try {
            return new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return sent;
        }
    }
}
