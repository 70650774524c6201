/*
 * Maps one group id to its member list, which is held as a single string.
 */
package com.lordatia.iconvnet.bean;

public class MemberListBean {

    public long gid;

    public String memberList;

    public MemberListBean(long gid, String memberList) {
        this.gid = gid;
        this.memberList = memberList;
    }
}
