/*
 * Classifies SIP session numbers and account strings into call and group types, and finds the
 * live-video session among the open AV sessions. getSessionType is the core: it tests fixed
 * numeric ranges in a set order and only falls back to the media type when no range matches.
 * isGroup builds on it, while the account checks look only at a 13-digit length and a three-digit
 * prefix. All methods are static and keep no state of their own; getCurrentVideoLiveNumber reads
 * the session map held by NgnAVSession.
 */
package com.lordatia.iconvnet.duplex.util;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;

/**
 * 工具类
 */
public class BusinessUtil {

    /** 呼入 **/
    public static final int CATEGORY_INCALL = 1;

    /** 呼出 **/
    public static final int CATEGORY_OUTCALL = 0;

    /** 未接 **/
    public static final int CATEGORY_UNANSWER = 2;

    /** 音频 **/
    public static final int TYPE_AUDIO = 1;

    /** 视频 **/
    public static final int TYPE_VIDEO = 2;

    /** 动态群组-音频(1W-3W) **/
    public static final int TYPE_AUDIO_METTING = 4;

    /** 固定群组—音频(4W-5.5W) **/
    public static final int TYPE_AUDIO_PTT = 3;

    /** 广播群组-音频(3W-4W) **/
    public static final int TYPE_AUDIO_BROADCAST = 10;

    /** 动态群组—视频(9K-10K) **/
    public static final int TYPE_VIDEO_METTING = 6;

    /** 固定群组—视频(5.5W-6W) **/
    public static final int TYPE_VIDEO_PTT = 5;

    /** 分组视频直播 (6W-8W) */
    public static final int TYPE_VIDEO_LIVE = 11;

    /** IM群组聊天 **/
    public static final int TYPE_IM_GROUP = 8;

    /** IM 广播群组 **/
    public static final int TYPE_IM_BROADCAST = 9;

    public static final int TYPE_IM = 7;
    /**
     * 说明：公用来确定话务session的类型
     *
     * 备注：返回-1为无法识别的类型
     */
    public static int getSessionType(long sessionNumber,
                                     NgnMediaType mediaType) {
        // Ranges are tested in order and the first match wins, e.g. 20000 gives
        // TYPE_AUDIO_METTING, 30000 still gives TYPE_AUDIO_METTING and 30001 gives
        // TYPE_AUDIO_BROADCAST. 10000 matches no range, because the first test is strictly greater
        // than 10000 and the video meeting range stops at 9999. A number such as 100000 also
        // matches none and is typed by mediaType.
        int sessionType;
        if (sessionNumber > 10000 && sessionNumber <= 30000) {
            sessionType = TYPE_AUDIO_METTING;
        } else if (sessionNumber >= 30001 && sessionNumber <= 40000) {
            sessionType = TYPE_AUDIO_BROADCAST;
        } else if (sessionNumber >= 40001 && sessionNumber <= 55000 || (String.valueOf(sessionNumber).length() == 13 && String.valueOf(sessionNumber).startsWith("111"))) {
            sessionType = TYPE_AUDIO_PTT;
        } else if (sessionNumber >= 9000 && sessionNumber <= 9999) {
            sessionType = TYPE_VIDEO_METTING;
        } else if (sessionNumber >= 55001 && sessionNumber <= 60000) {
            sessionType = TYPE_VIDEO_PTT;
        } else if (sessionNumber > 60000 && sessionNumber <= 80000) {
            sessionType = TYPE_VIDEO_LIVE;
        } else {
            // With a null mediaType none of these equals calls match, so a number outside every
            // range returns -1.
            if (NgnMediaType.AudioVideo.equals(mediaType)
                    || NgnMediaType.Video.equals(mediaType)) {
                sessionType = TYPE_VIDEO;
            } else if (NgnMediaType.Audio.equals(mediaType)) {
                sessionType = TYPE_AUDIO;
            } else {
                sessionType = -1;
            }
        }

        return sessionType;
    }

    public static boolean isGroup(String sessionKey) {
        try {
            if (TextUtils.isEmpty(sessionKey)) {
                return false;
            }

            // A null mediaType makes every number outside the group ranges map to -1 and so count
            // as not a group. Broadcast and video-live numbers are valid types but are not counted
            // as groups here.
            int sessionType = getSessionType(Long.valueOf(sessionKey), null);
            return sessionType == TYPE_AUDIO_METTING ||
                    sessionType == TYPE_AUDIO_PTT ||
                    sessionType == TYPE_VIDEO_METTING ||
                    sessionType == TYPE_VIDEO_PTT;

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断PTT的session是否为临时会话
     */
    public static boolean isTempPTTGroup(String account) {
        int head = 0;
        int length = 13;

        // Only a non-null string of exactly 13 characters is checked. If its first three
        // characters do not parse as an int, head stays 0 and the result is false.
        if (account != null && length == account.length()) {
            try {
                head = Integer.valueOf(String.valueOf(account).substring(0, 3));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (111 == head) {
                return true;
            }
        }

        return false;
    }

    /**
     * 说明：判断IM群聊是否为普通群聊
     */
    public static boolean isNormalIMGroup(long account) {
        int head = 0;
        int length = 13;

        // The long is tested through its decimal text, so the length check counts digits, e.g.
        // 1120000000000 has 13 digits and the prefix 112 and returns true.
        if (length == String.valueOf(account).length()) {
            try {
                head = Integer.valueOf(String.valueOf(account).substring(0, 3));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (112 == head) {
                return true;
            }
        }

        return false;
    }

    /**
     * 说明：判断IM群聊是否为广播群聊
     */
    public static boolean isBroadcastGroup(long account) {
        int head = 0;
        int length = 13;

        if (length == String.valueOf(account).length()) {
            try {
                head = Integer.valueOf(String.valueOf(account).substring(0, 3));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same test as isNormalIMGroup, but with the prefix 113.
            if (113 == head) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取当前播放的视频直播 Id
     */
    public static long getCurrentVideoLiveNumber() {
        Set<Map.Entry<Long, NgnAVSession>> sessionSet = NgnAVSession.getSessions().entrySet();
        long videoNumber = 0;

        // Stops at the first session whose type is TYPE_VIDEO_LIVE, even when its display name is
        // not a number. In that case 0 is returned, the same value as when no live session exists.
        for (Iterator<Map.Entry<Long, NgnAVSession>> it = sessionSet.iterator(); it.hasNext(); ) {
            NgnAVSession session = it.next().getValue();
            if (session.getSessionType() == TYPE_VIDEO_LIVE) {
                try {
                    videoNumber = Long.valueOf(session.getRemotePartyDisplayName());
                } catch (Exception e) {
                }

                break;
            }
        }

        return videoNumber;
    }

    /**
     * 说明：确定是否为固定群组
     */
    public static boolean isFixedGroup(long soucreNumber) {
        // Only the numeric range is tested, so a 13-digit "111" account that getSessionType types
        // as TYPE_AUDIO_PTT returns false here.
        return soucreNumber >= 40001 && soucreNumber <= 55000;
    }
}
