/*
 * Serializable data holder for one reported event and its attached file. It holds identifiers,
 * file name, size and path, an upload status, a type, two capture fields, capture and upload
 * times, a description and a second size string. Every accessor reads or writes its field directly
 * with no checks or conversion. toString prints every field.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so the whole object can go through Java serialization as
 * it stands.
 */
public class ReportEventMsg implements Serializable {
    /**
     * Boxed Long, so unlike the int and long fields it can be null; an object built with the
     * no-arg constructor starts with id null.
     */
    private Long id;
    private String msgId;
    /**
     * 文件名
     */
    private  String fileName;
    /**
     * Plain int with no range check; any value passed to the setter or constructor is stored as
     * given.
     */
    private  int  uploadStatus;
    /**
     * 文件大小
     */
    private String fileSize;
    /**
     * fileSize, filePath and fileMBSize are independent Strings; nothing here derives one size
     * from the other or keeps the two in agreement.
     */
    private String filePath;
    private int type;
    /**
     * takejd and takewd are kept as raw Strings and are never parsed here.
     */
    private String takejd;
    private String takewd;
    /**
     * 拍摄时间
     */
    private String takeTime;
    /**
     * 上报时间
     */
    private String uploadTime;
    /**
     * 上报时间时间戳，精确到毫秒
     */
    private long uploadTimeMillis;
    /**
     * 事件描述
     */
    private String eventDesc;
    /**
     * 文件大小
     */
    private String fileMBSize;

    /**
     * Leaves every reference field null, the int fields 0 and uploadTimeMillis 0, for callers that
     * fill the object through setters.
     */
    public ReportEventMsg() {

    }

    /**
     * Assigns all 14 parameters in declaration order. Many neighbouring parameters are Strings, so
     * swapping two of them, such as fileSize and filePath, still compiles. uploadTime and
     * uploadTimeMillis are separate arguments, and nothing checks that they describe the same
     * moment.
     */
    public ReportEventMsg(Long id, String msgId, String fileName, int uploadStatus, String fileSize, String filePath, int type, String takejd,
                          String takewd, String takeTime, String uploadTime, long uploadTimeMillis, String eventDesc, String fileMBSize) {
        this.id = id;
        this.msgId = msgId;
        this.fileName = fileName;
        this.uploadStatus = uploadStatus;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.type = type;
        this.takejd = takejd;
        this.takewd = takewd;
        this.takeTime = takeTime;
        this.uploadTime = uploadTime;
        this.uploadTimeMillis = uploadTimeMillis;
        this.eventDesc = eventDesc;
        this.fileMBSize = fileMBSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public  int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTakejd() {
        return takejd;
    }

    public void setTakejd(String takejd) {
        this.takejd = takejd;
    }

    public String getTakewd() {
        return takewd;
    }

    public void setTakewd(String takewd) {
        this.takewd = takewd;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getUploadTimeMillis() {
        return uploadTimeMillis;
    }

    public void setUploadTimeMillis(long uploadTimeMillis) {
        this.uploadTimeMillis = uploadTimeMillis;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getFileMBSize() {
        return fileMBSize;
    }

    public void setFileMBSize(String fileMBSize) {
        this.fileMBSize = fileMBSize;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null field prints as 'null' and looks
        // the same as the literal text "null".
        return "ReportEventMsg{" +
                "id=" + id +
                ", msgId='" + msgId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", fileSize='" + fileSize + '\'' +
                ", filePath='" + filePath + '\'' +
                ", type=" + type +
                ", takejd='" + takejd + '\'' +
                ", takewd='" + takewd + '\'' +
                ", takeTime='" + takeTime + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", uploadTimeMillis=" + uploadTimeMillis +
                ", eventDesc='" + eventDesc + '\'' +
                ", fileMBSize='" + fileMBSize + '\'' +
                '}';
    }
}
