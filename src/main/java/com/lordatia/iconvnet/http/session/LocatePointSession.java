/*
 * Fetches track-playback GPS points for a target user over a time range. The constructor builds an
 * encrypted token once, from a hand-written JSON object holding the target uid, the start and end
 * times and the language. The same object also carries the dispatcher uin from
 * SipLoginAccountInfo, the saved login password in hashed form and a random number.
 * getRequestParams sends only that token. getUrl prefers the configured GetGpsRoute host and
 * otherwise derives one from the saved host, and onSuccess decrypts the reply, parses
 * LocatePointGson (whose msg is a list of point lists) and posts it as an event or a network
 * error.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.LocatePointGson;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.List;
import java.util.Random;

public class LocatePointSession extends BaseAdapterSession {

    private static final String TAG = "LocatePointSession";

    private static final String TOKEN = "token";
    private static final String UID = "uid";
    private static final String START = "start";
    private static final String END = "end";
    private static final String LANG = "lang";
    private static final String DISPATCHER = "dispatcher";
    private static final String PASSWORD = "password";
    private static final String RAND = "rand";

    private String mTargetUid = "";
    private String mStartTime = "";
    private String mEndTime = "";
    private String mToken;
    private Context mContext;

    public LocatePointSession(Context context, String targetUid, String startTime, String endTime) {
        super(LocatePointGson.class);

        mTargetUid = targetUid;
        mStartTime = startTime;
        mEndTime = endTime;
        mContext = context;

        // Built in the constructor, so the password, language and random value are fixed at
        // creation, and a reused session sends the same token every time.
        mToken = buildToken();
    }

    /**
     * Example with uid 7, start a and end b: the clear text begins
     * {"uid":"7","start":"a","end":"b", and ends with the rand entry and a closing brace. Only the
     * encrypted form is returned and kept.
     */
    private String buildToken() {

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(buildJsonValue(UID));
        sb.append(":");
        sb.append(buildJsonValue(mTargetUid));
        sb.append(",");
        sb.append(buildJsonValue(START));
        sb.append(":");
        sb.append(buildJsonValue(mStartTime));
        sb.append(",");
        sb.append(buildJsonValue(END));
        sb.append(":");
        sb.append(buildJsonValue(mEndTime));
        sb.append(",");
        sb.append(buildJsonValue(LANG));
        sb.append(":");
        sb.append(buildJsonValue(getLang()));
        sb.append(",");
        sb.append(buildJsonValue(DISPATCHER));
        sb.append(":");
        sb.append(buildJsonValue(SipLoginAccountInfo.getUin()));
        sb.append(",");
        sb.append(buildJsonValue(PASSWORD));
        sb.append(":");
        sb.append(buildJsonValue(getPassword()));
        sb.append(",");
        sb.append(buildJsonValue(RAND));
        sb.append(":");
        sb.append(buildJsonValue(getRand()));
        sb.append("}");

        String jsonClear = sb.toString();
        String jsonEncrypted = AesEncryptionUtil.encryPt(jsonClear);

        return jsonEncrypted;

    }

    private String buildJsonValue(String value) {
        // Wraps the value in double quotes exactly as given; a null argument becomes the quoted
        // text null, since string concatenation prints null.
        return "\"" + value + "\"";
    }

    private String getRand() {

        // Yields a value from 0 to 999999 inclusive, as text.
        return "" + new Random().nextInt(1000000);
    }

    private String getLang() {
        String lang = GlobalDefine.getLanguage();
        // Any language other than zh, including null, is sent as en.
        if("zh".equals(lang)) {
            return "zh";
        }
        return  "en";
    }

    private String getPassword() {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "latest_login_history", Context.MODE_PRIVATE);
        String password = prefs.getString(PASSWORD, "");
        // a stored value of 32 chars is already an MD5 hash
        if (password.length() != 32) {
            // Any other length, including the empty default when nothing is stored, is passed
            // through getMD5Str before use.
            password = StringUtil.getMD5Str(password);
        }
        return password;
    }

    @Override
    public String getUrl() {

        String[] hostArray = HostProperties.getHostArray("GetGpsRoute");
        // The first configured host is used only when the array exists and its first entry is
        // non-empty; otherwise the URL is built from the saved host on port 9996.
        if (hostArray != null && hostArray.length > 0 && !TextUtils.isEmpty(hostArray[0])) {
            Tracer.i(TAG, "get gps url： " + hostArray[0]);
            return hostArray[0];
        }

        String host = HostProperties.getInstance(mContext).loadHost(false);
        return "http://" + host + ":9996/Home/API/GPS";
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);

        Tracer.w(TAG, "获取轨迹回放数据失败。error: " + error);
    }

    @Override
    public void onSuccess(String content) {

        Tracer.w(TAG, "获取轨迹回放数据返回。responce: " + content);

        String result = "";
        try {
            // Uses the single-argument decrypt, unlike the explicit key and IV form of the other
            // sessions; if it throws, the raw body is parsed as plain JSON.
            result = AesEncryptionUtil.decrypt(content);
        } catch (Exception e) {
            result = content;
        }
        try {
            Tracer.i(TAG, "获取轨迹回放数据 result1:" + result);
            Gson gson = new Gson();

            // Parses with LocatePointGson named directly rather than through mRespClazz.
            Object jsonData = onSuccessDoMore(content, gson.fromJson(result, LocatePointGson.class));

            if (null != jsonData) {

                LocatePointGson locatePointGson = (LocatePointGson) jsonData;
                String error = locatePointGson.error;
                List<List<LocatePoint>> msgList = locatePointGson.msg;

                // msg may be absent; only its size is logged, and the event is posted whether or
                // not it is null.
                Tracer.i(TAG, "error: " + error
                        + " msg: "
                        + (msgList == null ? "is null." : msgList.size()));

                postEvent(jsonData);

            } else {

                postNetErrorResult(mRespClazz);
                Tracer.i(TAG, "on success but parse json failed " + result);
            }

        } catch (Exception e) {

            postNetErrorResult(mRespClazz);
            // Calls getUrl and getRequestParams again only to build the log line.
            Tracer.debugException(e, "UpdateHostSession:" + getUrl() + "|" + getRequestParams() + "|" + result);

            Tracer.i(TAG, "解密失败。");

        }
    }

    @Override
    public RequestParams getRequestParams() {

        RequestParams params = new RequestParams();

        putParamIfNotEmpty(params, TOKEN, mToken);

        return params;
    }
}
