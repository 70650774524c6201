/*
 * Stand-in for the PTT/dispatch server's database (accounts, roles, groups, positions, stored
 * messages, and per account its voice encryption, BLE peripherals, SOS linkage and patrol plans;
 * the platform's server list and cameras). The real server is not part of the project, so its state is read from the data file
 * stubs/data/server.json (or the file named by the system property standin.data). Shared by the
 * PTT server stand-in (PttServer) and the HTTP stand-in (standin.http.HttpStandIn).
 */
package standin.ptt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerData {

    public static class Company {
        public long id;
        public String name;
    }

    public static class Role {
        public int isManager;
        public int[] functionSet1;
        public int[] functionSet2;
        public int[] functionSet3;
    }

    public static class Account {
        public String account;
        public String password;
        public long uid;
        public String name;
        public String phone;
        public String role;
        public long defaultGroup;
        public boolean online;
        /** Position in degrees; null when the member never reported one. */
        public Double lon;
        public Double lat;
        public long gpsUpTime;
        /** Remote control word (RemoteCtrlManager's bits; bit 18 is the member's voice encryption). */
        public long ctrlfun;
        public String avatar = "0";
        /** The platform encrypts this account's talk (poc_encrypt, VolEncryptNotify, encrypted talk). */
        public boolean encrypt;
        public List<Peripheral> peripherals = new ArrayList<>();
        /** getSOSlinage.php's data and getPatrolInfo.php's plans, in the app's reply format. */
        public JsonObject sosLinkage;
        public JsonArray patrols;

        /** Whether the given password (plain or its MD5 hex, as the app sends it) is this account's. */
        public boolean passwordMatches(String given) {
            return given != null && (given.equals(password) || given.equalsIgnoreCase(md5(password)));
        }
    }

    /** A BLE peripheral the platform configures for an account (MAC with '-', device id, name, type). */
    public static class Peripheral {
        public String mac;
        public int id;
        public String name;
        public int type;
    }

    public static class Group {
        public long gid;
        public String name;
        public long admin;
        public boolean encrypt;
        public List<Long> members = new ArrayList<>();
    }

    public static class Message {
        public long from;
        public long to;
        public boolean group;
        public long time;
        public String text;
    }

    public static class App {
        public int versionCode;
        public String versionName;
    }

    public Company company;
    public App latestApp;
    /** The platform's server list (name -> path on the stand-ins' host) and its cameras. */
    public Map<String, String> servers = new HashMap<>();
    public JsonArray cameras = new JsonArray();
    public Map<String, Role> roles = new HashMap<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();

    public static ServerData load() {
        String path = System.getProperty("standin.data", "stubs/data/server.json");
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, ServerData.class);
        } catch (IOException e) {
            throw new IllegalStateException("PTT server stand-in cannot read its data file " + path, e);
        }
    }

    public Account accountByName(String name) {
        for (Account a : accounts) {
            if (a.account.equals(name)) {
                return a;
            }
        }
        return null;
    }

    public Account accountByUid(long uid) {
        for (Account a : accounts) {
            if (a.uid == uid) {
                return a;
            }
        }
        return null;
    }

    public Group group(long gid) {
        for (Group g : groups) {
            if (g.gid == gid) {
                return g;
            }
        }
        return null;
    }

    public List<Group> groupsOf(long uid) {
        List<Group> result = new ArrayList<>();
        for (Group g : groups) {
            if (g.members.contains(uid)) {
                result.add(g);
            }
        }
        return result;
    }

    public Role role(Account a) {
        return roles.get(a.role);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
