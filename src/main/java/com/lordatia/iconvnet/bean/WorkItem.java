/*
 * Pairs an integer iconRes with a name string, both set by the constructor.
 */
package com.lordatia.iconvnet.bean;

public class WorkItem {
    public int iconRes;
    public String name;

    public WorkItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
