/*
 * Plain holder for one PTT talker: user id and name, talk group id and name, and an assignment
 * flag, with getters, setters and a readable toString.
 */
package com.lordatia.iconvnet.controller.conference;

public class TalkerInfo {
    long uid = 0;
    String userName = "";
    long talkGid = 0;
    String talkGroupName = "";
    boolean bAssign = false;


    /**
     * Sets the same defaults as the field initializers: zero ids, empty names and not assigned.
     */
    public TalkerInfo() {
        uid = 0;
        userName = "";
        talkGid = 0;
        talkGroupName = "";
        bAssign = false;
    }

    /**
     * Only the user is set; talkGid stays 0, talkGroupName stays empty and bAssign stays false
     * from the field initializers.
     */
    public TalkerInfo(long uid, String userName){
        this.uid = uid;
        this.userName = userName;
    }

    public TalkerInfo(long uid, String userName, long talkGid, String talkGroupName, boolean bAssign) {
        this.uid = uid;
        this.userName = userName;
        this.talkGid = talkGid;
        this.talkGroupName = talkGroupName;
        this.bAssign = bAssign;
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

    public long getTalkGid() {
        return talkGid;
    }

    public void setTalkGid(long talkGid) {
        this.talkGid = talkGid;
    }

    public String getTalkGroupName() {
        return talkGroupName;
    }

    public void setTalkGroupName(String talkGroupName) {
        this.talkGroupName = talkGroupName;
    }

    public boolean isbAssign() {
        return bAssign;
    }

    public void setbAssign(boolean bAssign) {
        this.bAssign = bAssign;
    }

    @Override
    public String toString() {
        // Names are quoted and a null name prints as null; uid 5 and name "a" give
        // TalkerInfo{uid=5, userName='a', talkGid=0, talkGroupName='', bAssign=false}.
        return "TalkerInfo{" +
                "uid=" + uid +
                ", userName='" + userName + '\'' +
                ", talkGid=" + talkGid +
                ", talkGroupName='" + talkGroupName + '\'' +
                ", bAssign=" + bAssign +
                '}';
    }
}
