package com.lordatia.iconvnet.bean;

/**
 * Plain data holder with public fields and no checks.
 */
public class HelperMsgBean {

    //内容
    public String content;

    //链接的http地址
    public String appurl;

    //链接中的图片的地址
    public String imageurl;

    //链接的标题
    public String urltitle;

    //是否经过加密
    public boolean encrypt;

}
