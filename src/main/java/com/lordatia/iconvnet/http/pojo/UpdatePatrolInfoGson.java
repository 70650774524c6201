/*
 * Holds the patrol info reply: error text and a list of PatrolDate plans, each carrying PatrolTime
 * entries and PatrolLine entries. The three levels are non-static inner classes nested inside each
 * other, so a PatrolLine instance can only exist within a PatrolDate, which itself belongs to an
 * UpdatePatrolInfoGson. Below the top level only getters are offered, so values reach those fields
 * through their public declarations. Each toString nests the one below it, so printing the reply
 * prints every plan together with all its time and line entries.
 */
package com.lordatia.iconvnet.http.pojo;

import java.util.List;

public class UpdatePatrolInfoGson {
    public String error;
    /**
     * Stays null until assigned, and getData hands back this same list rather than a copy.
     */
    public List<PatrolDate> data;

    /**
     * String codes for the error field; this set adds -1 for an empty IMEI, which the SOS linkage
     * reply's codes do not have.
     */
    public static String SUCCESS = "0";
    public static String FAIL_IMEI_NOT_EXIST = "1"; //imei号错误或不存在
    public static String FAIL_DATA_NEWEST = "2";   //本地数据最新
    public static String FAIL_LINE_NOT_EXIST = "3";  //载入数据错误或者本地数据错误
    public static String FAIL_IMEI_EMPTY = "-1";    //IMEI为空

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<PatrolDate> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UpdatePatrolInfoGson{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    public class PatrolDate {
        public String id;
        public String name;
        public String area;
        /**
         * Boxed Long, so an unassigned sDate or eDate stays null, and unboxing it to a primitive
         * long would throw a NullPointerException.
         */
        public Long sDate;
        public Long eDate;
        /**
         * Read through getpOffset and printed as pOffset, although the field itself is named
         * p_offset.
         */
        public String p_offset;
        public String week;
        public String rate;
        /**
         * Primitive ints, so unlike the Long dates an unassigned radius or interval reads as 0
         * rather than null.
         */
        public int radius;
        public int interval;
        public List<PatrolTime> time;
        public List<PatrolLine> line;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public Long getsDate() {
            return sDate;
        }

        public Long geteDate() {
            return eDate;
        }

        public String getpOffset() {
            return p_offset;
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

        public List<PatrolTime> getTime() {
            return time;
        }

        public List<PatrolLine> getLine() {
            return line;
        }

        @Override
        public String toString() {
            return "PatrolDate{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", area='" + area + '\'' +
                    ", sDate=" + sDate +
                    ", eDate=" + eDate +
                    ", pOffset='" + p_offset + '\'' +
                    ", week='" + week + '\'' +
                    ", rate='" + rate + '\'' +
                    ", radius=" + radius +
                    ", interval=" + interval +
                    ", time=" + time +
                    ", line=" + line +
                    '}';
        }

        /**
         * One time entry holding no, s and e, all kept as strings.
         */
        public class PatrolTime {
            public String no;
            public String s;
            public String e;

            public String getNo() {
                return no;
            }

            public String getS() {
                return s;
            }

            public String getE() {
                return e;
            }

            @Override
            public String toString() {
                return "PatrolTime{" +
                        "no='" + no + '\'' +
                        "s='" + s + '\'' +
                        ", e='" + e + '\'' +
                        '}';
            }
        }

        /**
         * One line entry; keyp is its only int field and the other five are strings.
         */
        public class PatrolLine{
            public String pid;
            public String nfc;
            public String data;
            public String name;
            public String type;
            public int keyp;

            public String getNfc() {
                return nfc;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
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

            @Override
            public String toString() {
                return "PatrolLine{" +
                        "pid='" + pid + '\'' +
                        ", nfc='" + nfc + '\'' +
                        ", data='" + data + '\'' +
                        ", name='" + name + '\'' +
                        ", type='" + type + '\'' +
                        ", keyp=" + keyp +
                        '}';
            }
        }
    }


}
