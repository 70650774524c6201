/*
 * Full-screen WebView page that shows either the privacy policy or the user agreement, chosen by
 * the "TYPE" extra that launchActivity puts in. onCreate reads the type, asks one of two helpers
 * for the address and loads it. Each helper returns a fixed page for three partner channel values
 * from GlobalDefine.getChannel(). For any other channel it picks one of two vendor pages by
 * whether the current language is Chinese.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;

public class PrivacyPolicyShowActivity extends FullScreenActivity {
    private static final String TAG = "PrivacyPolicyShowActivity";

    private WebView mWebView;

    private int mType;
    public static final int TYPE_PRIVACY_POLICY = 0;
    public static final int TYPE_USER_AGREEMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_show);

        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        mGlobalActionbarView.setTitle("");

        mWebView = findViewById(R.id.wv_show);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // A missing extra falls back to the privacy policy; a type other than 0 or 1 keeps the
        // initial default address.
        mType = getIntent().getIntExtra("TYPE", TYPE_PRIVACY_POLICY);

        // With a WebViewClient set, links clicked in the page open inside this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());

        String url = "http://www.vendor.example/privacy-zh.html";
        if (mType == TYPE_PRIVACY_POLICY) {
            url = getPrivacyPolicyWebUrl();
        } else if(mType == TYPE_USER_AGREEMENT){
            url = getUserAgreementWebUrl();
        }

        mWebView.loadUrl(url);
    }

    /**
     * Starts from one vendor page and swaps in the other only when StringUtil.curLangueIsChina
     * reports Chinese; the three channel branches ignore the language.
     */
    private String getUserAgreementWebUrl() {
        String userNideLt = "http://www.vendor.example/UserAgreement_en.html";
        String channel = GlobalDefine.getChannel();
        if ("170.tigo".equals(channel)) {
            userNideLt = "https://partner-a.example/acuerdo-de-usuario/";
        } else if ("170.talkplus".equals(channel)) {
            userNideLt = "https://partner-b.example/acuerdo-de-usuario/";
        } else if ("170.hv".equals(channel)) {
            userNideLt ="http://www.partner-c.example/en/terms-conditions";
        }else {
            if (StringUtil.curLangueIsChina(this)) {
                userNideLt = "http://www.vendor.example/UserAgreement_zh.html";
            }
        }

        return userNideLt;
    }

    /**
     * Mirrors the agreement helper with the default reversed: the starting page is kept for
     * Chinese and replaced for any other language.
     */
    private String getPrivacyPolicyWebUrl() {
        String url = "http://www.vendor.example/privacy-zh.html";
        String channel = GlobalDefine.getChannel();
        if ("170.tigo".equals(channel)) {
            url = "https://partner-a.example/politica-privacidad/";
        } else if ("170.talkplus".equals(channel)) {
            url = "https://partner-b.example/politicas-de-privacidad/";
        } else if ("170.hv".equals(channel)) {
            url = "http://www.partner-c.example/en/privacy-policy";
        }else {
            if (!StringUtil.curLangueIsChina(this)) {
                url = "http://www.vendor.example/privacy.html";
            }
        }

        return url;
    }

    public static void launchActivity(Context context, int type) {
        Intent intent = new Intent(context, PrivacyPolicyShowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }
}
