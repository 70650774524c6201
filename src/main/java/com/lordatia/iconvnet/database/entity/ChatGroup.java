/*
 * Describes a chat group as a Serializable value object whose identity is its gid alone. Instances
 * come from one of three constructors (empty, gid only, or all fields) and can later be
 * overwritten in place from another group via clone, which copies all nine fields. equals compares
 * nothing but gid, so a gid-only instance stands in for a fully populated one when comparing.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

/**
 * 聊天群组信息
 *
 */
public class ChatGroup implements Serializable {
    private long gid;           //群组的ID
    private String groupName;   //群组显示的名称
    private String groupAvatar; //群组对应的头像
    private int groupMemNum;    //群组中成员数量
    private int groupSeq;       //群组序列号
    private int createTime;     //群组创建时间
    private String userList;    //群组中成员列表
    private int flag;           //群组状态
    private int admin;          //管理员的地址

    /**
     * Leaves gid and every int at 0 and every String at null until setters or clone fill them.
     */
    public ChatGroup() {

    }

    /**
     * Only gid is set, and because equals looks at gid alone, this is enough to match a fully
     * populated group with the same gid.
     */
    public ChatGroup(long gid) {
        this.gid = gid;
    }

    public ChatGroup(long gid, String groupName, String groupAvatar,
                     int groupMemNum, int groupSeq, int createTime,
                     String userList, int flag, int admin) {
        this.gid = gid;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.groupMemNum = groupMemNum;
        this.groupSeq = groupSeq;
        this.createTime = createTime;
        this.userList = userList;
        this.flag = flag;
        this.admin = admin;
    }

    /**
     * Overwrites this instance's fields with those of the argument instead of returning a new
     * object, so existing references to this instance see the new values. A null argument throws
     * NullPointerException at the first field access.
     */
    public void clone(ChatGroup chatGroup) {
        this.gid = chatGroup.gid;
        this.groupName = chatGroup.getGroupName();
        this.groupAvatar = chatGroup.getGroupAvatar();
        this.groupMemNum = chatGroup.getGroupMemNum();
        this.groupSeq = chatGroup.getGroupSeq();
        this.createTime = chatGroup.getCreateTime();
        this.userList = chatGroup.getUserList();
        this.flag = chatGroup.getFlag();
        this.admin = chatGroup.getAdmin();
    }

    /**
     * Compares only gid. Groups with gid 7 but different names or member lists are equal, and an
     * object that is not a ChatGroup yields false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;

        if (obj == null) {
            return isEquals;
        }

        if (obj instanceof ChatGroup) {
            isEquals = (gid == ((ChatGroup) obj).gid);
        }

        return isEquals;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getGroupMemNum() {
        return groupMemNum;
    }

    public void setGroupMemNum(int groupMemNum) {
        this.groupMemNum = groupMemNum;
    }

    public int getGroupSeq() {
        return groupSeq;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }
}
