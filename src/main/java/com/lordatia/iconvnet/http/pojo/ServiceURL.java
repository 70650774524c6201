package com.lordatia.iconvnet.http.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every list starts empty, so a missing key leaves an empty list rather than null; proxy is the
 * only list with no default and can be null.
 */
public class ServiceURL {

    /**
     * Only 1 means encryption is enabled; 0 means nothing was set, and any other value means it is
     * off.
     */
    public  int poc_encrypt = 0;// 是否启用了语音加密， 0代表什么都没做，1代表启用了加密，其他代表不启用加密
    public  List<String> upload =   new ArrayList<>(); // 日志 轨迹文件报错上传服务
    /**
     * twoGetIP, getIPV02 and getIPV03 all serve the same SIP address lookup; keep each name as its
     * JSON key.
     */
    public  List<String> twoGetIP =   new ArrayList<>(); // sip 服务获取ip
    public  List<String> getIPV02 =   new ArrayList<>(); // sip 服务获取ip
    public  List<String> getIPV03 =   new ArrayList<>(); // sip 服务获取ip
    public  List<String> getuserip =   new ArrayList<>(); // poc 服务获取ip
    public  List<String> deviceLogin =    new ArrayList<>(); // 登陆服务
    public  List<String> report =    new ArrayList<>(); // 上传服务
    public  List<String> lastapp =    new ArrayList<>(); // 文件服务 获取更新
    public  List<String> login =    new ArrayList<>();
    public  List<String> soft_update =    new ArrayList<>();
    public List<String> give_groupcategory =    new ArrayList<>(); // 更新群组
    public List<String> give_group =    new ArrayList<>(); // 更新群组
    public List<String> push_upgrade =    new ArrayList<>(); // APP更新
    public List<String> push_ad_image =    new ArrayList<>(); // WEB 广告牌
    public List<String> ad_count =    new ArrayList<>(); //  DMR 广告牌确认
    public List<String> patrol_info =    new ArrayList<>(); // WEB 轨迹
    public List<String> sos_linkage =    new ArrayList<>(); // SOS 联动
    public List<String> sos_report =    new ArrayList<>(); // SOS 上报

    public List<String> camera_list =    new ArrayList<>(); //  视频列表
    public List<String> hik_video_url =    new ArrayList<>(); // 视频地址
    public List<String> register =    new ArrayList<>();// 注册服务
    public List<String> sip_server =    new ArrayList<>();
    public List<String> baidu_map_offline =    new ArrayList<>(); // 百度离线地图
    public List<String> check_register =    new ArrayList<>(); // 检查服务
    public List<String> join_company =    new ArrayList<>(); // 加入公司
    public List<String> statistics =    new ArrayList<>();
    public List<String> avator_upload = new ArrayList<>();//用户头像上传地址

    // 下面这几个字段是注册  和 修改密码  要用的 HTTP  下载URL 和 GPS 上报
    public List<String> download = new ArrayList<>();
    // 设置邮箱
    public List<String> setmail = new ArrayList<>();
    //重置密码
    public List<String> resetpassword = new ArrayList<>();
    // GPS 上报地址
    public List<String> gps = new ArrayList<>();
    public List<String> proxy;
    //正反向代理地址
    public List<String> reserve_proxy =  new ArrayList<>();

}
