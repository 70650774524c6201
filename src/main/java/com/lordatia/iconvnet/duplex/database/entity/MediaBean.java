/*
 * Serializable data holder for one media record: its id, name, upload status, size, path, type,
 * capture location and time, upload time, description, linked event id and size in MB. Its values
 * are set through either constructor or the setters and read back through the getters. Equality
 * depends on id alone.
 */
package com.lordatia.iconvnet.duplex.database.entity;

import java.io.Serializable;

public class MediaBean implements Serializable {

    /**
     * Fixed at 22 (22 * 1L), so serialized forms stay compatible only while this value is
     * unchanged.
     */
    public static final long serialVersionUID = 22 * 1L;

    /**
     * This is the only field that equals compares, so two beans with different contents but the
     * same id count as equal.
     */
    private Long id;
    /** 媒体名称.*/
    private String name;
    /** 上传状态.*/
    private int uploaded;
    /** 媒体大小.*/
    private String size;
    /** 媒体路径.*/
    private String path;
    /** 媒体类型.*/
    private int type;
    /** 经度.*/
    private String takejd;
    /** 纬度.*/
    private String takewd;
    /** 拍摄时间.*/
    private String taketime;
    /** 上传时间.*/
    private String uploadtime;
    /** 描述.*/
    private String mediadesc;

    /** 对应事件ID.*/
    private String eventId;

    /** 文件大小 MB单位.*/
    private double fileMBSize;

    /**
     * Assigns every field except eventId, which stays null until setEventId is called.
     */
    public MediaBean(Long id, String name, int uploaded, String size, String path, int type, String takejd,
                     String takewd, String taketime, String uploadtime, String mediadesc, double fileMBSize) {
        this.id = id;
        this.name = name;
        this.uploaded = uploaded;
        this.size = size;
        this.path = path;
        this.type = type;
        this.takejd = takejd;
        this.takewd = takewd;
        this.taketime = taketime;
        this.uploadtime = uploadtime;
        this.mediadesc = mediadesc;
        this.fileMBSize = fileMBSize;
    }

    /**
     * Any non-MediaBean argument makes the cast throw ClassCastException, and a null argument
     * throws NullPointerException on task.id. Both are caught, printed and answered with false.
     * Two beans whose ids are both null compare as equal.
     */
    @Override
    public boolean equals(Object o) {
        try {
            MediaBean task = (MediaBean) o;
            if (id == null ? task.id == null : id.equals(task.id)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Leaves id and the strings null, uploaded and type 0, and fileMBSize 0.0, for callers that
     * fill the bean through setters.
     */
    public MediaBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public String getTaketime() {
        return taketime;
    }

    public void setTaketime(String taketime) {
        this.taketime = taketime;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getMediadesc() {
        return mediadesc;
    }

    public void setMediadesc(String mediadesc) {
        this.mediadesc = mediadesc;
    }

    public double getFileMBSize() {
        return fileMBSize;
    }

    public void setFileMBSize(double fileMBSize) {
        this.fileMBSize = fileMBSize;
    }
}
