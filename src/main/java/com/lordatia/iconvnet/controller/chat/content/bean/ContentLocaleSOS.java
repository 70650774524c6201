/*
 * Location content with the same longitude;latitude;description string format as the plain
 * location type. It adds two address strings that can be set only through the constructor or the
 * setters.
 */
package com.lordatia.iconvnet.controller.chat.content.bean;

import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;

import java.io.Serializable;

public class ContentLocaleSOS extends RTContentMessage implements  Serializable{
    private String longtitude = "";
    private String latitude = "";
    private String desc="";
    /**
     * The two address fields appear in neither getContent, buildContent nor toString, so they
     * never travel in the message string, and an instance rebuilt from content keeps them empty.
     */
    private String bdAddress = "";
    private String googleAddress = "";
    public static final String typeName = "localeSOS";
    private static final String TAG_NAME = "loc";
    private static final String TAG_LONG = "long";
    private static final String TAG_LATI = "lati";
    private static final String TAG_DESC = "desc";
    public ContentLocaleSOS(){
        super();
    }
    public ContentLocaleSOS(String longtitude, String latitude, String desc, String bdAddress, String googleAddress){
        super();
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.desc = desc;
        this.googleAddress = googleAddress;
        this.bdAddress = bdAddress;
    }
    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBdAddress() {
        return bdAddress;
    }

    public void setBdAddress(String bdAddress) {
        this.bdAddress = bdAddress;
    }

    public String getGoogleAddress() {
        return googleAddress;
    }

    public void setGoogleAddress(String googleAddress) {
        this.googleAddress = googleAddress;
    }

    /**
     * Uses the same label as the plain location type and leaves both addresses out.
     */
    @Override
    public String toString() {
        return "RTContentLocale [longtitude=" + longtitude + ", latitude="
                + latitude + ", desc=" + desc + "]";
    }


    /**
     * E.g. "113.9", "22.5" and "gate" give "113.9;22.5;gate"; the addresses are not included.
     */
    @Override
    public String getContent(){
        return new StringBuffer().append(longtitude).append(";").append(latitude).append(";").append(desc).toString();
    }

    @Override
    public long getSize() {
        return 0;
    }
    @Override
    public String getTypeName() {
        return typeName;
    }
    @Override
    public String getSimpleContent() {
        return null;
    }
    /**
     * The -1 limit keeps an empty trailing description, e.g. "1;2;" gives desc "". Fewer than two
     * semicolons makes the index access throw, and text after a third semicolon is lost.
     */
    @Override
    public void buildContent(MessageContentGson mgson) {
        // 格式：经度;纬度;描述
        String [] temp =mgson.content.split(";", -1);
        longtitude = temp[0];
        latitude=temp[1];
        desc=temp[2];
    }
    @Override
    public void setDescription(String description) {

    }
    @Override
    public String getDescription() {
        return null;
    }

}
