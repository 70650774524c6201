/*
 * Immutable pair of start and end strings for one daily period; there is no parsing here and no
 * check that start comes before end.
 */
package com.lordatia.iconvnet.bean;

/**
 * A daily working period of the peripherals, "HH:mm" start and end.
 */
public class EffectTimeBean {
    private String start;
    private String end;

    public EffectTimeBean(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
