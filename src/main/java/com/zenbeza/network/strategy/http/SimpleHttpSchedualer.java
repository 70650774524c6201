/*
 * Sends a BaseAdapterSession as an asynchronous GET through one shared AsyncHttpClient and passes
 * the text reply or the failure back to that session. The session then parses the reply and posts
 * events itself, so this class only routes the results. A URL that makes the client throw is
 * reported through the same failure path before the method returns.
 */
package com.zenbeza.network.strategy.http;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenbeza.tracer.Tracer;

import org.apache.http.Header;

/**
 * 以GET方式异步执行BaseAdapterSession，应答交给会话的onSuccess/onFailure。
 * 回调在发起线程的Looper上执行，发起线程没有Looper时在请求线程上执行。
 */
public class SimpleHttpSchedualer {
	private static final String TAG = "SimpleHttpSchedualer";

	/**
	 * One client shared by all requests, so cancelRequests on the returned client affects every
	 * session started with the same context.
	 */
	private static final AsyncHttpClient sClient = new AsyncHttpClient();

	/**
	 * @return 执行请求的client，可用cancelRequests(context, true)取消该context发起的请求
	 */
	public static AsyncHttpClient ansycSchedual(Context context, final BaseAdapterSession session) {
		String url = session.getUrl();
		Tracer.i(TAG, "request: " + url);
		try {
			// The status code is only traced here; the session sees just the body or the
			// throwable.
			TextHttpResponseHandler handler = new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					session.onSuccess(responseString);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Tracer.w(TAG, "status " + statusCode + ": " + responseString);
					session.onFailure(throwable);
				}
			};
			// 没有Looper的线程(如原生库回调线程)上，应答在请求线程上交付
			if (Looper.myLooper() == null) {
				handler.setUsePoolThread(true);
			}
			// Passing the context tags the request so it can later be cancelled per context; the
			// request parameters go in the query string of the GET.
			sClient.get(context, url, session.getRequestParams(), handler);
		} catch (RuntimeException e) {
			// 地址无效(如未配置服务器)时按请求失败处理
			session.onFailure(e);
		}
		// The same shared client is returned even after a synchronous failure.
		return sClient;
	}
}
