/*
 * Requests a video stream URL for a camera. The constructor captures the device phone, camera code
 * and stream; getRequestParams turns them into imei, camcode and stream fields; and getUrl always
 * posts to the first host listed under GetHikVideoUrl. onSuccess decrypts the reply, or falls back
 * to the raw text, and parses it into VideoUrlGson. It then hands the result to onSuccessDoMore
 * for logging and posts it as an event, while any parse failure posts a network error instead. A
 * transport failure is retried once through the scheduler before the base class sees it.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.VideoUrlGson;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class GetVideoUrlSession extends BaseAdapterSession {


    private static final long serialVersionUID = 2954747830011617754L;
    public static final String IMEI = "imei";
    public static final String CAMCODE = "camcode";
    public static final String STREAM = "stream";


    private static final String TAG = "GetVideoUrlSession";
    /**
     * Resolved once when the session object is built, so host changes made afterwards are not seen
     * by this instance.
     */
    private String[] candidateArray = HostProperties.getHostArray("GetHikVideoUrl");

    private Context mContext;
    private String phone = null;
    private String camCode = "";
    private int stream;


    /**
     * Retry marker shared by every attempt of this session; it is never reset, so one instance
     * retries at most once in its lifetime.
     */
    private int count = 0;

    public GetVideoUrlSession(Context context, String phone, String camCode, int stream) {
        super(VideoUrlGson.class);
        this.mContext = context;
        this.phone = phone;
        this.camCode = camCode;
        this.stream = stream;
    }

    @Override
    public String getUrl() {

        Tracer.e(TAG, " candidateArray[0]: " + candidateArray[0]);

        return candidateArray[0];
    }

    @Override
    public void onFailure(Throwable error) {

        // retry once before reporting the failure
        if (count == 0) {
            Tracer.i(TAG, TAG + ":onFailure" + count);
            count = 1;
            // Reschedules this same object, so the retry rebuilds the URL and parameters from the
            // unchanged fields.
            SimpleHttpSchedualer.ansycSchedual(mContext, this);
        } else {
            super.onFailure(error);
        }
    }

    @Override
    public void onSuccess(String content) {
        Tracer.i(TAG, "responce:" + content);

        String result = "";
        try {
            result = AesEncryptionUtil.decrypt(content, "YOUR_AES_KEY", "YOUR_AES_IV");
        } catch (Exception e) {
            // If decryption throws, the body is treated as plain JSON, so an unencrypted reply
            // still reaches the parser.
            result = content;
        }
        try {
            Tracer.i(TAG, "result:" + result);
            Gson gson = new Gson();
            // Anything thrown here lands in the catch below and becomes a network-error post. That
            // includes a null parse result, or a non-numeric error code that makes parseInt fail
            // inside onSuccessDoMore.
            Object jsonData = onSuccessDoMore(content, gson.fromJson(result, mRespClazz));
            if (null != jsonData) {
                postEvent(jsonData);
            } else {
                postNetErrorResult(mRespClazz);
                Tracer.d(TAG, "on success but parse json failed " + result);
            }
        } catch (Exception e) {
            postNetErrorResult(mRespClazz);
            Tracer.debugException(e, TAG + ":" + getUrl() + "|" + getRequestParams() + "|" + result);
        }
    }

    @Override
    public Object onSuccessDoMore(String content, Object jsonData) {

        VideoUrlGson getVideoUrlRepGson = (VideoUrlGson) jsonData;

        // String.valueOf turns a missing error field into the text null, which then fails parseInt
        // and is handled by the caller's catch.
        String error = String.valueOf(getVideoUrlRepGson.error);
        if (VideoUrlGson.SUCCESS.equals(error)) {
            Tracer.d(TAG, "get video url successful");

        } else {
            int r = Integer.parseInt(error);
            // Only positive codes are logged as failures; every code, success or not, still
            // continues to the base handling below.
            if (r > 0) {
                Tracer.d(TAG, "get video url fialed !!!");
            }
        }

        return super.onSuccessDoMore(content, jsonData);
    }

    @Override
    public RequestParams getRequestParams() {

        RequestParams params = new RequestParams();

        // An empty phone or the value -1 falls back to the handset IMEI; for example, phone 123 is
        // sent as is, while -1 sends the IMEI.
        String device = (TextUtils.isEmpty(phone) || phone.equals("-1")) ? StringUtil.getIMEI(mContext) : phone;

        Tracer.i(TAG, String.format("phone:%1$s, camcode:%2$s, stream:%3$s"
                , phone, camCode, stream));
        putParamIfNotEmpty(params, IMEI, device);
        putParamIfNotEmpty(params, CAMCODE, camCode);
        putParamIfNotEmpty(params, STREAM, String.valueOf(stream));

        return params;
    }


}
