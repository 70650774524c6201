/*
 * Plain fields that Gson fills for one message; content classes read content and size from it in
 * buildContent.
 */
package com.lordatia.iconvnet.controller.chat.bean;

public class MessageContentGson {

    public String type;

    // 如果是加密模式的话，这个字段表示加密模式已经开启，
    public boolean encrypt = false;
    // 消息内容，内部内容格式由每种消息定义。
    public String content;
    public long size;    // 附件类消息才有
    public long recTime; // 音频消息才有
    public String url;   // 附件类消息才有
    public String simpleContent;

    public long recStartTime;

}
