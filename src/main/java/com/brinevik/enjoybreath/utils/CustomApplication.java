/*
 * On process start it stores the application context in a static field, creates a Volley queue,
 * initialises the Baidu map SDK and registers the app with WeChat. Static getters expose the
 * context, queue and WeChat API. They return null until onCreate has run. The context is assigned
 * first because the queue, the map SDK and regToWx all use it.
 */
package com.brinevik.enjoybreath.utils;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CustomApplication extends Application {
	private static Context context = null;
	private static RequestQueue mRQueue = null;
	private static IWXAPI api = null;
	/**
	 * The same id is passed to createWXAPI and registerApp and is returned by getAppId.
	 */
	private static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信AppId

	public void onCreate() {
		super.onCreate();
		CustomApplication.context = getApplicationContext();
		mRQueue = Volley.newRequestQueue(context);
		SDKInitializer.initialize(context); // 百度地图

		regToWx(); // 注册到微信
	}

	public static Context getContext() {
		return context;
	}

	// 获取自动管理回收的RequestQueue
	public static RequestQueue getHttpRequestQueue() {
		return mRQueue;
	}

	/**
	 * This must run after context is set, because createWXAPI is given the static context.
	 */
	public void regToWx() {
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);// 实例化api
		api.registerApp(APP_ID);// 将应用的appId注册到微信
	}
	public static IWXAPI getIWXAPI() {
		return api;
	}
	public static String getAppId() {
		return APP_ID;
	}

}
