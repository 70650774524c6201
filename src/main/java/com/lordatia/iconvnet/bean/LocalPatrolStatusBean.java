package com.lordatia.iconvnet.bean;

/**
 * One check-in kept in the local patrol status file: task, round, round start and end, point
 * pid and name, point id (NFC id or coordinates), check-in time (seconds) and status.
 */
public class LocalPatrolStatusBean {
    public String taskId;
    public String patrolTimeNo;
    public String startTime;
    public String endTime;
    public String pid;
    public String pointName;
    public String nfcId;
    public String time;
    public String status;

    public LocalPatrolStatusBean(String taskId, String patrolTimeNo, String startTime, String endTime,
                                 String pid, String pointName, String nfcId, String time, String status) {
        this.taskId = taskId;
        this.patrolTimeNo = patrolTimeNo;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pid = pid;
        this.pointName = pointName;
        this.nfcId = nfcId;
        this.time = time;
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPatrolTimeNo() {
        return patrolTimeNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPid() {
        return pid;
    }

    public String getPointName() {
        return pointName;
    }

    public String getNfcId() {
        return nfcId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "LocalPatrolStatusBean{" +
                "taskId='" + taskId + '\'' +
                ", patrolTimeNo='" + patrolTimeNo + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", pid='" + pid + '\'' +
                ", pointName='" + pointName + '\'' +
                ", nfcId='" + nfcId + '\'' +
                ", time='" + time + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
