/*
 * A plain pair of the talk group's type and gid, both public and mutable and set by the
 * constructor; toString prints them for logging.
 */
package com.lordatia.iconvnet.tetra;

/**
 * Current Tetra talk group as the radio reports it: group type and group identity (gid).
 * An empty gid means no group reported yet, "0" no group.
 */
public class TetraGroup {
    public int type;
    public String gid;

    public TetraGroup(int type, String gid) {
        this.type = type;
        this.gid = gid;
    }

    @Override
    public String toString() {
        return "TetraGroup{type=" + type + ", gid='" + gid + "'}";
    }
}
