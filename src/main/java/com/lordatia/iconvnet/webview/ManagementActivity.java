/*
 * Full-screen screen that shows a web management page. onCreate inflates the layout, and
 * initWebView configures the WebView and loads a URL built from the stored host. The page loads
 * only when the host is non-empty and passes Utils.isIP; otherwise a toast appears instead. The
 * back key walks page history before closing.
 */
package com.lordatia.iconvnet.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

public class ManagementActivity extends FullScreenActivity {
    private static final String TAG = ManagementActivity.class.getSimpleName();

    private WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_platform);
        initView();

    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        initWebView();
    }

    private void initWebView() {

        // A plain WebViewClient keeps link navigation inside this WebView rather than handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient() {

        });
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAppCacheEnabled(true);
        // Cached resources are used even when stale; the network is used only when nothing is
        // cached.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setSupportZoom(true); //设置可以支持缩放
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		/* 设置是否出现缩放工具 */
        setting.setDisplayZoomControls(true); //设置出现缩放工具
        setting.setDefaultFontSize(12);
        setting.setDomStorageEnabled(true);


        mWebView.getSettings().setJavaScriptEnabled(true);

        String ip = HostProperties.getInstance(this).loadHost(true);
        String targetUrl = "";
        if (!TextUtils.isEmpty(ip) && Utils.isIP(ip)) {
            targetUrl = "http://" + ip + "/ptt_org_new";
            // Only for that channel is the lang.php path with lang=fr appended to the base path.
            if(GlobalDefine.getChannel().equals("170.itp")){
                targetUrl += "//lang.php?lang=fr";
            }

            mWebView.loadUrl(targetUrl);
        } else {
            ToastUtils.getInstance(this).showToast("ip erro!");

        }
        // Logged on both branches, so an invalid host shows here with an empty targetUrl.
        Tracer.i(TAG, "ip: " + ip + " targetUrl: " + targetUrl);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through page history, and the activity finishes only when there is
        // none; other keys return false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return false;
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ManagementActivity.class);
        // NEW_TASK lets callers start this from a non-Activity context such as a service or
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
