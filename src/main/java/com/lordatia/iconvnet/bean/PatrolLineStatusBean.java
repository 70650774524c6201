package com.lordatia.iconvnet.bean;

/**
 * State of a patrol task for today ("0" finished, "-1" missed, "1" not begun, "2" in
 * progress) and the number of points done.
 */
public class PatrolLineStatusBean {
    private String status;
    private int sucNum;

    public PatrolLineStatusBean(String status, int sucNum) {
        this.status = status;
        this.sucNum = sucNum;
    }

    public String getStatus() {
        return status;
    }

    public int getSucNum() {
        return sucNum;
    }
}
