/*
 * Holds the SOS linkage reply: an integer error code, its message text, and an AlarmType
 * describing how each SOS action is set. AlarmType is a non-static inner class, so code that
 * builds one by hand must go through an enclosing instance, as in outer.new AlarmType(). The outer
 * class has a getter for data but no setter, so data is filled only through its public field. The
 * two toString methods chain, with AlarmType's text nested inside the outer one.
 */
package com.lordatia.iconvnet.http.pojo;

public class SOSLinkageGson {
    public int error;
    public String errStr;
    public AlarmType data;
    public static String SUCCESS = "0"; //成功
    public static String FAIL_IMEI_NOT_EXIST = "1"; //imei号错误或不存在
    public static String FAIL_DATA_NEWEST = "2";   //本地数据最新
    public static String FAIL_LINE_NOT_EXIST = "3";  //载入数据错误或者本地数据错误

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getErrStr() {
        return errStr;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public AlarmType getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SOSLinkageGson{" +
                "errno='" + error + '\'' +
                ", errStr='" + errStr + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Mixes two string fields, callphone and sendsms, with seven int fields for the other actions;
     * ints read as 0 whenever they are never assigned.
     */
    public class AlarmType{
        public int voicesos;   // 呼叫SOS
        public int pocgroup; // 加组
        public String callphone; // 联系人
        public int videosos;  // 视频SOS
        public String sendsms; // 短信
        public int sendmail; // 邮箱
        public int alarm; // 播放
        public int groupmsg; // 群组短信
        public int alert;  // 移动告警

        public int getVoicesos() {
            return voicesos;
        }

        public void setVoicesos(int voicesos) {
            this.voicesos = voicesos;
        }

        public int getPocgroup() {
            return pocgroup;
        }

        public void setPocgroup(int pocgroup) {
            this.pocgroup = pocgroup;
        }

        public String getCallphone() {
            return callphone;
        }

        public void setCallphone(String callphone) {
            this.callphone = callphone;
        }

        public int getVideosos() {
            return videosos;
        }

        public void setVideosos(int videosos) {
            this.videosos = videosos;
        }

        public String getSendsms() {
            return sendsms;
        }

        public void setSendsms(String sendsms) {
            this.sendsms = sendsms;
        }

        public int getSendmail() {
            return sendmail;
        }

        public void setSendmail(int sendmail) {
            this.sendmail = sendmail;
        }

        public int getAlarm() {
            return alarm;
        }

        public void setAlarm(int alarm) {
            this.alarm = alarm;
        }

        public int getGroupmsg() {
            return groupmsg;
        }

        public void setGroupmsg(int groupmsg) {
            this.groupmsg = groupmsg;
        }

        public int getAlert() {
            return alert;
        }

        public void setAlert(int alert) {
            this.alert = alert;
        }

        @Override
        public String toString() {
            // Only the two string fields are quoted, so a null callphone prints as 'null' inside
            // quotes while the ints print bare.
            return "AlarmType{" +
                    "voicesos=" + voicesos +
                    ", pocgroup=" + pocgroup +
                    ", callphone='" + callphone + '\'' +
                    ", videosos=" + videosos +
                    ", sendsms='" + sendsms + '\'' +
                    ", sendmail=" + sendmail +
                    ", alarm=" + alarm +
                    ", groupmsg=" + groupmsg +
                    ", alert=" + alert +
                    '}';
        }
    }


}
