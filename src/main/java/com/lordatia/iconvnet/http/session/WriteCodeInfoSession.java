/*
 * Sends this device's model, IMEI, IMSI, version code and name, channel, and the country and
 * language of the current configuration to a fixed endpoint, then posts the parsed
 * WriteCodeInfoGson. Every value is gathered when getRequestParams runs, using the Context given
 * to the constructor. The reply is decrypted with the utility's one-argument decrypt when that
 * succeeds and is parsed as plain JSON otherwise. There is no retry; a failure is logged and
 * passed to the base handler.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.pojo.WriteCodeInfoGson;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

public class WriteCodeInfoSession extends BaseAdapterSession {

    private static final String TAG = "WriteCodeInfoSession";
    private Context mContext;

    private static final String DEVICE_MODEL = "dev";
    private static final String IMEI = "imei";
    private static final String VERSION_CODE = "ver";
    private static final String VERSION_NAME = "ver_name";
    private static final String IMSI = "imsi";
    private static final String CHANNEL = "channel";
    private static final String LOCALE = "locale";
    private static final String LANGUAGE = "language";

    public WriteCodeInfoSession(Context context) {
        super(WriteCodeInfoGson.class);
        mContext = context;
    }

    @Override
    public void onFailure(Throwable e) {
        Tracer.i(TAG, "onFailure...");
        super.onFailure(e);
    }

    @Override
    public void onSuccess(String response) {
        Tracer.i(TAG, "onSuccess response: "+response);
        String strJson = response;
        try {
            // This is the one-argument decrypt, not the form with an explicit key and IV that the
            // other sessions use.
            strJson = AesEncryptionUtil.decrypt(response);
        } catch (Exception e1) {
            strJson = response;
        }
        try {
            Tracer.i(TAG, "result:" + strJson);
            Gson gson = new Gson();
            Object obj = gson.fromJson(strJson, this.mRespClazz);
            // A null from Gson (an empty body) or from onSuccessDoMore is reported as a network
            // error instead of being posted.
            obj = this.onSuccessDoMore(response, obj);
            if (obj != null) {
                this.postEvent(obj);
                return;
            }
            this.postNetErrorResult(this.mRespClazz);
            Tracer.d(TAG, "on success but parse json failed " + strJson);
        } catch (Exception exception) {
            // Parse errors become a network error, and the text that failed to parse is not
            // logged.
            this.postNetErrorResult(this.mRespClazz);
        }
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams param = new RequestParams();
        // device type
        this.putParamIfNotEmpty(param, DEVICE_MODEL, Build.MODEL);
        // imei
        this.putParamIfNotEmpty(param, IMEI, StringUtil.getIMEI(mContext));
        // version code
        this.putParamIfNotEmpty(param, VERSION_CODE, StringUtil.getVersionCode(mContext));
        // version name
        this.putParamIfNotEmpty(param, VERSION_NAME, GlobalDefine.getClientVersionNameNew());
        // imsi
        this.putParamIfNotEmpty(param, IMSI,StringUtil.getIMSI(mContext));
        // channel
        this.putParamIfNotEmpty(param, CHANNEL, GlobalDefine.getChannel());
        // language and country
        Locale locale = mContext.getResources().getConfiguration().locale;
        // The country and language come from the resources' configuration locale; for example,
        // en_US sends locale=US and language=en.
        String country = locale.getCountry();
        String language = locale.getLanguage();
        this.putParamIfNotEmpty(param, LOCALE,country);
        this.putParamIfNotEmpty(param, LANGUAGE, language);
        return param;
    }

    @Override
    public String getUrl() {
        // The endpoint is fixed in code, so unlike the host-array sessions it does not come from
        // HostProperties.
        return "http://devinfo.example:80/pttapn/GetAPN.php";
    }
}
