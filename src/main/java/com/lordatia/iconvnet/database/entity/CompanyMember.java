/*
 * Carries one member's data between the server lists, the screens and EventBus. Identity rests
 * only on uid: equals and hashCode ignore name, avatar, phone, status, type and admin. Two copies
 * with different status therefore count as the same member in a HashSet or in List.indexOf.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

/**
 * A member of the company as the PTT server lists it (UserInfoList, GroupUserList, DispatcherInfo):
 * uid, name, avatar id, phone and online status; type and admin are set for dispatchers. It is
 * also posted on EventBus, empty, when the member lists change.
 */
public class CompanyMember implements Serializable {

    private long uid;
    private String userName;
    private String userAvatar;
    private String phone;
    /**
     * Stored as given; this class gives status values no meaning.
     */
    private int status;
    private int type;
    private boolean admin;

    public CompanyMember() {
    }

    /**
     * The full form, used where type and admin are known; the five-argument form leaves type at 0
     * and admin false.
     */
    public CompanyMember(long uid, String userName, String userAvatar, String phone, int status, int type, boolean admin) {
        this.uid = uid;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.phone = phone;
        this.status = status;
        this.type = type;
        this.admin = admin;
    }

    /**
     * Builds a key-only member; because equals compares uid alone, this object can find the full
     * entry in a list.
     */
    public CompanyMember(long uid) {
        this.uid = uid;
    }

    public CompanyMember(long uid, String userName, String userAvatar, String phone, int status) {
        this.uid = uid;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.phone = phone;
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /** The same member when the uid is the same: the lists look up the copy of a member that an intent carries. */
    @Override
    public boolean equals(Object o) {
        return o instanceof CompanyMember && ((CompanyMember) o).uid == uid;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64 bits as (int)(uid ^ (uid >>> 32)), which keeps hashCode
        // consistent with equals; uid 5, for example, gives 5.
        return Long.hashCode(uid);
    }
}
