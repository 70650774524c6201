/*
 * Describes one patrol plan: its identity, schedule fields, check-in rules, and two lists, the
 * timed patrol tasks and the patrol points. It can be built empty and filled through the public
 * fields, or read from an Android Parcel. The class and both nested classes are Serializable, and
 * the lists are ArrayLists, so a whole plan with its lists can be serialized as one object.
 */
package com.lordatia.iconvnet.bean;

import android.os.Parcel;

import java.io.Serializable;
import java.util.ArrayList;

public class PatrolDataInfoBean implements Serializable {
    //巡更计划唯一id
    public String id;
    //巡更计划名称
    public String name;
    //创建人id
    public String area;
    //开始时间(扩展属性，无需使用)
    public long sDate;
    //结束时间(扩展属性，无需使用)
    public long eDate;
    //正在进行巡更任务的天偏移
    public String pOffset;
    //巡更周期
    public String week;
    //打卡情况:“0：强制打卡”，“1：超时打卡”
    public String rate;
    //巡更的半径范围
    public int radius;
    //巡更时间有效区间值
    public int interval;
    //具体的巡更任务，可以自己保存
    public ArrayList<PatrolTime> patrolTime;
    //单次巡更任务的范围信息
    public ArrayList<PatrolLine> patrolLine;

    /**
     * Reads ten values in a fixed order: id, name, area, sDate, eDate, pOffset, week, rate,
     * radius, interval. The writer must write the same types in the same order, or every later
     * field is misread. Neither list is read here, so patrolTime and patrolLine both stay null
     * after this constructor.
     */
    public PatrolDataInfoBean(Parcel dest) {
        id = dest.readString();
        name = dest.readString();
        area = dest.readString();
        sDate = dest.readLong();
        eDate = dest.readLong();
        pOffset = dest.readString();
        week = dest.readString();
        rate = dest.readString();
        radius = dest.readInt();
        interval = dest.readInt();
    }

    /**
     * Leaves every field at its default: strings and lists null, numbers 0.
     */
    public PatrolDataInfoBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public long getsDate() {
        return sDate;
    }

    public long geteDate() {
        return eDate;
    }

    public String getpOffset() {
        return pOffset;
    }

    public String getWeek() {
        return week;
    }

    public String getRate() {
        return rate;
    }

    public int getRadius() {
        return radius;
    }

    public int getInterval() {
        return interval;
    }

    public ArrayList<PatrolTime> getPatrolTime() {
        return patrolTime;
    }

    public ArrayList<PatrolLine> getPatrolLine() {
        return patrolLine;
    }

    /**
     * patrolTime is the only list with a setter; patrolLine is assigned through its public field.
     */
    public void setPatrolTime(ArrayList<PatrolTime> patrolTime) {
        this.patrolTime = patrolTime;
    }

    /**
     * Prints both lists through their own toString methods, so the output grows with the number of
     * tasks and points.
     */
    @Override
    public String toString() {
        return "PatrolDataInfoBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", area='" + area + '\'' +
                ", sDate=" + sDate +
                ", eDate=" + eDate +
                ", pOffset='" + pOffset + '\'' +
                ", week='" + week + '\'' +
                ", rate='" + rate + '\'' +
                ", radius=" + radius +
                ", interval=" + interval +
                ", patrolTime=" + patrolTime +
                ", patrolLine=" + patrolLine +
                '}';
    }

    /**
     * One timed patrol task. Its start, end and status are all strings, so callers must parse them
     * before comparing times.
     */
    public static class PatrolTime implements Serializable {
        //特定巡更任务的序号
        public String no;
        //这一次巡更任务开始时间(s)
        public String _start;
        //这一次巡更任务结束时间(s)
        public String _end;
        //这一次巡更任务的状态：“0：未开始”，“1：巡更中(倒计时)”，“2：已巡更”，“3：已超时”
        public String _status;

        public String getNo() {
            return no;
        }

        public String get_start() {
            return _start;
        }

        public String get_end() {
            return _end;
        }

        public String get_status() {
            return _status;
        }

        /**
         * Status is the only field with a setter, so a task can change state without being
         * rebuilt.
         */
        public void set_status(String _status) {
            this._status = _status;
        }

        @Override
        public String toString() {
            // Start and end appear here under the short labels s and e.
            return "PatrolTime{" +
                    "no='" + no + '\'' +
                    ", s='" + _start + '\'' +
                    ", e='" + _end + '\'' +
                    ", status ='" + _status + '\'' +
                    '}';
        }
    }

    /**
     * One patrol point. Its coordinates come packed in the data string, and keyp is its only
     * numeric field.
     */
    public static class PatrolLine implements Serializable{
        //巡更点的pid
        public String pid;
        //巡更点的nfcid
        public String nfcId;
        //巡更点的nfcname
        public String nfcName;
        //纬度+”,”+经度
        public String data;
        //巡更点的不同类型所以需要不同的状态
        public String type;
        //关键点标志０，不是关键点，１，是关键点
        public int keyp;
        //如果巡更点已经完成则显示为“成功”，如果没有完成则显示为“失败”，如果巡更点已经超时则IOS使用预留字段，如果是监控点则会显示最新状态
        public String status;
        //传感器报警时间
        public String time;

        public String getNfcId() {
            return nfcId;
        }

        public String getNfcName() {
            return nfcName;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        /**
         * Only nfcId, nfcName, type, time and status have setters; pid, data and keyp change only
         * through their public fields.
         */
        public void setNfcId(String nfcId) {
            this.nfcId = nfcId;
        }

        public void setNfcName(String nfcName) {
            this.nfcName = nfcName;
        }

        public String getPid() {
            return pid;
        }

        public String getData() {
            return data;
        }

        public int getKeyp() {
            return keyp;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "PatrolLine{" +
                    "pid='" + pid + '\'' +
                    ", nfcId='" + nfcId + '\'' +
                    ", nfcName='" + nfcName + '\'' +
                    ", data='" + data + '\'' +
                    ", type='" + type + '\'' +
                    ", keyp=" + keyp +
                    ", status='" + status + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }


}
