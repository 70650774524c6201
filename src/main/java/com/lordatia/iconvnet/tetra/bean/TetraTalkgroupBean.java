/*
 * A plain public holder filled once by the constructor, one instance per group, so groups in the
 * same folder repeat the folder number and name.
 */
package com.lordatia.iconvnet.tetra.bean;

/**
 * Talk group of the radio's group list: the folder number and name it sits in, then the
 * group's identity and name.
 */
public class TetraTalkgroupBean {
    public int folderNum;
    public String folderName;
    public String gid;
    public String name;

    public TetraTalkgroupBean(int folderNum, String folderName, String gid, String name) {
        this.folderNum = folderNum;
        this.folderName = folderName;
        this.gid = gid;
        this.name = name;
    }
}
