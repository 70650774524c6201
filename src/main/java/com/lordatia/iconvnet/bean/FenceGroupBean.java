/*
 * Describes a fence event for one group: the fence id, the group id, the fence name, and whether
 * the fence was entered or left.
 */
package com.lordatia.iconvnet.bean;

public class FenceGroupBean{
    /**
     * The fields are package-private, so this package can read and write them without the
     * accessors.
     */
    long fid;
    long gid;
    String fenceName;
    boolean inFence;//是否进入或者的离开了围栏

    /**
     * Leaves both ids at 0, the name null and inFence false, so the fields can be filled in later
     * through the setters.
     */
    public FenceGroupBean() {
    }

    public FenceGroupBean(long fid, long gid, String fenceName, boolean inFence) {
        this.fid = fid;
        this.gid = gid;
        this.fenceName = fenceName;
        this.inFence = inFence;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public boolean isInFence() {
        return inFence;
    }

    public void setInFence(boolean inFence) {
        this.inFence = inFence;
    }

    @Override
    public String toString() {
        return "FenceGroupBean{" +
                "fid=" + fid +
                ", gid=" + gid +
                ", fenceName='" + fenceName + '\'' +
                ", inFence=" + inFence +
                '}';
    }
}
